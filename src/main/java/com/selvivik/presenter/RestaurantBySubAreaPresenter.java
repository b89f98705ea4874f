/*
 * Fetches the restaurants in one sub-area of a merchant and hands them to a SelectAreaActivity.
 * callPresenter stores the activity and creates a ConnectionDetector, then calls getRestroList.
 * That method enqueues the request with the API key, merchant id and sub-area id. A non-null
 * successful body is kept in data and pushed through publish to setRestroList. A loading dialog
 * covers the request, and error bodies or a generic failure toast report problems.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.restrolistbysubarea.RestaurantList;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.activity.weranew.SelectAreaActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurantBySubAreaPresenter {

    private RestaurantList data;
    private SelectAreaActivity context;
    private ConnectionDetector connectionDetector;

    /**
     * Requires callPresenter to have set context and connectionDetector. No client token is sent;
     * the request only uses Constants.API_KEY and the two ids.
     */
    private void getRestroList(String merchantid,String subarea_id) {
        if (connectionDetector.isConnectedToInternet()) {
            final ProgressDialog d=Dialogs.showLoading(context);
            d.setCanceledOnTouchOutside(false);

            Call<RestaurantList> call = RestClient.get().getRestroListBySubArea(Constants.API_KEY, merchantid,subarea_id);
            call.enqueue(new Callback<RestaurantList>() {
                @Override
                public void onResponse(Call<RestaurantList> call, Response<RestaurantList> response) {
                    if (response.isSuccessful()) {
                        RestaurantList basePojo = response.body();
                        // An empty successful body leaves the previous list in place and does not
                        // update the activity.
                        if (basePojo != null) {
                           data = basePojo;
                            publish(context);
                        }
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        Dialogs.showMessage(context, errorBody);
                    }
                    d.dismiss();
                }

                @Override
                public void onFailure(Call<RestaurantList> call, Throwable t) {
                    Toast.makeText(context,Constants.SOMETHING_WRONG,Toast.LENGTH_LONG).show();
                    d.dismiss();
                }
            });
        } else {
            Dialogs.showMessage(context, Constants.CHECK_CONNECTION_FALSE);
        }
    }

    /**
     * Each call replaces the stored activity, so results go to the most recently passed activity.
     */
    public void callPresenter(SelectAreaActivity context,String merchantid,String subAreaId) {
        this.context = context;
        connectionDetector = new ConnectionDetector(context);
        getRestroList(merchantid,subAreaId);
    }

    public void publish(SelectAreaActivity view) {
        // Does nothing until a request has returned a non-null list.
        if (view != null && data != null) {
            view.setRestroList(data);
        }
    }
}
