package com.selvivik;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: the stand-in backend on a free localhost port, then the launcher activity,
 * and prints the screen the app reaches. Run with: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // The backend is started first, so the activity has a server to reach when it starts.
        System.out.println("Backend: " + Driver.backend().url());
        Activity splash = Driver.launch();
        // What is printed is the activity the splash screen forwards to, not the splash screen
        // itself.
        Activity screen = Driver.next(splash);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println(Driver.texts(screen.getWindow().getDecorView()));
    }
}
