package com.selvivik;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.Constants;
import com.selvivik.utils.PrefrencesStorege;

import java.io.IOException;

/**
 * RegistrationIntentService
 * <p>
 * Takes this device's push token, keeps it as "deviceId" (sent by the logins and the settings page)
 * and registers it with the backend.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String SENDER_ID = "selvivik";

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PrefrencesStorege prefrencesStorege = new PrefrencesStorege(this);
        try {
            String token = InstanceID.getInstance(this).getToken(SENDER_ID, "GCM");
            prefrencesStorege.saveStringData("deviceId", token);
            RestClient.get().getRegisterMobile(token, "Android", Constants.MERCHANT_ID,
                    prefrencesStorege.getStringData("client_token")).execute();
        } catch (IOException e) {
            Log.e(TAG, "Device registration failed", e);
        }
    }
}
