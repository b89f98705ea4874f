// Stand-in for Google Play services' InstanceID: makes up a push token once per install and keeps it in private prefs.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceID {

    private static final String PREFS = "gms_instance_id_standin";
    private static final String KEY_TOKEN = "token";

    private Context context;

    private InstanceID(Context context) {
        this.context = context;
    }

    public static InstanceID getInstance(Context context) {
        Context app = context.getApplicationContext();
        return new InstanceID(app != null ? app : context);
    }

    /**
     * Ignores both arguments and makes the token locally; Play services fetches one per sender and
     * scope from Google.
     */
    public String getToken(String authorizedEntity, String scope) {
        synchronized (InstanceID.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = "standin-" + UUID.randomUUID().toString();
                prefs.edit().putString(KEY_TOKEN, token).commit();
            }
            return token;
        }
    }
}
