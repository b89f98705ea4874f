// Stand-in for the Facebook SDK's CallbackManager: hands an activity result to the part that registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** What a part of the SDK hears when the screen it started for a result returns. */
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    /** Results of screens that the SDK did not start are left alone. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK's returns a handled flag; this one returns nothing.
        Callback callback = callbacks.get(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
