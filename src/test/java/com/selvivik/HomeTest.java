/*
 * Drives the home screen (MainActivity) end to end under Robolectric: each test opens it through
 * Driver, taps views as a user would, then checks what the screen shows and what the backend
 * recorded in its data and log. All tests share one backend, Constants.MERCHANT_ID and the app's
 * stored preferences, so each uses its own phone number, and tests that change the review list
 * restore it in a finally block. Login state comes from Driver.signIn, which registers the client
 * and writes the session to preferences. Waiting goes through Driver.until and Driver.message
 * because backend answers arrive on other threads. The private helpers fill forms, close message
 * dialogs and find the fragment in fragment_container.
 */
package com.selvivik;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.iid.InstanceID;
import com.selvivik.server.Data;
import com.selvivik.utils.Constants;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.AndroidGridLayoutActivity;
import com.selvivik.views.activity.MainActivity;
import com.selvivik.views.fragment.LoginFragment;
import com.selvivik.views.fragment.RatingFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the instance is built, before freshProcess runs; JUnit builds one instance per
     * test, so this holds the value from before the change and restore puts it back for later
     * tests.
     */
    private final String merchantIds = Constants.MERCHANT_ID;

    /** A notification can open the home screen in a fresh process, before Splash has set the outlet list. */
    @Before
    public void freshProcess() {
        // Every test in this class therefore runs with the MERCHANT_ID_Major outlet list.
        Constants.MERCHANT_ID = Constants.MERCHANT_ID_Major;
    }

    @After
    public void restore() {
        Constants.MERCHANT_ID = merchantIds;
    }

    @Test
    public void notificationOpensHomeWithSliderAndTiles() throws Exception {
        // The first id in the brand's comma-separated merchant_list picks the outlet whose offer,
        // phone and merchant id the home screen is expected to use.
        final Data.Outlet first = Driver.backend().data.outlet(Driver.backend().data.brand.merchant_list.split(",")[0]);
        // The notification extra makes the screen show its text in a message dialog before
        // anything else.
        final Activity home = Driver.open(new Intent(app, MainActivity.class).putExtra("notification", "Order 7 is on its way"));
        assertEquals("Order 7 is on its way", Driver.message());
        // Closes the notification dialog so it is no longer showing when later steps look at
        // dialogs.
        ok();
        // The offer view stays hidden until the outlet data has arrived, so the text check waits
        // for it to become visible.
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.offer).getVisibility() == View.VISIBLE;
            }
        });
        // Expected format: "Hurry!! " plus the offer message plus " Today.".
        assertEquals("Hurry!! " + first.offer.message + " Today.", ((TextView) home.findViewById(R.id.offer)).getText().toString());

        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // Three slider pages, indices 0 to 2, so selecting 2 on the indicator must move the pager
        // to its last page.
        assertEquals(3, pager.getAdapter().getCount());
        ((CirclePageIndicator) home.findViewById(R.id.indicator)).setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());

        home.findViewById(R.id.gallery).performClick();
        Activity gallery = Driver.next(home);
        assertEquals(AndroidGridLayoutActivity.class, gallery.getClass());
        assertEquals(3, ((GridView) gallery.findViewById(R.id.grid_view)).getAdapter().getCount());

        // getNextStartedActivity is read directly because Driver.next would load the intent's
        // component class, and a dial intent has none.
        home.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + first.phone_number, dial.getDataString());

        // The menu screen gets the outlet id as restaurant_id and shows the offer with its
        // validity dates in a dialog.
        home.findViewById(R.id.order_now).performClick();
        Activity menu = Driver.next(home);
        assertEquals(first.merchant_id, menu.getIntent().getStringExtra("restaurant_id"));
        assertEquals(first.offer.message + " Valid from: " + first.offer.valid_from + " to " + first.offer.valid_to, Driver.message());

        // Address book without a session shows the login fragment; idle runs the pending fragment
        // transaction.
        home.findViewById(R.id.addressbook).performClick();
        idle();
        assertTrue(shown(home) instanceof LoginFragment);
    }

    @Test
    public void loginFragmentLogsInAndGoesHome() throws Exception {
        String phone = "9810000001";
        Driver.signIn(phone, "Meera");
        // Blanking the stored token leaves no usable session on the device, so the test must log
        // in through the form.
        prefs().saveStringData("client_token", "");
        Activity home = Driver.open(new Intent(app, MainActivity.class));

        home.findViewById(R.id.login_button).performClick();
        idle();
        logIn(shown(home), phone + "@example.com", "secret1");

        assertEquals(MainActivity.class, Driver.next(home).getClass());
        // The token saved by the login must map, in the backend's token table, to this client's
        // id.
        assertEquals(client(phone).client_id, Driver.backend().data.tokens.get(prefs().getStringData("client_token")));
        assertEquals("Meera", prefs().getStringData("clientName"));
        // the password travels in the request's body, not in its URL
        assertTrue(Driver.backend().log().contains("POST mobileapp/api2/login -> 1 Login Successful"));
    }

    @Test
    public void loginFragmentRefusals() throws Exception {
        String phone = "9810000002";
        Driver.signIn(phone, "Ravi");
        Activity home = Driver.open(new Intent(app, MainActivity.class));
        home.findViewById(R.id.login_button).performClick();
        idle();
        Fragment login = shown(home);

        logIn(login, "", "secret1");
        assertEquals("Please fill all the details.", Driver.message());
        ok();
        // A wrong password gets the backend's refusal text, and no screen is started.
        logIn(login, phone + "@example.com", "wrong11");
        assertEquals("Either email or password is invalid", Driver.message());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void facebookSignupRegistersTheDevicesAccountAndGoesHome() throws Exception {
        // Starts the backend and sets the base URL before the screen makes its first request.
        Driver.backend();
        Activity home = Driver.open(new Intent(app, MainActivity.class));
        home.findViewById(R.id.login_button).performClick();
        idle();
        Fragment login = shown(home);
        try {
            // With no device account the Facebook step yields nothing, so no registerUsingFb
            // request is sent and the login fragment stays shown.
            LoginManager.getInstance().setDeviceAccount(null);
            facebook(home, login);
            assertFalse(Driver.backend().log().toString().contains("registerUsingFb"));
            assertSame(login, shown(home));

            // With an account the app registers a new client with the full name and saves only the
            // first name as clientName.
            LoginManager.getInstance().setDeviceAccount(new JSONObject().put("first_name", "Tara").put("last_name", "Iyer")
                    .put("email", "tara98@example.com").put("id", "7001"));
            facebook(home, login);
            assertEquals(MainActivity.class, Driver.next(home).getClass());
            Data.Client client = Driver.backend().data.clientByEmail("tara98@example.com");
            assertEquals("Tara Iyer", client.fullName());
            assertEquals(client.client_id, Driver.backend().data.tokens.get(prefs().getStringData("client_token")));
            assertEquals("Tara", prefs().getStringData("clientName"));
        } finally {
            // Clears the device account even on failure so other tests see none.
            LoginManager.getInstance().setDeviceAccount(null);
        }
    }

    @Test
    public void signupFragmentRegistersAndGoesHome() throws Exception {
        // A phone number never registered, so the signup is new.
        String phone = "9810000004";
        Activity home = Driver.open(new Intent(app, MainActivity.class));
        home.findViewById(R.id.signup_button).performClick();
        idle();
        signUp(shown(home), "Anita", "Rao", phone, "anita98@example.com", "secret1", "secret1");

        assertEquals(MainActivity.class, Driver.next(home).getClass());
        Data.Client client = client(phone);
        assertEquals("anita98@example.com", client.email_address);
        assertEquals("Anita Rao", client.fullName());
        assertEquals(client.client_id, Driver.backend().data.tokens.get(prefs().getStringData("client_token")));
        assertEquals("Anita", prefs().getStringData("clientName"));
        assertTrue(Driver.backend().log().contains("POST mobileapp/api2/signup -> 1 Registration successful"));
    }

    @Test
    public void signupFragmentRefusals() throws Exception {
        // Registered first so the third attempt below hits the duplicate-number refusal.
        String taken = "9810000005";
        Driver.signIn(taken, "Old");
        Activity home = Driver.open(new Intent(app, MainActivity.class));
        home.findViewById(R.id.signup_button).performClick();
        idle();
        Fragment signup = shown(home);

        // Order of checks: empty field, then mismatched passwords, then the backend's duplicate
        // refusal; the last must leave no client with the new email.
        signUp(signup, "Anil", "Shah", "", "anil98@example.com", "secret1", "secret1");
        assertEquals("Please fill all the details.", Driver.message());
        ok();
        signUp(signup, "Anil", "Shah", "9810000006", "anil98@example.com", "secret1", "secret2");
        assertEquals("Password and confirm password do not match.\n Try again", Driver.message());
        ok();
        signUp(signup, "Anil", "Shah", taken, "anil98@example.com", "secret1", "secret1");
        assertEquals("Mobile number already exists", Driver.message());
        assertNull(Driver.backend().data.clientByEmail("anil98@example.com"));
    }

    @Test
    public void signupLinkOpensLoginThatGoesHome() throws Exception {
        String phone = "9810000017";
        Driver.signIn(phone, "Kiran");
        Activity home = Driver.open(new Intent(app, MainActivity.class));
        home.findViewById(R.id.signup_button).performClick();
        idle();
        shown(home).getView().findViewById(R.id.login_link).performClick();
        idle();
        assertTrue(shown(home) instanceof LoginFragment);
        logIn(shown(home), phone + "@example.com", "secret1");
        assertEquals(MainActivity.class, Driver.next(home).getClass());
    }

    @Test
    public void contactListsOutletsAndCallsThem() throws Exception {
        Driver.backend();
        // Grants CALL_PHONE to the app before any call button is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity home = Driver.open(new Intent(app, MainActivity.class));
        home.findViewById(R.id.contectus).performClick();
        final String[] ids = Driver.backend().data.brand.merchant_list.split(",");
        final Data.Outlet last = Driver.backend().data.outlet(ids[ids.length - 1]);
        // The last outlet's name showing means the whole list has been bound.
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(home) != null && Driver.texts(shown(home).getView()).contains(last.restaurant_name);
            }
        });

        // The "Min Delivery: " header is waited for separately.
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Driver.texts(shown(home).getView()).contains("Min Delivery: ");
            }
        });
        String texts = Driver.texts(shown(home).getView());
        Data.Outlet first = Driver.backend().data.outlet(ids[0]);
        // Locale.US fixes the decimal point; a minimum_order of 150.0 must read "150.00", and the
        // delivery line has two spaces after the colon.
        assertTrue(texts, texts.startsWith("Close\nDelivery Time:  " + first.delivery_est + "\nMin Delivery: "
                + String.format(Locale.US, "%.2f", first.minimum_order) + "\n"));
        // Each outlet must show its name with its address on the next line.
        for (String id : ids) {
            Data.Outlet outlet = Driver.backend().data.outlet(id);
            assertTrue(texts, texts.contains(outlet.restaurant_name + "\n" + outlet.address));
        }
        RecyclerView list = (RecyclerView)
                shown(home).getView().findViewById(R.id.contact_us_recyclerview);
        // The last row is child ids.length - 1; call1 dials contact_phone, call2 dials
        // phone_number.
        list.getChildAt(ids.length - 1).findViewById(R.id.call1).performClick();
        assertEquals("tel:" + last.contact_phone, shadowOf(home).getNextStartedActivity().getDataString());
        list.getChildAt(ids.length - 1).findViewById(R.id.call2).performClick();
        assertEquals("tel:" + last.phone_number, shadowOf(home).getNextStartedActivity().getDataString());
        list.getChildAt(ids.length - 1).findViewById(R.id.maps).performClick();
        // For latitude 12.9 and longitude 77.6 the expected URI is
        // "geo:12.9,77.6?q=12.9,77.6(name)".
        String at = last.latitude + "," + last.longitude;
        assertEquals("geo:" + at + "?q=" + at + "(" + last.restaurant_name + ")", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void reviewsListedAndLoggedInClientAddsOne() throws Exception {
        // A copy of the seeded reviews so the finally block can restore the shared list.
        List<Data.Review> before = new ArrayList<>(Driver.backend().data.reviews);
        try {
            Driver.signIn("9810000007", "Kiran");
            Activity home = Driver.open(new Intent(app, MainActivity.class));
            home.findViewById(R.id.review).performClick();
            final Data.Review seeded = before.get(0);
            waitForText(home, seeded.review);
            assertTrue(Driver.texts(shown(home).getView()).contains(seeded.client_name));

            Fragment rating = shown(home);
            rating.getView().findViewById(R.id.addreview).performClick();
            ((RatingBar) rating.getView().findViewById(R.id.giverating)).setRating(4);
            ((EditText) rating.getView().findViewById(R.id.reviews)).setText("Lovely paneer tikka");
            rating.getView().findViewById(R.id.savereview).performClick();

            // After publishing, the new review is the first row, and the backend appends it at
            // index before.size() with rating 4.0.
            assertEquals("Your review has been published", Driver.message());
            ok();
            waitForText(home, "Lovely paneer tikka");
            RecyclerView list = (RecyclerView)
                    rating.getView().findViewById(R.id.ratingrecycler);
            assertTrue(Driver.texts(list.getChildAt(0)).startsWith("Kiran\n"));
            assertEquals(4.0, Driver.backend().data.reviews.get(before.size()).rating, 0);
        } finally {
            Driver.backend().data.reviews.clear();
            Driver.backend().data.reviews.addAll(before);
        }
    }

    @Test
    public void leavingReviewsBeforeTheirAnswerKeepsTheAppRunning() throws Exception {
        Driver.backend();
        final Activity home = Driver.open(new Intent(app, MainActivity.class));
        home.findViewById(R.id.review).performClick();
        // Runs the transaction at once so the fragment is showing before its reviews answer
        // arrives; the pop then removes it while the request is still open.
        home.getFragmentManager().executePendingTransactions();
        assertTrue(shown(home) instanceof RatingFragment);
        home.getFragmentManager().popBackStackImmediate();
        // The loading dialog being hidden shows the answer was handled after the fragment left,
        // and the activity must still be running.
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertNull(shown(home));
        assertFalse(home.isFinishing());
    }

    @Test
    public void reviewRefusals() throws Exception {
        List<Data.Review> before = new ArrayList<>(Driver.backend().data.reviews);
        try {
            Activity home = Driver.open(new Intent(app, MainActivity.class));
            home.findViewById(R.id.review).performClick();
            waitForText(home, before.get(0).review);
            Fragment rating = shown(home);
            ((RatingBar) rating.getView().findViewById(R.id.giverating)).setRating(5);
            // No session yet, so saving is refused as expired.
            rating.getView().findViewById(R.id.savereview).performClick();
            assertEquals("Session expired. Please login again", Driver.message());
            ok();

            // Now signed in, a rating of 0 is refused by range and no review reaches the backend.
            Driver.signIn("9810000008", "Dev");
            ((RatingBar) rating.getView().findViewById(R.id.giverating)).setRating(0);
            rating.getView().findViewById(R.id.savereview).performClick();
            assertEquals("Please give a rating from 1 to 5", Driver.message());
            ok();
            assertEquals(before.size(), Driver.backend().data.reviews.size());

            // With an empty list the reviews screen shows "No reviews yet" as a message.
            Driver.backend().data.reviews.clear();
            home.findViewById(R.id.review).performClick();
            assertEquals("No reviews yet", Driver.message());
        } finally {
            Driver.backend().data.reviews.clear();
            Driver.backend().data.reviews.addAll(before);
        }
    }

    @Test
    public void pushRegistrationAtStartAndOnRefreshIsSentByLogin() throws Exception {
        String phone = "9810000009";
        Driver.backend();
        // The launcher screen starts RegistrationIntentService; runService checks that and runs
        // it.
        Activity splash = Driver.launch();
        Driver.runService(splash, RegistrationIntentService.class);

        String deviceId = prefs().getStringData("deviceId");
        // The stored deviceId must equal the InstanceID token, and the backend must hold a device
        // for it with platform "Android".
        assertEquals(InstanceID.getInstance(app).getToken("", "GCM"), deviceId);
        Data.Device device = Driver.backend().data.device(deviceId);
        assertNotNull(device);
        assertEquals("Android", device.device_platform);

        // A token refresh must start the registration service again.
        MyInstanceIDListenerService listener = Robolectric.buildService(MyInstanceIDListenerService.class).create().get();
        listener.onTokenRefresh();
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(listener).getNextStartedService().getComponent().getClassName());

        Driver.signIn(phone, "Nisha");
        Activity home = Driver.open(new Intent(app, MainActivity.class));
        home.findViewById(R.id.login_button).performClick();
        idle();
        logIn(shown(home), phone + "@example.com", "secret1");
        Driver.next(home);
        // A later login links the registered device to the client's id.
        assertEquals(client(phone).client_id, Driver.backend().data.device(deviceId).client_id);
    }

    // ---------------------------------------------------------------- private helpers

    private PrefrencesStorege prefs() {
        return new PrefrencesStorege(app);
    }

    private static Data.Client client(String phone) {
        return Driver.backend().data.clientByPhone(phone);
    }

    private static void idle() {
        // Runs main-thread work that is due now, such as clicks and fragment transactions; it does
        // not wait for backend answers, which need Driver.until.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the message dialog that is showing. */
    private static void ok() {
        // Clicks btn_yes_exit on every showing dialog that has one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_yes_exit) != null) {
                dialog.findViewById(R.id.btn_yes_exit).performClick();
            }
        }
        idle();
    }

    /** The fragment that a screen shows in its fragment_container. */
    private static Fragment shown(Activity screen) {
        // Returns null when the container is empty, as after the back-stack pop.
        return screen.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void waitForText(final Activity screen, final String text) throws Exception {
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // shown can still be null before the fragment is attached, so it is checked first.
                return shown(screen) != null && Driver.texts(shown(screen).getView()).contains(text);
            }
        });
    }

    /** Taps "Login with Facebook" and plays the host: the Facebook login screen returns to the home screen. */
    private static void facebook(Activity home, Fragment login) {
        login.getView().findViewById(R.id.fblogin).performClick();
        // Delivers RESULT_OK with no data for the started Facebook intent, as if that screen had
        // finished.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
        idle();
    }

    private static void logIn(Fragment login, String email, String password) {
        ((EditText) login.getView().findViewById(R.id.emailid)).setText(email);
        ((EditText) login.getView().findViewById(R.id.password)).setText(password);
        // Fills email and password first; the click reads them.
        login.getView().findViewById(R.id.login).performClick();
    }

    private static void signUp(Fragment signup, String first, String last, String phone, String email,
                               String password, String confirm) {
        ((EditText) signup.getView().findViewById(R.id.firstname)).setText(first);
        ((EditText) signup.getView().findViewById(R.id.lastname)).setText(last);
        ((EditText) signup.getView().findViewById(R.id.phone)).setText(phone);
        ((EditText) signup.getView().findViewById(R.id.emailid)).setText(email);
        ((EditText) signup.getView().findViewById(R.id.password)).setText(password);
        ((EditText) signup.getView().findViewById(R.id.confirmpassword)).setText(confirm);
        // All six fields are set before the click, including empty or mismatched values for the
        // refusal tests.
        signup.getView().findViewById(R.id.signup).performClick();
    }
}
