/*
 * Verifies a one-time code on the forgot-password path and returns the server's answer to the OTP
 * screen. callPresenter must run first, because it stores the activity and creates the connection
 * detector that getOtpverification reads. It then sends the API key, the stored client id, the
 * code and the phone number through the shared REST client. The answer is kept in data, and
 * publish forwards it to setAdapterForgot only when both the view and the data are non-null.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.loginnew.otp.OtpVerificationResponse;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.weranew.OtpVerificationActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationForgotPresenter
{
    public OtpVerificationForgotPresenter()
    {
    }

    private OtpVerificationResponse data;
    private OtpVerificationActivity context;

    private ConnectionDetector connectionDetector;

    /**
     * When offline, no request is made and only a message dialog appears. Otherwise a loading
     * dialog is shown that a touch outside cannot close, and both callbacks dismiss it whatever
     * the outcome.
     */
    private void getOtpverification(String clientId, String otp, String phone) {
        if (connectionDetector.isConnectedToInternet()) {
            final ProgressDialog dialog = Dialogs.showLoading(context);
            dialog.setCanceledOnTouchOutside(false);

            Call<OtpVerificationResponse> call = RestClient.get().getOtpVerficationForgot(Constants.API_KEY,clientId,otp,phone);

            call.enqueue(new Callback<OtpVerificationResponse>() {
                @Override
                public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                    if (response.isSuccessful()) {
                        // A successful status with an empty body sets data to null, so publish
                        // then does nothing and the screen is not updated.
                        data = response.body();
                        publish(context);
                    }
                    else {
                        // The raw error body is passed to the dialog helper unparsed.
                        ResponseBody message = response.errorBody();
                        Dialogs.showMessage(context, message);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
                    Toast.makeText(context, Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            });
        } else {
            Dialogs.showMessage(context, Constants.CHECK_CONNECTION_FALSE);
        }
    }
    public void callPresenter(OtpVerificationActivity context, String otp, String phone )
    {
        this.context = context;
        connectionDetector = new ConnectionDetector(context);
        PrefrencesStorege prefs = new PrefrencesStorege(context);
        // The client id is read from stored preferences under the key client_id rather than taken
        // from the caller.
        String clientId = prefs.getStringData("client_id");
        getOtpverification(clientId,otp,phone);
    }
    public void publish(OtpVerificationActivity view)
    {
        if(view != null && data != null) {
            view.setAdapterForgot(data);
        }
    }
}
