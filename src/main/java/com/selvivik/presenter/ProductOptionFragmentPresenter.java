/*
 * Loads the option list for one menu item, identified by merchant, category and item ids, and
 * hands it to the fragment that asked. callPresenter stores the fragment and builds a connection
 * detector from its host activity before the request starts. A non-null reply is kept in data, and
 * publish forwards it to the fragment's setAdapters. Server error statuses appear in a message
 * dialog built from the raw error body, while network failures show a generic toast.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.Menu.ProductOption.ProductOptionMain;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.fragment.ProductOptionFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductOptionFragmentPresenter {

    private ConnectionDetector connectionDetector;
    private ProductOptionFragment context;
    private ProductOptionMain data;

    /**
     * Every dialog and toast here uses context.getActivity(), so the fragment is expected to stay
     * attached to an activity both while the request runs and when its callbacks arrive.
     */
    private void getProductOptionList(String mid,String cat,String itemid) {
        if(connectionDetector.isConnectedToInternet()){
            final ProgressDialog dialog = Dialogs.showLoading(context.getActivity());
            dialog.setCanceledOnTouchOutside(false);

            // The request carries the API key plus the three ids exactly as the caller passed
            // them.
            Call<ProductOptionMain> call = RestClient.get().getProductOptionList(Constants.API_KEY,mid,cat,itemid);

            call.enqueue(new Callback<ProductOptionMain>() {
                @Override
                public void onResponse(Call<ProductOptionMain> call, Response<ProductOptionMain> response) {

                    if(response.isSuccessful()){

                        ProductOptionMain basePojo = response.body();

                        // A null body keeps the previous data and skips publish, so the fragment
                        // keeps its last list.
                        if (basePojo != null){
                            data = basePojo;
                            publish(context);
                        }

                    }else {
                        ResponseBody message = response.errorBody();

                        Dialogs.showMessage(context.getActivity(),message);

                    }
                    // The dismiss sits after both branches, so the loading dialog closes on
                    // success and on server errors alike.
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<ProductOptionMain> call, Throwable t) {
                    Toast.makeText(context.getActivity(), Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            });
        }else Dialogs.showMessage(context.getActivity(),Constants.CHECK_CONNECTION_FALSE);
    }

    public void callPresenter(ProductOptionFragment context, String mid,String cat,String itemid){
        this.context = context;
        // The detector is built from the host activity rather than the fragment, which requires
        // the fragment to be attached at call time.
        connectionDetector = new ConnectionDetector(context.getActivity());
        getProductOptionList(mid,cat,itemid);
    }

    public void publish(ProductOptionFragment view){
        if(view != null && data != null){
            view.setAdapters(data);

        }

    }
}
