package com.selvivik;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivik.modal.pojo.loginnew.signin.LoginResponse;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.server.Backend;
import com.selvivik.utils.Constants;
import com.selvivik.utils.PrefrencesStorege;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app in Robolectric against the stand-in backend, as a user would. */
public class Driver {

    /**
     * Shared by every test in the JVM, so data the backend holds persists from test to test unless
     * a test puts it back.
     */
    private static Backend backend;

    /** The stand-in backend, started once on a free port; the app's base-URL setting points at it. */
    public static Backend backend() {
        if (backend == null) {
            // Port 0 lets the system pick a free port. The property is set only after the start,
            // so the app always reads a live address.
            backend = Backend.start(0);
            // The setting has to be in place before the app builds its first request.
            System.setProperty(RestClient.BASE_URL_SETTING, backend.url());
        }
        return backend;
    }

    /** Lets the main looper and the clock run until the condition holds (answers arrive on other threads). */
    public static void until(Callable<Boolean> condition) throws Exception {
        // The condition is checked before any idling, so one that already holds costs nothing. The
        // loop gives up after 502 checks, about 10 seconds of real time and 10 of looper time.
        for (int i = 0; !condition.call(); i++) {
            if (i > 500) {
                throw new AssertionError("the app did not get there");
            }
            // Advancing the paused looper's clock runs delayed posts. The sleep gives network
            // threads real time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Starts the manifest's launcher activity as the home screen would. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    public static Activity open(Intent intent) {
        try {
            // The intent must name an explicit component. A null launch intent or component throws
            // a NullPointerException rather than an AssertionError.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume and makes it visible, as
            // a real launch would.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen that the given one opens next, and opens it. */
    public static Activity next(final Activity from) throws Exception {
        // A one-slot array lets the anonymous Callable hand its result out, since it may capture
        // only final locals.
        final Intent[] started = new Intent[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-null result is taken off Robolectric's queue, so the polling stops at the
                // first started activity.
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return open(started[0]);
    }

    /** Once the app is no longer loading: the text of its latest message dialog that is showing. */
    public static String message() throws Exception {
        final String[] text = new String[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Cleared on every pass so that text from a dialog seen on an earlier pass never
                // counts.
                text[0] = null;
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    // Any showing progress dialog means the app is still loading, so the wait goes
                    // on even if a message is already up.
                    if (dialog.isShowing() && dialog instanceof ProgressDialog) {
                        return false;
                    }
                    // Dialogs come in the order shown, so a later match overwrites an earlier one
                    // and the latest showing message wins.
                    if (dialog.isShowing() && dialog.findViewById(R.id.text_exit) != null) {
                        text[0] = ((TextView) dialog.findViewById(R.id.text_exit)).getText().toString();
                    }
                }
                return text[0] != null;
            }
        });
        return text[0];
    }

    /** Plays the host for the IntentService that the activity started: runs it, and lets its answer arrive. */
    public static <T extends IntentService> void runService(Activity from, Class<T> service) {
        // This takes the started service off the queue. If none was started, the next line throws
        // a NullPointerException.
        Intent started = shadowOf(from).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        // onHandleIntent runs right here on the test thread, not on the service's worker thread.
        Robolectric.buildIntentService(service, started).create().handleIntent();
        // Runs what the service posted to the main thread, such as its answer to the activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a user sees on a screen, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // The trim drops the newline after the last text.
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                // Each text ends with a newline. An empty field shows its hint in brackets, and
                // one with neither adds nothing.
                out.append(text.getText()).append('\n');
            } else if (text.getHint() != null) {
                out.append('[').append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The latest code the backend "sent" by SMS to this phone (read from its log). */
    public static String otp(String phone) {
        String code = null;
        // The phone goes into the pattern unescaped, so it must hold no regex metacharacters.
        // Looping through every match keeps the last one, which is the latest code sent.
        Matcher m = Pattern.compile("SMS to " + phone + ": your code is (\\d+)").matcher(String.join("\n", backend().log()));
        while (m.find()) {
            code = m.group(1);
        }
        if (code == null) {
            throw new AssertionError("no code was sent to " + phone);
        }
        return code;
    }

    /**
     * Registers a client with the backend (sign up, then its OTP) and keeps the session on this device
     * as the app's logins do. Returns the client's token.
     */
    public static String signIn(String phone, String name) throws Exception {
        backend();
        LoginResponse signup = RestClient.get().getsignup(Constants.API_KEY, phone, "secret1",
                phone + "@example.com", name).execute().body();
        String token = RestClient.get().getOtpVerfication(Constants.API_KEY, signup.getDetails().getClient_id(),
                otp(phone)).execute().body().getDetails().getToken();
        PrefrencesStorege prefs = new PrefrencesStorege(RuntimeEnvironment.getApplication());
        // The same keys the app's logins write, so the screens treat this device as logged in.
        prefs.saveStringData("client_token", token);
        prefs.saveStringData("phone", phone);
        prefs.saveStringData("is_login", "true");
        prefs.saveStringData("clientName", name);
        return token;
    }
}
