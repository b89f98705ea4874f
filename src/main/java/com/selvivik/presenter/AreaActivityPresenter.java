/*
 * Fetches area details for the merchant in Constants.MERCHANT_ID_Major and passes them to a
 * SelectAreaActivity. callPresenter stores the activity and builds the connection checker, then
 * starts the request; a successful response is cached and handed to the activity through publish.
 */
package com.selvivik.presenter;

import android.widget.Toast;

import com.selvivik.modal.pojo.areadetails.AreaDetails;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.activity.weranew.SelectAreaActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AreaActivityPresenter
    {


        private SelectAreaActivity context;
        private ConnectionDetector connectionDetector;
        private AreaDetails data;

        /**
         * Unlike the other requests, this one shows no loading dialog and authenticates with
         * Constants.API_KEY rather than a stored client token.
         */
        private void getArea(String mid)
        {
            if (connectionDetector.isConnectedToInternet()) {

                Call<AreaDetails> call = RestClient.get().getArea(Constants.API_KEY,mid);
                call.enqueue(new Callback<AreaDetails>() {
                    @Override
                    public void onResponse(Call<AreaDetails> call, Response<AreaDetails> response) {
                        if (response.isSuccessful()) {
                            // The body is cached even when it is null; publish then skips the
                            // update, so an empty success changes nothing on screen.
                            data = response.body();
                            publish(context);
                        } else {
                            ResponseBody errorBody = response.errorBody();
                            Dialogs.showMessage(context, errorBody);

                        }
                    }

                    @Override
                    public void onFailure(Call<AreaDetails> call, Throwable t) {
                        Toast.makeText(context, Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();

                    }
                });
            } else {
                Dialogs.showMessage(context, Constants.CHECK_CONNECTION_FALSE);
            }
        }

        /**
         * The area request always uses the fixed merchant constant; the activity cannot pass a
         * different id.
         */
        public void callPresenter(SelectAreaActivity context) {
            this.context = context;
            connectionDetector = new ConnectionDetector(context);
            getArea(Constants.MERCHANT_ID_Major);
        }

        public void publish(SelectAreaActivity view) {
            if (view != null && data != null) {
                view.setAdapters(data);
            }
        }


    }
