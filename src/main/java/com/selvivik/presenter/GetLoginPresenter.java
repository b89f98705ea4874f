/*
 * Signs a user in with a phone number and password and passes the resulting LoginResponse to the
 * SignInActivity. callPresenter stores the activity and builds a ConnectionDetector before it
 * starts getLogin, which reads both fields. A progress dialog covers the asynchronous Retrofit
 * call and is dismissed on every outcome. A successful body goes to the activity through publish.
 * Error bodies and transport failures are reported in a dialog or a toast.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.loginnew.signin.LoginResponse;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.activity.weranew.SignInActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetLoginPresenter {


    private SignInActivity context;

    private ConnectionDetector connectionDetector;
    private LoginResponse data;
    private void getLogin(String phone, String password)
    {
        if (connectionDetector.isConnectedToInternet())
        {

            final ProgressDialog progressDialog = Dialogs.showLoading(context);
            progressDialog.setCanceledOnTouchOutside(false);

            // The API key comes from Constants; the phone and password are sent exactly as the
            // caller passed them.
            Call<LoginResponse> call = RestClient.get().getlogin(Constants.API_KEY,phone,password);
            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    if (response.isSuccessful()) {


                       // Assigned before publish runs, so publish always sees this response's
                       // body, which may be null.
                       data = response.body();
                           publish(context);


                    } else {


                        ResponseBody errorBody = response.errorBody();
                        Dialogs.showMessage(context, errorBody);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    Toast.makeText(context, Constants.SOMETHING_WRONG,
                            Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });

        }
        else
        {
            // Offline, only a message is shown; no request or dialog is created.
            Dialogs.showMessage(context, Constants.CHECK_CONNECTION_FALSE);
        }

    }

    /**
     * context and connectionDetector must be set before getLogin, because getLogin uses both at
     * once.
     */
    public void callPresenter(SignInActivity context,String phone,String pass)
    {
        this.context = context;
        connectionDetector = new ConnectionDetector(this.context);
        getLogin(phone,pass);
    }

    /**
     * Skips the activity when the body was null, so a successful reply with no content leaves the
     * screen as it was.
     */
    public void publish(SignInActivity view)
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
