// Stand-in for Google Play services' Status: carries the message the app shows on a place-selection error.
package com.google.android.gms.common.api;

public class Status {

    private String statusMessage;

    public String getStatusMessage() {
        return statusMessage;
    }
}
