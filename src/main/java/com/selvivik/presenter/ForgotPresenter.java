/*
 * Sends a forgot-password request for a phone number and hands the server's reply to the
 * ForgotPasswordActivity. callPresenter stores the activity and builds a ConnectionDetector from
 * it before it calls getForgetPassword, which needs both. The request runs asynchronously through
 * Retrofit, behind a progress dialog that a touch outside cannot dismiss. Every response and
 * failure path closes that dialog. A successful body goes through publish to the activity's
 * setAdapters. An error body or a transport failure is shown in a dialog or a toast instead.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.login.ForgotPasswordPojo;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.activity.weranew.ForgotPasswordActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPresenter {


    private ForgotPasswordActivity context;

    private ConnectionDetector connectionDetector;
    private ForgotPasswordPojo data;


    private void getForgetPassword(String phone)
    {
        if (connectionDetector.isConnectedToInternet())
        {

            final ProgressDialog progressDialog = Dialogs.showLoading(context);
            progressDialog.setCanceledOnTouchOutside(false);

            Call<ForgotPasswordPojo> call = RestClient.get().forgotpassword(Constants.API_KEY,phone );
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    if (response.isSuccessful()) {


                        // Stored even when the body is null; publish then skips the view, so an
                        // empty successful reply changes nothing on screen.
                        data = response.body();
                        publish(context);


                    } else {


                        ResponseBody errorBody = response.errorBody();
                        // The raw error body from the server is handed to the dialog helper, not
                        // the status code.
                        Dialogs.showMessage(context, errorBody);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ForgotPasswordPojo> call, Throwable t) {
                    Toast.makeText(context, Constants.SOMETHING_WRONG,
                            Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });

        }
        else
        {
            // With no connection, no request is sent and no progress dialog is opened.
            Dialogs.showMessage(context, Constants.CHECK_CONNECTION_FALSE);
        }

    }

    public void callPresenter(ForgotPasswordActivity context,String phone)
    {
        this.context = context;
        connectionDetector = new ConnectionDetector(this.context);
        getForgetPassword(phone);
    }

    /**
     * Needs both a non-null view and a stored reply before it calls setAdapters.
     */
    public void publish(ForgotPasswordActivity view)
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
