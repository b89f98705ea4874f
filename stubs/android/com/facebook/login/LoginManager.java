/*
 * Stand-in for the Facebook SDK's LoginManager. Facebook's sign-in is not rebuilt: the login screen is started for a
 * result, as the SDK starts its own; when that result comes back through the host's onActivityResult and the
 * CallbackManager, the account that the device holds is signed in with a token made up here, or a cancel is reported
 * when the device holds none. Who plays the user sets the device's account with setDeviceAccount.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    private static final int LOGIN_REQUEST_CODE = 0xFB0;

    private static final LoginManager INSTANCE = new LoginManager();

    private JSONObject deviceAccount;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The Facebook account this device holds (first_name, last_name, email, id), or null for none. */
    public void setDeviceAccount(JSONObject account) {
        deviceAccount = account;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && deviceAccount != null) {
                    callback.onSuccess(new LoginResult(new AccessToken(UUID.randomUUID().toString(), deviceAccount)));
                } else {
                    callback.onCancel();
                }
            }
        });
    }
}
