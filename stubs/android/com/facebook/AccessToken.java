// Stand-in for the Facebook SDK's AccessToken: a token made up on the device for the account it signed in.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {

    private final String token;
    private final JSONObject account;

    public AccessToken(String token, JSONObject account) {
        this.token = token;
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    JSONObject getAccount() {
        return account;
    }
}
