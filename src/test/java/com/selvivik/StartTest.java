/*
 * Robolectric tests launch the app against the backend through Driver: a fresh install should
 * reach LoginActivity, and a backend whose brand version_code is set to 2.0 should make the launch
 * show the update message.
 */
package com.selvivik;

import android.app.Activity;

import com.selvivik.views.activity.weranew.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallReachesLogin() throws Exception {
        Driver.backend();
        Activity screen = Driver.next(Driver.launch());
        assertEquals(LoginActivity.class, screen.getClass());
    }

    @Test
    public void otherVersionShowsUpdatePrompt() throws Exception {
        Driver.backend().data.brand.version_code = "2.0";
        try {
            Driver.launch();
            assertEquals("NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.", Driver.message());
        } finally {
            // Put back 1.0 even when the launch or the assertion fails, so tests run after this
            // one do not see 2.0.
            Driver.backend().data.brand.version_code = "1.0";
        }
    }
}
