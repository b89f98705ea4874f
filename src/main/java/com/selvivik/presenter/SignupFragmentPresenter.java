/*
 * Runs the sign-up request for SignupFragment and hands the answer back to it. callPresenter must
 * come first: it stores the fragment, builds the connection check and reads the saved device id,
 * then calls getSignup. getSignup enqueues the Retrofit call behind a loading dialog. A successful
 * answer with a body saves the session token and client name unless the code is "2", is kept in
 * data, and is pushed to the fragment through publish.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.signup.Signup;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.fragment.SignupFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupFragmentPresenter {

    /**
     * Set only by callPresenter. Every callback reads it for the Activity, so it must be set
     * before any request runs.
     */
    private SignupFragment context;

    private ConnectionDetector connectionDetector;
    /**
     * Holds the last answer so that publish can hand it to a view again later. It stays null until
     * a successful response with a body arrives.
     */
    private Signup data;

    private void getSignup(String fname, String lname, String phone, String email, String password,
                           String cpassword, String deviceId, String nextstep)
    {
        // When offline, no request is made and no loading dialog is shown; only the connection
        // message appears.
        if (connectionDetector.isConnectedToInternet())
        {

            // The loading dialog is shown at once, and each callback path dismisses it, so it does
            // not stay on screen after an answer or a network failure.
            final ProgressDialog progressDialog = Dialogs.showLoading(context.getActivity());
            progressDialog.setCanceledOnTouchOutside(false);

            Call<Signup> call = RestClient.get().getSignup(fname, lname, phone, email, password, cpassword, deviceId, nextstep);
            // enqueue runs the request in the background, and Retrofit on Android delivers these
            // callbacks on the main thread, so they can touch dialogs and toasts directly.
            call.enqueue(new Callback<Signup>() {
                @Override
                public void onResponse(Call<Signup> call, Response<Signup> response) {
                    if (response.isSuccessful()) {

                        Signup basePojo = response.body();
                        // A successful status with an empty body publishes nothing, and the
                        // loading dialog is still dismissed below.
                        if (basePojo != null)
                        {
                            PrefrencesStorege prefrencesStorege = new PrefrencesStorege(context.getActivity());
                            // Code "2" marks a refused sign-up. Then nothing is saved, but the
                            // answer is still published so the fragment gets it.
                            if (!basePojo.getCode().equals("2")) {
                                // The token is saved under "client_token", the same key
                                // RegistrationIntentService sends when registering the device.
                                // Both values are stored before publish so any screen opened from
                                // the answer can already read them.
                                prefrencesStorege.saveStringData("client_token", basePojo.getDetails().getToken());
                                prefrencesStorege.saveStringData("clientName", basePojo.getDetails().getClient_name_cookie());
                            }
                            data = basePojo;
                            publish(context);
                        }

                    } else {

                        // A non-2xx answer shows the server's error body as text in a message
                        // dialog.
                        ResponseBody errorBody = response.errorBody();
                        Dialogs.showMessage(context.getActivity(), errorBody);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<Signup> call, Throwable t) {
                    // Network or conversion failures end here with a generic toast. No answer is
                    // stored.
                    Toast.makeText(context.getActivity(), Constants.SOMETHING_WRONG,
                            Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });

        }
        else
        {
            Dialogs.showMessage(context.getActivity(), Constants.CHECK_CONNECTION_FALSE);
        }

    }

    /**
     * Entry point for the fragment: it stores the view and the connection check before the request
     * starts, and getSignup depends on both.
     */
    public void callPresenter(SignupFragment context, String fname, String lname, String phone, String email,
                              String password, String cpassword, String nextstep)
    {
        this.context = context;
        connectionDetector = new ConnectionDetector(this.context.getActivity());
        // The id saved by RegistrationIntentService. If that registration has not finished yet,
        // PrefrencesStorege returns "" and "" is sent.
        String deviceId = new PrefrencesStorege(context.getActivity()).getStringData("deviceId");
        getSignup(fname, lname, phone, email, password, cpassword, deviceId, nextstep);
    }

    /**
     * Does nothing if the view or the stored answer is null. Otherwise it forwards the last answer
     * to the fragment's setAdapters.
     */
    public void publish(SignupFragment view)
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
