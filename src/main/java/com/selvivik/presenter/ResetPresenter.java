/*
 * Sends a new password to the server and passes the response to a ResetPasswordActivity.
 * callPresenter stores the activity, creates the preference store and connection checker, and then
 * starts getResetPassword. That method enqueues the request with the stored client token and the
 * API key. It shows a loading dialog until a callback runs, and on success stores the body and
 * calls publish. If the device is offline, only a message is shown.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.login.ForgotPasswordPojo;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.weranew.ResetPasswordActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPresenter  {
 private ResetPasswordActivity context;
   private ForgotPasswordPojo data;
    private ConnectionDetector connectionDetector;
    private PrefrencesStorege prefrencesStorege;

    /**
     * Depends on callPresenter having set context, prefrencesStorege and connectionDetector.
     */
    private void getResetPassword(String password) {
        if (connectionDetector.isConnectedToInternet()) {
            final ProgressDialog d=Dialogs.showLoading(context);
            d.setCanceledOnTouchOutside(false);

            Call<ForgotPasswordPojo> call = RestClient.get().resetPassword(prefrencesStorege.getStringData("client_token"),Constants.API_KEY,password);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    if (response.isSuccessful()) {
                        // Unlike the other presenters, this stores the body without a null check.
                        // publish then skips the view update if the body was empty.
                        data = response.body();
                        publish(context);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        // HTTP errors show the server's error body and leave data unchanged.
                        Dialogs.showMessage(context, errorBody);
                    }
                    d.dismiss();
                }

                @Override
                public void onFailure(Call<ForgotPasswordPojo> call, Throwable t) {
                    Toast.makeText(context,Constants.SOMETHING_WRONG,Toast.LENGTH_LONG).show();
                    d.dismiss();
                }
            });
        } else {
            Dialogs.showMessage(context, Constants.CHECK_CONNECTION_FALSE);
        }
    }

    /**
     * Creates both helpers before the request, because getResetPassword reads the token from
     * prefrencesStorege and checks connectivity first.
     */
    public void callPresenter(ResetPasswordActivity context,String password) {
        this.context = context;
        prefrencesStorege=new PrefrencesStorege(context);
        connectionDetector=new ConnectionDetector(context);
        getResetPassword(password);
    }

    public void publish(ResetPasswordActivity view) {
        if (view != null && data != null) {
            view.setAdapters(data);
        }
    }


}
