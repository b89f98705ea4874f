/*
 * Reports whether the device has an active network that is connected, using the context supplied
 * at construction.
 */
package com.selvivik.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectedToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network the call returns null, which counts as offline. A
        // network that exists but is not yet connected also counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
