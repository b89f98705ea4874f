/*
 * Reacts to an instance ID token refresh by starting RegistrationIntentService, so registration
 * runs again; nothing else is done here.
 */
package com.selvivik;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        // Re-register with the refreshed token
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
