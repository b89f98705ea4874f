/*
 * Robolectric tests for the navigation drawer and the pages it opens into fragment_container, run
 * against the Driver backend. The pages covered are greeting and logout, share, profile, settings,
 * order history and the address book. home signs in and reaches the area screen through a launch,
 * and page taps a drawer item then polls until a new fragment with a view replaces the old one.
 * say waits for the app's message dialog, returns its text and taps OK so the next message can be
 * read, while settle waits until no loading dialog shows. Tests check both the screen and the
 * backend's records, and put back shared state they change.
 */
package com.selvivik;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivik.modal.pojo.orderplace.OrderPlace;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.server.Data;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Md5Conversion;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.FindRestaurantActivity;
import com.selvivik.views.activity.ShippingActivity;
import com.selvivik.views.activity.weranew.LoginActivity;
import com.selvivik.views.activity.weranew.RestroInfoActivity;
import com.selvivik.views.activity.weranew.SelectAreaActivity;
import com.selvivik.views.activity.weranew.SignInActivity;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Read before a test changes it, so restore() can put back the starting outlet list.
     */
    private final String merchantIds = Constants.MERCHANT_ID;

    @After
    public void restore() {
        Constants.MERCHANT_ID = merchantIds;
    }

    private static PrefrencesStorege prefs() {
        return new PrefrencesStorege(RuntimeEnvironment.getApplication());
    }

    private static Data data() {
        return Driver.backend().data;
    }

    /** The area screen, reached from the launcher by a logged-in client (Splash sets the outlet list). */
    private static Activity home(String phone, String name) throws Exception {
        // Signing in before the launch makes the splash route the client to the area screen, which
        // area() asserts.
        Driver.signIn(phone, name);
        return area();
    }

    private static Activity area() throws Exception {
        Activity screen = Driver.next(Driver.launch());
        assertEquals(SelectAreaActivity.class, screen.getClass());
        return screen;
    }

    /** Taps a drawer item and waits for the page it opens. */
    private static View page(Activity screen, int item) throws Exception {
        // The fragment shown before the tap is kept so the wait accepts only a different instance.
        // Reopening the same page after going back therefore waits for the new fragment, and a
        // non-null view means it has built its layout.
        final Fragment before = screen.getFragmentManager().findFragmentById(R.id.fragment_container);
        tap(screen.getWindow().getDecorView(), item);
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment f = screen.getFragmentManager().findFragmentById(R.id.fragment_container);
                return f != null && f != before && f.getView() != null;
            }
        });
        return screen.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /** The oldest message of the app not yet answered: read, then OK tapped. */
    private static String say() throws Exception {
        final Dialog[] found = new Dialog[1];
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Dialogs are checked in the order shown, and the first still showing with a
                // text_exit view is taken. Tapping its OK hides it, so calling say twice reads two
                // stacked messages in turn, as the delete step does.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && d.findViewById(R.id.text_exit) != null) {
                        found[0] = d;
                        return true;
                    }
                }
                return false;
            }
        });
        String text = ((TextView) found[0].findViewById(R.id.text_exit)).getText().toString();
        found[0].findViewById(R.id.btn_yes_exit).performClick();
        return text;
    }

    /** Waits until the app's loading dialogs are gone (its answers have arrived). */
    private static void settle() throws Exception {
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    // Returns true only when no ProgressDialog is showing, which includes the case
                    // where none was ever shown.
                    if (d.isShowing() && d instanceof ProgressDialog) return false;
                }
                return true;
            }
        });
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void tap(View v, int id) {
        View button = v.findViewById(id);
        // Visibility is asserted before the click, so tapping a hidden control fails the test
        // instead of passing silently.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    private static void type(View v, int id, String s) {
        ((EditText) v.findViewById(id)).setText(s);
    }

    private static void waitFor(final View v, final int id, final String expected) throws Exception {
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the field holds exactly this text, for fields filled only after the
                // page's data loads.
                return ((TextView) v.findViewById(id)).getText().toString().equals(expected);
            }
        });
    }

    // ---------------------------------------------------------------- drawer

    @Test
    public void drawerGreetsClientAndLogsOut() throws Exception {
        Activity screen = home("9700000001", "Kavya");
        TextView welcome = (TextView) screen.findViewById(R.id.username);
        assertEquals(View.VISIBLE, welcome.getVisibility());
        assertEquals("Welcome Kavya", welcome.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.logout).getVisibility());

        tap(screen.getWindow().getDecorView(), R.id.logout);
        // Logging out shows its message, clears client_token to an empty string, and hides the
        // greeting and the logout item on the same screen.
        assertEquals("You have successfully logged out", say());
        assertEquals("", prefs().getStringData("client_token"));
        assertEquals(View.GONE, welcome.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.logout).getVisibility());
    }

    @Test
    public void shareOffersTheStoreLink() throws Exception {
        Activity screen = home("9700000002", "Ravi");
        tap(screen.getWindow().getDecorView(), R.id.share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser wraps an ACTION_SEND whose text is the store link built from the app's
        // package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---------------------------------------------------------------- profile

    @Test
    public void profileIsFilledSavedAndShownAgain() throws Exception {
        String phone = "9700000011";
        Activity screen = home(phone, "Anil");
        View form = page(screen, R.id.profile);
        waitFor(form, R.id.fname, "Anil");
        assertEquals(phone, text(form, R.id.phone));
        // The form is pre-filled from the signed-in client. The email checked here is the phone
        // number followed by "@example.com".
        assertEquals(phone + "@example.com", text(form, R.id.email_address));

        type(form, R.id.lname, "Mehta");
        type(form, R.id.previous_password, "secret1");
        type(form, R.id.new_password, "secret2");
        tap(form, R.id.save_profile);
        assertEquals("Your profile has been updated", say());
        Data.Client c = data().clientByPhone(phone);
        assertEquals("Mehta", c.last_name);
        // The backend keeps the new password as an MD5 hash, so the test compares against
        // Md5Conversion of the typed value.
        assertEquals(Md5Conversion.convert("secret2"), c.password);

        // textView is used as the page's back control. Reopening the profile must show the last
        // name just saved.
        tap(form, R.id.textView);
        form = page(screen, R.id.profile);
        waitFor(form, R.id.lname, "Mehta");
    }

    @Test
    public void profileRefusesWrongPasswordAndEmptyFields() throws Exception {
        String phone = "9700000012";
        Activity screen = home(phone, "Sunil");
        View form = page(screen, R.id.profile);
        waitFor(form, R.id.fname, "Sunil");

        type(form, R.id.previous_password, "secret1");
        tap(form, R.id.save_profile);
        // With the last name still empty, saving stops at the fill-all-details check, before any
        // password check.
        assertEquals("Please fill all the details.", say());

        type(form, R.id.lname, "Rao");
        type(form, R.id.previous_password, "wrong");
        tap(form, R.id.save_profile);
        // A wrong previous password with no new password gives one message, and adding a new
        // password gives another. Either way the stored last name stays empty.
        assertEquals("Password is Incorrect", say());
        type(form, R.id.new_password, "secret2");
        tap(form, R.id.save_profile);
        assertEquals("Previous Password is Incorrect", say());
        assertEquals("", data().clientByPhone(phone).last_name);
    }

    // ---------------------------------------------------------------- settings

    @Test
    public void settingsSaveThisDevicesPush() throws Exception {
        Activity screen = home("9700000021", "Lata");
        // the device registers as the app does at start (RegistrationIntentService saves pref deviceId)
        Robolectric.buildIntentService(RegistrationIntentService.class).create().get().onHandleIntent(new Intent());
        String device = prefs().getStringData("deviceId");
        assertFalse(device.isEmpty());

        View page = page(screen, R.id.settings);
        SwitchCompat push = (SwitchCompat) page.findViewById(R.id.notification);
        settle();
        // settle waits for the saved setting to load, so the switch state is the server's (on) and
        // not the layout default.
        assertTrue(push.isChecked());
        push.setChecked(false);
        tap(page, R.id.save_setting);
        assertEquals("Setting saved", say());
        // Turning push off is stored on this device's record as "2".
        assertEquals("2", data().device(device).enabled_push);

        tap(page, R.id.textView);
        page = page(screen, R.id.settings);
        settle();
        assertFalse(((SwitchCompat) page.findViewById(R.id.notification)).isChecked());
    }

    @Test
    public void pagesShowTheServersMessageWhileItIsDown() throws Exception {
        Activity screen = home("9700000051", "Mala");
        View page = page(screen, R.id.settings);
        settle();
        // Maintenance is switched on only after the page has loaded. Every later request, whether
        // a save, a reopen or another page, must show the server's text. The finally block sets it
        // back to null.
        Driver.backend().maintenance = "Down for maintenance until 6 PM";
        try {
            tap(page, R.id.save_setting);
            assertEquals("Down for maintenance until 6 PM", say());
            tap(page, R.id.textView);
            page(screen, R.id.settings);
            assertEquals("Down for maintenance until 6 PM", say());
            page(screen, R.id.orderhistory);
            assertEquals("Down for maintenance until 6 PM", say());
        } finally {
            Driver.backend().maintenance = null;
        }
    }

    // ---------------------------------------------------------------- order history

    /** A menu line as the menu's "+" builds it. */
    private static JSONObject line(String itemId, String name, int price, int qty) throws Exception {
        // total_price is price times qty. For example, line("222", "Coke", 50, 3) gives 150.
        JSONObject o = new JSONObject();
        o.put("item_id", itemId);
        o.put("qty", qty);
        o.put("price", price);
        o.put("total_price", price * qty);
        o.put("order_notes", "");
        o.put("item_name", name);
        o.put("discount", "0");
        o.put("sub_item", new JSONArray());
        o.put("ingredients", new JSONArray());
        o.put("cooking_ref", new JSONArray());
        return o;
    }

    private static OrderPlace order(String token, String merchant, String type, JSONObject line) throws Exception {
        // Orders are placed straight through RestClient with the client's token instead of through
        // the menu, so history has known content.
        OrderPlace placed = RestClient.get().placeOrder(token, merchant, "Hill Road", "Mumbai", "Maharashtra", "",
                "400050", "Flat 3", "", "", "Flat 3, Hill Road, Mumbai, Maharashtra", type, "cod", "", "", "",
                new JSONArray().put(line)).execute().body();
        // Code "1" marks success, and the server's msg is the failure text if it is not.
        assertEquals(placed.getMsg(), "1", placed.getCode());
        return placed;
    }

    @Test
    public void historyListsOrdersNewestFirstWithDetail() throws Exception {
        String token = Driver.signIn("9700000031", "Neha");
        OrderPlace first = order(token, "12", "delivery", line("222", "Coke", 50, 3));
        // One first order, six more and one last make eight, the count the list must reach.
        for (int i = 0; i < 6; i++) order(token, "12", "delivery", line("222", "Coke", 50, 3));
        OrderPlace second = order(token, "11", "pickup", line("111", "Paneer Tikka", 180, 2));
        View page = page(area(), R.id.orderhistory);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.orderhistory_recyclerview);
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 8;
            }
        });
        // All eight rows must be attached at once. Row 0 is the newest order and row 7 the oldest.
        assertEquals(8, list.getChildCount());
        View top = list.getChildAt(0);
        assertEquals("Order id: " + second.getDetails().getOrder_id(), text(top, R.id.title));
        assertEquals("Pending", text(top, R.id.status));
        // The row price is " ₹ " followed by the server's formatted total with tax.
        assertEquals(" \u20B9 " + second.getDetails().getPayment_details().getTotal_w_tax_pretty(), text(top, R.id.price));
        assertEquals("Order id: " + first.getDetails().getOrder_id(), text(list.getChildAt(7), R.id.title));

        tap(top, R.id.layout);
        final RecyclerView items = (RecyclerView) page.findViewById(R.id.items_recyclerview);
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return items.getChildCount() == 1;
            }
        });
        String total = second.getDetails().getPayment_details().getTotal_w_tax_pretty();
        String card = Driver.texts(page.findViewById(R.id.card));
        assertTrue(card, card.startsWith("Order id: " + second.getDetails().getOrder_id() + "\nStatus: Pending\n"));
        // A pickup order shows the restaurant pickup point instead of a delivery address.
        assertTrue(card, card.endsWith("Address:\nRestaurant Pickup Point"));
        String lines = Driver.texts(page.findViewById(R.id.llout));
        // The line price is the float product. For example, 2 * 180f becomes "360.0" in the text.
        assertTrue(lines, lines.startsWith("Items\n2   x\nPaneer Tikka\n\u20b9 " + (2 * 180f) + "\n"));
        assertTrue(lines, lines.endsWith("Total\n\u20b9 " + total));
    }

    @Test
    public void historyWithoutOrdersOrSession() throws Exception {
        Activity screen = home("9700000032", "Om");
        page(screen, R.id.orderhistory);
        // A signed-in client with no orders is told so in a message.
        assertEquals("No Order yet.", say());

        tap(screen.getWindow().getDecorView(), R.id.logout);
        say();
        page(screen, R.id.orderhistory);
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After logout, history reports the expired session in a toast and then sends the
                // user to login.
                return "Session expired. Please login again".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- address book

    private static final String EMPTY_BOOK = "No address stored\nAdd your address by clicking on plus button.";

    private static RecyclerView rows(View book, final int count) throws Exception {
        final RecyclerView list = (RecyclerView) book.findViewById(R.id.addressbook_recyclerview);
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A count of 0 waits for the list to empty, as after a delete.
                return list.getChildCount() == count;
            }
        });
        return list;
    }

    @Test
    public void addressBookAddsUsesAndDeletes() throws Exception {
        String phone = "9700000041";
        Activity screen = home(phone, "Geeta");
        View book = page(screen, R.id.contact_us);
        assertEquals(EMPTY_BOOK, say());

        tap(book, R.id.addaddress);
        type(book, R.id.apartment, "Flat 7");
        type(book, R.id.street, "Carter Road");
        type(book, R.id.city, "Mumbai");
        type(book, R.id.state, "Maharashtra");
        type(book, R.id.pincode, "400050");
        tap(book, R.id.saveaddress);
        assertEquals("Inserted Successfully", say());
        // The row joins apartment, street and city with spaces.
        assertEquals("Flat 7 Carter Road Mumbai", ((TextView) rows(book, 1).getChildAt(0)).getText().toString());

        tap(book, R.id.textView);
        book = page(screen, R.id.contact_us);
        rows(book, 1).getChildAt(0).performClick();
        // Tapping a stored address makes it the default, which ShippingActivity then uses to fill
        // its fields.
        assertEquals("Saved as default address.", say());
        Activity shipping = Driver.open(new Intent(screen, ShippingActivity.class));
        assertEquals("Carter Road", text(shipping.getWindow().getDecorView(), R.id.street));
        assertEquals("400050", text(shipping.getWindow().getDecorView(), R.id.pincode));
        assertEquals("Flat 7", text(shipping.getWindow().getDecorView(), R.id.apartment));

        tap(book, R.id.deleterecord);
        assertEquals("Record Deleted", say());
        // Deleting shows two messages in order: the delete confirmation, then the empty-book
        // notice.
        assertEquals(EMPTY_BOOK, say());
        rows(book, 0);
        // After the delete the backend holds no address for this client.
        assertEquals("2", hasBook(phone));
    }

    private static String hasBook(String phone) {
        String id = data().clientByPhone(phone).client_id;
        for (Data.Address a : data().addresses) {
            // Returns "1" if any stored address belongs to the client and "2" if none does.
            if (a.client_id.equals(id)) return "1";
        }
        return "2";
    }

    @Test
    public void restaurantLinkOpensBookAndExpiredSessionSignsIn() throws Exception {
        String token = Driver.signIn("9700000042", "Hari");
        prefs().saveStringData("is_area_wise", "false");
        Constants.MERCHANT_ID = "11";
        // Reaches the info screen in restaurant-wise mode with one outlet. Its drawer banner must
        // greet the signed-in client too.
        Activity info = Driver.next(Driver.open(new Intent(RuntimeEnvironment.getApplication(), FindRestaurantActivity.class)));
        assertEquals(RestroInfoActivity.class, info.getClass());
        assertEquals("Welcome Hari", text(info.findViewById(R.id.drawer_banner), R.id.username));
        View book = page(info, R.id.address_book);
        assertEquals(EMPTY_BOOK, say());
        tap(book, R.id.textView);

        // Removing the token from the backend's token map makes the next request fail as an
        // expired session. The finally block restores the mapping.
        String client = data().tokens.remove(token);
        try {
            page(info, R.id.address_book);
            Driver.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "Session Expired login again.".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            // From this screen an expired session clears the saved token and opens SignInActivity,
            // not the LoginActivity that order history opens.
            assertEquals("", prefs().getStringData("client_token"));
            assertEquals(SignInActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        } finally {
            data().tokens.put(token, client);
        }
    }
}
