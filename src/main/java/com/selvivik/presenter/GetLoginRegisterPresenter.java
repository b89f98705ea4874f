/*
 * Asks the server whether a phone number should log in or register, and hands the
 * SignUpLoginResponse to the LoginActivity. callPresenter stores the activity and the phone number
 * and builds a ConnectionDetector, then starts getLoginRegister, which reads all three. A progress
 * dialog covers the asynchronous call and every outcome closes it. A successful body goes through
 * publish to setAdapters. Error bodies and failures go to a dialog or a toast.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.loginnew.SignUpLoginResponse;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.activity.weranew.LoginActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetLoginRegisterPresenter {
    /**
     * Set by callPresenter and read by getLoginRegister, so each new callPresenter call replaces
     * the number the next request sends.
     */
    private  String phone;

    private LoginActivity context;

    private ConnectionDetector connectionDetector;
    private SignUpLoginResponse data;
    private void getLoginRegister()
    {
        if (connectionDetector.isConnectedToInternet())
        {

            final ProgressDialog progressDialog = Dialogs.showLoading(context);
            progressDialog.setCanceledOnTouchOutside(false);

            // Only the API key and the stored phone number are sent.
            Call<SignUpLoginResponse> call = RestClient.get().getLoginOrReigster(Constants.API_KEY,phone);
            call.enqueue(new Callback<SignUpLoginResponse>() {
                @Override
                public void onResponse(Call<SignUpLoginResponse> call, Response<SignUpLoginResponse> response) {
                    if (response.isSuccessful()) {


                        // Stored even when null; publish then leaves the view untouched.
                        data = response.body();
                        publish(context);


                    } else {


                        ResponseBody errorBody = response.errorBody();
                        Dialogs.showMessage(context, errorBody);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<SignUpLoginResponse> call, Throwable t) {
                    Toast.makeText(context, Constants.SOMETHING_WRONG,
                            Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });

        }
        else
        {
            // With no connection, no request is made and no dialog is opened.
            Dialogs.showMessage(context, Constants.CHECK_CONNECTION_FALSE);
        }

    }

    /**
     * Sets all three fields before the request starts, because the request reads them rather than
     * taking parameters.
     */
    public void callPresenter(LoginActivity context,String phone)
    {
        this.context = context;
        this.phone=phone;
        connectionDetector = new ConnectionDetector(this.context);
        getLoginRegister();
    }

    /**
     * Calls setAdapters only when both the activity and a reply body are present.
     */
    public void publish(LoginActivity view)
    {
        if (view != null)
        {
            if (data != null)
            {
                view.setAdapters(data);
            }
        }
    }

}
