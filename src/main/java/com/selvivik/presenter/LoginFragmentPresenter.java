/*
 * Runs two flows for a LoginFragment: an email and password login, and a Facebook sign-up. Each
 * entry point stores the fragment and builds a ConnectionDetector from its host activity. It then
 * reads the saved "deviceId" from preferences and starts its request. On a successful, non-null
 * body, both flows save the token and client name to preferences unless the code is "2". Each then
 * publishes to the fragment's setAdapters. Results are kept in separate fields, so one flow never
 * overwrites the other's result.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.login.Login;
import com.selvivik.modal.pojo.signup.Signup;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.fragment.LoginFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragmentPresenter {

    private LoginFragment context;

    private ConnectionDetector connectionDetector;
    /**
     * Result of the email login; read only by publish.
     */
    private Login data;
    /**
     * Result of the Facebook sign-up; read only by publish2.
     */
    private Signup data2;


    private void getLogin(String email, String password,String deviceId,String nextstep )
    {
        if (connectionDetector.isConnectedToInternet())
        {

            final ProgressDialog progressDialog = Dialogs.showLoading(context.getActivity());
            progressDialog.setCanceledOnTouchOutside(false);

            // Arguments are email, password, deviceId, nextstep, in the order callPresenter passes
            // them in.
            Call<Login> call = RestClient.get().getLogin(email,password,deviceId,nextstep);
            call.enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    if (response.isSuccessful()) {


                       Login basePojo = response.body();
                        if(basePojo!=null)
                        {
                            // Built from the fragment's host activity on each response, so the
                            // saved values go to the same preferences callPresenter read deviceId
                            // from.
                            PrefrencesStorege prefrencesStorege = new PrefrencesStorege(context.getActivity());
                            // The code is compared as a string. For any code other than "2", the
                            // token and client name are saved. For "2" the body is still
                            // published, but nothing is written, so any earlier saved token
                            // remains.
                            if (!basePojo.getCode().equals("2")) {
                                prefrencesStorege.saveStringData("client_token",basePojo.getDetails().getToken());
                                prefrencesStorege.saveStringData("clientName",basePojo.getDetails().getClient_name_cookie());
                            }
                            // Set only for a non-null body. A successful reply with no body only
                            // closes the dialog and leaves any earlier result in place.
                            data = basePojo;
                            publish(context);

                        }

                    } else {



                        ResponseBody errorBody = response.errorBody();
                        Dialogs.showMessage(context.getActivity(), errorBody);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {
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

    public void callPresenter(LoginFragment context, String email, String password, String nextstep)
    {
        this.context = context;
        connectionDetector = new ConnectionDetector(this.context.getActivity());
        PrefrencesStorege prefrencesStorege = new PrefrencesStorege(context.getActivity());
        // The value saved under "deviceId" is sent exactly as stored, with no check here.
        String deviceId = prefrencesStorege.getStringData("deviceId");
        getLogin(email,password,deviceId,nextstep);
    }

    public void publish(LoginFragment view)
    {
        if (view != null)
        {
            if (data != null)
            {
                view.setAdapters(data);
            }
        }
    }

    /**
     * Takes nexStep before deviceId, while the REST call below takes them in the reverse order.
     */
    private void getSignupWithFb(String fname, String lname, String email, String fbToken,String nexStep,String deviceId )
    {
        if (connectionDetector.isConnectedToInternet())
        {

            final ProgressDialog progressDialog = Dialogs.showLoading(context.getActivity());
            progressDialog.setCanceledOnTouchOutside(false);

            // getSignupFb receives deviceId before nexStep, the opposite of this method's
            // parameter order.
            Call<Signup> call = RestClient.get().getSignupFb(fname,lname,email,fbToken,deviceId,nexStep);
            call.enqueue(new Callback<Signup>() {
                @Override
                public void onResponse(Call<Signup> call, Response<Signup> response) {
                    if (response.isSuccessful()) {

                        Signup basePojo = response.body();

                        if(basePojo!=null)
                        {
                            PrefrencesStorege prefrencesStorege = new PrefrencesStorege(context.getActivity());
                            // Same rule as the login flow: the token and client name are stored
                            // unless the code is "2".
                            if (!basePojo.getCode().equals("2")) {
                                prefrencesStorege.saveStringData("client_token",basePojo.getDetails().getToken());
                                prefrencesStorege.saveStringData("clientName",basePojo.getDetails().getClient_name_cookie());
                            }

                            // Written to data2, so the earlier login result in data is kept.
                            data2 = basePojo;
                            publish2(context);
                        }



                    } else {



                        ResponseBody errorBody = response.errorBody();
                        Dialogs.showMessage(context.getActivity(), errorBody);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<Signup> call, Throwable t) {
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
     * Passes nextstep, then deviceId, matching getSignupWithFb's parameter order, not the order of
     * the REST call.
     */
    public void callPresenter2(LoginFragment context,String fname, String lname, String email, String fbToken,String nextstep)
    {
        this.context = context;
        connectionDetector = new ConnectionDetector(this.context.getActivity());
        PrefrencesStorege prefrencesStorege = new PrefrencesStorege(context.getActivity());
        String deviceId = prefrencesStorege.getStringData("deviceId");
        getSignupWithFb(fname,lname,email,fbToken,nextstep,deviceId);
    }

    /**
     * Checks only data2 and passes a Signup to setAdapters, a different overload from the one
     * publish uses for Login.
     */
    public void publish2(LoginFragment view)
    {
        if (view != null)
        {
            if (data2 != null)
            {
                view.setAdapters(data2);
            }
        }
    }

}
