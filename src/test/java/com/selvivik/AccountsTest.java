/*
 * Robolectric tests that drive the account screens through their buttons: phone entry, sign-up,
 * sign-in, code verification, password reset, switching account and logout. Each test checks the
 * screen that is started next, the client records that Driver.backend() holds, and the "selvivik"
 * shared preferences. The preferences and the static flags in Constants outlive a single test, so
 * @Before resets the flags, and tests that set a flag restore it in finally. The helpers at the
 * bottom do the shared steps: proceed enters a phone on LoginActivity, signIn fills
 * SignInActivity, register and signUpOnly create clients, and started polls for the next intent.
 */
package com.selvivik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.selvivik.modal.pojo.restrolistbysubarea.RestaurantList;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.server.Data;
import com.selvivik.utils.Constants;
import com.selvivik.views.activity.FindRestaurantActivity;
import com.selvivik.views.activity.weranew.CartItemListActivity;
import com.selvivik.views.activity.weranew.ForgotPasswordActivity;
import com.selvivik.views.activity.weranew.LoginActivity;
import com.selvivik.views.activity.weranew.OtpVerificationActivity;
import com.selvivik.views.activity.weranew.ResetPasswordActivity;
import com.selvivik.views.activity.weranew.RestroInfoActivity;
import com.selvivik.views.activity.weranew.SelectAreaActivity;
import com.selvivik.views.activity.weranew.SignInActivity;
import com.selvivik.views.activity.weranew.SignUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Constants.FROM_CART, FROM_SHIPPING and RESET_PASS are static, so a value left by an earlier
     * test would carry over. signInGoesOnAndTheDrawerGreetsByName shows the effect: with FROM_CART
     * true, sign-in opens the cart instead of the area screen.
     */
    @Before
    public void notFromCartOrShipping() {
        Constants.FROM_CART = false;
        Constants.FROM_SHIPPING = false;
        Constants.RESET_PASS = false;
    }

    /**
     * Three phones in three states lead to three screens. An unknown number opens SignUpActivity,
     * a verified client opens SignInActivity, and a client who signed up but never confirmed the
     * code opens OtpVerificationActivity.
     */
    @Test
    public void phoneLoginGoesWhereTheServerSays() throws Exception {
        Driver.signIn("9300000002", "Asha");
        Data.Client unverified = signUpOnly("9300000003", "Binu");
        // Clears whatever the two setup calls may have stored, so the login screen starts with no
        // session and no phone.
        prefs().edit().clear().commit();

        Activity signUp = proceed("9300000001");
        assertEquals(SignUpActivity.class, signUp.getClass());
        TextView phone = signUp.findViewById(R.id.phone_field);
        assertEquals("9300000001", phone.getText().toString());
        // The sign-up screen shows the number from the login screen read-only, so the phone cannot
        // differ from the one the server was asked about.
        assertFalse(phone.isEnabled());

        assertEquals(SignInActivity.class, proceed("9300000002").getClass());

        assertEquals(OtpVerificationActivity.class, proceed("9300000003").getClass());
        // Only the unverified path is checked for storing the client's id, which the verification
        // step then works with.
        assertEquals(unverified.client_id, pref("client_id"));
    }

    /**
     * An empty phone is refused with a message. The "later" link then skips login and, with
     * is_area_wise set to "true", starts SelectAreaActivity.
     */
    @Test
    public void emptyPhoneIsRefusedAndLaterGoesOn() throws Exception {
        Activity login = Driver.open(new Intent(app(), LoginActivity.class));
        login.findViewById(R.id.sign_in_button).performClick();
        assertEquals("Please enter phone number.", Driver.message());

        prefs().edit().putString("is_area_wise", "true").commit();
        login.findViewById(R.id.later_text).performClick();
        assertEquals(SelectAreaActivity.class.getName(), started(login).getComponent().getClassName());
    }

    /**
     * A full sign-up creates an unverified client on the backend with the typed name and email.
     * Entering the code that Driver.otp gives for that phone verifies it, stores a token that maps
     * back to the same client, sets is_login to "true" and starts FindRestaurantActivity.
     */
    @Test
    public void signUpThenCodeLogsIn() throws Exception {
        Activity signUp = proceed("9300000011");
        type(signUp, R.id.name_field, "Chitra");
        type(signUp, R.id.email_field, "chitra93@example.com");
        type(signUp, R.id.password_field, "pass11");
        type(signUp, R.id.reEnterPassword_field, "pass11");
        signUp.findViewById(R.id.sign_up_button).performClick();
        Activity otp = Driver.next(signUp);
        assertEquals(OtpVerificationActivity.class, otp.getClass());
        Data.Client c = Driver.backend().data.clientByPhone("9300000011");
        assertEquals("Chitra", c.first_name);
        assertEquals("chitra93@example.com", c.email_address);
        assertFalse(c.verified);

        type(otp, R.id.otp_field, Driver.otp("9300000011"));
        otp.findViewById(R.id.submit_button).performClick();
        assertEquals(FindRestaurantActivity.class.getName(), started(otp).getComponent().getClassName());
        // c is the backend's own record, so its flag is read again after the submit without a
        // second lookup.
        assertTrue(c.verified);
        assertEquals(c, Driver.backend().data.byToken(pref("client_token")));
        assertEquals("true", pref("is_login"));
    }

    /**
     * Each refusal changes one thing from the previous attempt, so only one check can fail at a
     * time. The four refusals are mismatched passwords, an empty name, an email that is already
     * used and a phone that is already used. The screen stays open for the duplicate cases.
     */
    @Test
    public void signUpRefusals() throws Exception {
        Driver.signIn("9300000021", "Dev");
        // The sign-up screen takes its phone from this preference. 9300000022 is new, so the first
        // attempts can only clash on the email.
        prefs().edit().putString("phone", "9300000022").commit();
        Activity signUp = Driver.open(new Intent(app(), SignUpActivity.class));
        type(signUp, R.id.name_field, "Esha");
        // The email is expected to be the one already held by the client signed in just above.
        type(signUp, R.id.email_field, "9300000021@example.com");
        type(signUp, R.id.password_field, "pass22");
        type(signUp, R.id.reEnterPassword_field, "pass23");
        signUp.findViewById(R.id.sign_up_button).performClick();
        assertEquals("Password could not match", Driver.message());

        type(signUp, R.id.reEnterPassword_field, "pass22");
        type(signUp, R.id.name_field, "");
        signUp.findViewById(R.id.sign_up_button).performClick();
        assertEquals("please fill the details", Driver.message());

        type(signUp, R.id.name_field, "Esha");
        signUp.findViewById(R.id.sign_up_button).performClick();
        assertEquals("Email address already exists", Driver.message());
        assertFalse(signUp.isFinishing());

        // Switches the phone to the existing client's number and uses an unused email, so the only
        // remaining clash is the phone.
        prefs().edit().putString("phone", "9300000021").commit();
        signUp = Driver.open(new Intent(app(), SignUpActivity.class));
        type(signUp, R.id.name_field, "Esha");
        type(signUp, R.id.email_field, "esha93@example.com");
        type(signUp, R.id.password_field, "pass22");
        type(signUp, R.id.reEnterPassword_field, "pass22");
        signUp.findViewById(R.id.sign_up_button).performClick();
        assertEquals("Mobile number already exists", Driver.message());
        assertFalse(signUp.isFinishing());
        // None of the refused attempts may create a client for the new number.
        assertNull(Driver.backend().data.clientByPhone("9300000022"));
    }

    /**
     * A verified client signs in. With is_area_wise "true", sign-in goes to SelectAreaActivity,
     * stores a token and is_login, and the drawer greets the client by name. With FROM_CART set,
     * the same sign-in instead starts CartItemListActivity and passes the stored merchantId as its
     * merchant_id extra.
     */
    @Test
    public void signInGoesOnAndTheDrawerGreetsByName() throws Exception {
        register("9300000031", "Farah");
        prefs().edit().putString("is_area_wise", "true").commit();
        Activity signIn = signIn("9300000031", "secret1");
        Activity area = Driver.next(signIn);
        assertEquals(SelectAreaActivity.class, area.getClass());
        assertEquals("9300000031", Driver.backend().data.byToken(pref("client_token")).contact_phone);
        assertEquals("true", pref("is_login"));
        assertEquals("Welcome Farah", ((TextView) area.findViewById(R.id.username)).getText().toString());

        // Restored in finally because the flag is static; if an assertion failed, the flag would
        // otherwise leak into the next test.
        Constants.FROM_CART = true;
        try {
            prefs().edit().putString("merchantId", "12").commit();
            // signIn opens a fresh SignInActivity each time, so this intent comes from the second
            // screen, not the first.
            Intent cart = started(signIn("9300000031", "secret1"));
            assertEquals(CartItemListActivity.class.getName(), cart.getComponent().getClassName());
            assertEquals("12", cart.getStringExtra("merchant_id"));
        } finally {
            Constants.FROM_CART = false;
        }
    }

    /**
     * Shows three outcomes. A wrong password gives a message and stores no token. The right
     * password of an unconfirmed client leads to code verification. An empty password is refused
     * before anything else.
     */
    @Test
    public void signInRefusals() throws Exception {
        register("9300000041", "Gita");
        signUpOnly("9300000042", "Hari");

        signIn("9300000041", "wrong1");
        assertEquals("Either mobile number or password is invalid", Driver.message());
        // pref returns "" for a missing key, so this checks that no token was stored.
        assertEquals("", pref("client_token"));

        Activity signIn = signIn("9300000042", "secret1");
        assertEquals(OtpVerificationActivity.class.getName(), started(signIn).getComponent().getClassName());

        signIn("9300000041", "");
        assertEquals("please enter phone and password", Driver.message());
    }

    /**
     * A wrong code shows an inline error, keeps the screen open and starts nothing. The correct
     * code then logs the same client in.
     */
    @Test
    public void wrongCodeStaysRightCodeLogsIn() throws Exception {
        Data.Client c = signUpOnly("9300000051", "Indu");
        Activity otp = proceed("9300000051");
        type(otp, R.id.otp_field, "0000");
        otp.findViewById(R.id.submit_button).performClick();
        final TextView error = otp.findViewById(R.id.error_msg_text);
        // The error appears only once the reply has been handled, so the test polls for it instead
        // of reading it at once.
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("verification code is invalid", error.getText().toString());
        assertFalse(otp.isFinishing());
        // Robolectric returns null when no activity has been started.
        assertNull(shadowOf(otp).getNextStartedActivity());

        type(otp, R.id.otp_field, Driver.otp("9300000051"));
        otp.findViewById(R.id.submit_button).performClick();
        assertEquals(FindRestaurantActivity.class.getName(), started(otp).getComponent().getClassName());
        assertEquals(c, Driver.backend().data.byToken(pref("client_token")));
    }

    /**
     * While the backend reports maintenance, code submission on both the sign-up and the "forgot"
     * verification screens shows the server's message.
     */
    @Test
    public void codeCheckWhileTheServerIsDownShowsItsMessage() throws Exception {
        signUpOnly("9300000101", "Nila");
        Activity otp = proceed("9300000101");
        Activity forgotOtp = Driver.open(new Intent(app(), OtpVerificationActivity.class).putExtra("from", "forgot"));
        Driver.backend().maintenance = "Down for maintenance until 6 PM";
        try {
            for (Activity screen : new Activity[]{otp, forgotOtp}) {
                type(screen, R.id.otp_field, Driver.otp("9300000101"));
                screen.findViewById(R.id.submit_button).performClick();
                assertEquals("Down for maintenance until 6 PM", Driver.message());
                // Dismissed so that the first screen's dialog is not left showing while the second
                // screen is checked.
                ShadowDialog.getLatestDialog().dismiss();
            }
        } finally {
            // Cleared in finally so that a failed assertion cannot leave the backend refusing
            // every later request.
            Driver.backend().maintenance = null;
        }
    }

    /**
     * Walks the reset path: SignIn "forgot" link, ForgotPassword, the code, then ResetPassword. A
     * toast confirms the change and the reset screen finishes. Afterwards the old password is
     * refused and the new one signs in.
     */
    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        register("9300000061", "Jaya");
        try {
            Activity signIn = Driver.open(new Intent(app(), SignInActivity.class));
            signIn.findViewById(R.id.forgot_text).performClick();
            Activity forgot = Driver.next(signIn);
            assertEquals(ForgotPasswordActivity.class, forgot.getClass());
            // No phone is typed here. The code entered next is the one for register's phone, which
            // register left as the only stored preference.
            forgot.findViewById(R.id.get_password_button).performClick();
            Activity otp = Driver.next(forgot);
            type(otp, R.id.otp_field, Driver.otp("9300000061"));
            otp.findViewById(R.id.submit_button).performClick();
            final Activity reset = Driver.next(otp);
            assertEquals(ResetPasswordActivity.class, reset.getClass());
            type(reset, R.id.password_field, "fresh61");
            type(reset, R.id.password_c_field, "fresh61");
            reset.findViewById(R.id.reset_password_button).performClick();
            // The reset screen finishes only after the reply, so the test polls before reading the
            // toast.
            Driver.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return reset.isFinishing();
                }
            });
            assertEquals("Password has been changed successfully", ShadowToast.getTextOfLatestToast());

            // Removes the session so that both sign-in attempts below start fresh.
            prefs().edit().clear().commit();
            signIn("9300000061", "secret1");
            assertEquals("Either mobile number or password is invalid", Driver.message());
            assertEquals(FindRestaurantActivity.class.getName(),
                    started(signIn("9300000061", "fresh61")).getComponent().getClassName());
        } finally {
            Constants.RESET_PASS = false;
        }
    }

    /**
     * On each of the three screens, the switch-account button starts LoginActivity and finishes
     * the current screen. The stored phone gives screens that read it a number to show.
     */
    @Test
    public void switchAccountGoesBackToLogin() throws Exception {
        prefs().edit().putString("phone", "9300000071").commit();
        for (Class<? extends Activity> screen : new Class[]{SignInActivity.class, SignUpActivity.class, OtpVerificationActivity.class}) {
            Activity a = Driver.open(new Intent(app(), screen));
            a.findViewById(R.id.switch_account_button).performClick();
            assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
    }

    /**
     * Logging out from the drawer clears the token and hides the name. Order history then reaches
     * the backend without a session. The backend answers with status 5 and its session-expired
     * message, and the app moves to LoginActivity with a toast.
     */
    @Test
    public void drawerLogoutEndsTheSession() throws Exception {
        Driver.signIn("9300000081", "Kavi");
        Activity area = Driver.open(new Intent(app(), SelectAreaActivity.class));
        area.findViewById(R.id.logout).performClick();
        assertEquals("You have successfully logged out", Driver.message());
        assertEquals("", pref("client_token"));
        assertEquals(View.GONE, area.findViewById(R.id.username).getVisibility());

        area.findViewById(R.id.orderhistory).performClick();
        assertEquals(LoginActivity.class.getName(), started(area).getComponent().getClassName());
        assertEquals("Session expired. Please login again", ShadowToast.getTextOfLatestToast());
        // The backend log lines have the form "METHOD path -> status message".
        assertTrue(Driver.backend().log().contains("POST mobileapp/api4/getOrderHistory -> 5 Session expired. Please login again"));
    }

    /**
     * Both login buttons log out, but in different ways. On SelectAreaActivity the button logs out
     * at once and turns the button 180 degrees. On RestroInfoActivity it asks for confirmation
     * first. After logging out there, the address book leads to SignInActivity.
     */
    @Test
    public void loginButtonsLogOut() throws Exception {
        Driver.signIn("9300000091", "Lata");
        Activity area = Driver.open(new Intent(app(), SelectAreaActivity.class));
        area.findViewById(R.id.login_bt).performClick();
        assertEquals("You have successfully logged out", Driver.message());
        assertEquals("", pref("client_token"));
        // The tolerance is 0, so the rotation must be exactly 180.
        assertEquals(180f, area.findViewById(R.id.login_bt).getRotation(), 0f);

        Driver.signIn("9300000092", "Mina");
        // Fetches the outlet list for sub-area "101" through the app's own REST client, so
        // RestroInfoActivity gets real "data"; position 0 selects the first outlet.
        RestaurantList outlets = RestClient.get().getRestroListBySubArea(Constants.API_KEY, Constants.MERCHANT_ID_Major, "101")
                .execute().body();
        Activity restro = Driver.open(new Intent(app(), RestroInfoActivity.class).putExtra("data", outlets).putExtra("position", 0));
        restro.findViewById(R.id.login_bt).performClick();
        assertEquals("Are you sure you want to logout ?", Driver.message());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_exit).performClick();
        assertEquals("You have successfully logged out", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("client_token"));

        restro.findViewById(R.id.address_book).performClick();
        assertEquals(SignInActivity.class.getName(), started(restro).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    private static Context app() {
        // Robolectric's application context; every intent and preferences lookup in this class is
        // built from it.
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        // The same preferences file the app is expected to read, opened privately.
        return app().getSharedPreferences("selvivik", Context.MODE_PRIVATE);
    }

    private static String pref(String key) {
        // Missing keys and cleared preferences both read as "", so the assertions compare against
        // "" rather than null.
        return prefs().getString(key, "");
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** LoginActivity: types the phone, proceeds, and opens the screen the server's answer leads to. */
    private static Activity proceed(String phone) throws Exception {
        Activity login = Driver.open(new Intent(app(), LoginActivity.class));
        type(login, R.id.phone_field, phone);
        login.findViewById(R.id.sign_in_button).performClick();
        // Driver.next is used to reach the screen that the login screen starts.
        return Driver.next(login);
    }

    /** SignInActivity: types the phone and password and signs in. */
    private static Activity signIn(String phone, String password) {
        Activity signIn = Driver.open(new Intent(app(), SignInActivity.class));
        type(signIn, R.id.phone_field, phone);
        type(signIn, R.id.password_field, password);
        // On this screen the sign-in button has the id sign_up_button. The method returns the
        // SignInActivity itself, so callers use started or Driver.next to see where it led.
        signIn.findViewById(R.id.sign_up_button).performClick();
        return signIn;
    }

    /** A verified client with password "secret1", and no session on the device (only its phone). */
    private static void register(String phone, String name) throws Exception {
        Driver.signIn(phone, name);
        // SharedPreferences.Editor applies clear() before any puts in the same commit, so the
        // phone survives the clear.
        prefs().edit().clear().putString("phone", phone).commit();
    }

    /** A client who signed up but never confirmed the code. */
    private static Data.Client signUpOnly(String phone, String name) throws Exception {
        Driver.backend();
        RestClient.get().getsignup(Constants.API_KEY, phone, "secret1", phone + "@example.com", name).execute();
        return Driver.backend().data.clientByPhone(phone);
    }

    /** The intent of the screen this one starts next. */
    private static Intent started(final Activity from) throws Exception {
        // A one-element array lets the anonymous Callable hand the intent back, because captured
        // locals cannot be reassigned.
        final Intent[] next = new Intent[1];
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each call to started
                // reads the next one in order.
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }
}
