/*
 * Login screen with two routes: email and password, or Facebook. The email login goes to
 * LoginFragmentPresenter.callPresenter. A Facebook login first fetches the user's profile through
 * a Graph request and then goes to callPresenter2 with the name, email and access token. Answers
 * come back through the two setAdapters overloads, a Login for the email route and a Signup for
 * Facebook, and both go through goOn. That routes by code and next step to shipping, payment or
 * the main screen. The fragment's arguments must contain "next_step", and "location" for the
 * delivery route.
 */
package com.selvivik.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.selvivik.R;
import com.selvivik.modal.pojo.login.Login;
import com.selvivik.modal.pojo.signup.Signup;
import com.selvivik.presenter.LoginFragmentPresenter;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.activity.MainActivity;
import com.selvivik.views.activity.PaymentOption;
import com.selvivik.views.activity.ShippingActivity;

import org.json.JSONObject;

import java.util.Arrays;

public class LoginFragment extends Fragment implements View.OnClickListener {

    private TextView close;
    private EditText emailid, password;
    private Button dologin, fblogin;
    private LoginFragmentPresenter loginFragmentPresenter;
    /**
     * Receives Facebook's login results. It only works if onActivityResult forwards results to it.
     */
    private CallbackManager callbackManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters of the root view in loginfragment are
        // not applied against the container.
        View view = inflater.inflate(R.layout.loginfragment, null);

        close = (TextView) view.findViewById(R.id.textView);
        close.setOnClickListener(this);

        emailid = (EditText) view.findViewById(R.id.emailid);
        password = (EditText) view.findViewById(R.id.password);

        dologin = (Button) view.findViewById(R.id.login);
        dologin.setOnClickListener(this);

        fblogin = (Button) view.findViewById(R.id.fblogin);
        fblogin.setOnClickListener(this);
        // The callback is registered each time the view is created. LoginManager reports to
        // whatever this callbackManager passes on from onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // After Facebook login succeeds, a Graph "me" request fetches the profile
                // asynchronously. Only its completion starts the backend sign-up.
                GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null object means the profile could not be read. The user sees a
                        // generic message and no backend call is made.
                        if (object == null) {
                            Dialogs.showMessage(getActivity(), Constants.SOMETHING_WRONG);
                            return;
                        }
                        loginFragmentPresenter = new LoginFragmentPresenter();
                        // optString returns "" for a missing field, so a profile without an email
                        // still reaches the presenter, with an empty email. The Facebook access
                        // token string is sent along with the next step from the arguments.
                        loginFragmentPresenter.callPresenter2(LoginFragment.this, object.optString("first_name"),
                                object.optString("last_name"), object.optString("email"),
                                loginResult.getAccessToken().getToken(), getArguments().getString("next_step"));
                    }
                }).executeAsync();
            }

            // A cancelled Facebook login is ignored silently, and the screen stays as it was.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Dialogs.showMessage(getActivity(), Constants.SOMETHING_WRONG);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is required: without it, the Facebook callbacks registered in onCreateView
        // never fire after the login screen returns.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Email login answer. Its Details exposes the step as getNext_steps.
     */
    public void setAdapters(Login data) {
        goOn(data.getCode(), data.getMsg(), data.getDetails().getNext_steps());
    }

    /** The Facebook sign-up's answer. */
    public void setAdapters(Signup data) {
        // Its Details exposes the step as getNext_step, unlike Login's getNext_steps.
        goOn(data.getCode(), data.getMsg(), data.getDetails().getNext_step());
    }

    /**
     * Code "2" only shows msg and stays here. Any other code routes by nextStep. For example, code
     * "1" with "pickup" opens PaymentOption with fromshipping "no"; "delivery" opens
     * ShippingActivity with the location; "home" opens MainActivity. Any other step shows a
     * generic error.
     */
    private void goOn(String code, String msg, String nextStep) {
        if (code.equals("2")) {
            Dialogs.showMessage(getActivity(), msg);
        } else {
            if (nextStep.equals("delivery")) {
                Intent intent = new Intent(getActivity(), ShippingActivity.class);
                // Passes on the Serializable stored under "location" in this fragment's arguments.
                // If it is absent, the extra is null.
                intent.putExtra("location", getArguments().getSerializable("location"));
                startActivity(intent);
            } else if (nextStep.equals("pickup")) {
                Intent intent = new Intent(getActivity(), PaymentOption.class);
                intent.putExtra("fromshipping", "no");
                startActivity(intent);
            } else if (nextStep.equals("home")) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            } else {
                Dialogs.showMessage(getActivity(), "Something went wrong.\nTry again after sometime.");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView:
                // Closing removes this fragment with the enter and exit animations. It then pops
                // every back stack entry, because a null name with POP_BACK_STACK_INCLUSIVE pops
                // all of them.
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.animator.enter, R.animator.exit);
                fragmentTransaction.remove(LoginFragment.this).commit();
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.login:
                // Only empty fields are refused. A field holding only spaces passes this check and
                // is sent.
                if (emailid.getText().toString().equals("") || password.getText().toString().equals("")) {
                    Dialogs.showMessage(getActivity(), "Please fill all the details.");
                } else {
                    // A new presenter is created for each attempt, so no state from an earlier
                    // login is carried over.
                    loginFragmentPresenter = new LoginFragmentPresenter();
                    loginFragmentPresenter.callPresenter(this, emailid.getText().toString(),
                            password.getText().toString(), getArguments().getString("next_step"));
                }
                break;
            case R.id.fblogin:
                // Asks Facebook for the profile and email permissions the Graph request later
                // reads. The result comes back through onActivityResult to the registered
                // callback.
                LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
                break;
        }
    }
}
