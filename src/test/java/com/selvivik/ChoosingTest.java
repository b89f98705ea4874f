/*
 * Robolectric tests that drive the app's choosing screens against the fake backend reached through
 * Driver.backend(). The screens covered are launch routing, area and subarea picking, the outlet
 * list and the outlet info screen. Tests change shared static state: Constants.MERCHANT_ID, the
 * CartManager fields, saved preferences and the backend's data objects. Each test puts back data
 * it edits in a finally block, and restore() resets the statics after every test. Helpers such as
 * info, pickSubarea and clickItem bring a screen to a known point and return it, so a test can
 * check its views or the activity it starts next.
 */
package com.selvivik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvivik.modal.pojo.restrolistbysubarea.RestaurantList;
import com.selvivik.server.Data;
import com.selvivik.utils.CartManager;
import com.selvivik.utils.Constants;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.FindRestaurantActivity;
import com.selvivik.views.activity.RestaurantCategoryActivity;
import com.selvivik.views.activity.getlocation.GeocodeAddressIntentService;
import com.selvivik.views.activity.getlocation.MarkerActivity;
import com.selvivik.views.activity.weranew.LoginActivity;
import com.selvivik.views.activity.weranew.RestroInfoActivity;
import com.selvivik.views.activity.weranew.SelectAreaActivity;
import com.selvivik.views.fragment.AddressBookFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChoosingTest {

    /**
     * Read when each test instance is built, before the test body changes it, so restore() can put
     * back the value the class started with.
     */
    private final String merchantIds = Constants.MERCHANT_ID;

    @After
    public void restore() {
        // Runs after every test, failed or not, so an outlet list, a pickup choice, a chosen time
        // or an address set by one test cannot change what the next one sees.
        Constants.MERCHANT_ID = merchantIds;
        CartManager.transaction_type = "";
        CartManager.delivery_time = "";
        CartManager.search_address = "";
    }

    private static PrefrencesStorege prefs() {
        // Wraps the Robolectric application; tests use it both to seed values the screens read and
        // to read values the screens saved.
        return new PrefrencesStorege(RuntimeEnvironment.getApplication());
    }

    private static Data data() {
        // The backend's data objects are edited in place by tests to set up cases, so every edit
        // must be undone in the same test.
        return Driver.backend().data;
    }

    private static Data.Outlet outlet(String id) {
        for (Data.Outlet o : data().outlets) {
            if (o.merchant_id.equals(id)) return o;
        }
        // Fails with the id in the message, so a wrong id stops the test here instead of as a
        // NullPointerException in a later assert.
        throw new AssertionError(id);
    }

    /** The info screen of one outlet, reached as in restaurant-wise mode (Splash saved is_area_wise false). */
    private static Activity info(String outletId) throws Exception {
        Driver.backend();
        // With is_area_wise "false" and a single id in MERCHANT_ID, the list screen moves straight
        // on, so the next screen must be the info screen. For example, info("12") lands on outlet
        // 12's info.
        prefs().saveStringData("is_area_wise", "false");
        Constants.MERCHANT_ID = outletId;
        Activity screen = Driver.next(Driver.open(new Intent(RuntimeEnvironment.getApplication(), FindRestaurantActivity.class)));
        assertEquals(RestroInfoActivity.class, screen.getClass());
        return screen;
    }

    private static Class<?> nextScreen(Activity from) throws Exception {
        return Driver.next(from).getClass();
    }

    private static void click(ViewGroup toggle, int position) {
        // Positions as these tests use them: on trans_toggle 0 is delivery and 1 is pickup, and on
        // order_type_toggle 0 opens the timing dialog.
        toggle.getChildAt(position).performClick();
    }

    private static String text(Activity a, int id) {
        // Casts to TextView, so an id that names any other kind of view throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Scrolls a list until the item with this label shows, and taps it. */
    private static void clickItem(final RecyclerView list, final String label) throws Exception {
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only rows attached at this moment are checked, and each row is cast to TextView,
                // so the list's item views must themselves be TextViews.
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (((TextView) list.getChildAt(i)).getText().toString().equals(label)) {
                        list.getChildAt(i).performClick();
                        return true;
                    }
                }
                // On a miss the list scrolls by half its height and returns false so Driver.until
                // polls again. For example, an 800 px list moves 400 px per miss, which keeps the
                // row that was at the bottom still in view.
                list.scrollBy(0, list.getHeight() / 2);
                return false;
            }
        });
    }

    // ---------------------------------------------------------------- Splash

    @Test
    public void loggedInClientIsRoutedByAreaWise() throws Exception {
        Driver.signIn("9400000001", "Meera");
        try {
            // The same signed-in client is launched three times, and each launch changes one
            // input. area_wise "1" leads to the area screen, "0" leads to the outlet list, and an
            // empty is_login leads to login whatever area_wise holds.
            assertEquals(SelectAreaActivity.class, nextScreen(Driver.launch()));
            data().brand.area_wise = "0";
            assertEquals(FindRestaurantActivity.class, nextScreen(Driver.launch()));
            prefs().saveStringData("is_login", "");
            assertEquals(LoginActivity.class, nextScreen(Driver.launch()));
        } finally {
            // Puts back the value the first launch in this test relied on, so later tests see
            // area-wise routing again.
            data().brand.area_wise = "1";
        }
    }

    @Test
    public void emptyVersionSaysNotRegistered() throws Exception {
        Driver.backend().data.brand.version_code = "";
        try {
            Activity splash = Driver.launch();
            assertEquals("App is not registered.\nPlease contact provider. ", Driver.message());
            // An empty version_code must stop the splash after its message, so no next activity is
            // started.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            data().brand.version_code = "1.0";
        }
    }

    @Test
    public void forcedUpdateOffersNoLater() throws Exception {
        // Version "2.0" against the installed app, with force_update "1", makes the update prompt
        // mandatory. The finally block restores "1.0" and "0" for the other tests.
        Driver.backend().data.brand.version_code = "2.0";
        data().brand.force_update = "1";
        try {
            Activity splash = Driver.launch();
            assertEquals("NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.", Driver.message());
            Dialog prompt = ShadowDialog.getLatestDialog();
            // Checked as not VISIBLE, so either INVISIBLE or GONE passes.
            assertTrue(prompt.findViewById(R.id.btn_no_exit).getVisibility() != View.VISIBLE);
            Button update = (Button) prompt.findViewById(R.id.btn_yes_exit);
            assertEquals("Update", update.getText().toString());
            update.performClick();
            // Tapping Update opens the store page for the app's package and finishes the splash,
            // so the user cannot continue on the old version.
            assertEquals("market://details?id=com.selvivik", shadowOf(splash).getNextStartedActivity().getDataString());
            assertTrue(splash.isFinishing());
        } finally {
            data().brand.version_code = "1.0";
            data().brand.force_update = "0";
        }
    }

    // ---------------------------------------------------------------- SelectAreaActivity

    private static Activity pickSubarea(String areaName, String subareaName) throws Exception {
        Driver.backend();
        final Activity screen = Driver.open(new Intent(RuntimeEnvironment.getApplication(), SelectAreaActivity.class));
        final Spinner area = (Spinner) screen.findViewById(R.id.area_spinner);
        final Spinner sub = (Spinner) screen.findViewById(R.id.sub_area_spinner);
        // The area spinner gets its adapter only after the areas load, so the helper polls until
        // it is set.
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return area.getAdapter() != null;
            }
        });
        assertEquals(data().cities.get(0).city_name, ((Spinner) screen.findViewById(R.id.city_spinner)).getSelectedItem());
        assertEquals("Select Area", area.getSelectedItem());
        List<String> areas = new ArrayList<>();
        for (int i = 0; i < area.getAdapter().getCount(); i++) areas.add((String) area.getAdapter().getItem(i));
        List<String> expected = new ArrayList<>();
        for (Data.Area a : data().areas) expected.add(a.area_name);
        // Expected areas are all backend area names sorted. This matches only while every area
        // belongs to the first city, which firstCityListsOnlyItsOwnAreas tests separately.
        Collections.sort(expected);
        assertEquals(expected, areas);

        // Passing false selects without animation. indexOf gives -1 for a name that is not listed.
        area.setSelection(areas.indexOf(areaName), false);
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The subarea spinner must both become visible and get an adapter after an area is
                // chosen before it can be read.
                return sub.getVisibility() == View.VISIBLE && sub.getAdapter() != null;
            }
        });
        assertEquals("Select Subarea", sub.getSelectedItem());
        List<String> subs = new ArrayList<>();
        for (int i = 0; i < sub.getAdapter().getCount(); i++) subs.add((String) sub.getAdapter().getItem(i));
        String areaId = null;
        // Finds the area id by name, and a later duplicate name would win. The expected subareas
        // are the ones carrying that id, sorted like the spinner's list.
        for (Data.Area a : data().areas) if (a.area_name.equals(areaName)) areaId = a.area_id;
        expected.clear();
        for (Data.Subarea a : data().subareas) if (a.area_id.equals(areaId)) expected.add(a.subarea_name);
        Collections.sort(expected);
        assertEquals(expected, subs);
        // Choosing the subarea is the last step, so the caller can check what the screen starts or
        // says afterwards.
        sub.setSelection(subs.indexOf(subareaName), false);
        return screen;
    }

    @Test
    public void pickingSubareaOpensTheOutletServingIt() throws Exception {
        Activity info = Driver.next(pickSubarea("Bandra", "Bandra West"));
        assertEquals(RestroInfoActivity.class, info.getClass());
        String served = null;
        for (Data.Outlet o : data().outlets) {
            // The expected outlet is the first in backend order whose subareas contain "201", the
            // id the test takes for Bandra West. Later matches are ignored because served is
            // already set.
            if (o.subareas.contains("201") && served == null) served = o.merchant_id;
        }
        assertEquals(served, ((RestaurantList) info.getIntent().getSerializableExtra("data")).getDetails()[0].getMerchant_id());
        // The address joins subarea, area, city, state, an empty field and country with commas,
        // which is why ",," appears before India.
        assertEquals("Bandra West,Bandra,Mumbai,Maharashtra,,India", text(info, R.id.address_text));
        assertEquals(served, prefs().getStringData("merchantId"));
    }

    @Test
    public void subareaNoOutletServesSaysSo() throws Exception {
        Activity select = pickSubarea("Powai", "Hiranandani");
        // Hiranandani is served by no outlet in the backend data, so the screen reports this and
        // starts nothing.
        assertEquals("No Outlets Found", Driver.message());
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void firstCityListsOnlyItsOwnAreas() throws Exception {
        Data.City pune = new Data.City();
        pune.city_id = "2";
        pune.city_name = "Pune";
        Data.Area kothrud = new Data.Area();
        kothrud.area_id = "4";
        kothrud.area_name = "Kothrud";
        kothrud.city_id = "2";
        Data.Subarea depot = new Data.Subarea();
        depot.subarea_id = "401";
        depot.subarea_name = "Kothrud Depot";
        depot.area_id = "4";
        // Pune gets its own area and subarea. The area list must still show only the first city's
        // three areas, with Kothrud left out.
        data().cities.add(pune);
        data().areas.add(kothrud);
        data().subareas.add(depot);
        try {
            Activity screen = Driver.open(new Intent(RuntimeEnvironment.getApplication(), SelectAreaActivity.class));
            final Spinner area = (Spinner) screen.findViewById(R.id.area_spinner);
            Driver.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return area.getAdapter() != null;
                }
            });
            List<String> areas = new ArrayList<>();
            for (int i = 0; i < area.getAdapter().getCount(); i++) areas.add((String) area.getAdapter().getItem(i));
            assertEquals(Arrays.asList("Andheri", "Bandra", "Powai"), areas);
        } finally {
            // The added objects are removed so later tests see the original lists.
            data().cities.remove(pune);
            data().areas.remove(kothrud);
            data().subareas.remove(depot);
        }
    }

    // ---------------------------------------------------------------- FindRestaurantActivity

    @Test
    public void severalOutletsAreListedToOpenOrCall() throws Exception {
        Driver.backend();
        // A comma-separated MERCHANT_ID lists several outlets. The asserts below expect them in
        // this order, 12 then 11, not in backend order.
        Constants.MERCHANT_ID = "12,11";
        final Activity list = Driver.open(new Intent(RuntimeEnvironment.getApplication(), FindRestaurantActivity.class));
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView r = (RecyclerView) list.findViewById(R.id.findrestaurant_recyclerview);
                // The view can be null while the screen is still building, so the check guards
                // against it before counting rows.
                return r != null && r.getChildCount() == 2;
            }
        });
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.findrestaurant_recyclerview);
        assertTrue(Driver.texts(rows.getChildAt(0)).startsWith(outlet("12").restaurant_name));
        assertTrue(Driver.texts(rows.getChildAt(1)).startsWith(outlet("11").restaurant_name));

        // The call icon in the second row dials outlet 11's phone, given as a tel: URI, without
        // placing the call.
        rows.getChildAt(1).findViewById(R.id.call_image).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + outlet("11").phone_number, dial.getDataString());

        rows.getChildAt(1).performClick();
        // Tapping a row saves the outlet's name before the info screen opens.
        assertEquals(outlet("11").restaurant_name, prefs().getStringData("merchantName"));
        Activity info = Driver.next(list);
        assertEquals(RestroInfoActivity.class, info.getClass());
        click((ViewGroup) info.findViewById(R.id.trans_toggle), 1);
        assertEquals(outlet("11").address, text(info, R.id.address_text));

        // the offer's row, reused for the outlet without an offer, shows none
        RecyclerView.ViewHolder offered = rows.getChildViewHolder(rows.getChildAt(1));
        assertEquals(View.VISIBLE, offered.itemView.findViewById(R.id.offer).getVisibility());
        // Row 1 (outlet 11) shows an offer. Rebinding that same holder to position 0 (outlet 12,
        // no offer) must hide it, so binding has to reset the offer view's visibility and not only
        // set it.
        rows.getAdapter().bindViewHolder(offered, 0);
        assertEquals(View.GONE, offered.itemView.findViewById(R.id.offer).getVisibility());
    }

    @Test
    public void singleOutletOpensItsInfoAtOnce() throws Exception {
        Activity info = info("12");
        // Opening a single outlet saves its id as the chosen merchant.
        assertEquals("12", prefs().getStringData("merchantId"));
        click((ViewGroup) info.findViewById(R.id.trans_toggle), 1);
        assertEquals(outlet("12").address, text(info, R.id.address_text));
    }

    // ---------------------------------------------------------------- RestroInfoActivity

    @Test
    public void laterSetsTheTimeChosenFromTheWeekLists() throws Exception {
        Activity info = info("11");
        click((ViewGroup) info.findViewById(R.id.order_type_toggle), 0);
        Dialog timing = ShadowDialog.getLatestDialog();
        assertTrue(timing.isShowing());
        // Dialog texts begin with its title, read from the whole window.
        assertTrue(Driver.texts(timing.getWindow().getDecorView()).startsWith("Choose Timing"));
        clickItem((RecyclerView) timing.findViewById(R.id.week_recycler), "Thursday");
        clickItem((RecyclerView) timing.findViewById(R.id.week_timing_recycler), "08:00 PM - 09:00 PM");
        // The toast joins the day and the slot as "Pickup time set to : Thursday, 08:00 PM - 09:00
        // PM". After ok, timing_text shows the same "day, slot" pair.
        assertEquals("Pickup time set to : Thursday, 08:00 PM - 09:00 PM", ShadowToast.getTextOfLatestToast());
        timing.findViewById(R.id.ok).performClick();
        assertFalse(timing.isShowing());
        assertEquals("Thursday, 08:00 PM - 09:00 PM", text(info, R.id.timing_text));
    }

    @Test
    public void shownTimeAndPickupAddressStayChosenAfterTheMenu() throws Exception {
        Driver.backend();
        prefs().saveStringData("is_area_wise", "false");
        Constants.MERCHANT_ID = "11";
        final Activity list = Driver.open(new Intent(RuntimeEnvironment.getApplication(), FindRestaurantActivity.class));
        final Intent[] asked = new Intent[1];
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The intent is caught instead of using Driver.next, so the info screen can be
                // built with a controller whose lifecycle the test drives.
                asked[0] = shadowOf(list).getNextStartedActivity();
                return asked[0] != null;
            }
        });
        ActivityController<RestroInfoActivity> screen = Robolectric.buildActivity(RestroInfoActivity.class, asked[0]).setup();
        Activity info = screen.get();
        // The default time ends in " (Now)" and is copied into CartManager.delivery_time at once.
        assertTrue(text(info, R.id.timing_text).endsWith(" (Now)"));
        assertEquals(text(info, R.id.timing_text), CartManager.delivery_time);

        click((ViewGroup) info.findViewById(R.id.trans_toggle), 1);
        info.findViewById(R.id.menu).performClick();
        assertEquals(RestaurantCategoryActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // Leaving for the menu and coming back runs pause, stop, restart and resume. The chosen
        // pickup address and time must survive these callbacks.
        screen.pause().stop().restart().resume();
        assertEquals(outlet("11").address, CartManager.search_address);
        assertEquals(text(info, R.id.timing_text), CartManager.delivery_time);
    }

    @Test
    public void closedOutletWithoutPreOrdersKeepsMenuShut() throws Exception {
        // Outlet 12 is marked closed only for this test. The three toasts check opening, asking
        // for later, and trying the menu.
        outlet("12").is_open = "close";
        try {
            Activity info = info("12");
            assertEquals("Sorry this restaurant is closed and pre-ordering is not available", ShadowToast.getTextOfLatestToast());
            click((ViewGroup) info.findViewById(R.id.order_type_toggle), 0);
            assertEquals("Pre Ordering is not available", ShadowToast.getTextOfLatestToast());
            click((ViewGroup) info.findViewById(R.id.trans_toggle), 1);
            info.findViewById(R.id.menu).performClick();
            assertEquals("Restaurant is closed.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(info).getNextStartedActivity());
        } finally {
            outlet("12").is_open = "open";
        }
    }

    @Test
    public void pickupShowsTheOutletsAddressAndDeliveryTheMapLink() throws Exception {
        Activity info = info("11");
        // Delivery is the default, so the map link shows until pickup is chosen.
        assertEquals(View.VISIBLE, info.findViewById(R.id.get_map_layout).getVisibility());
        click((ViewGroup) info.findViewById(R.id.trans_toggle), 1);
        assertEquals("Pickup Address", text(info, R.id.address_heading));
        assertEquals(outlet("11").address, text(info, R.id.address_text));
        assertEquals(View.GONE, info.findViewById(R.id.get_map_layout).getVisibility());
        // The toggle writes the transaction type to CartManager each time it changes.
        assertEquals("pickup", CartManager.transaction_type);
        click((ViewGroup) info.findViewById(R.id.trans_toggle), 0);
        assertEquals(View.VISIBLE, info.findViewById(R.id.get_map_layout).getVisibility());
        assertEquals("delivery", CartManager.transaction_type);
    }

    @Test
    public void menuNeedsAnAddressFirst() throws Exception {
        Activity info = info("11");
        // Delivery with no address chosen yet must refuse the menu and start nothing.
        info.findViewById(R.id.menu).performClick();
        assertEquals("please choose address first.", Driver.message());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void mapLinkChoosesTheDeliveryAddress() throws Exception {
        Activity info = info("11");
        info.findViewById(R.id.map).performClick();
        Intent asked = shadowOf(info).getNextStartedActivity();
        Activity marker = Driver.open(asked);
        assertEquals(MarkerActivity.class, marker.getClass());
        EditText field = (EditText) marker.findViewById(R.id.address_field);

        // A name the geocoder cannot resolve shows "Not Found" and keeps the map screen open for
        // another try.
        field.setText("Atlantis");
        marker.findViewById(R.id.find_button).performClick();
        Driver.runService(marker, GeocodeAddressIntentService.class);
        assertEquals("Not Found", text(marker, R.id.result_text));
        assertFalse(marker.isFinishing());

        field.setText(KnownPlaces.NAME);
        marker.findViewById(R.id.find_button).performClick();
        Driver.runService(marker, GeocodeAddressIntentService.class);
        assertTrue(marker.isFinishing());
        // A resolved place finishes the map screen with result code 10. receiveResult then hands
        // that result to the info screen, because the two screens were built separately.
        assertEquals(10, shadowOf(marker).getResultCode());
        shadowOf(info).receiveResult(asked, 10, shadowOf(marker).getResultIntent());

        // The delivery address is built from the resolved place's parts, joined by commas.
        String address = "Lake Castle, Hiranandani Gardens, Powai,Mumbai,Maharashtra,400076,India";
        assertEquals("Delivery Address", text(info, R.id.address_heading));
        assertEquals(address, text(info, R.id.address_text));
        assertEquals(View.VISIBLE, info.findViewById(R.id.address_text_container).getVisibility());
        info.findViewById(R.id.menu).performClick();
        Intent menu = shadowOf(info).getNextStartedActivity();
        assertEquals(RestaurantCategoryActivity.class.getName(), menu.getComponent().getClassName());
        // With an address set, the menu opens for the outlet chosen earlier, passing its id "11".
        assertEquals("11", menu.getStringExtra("restaurant_id"));
    }

    @Test
    public void addressBookLinkNeedsASession() throws Exception {
        Activity info = info("11");
        info.findViewById(R.id.address_book).performClick();
        // Without a session the address book sends the user to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        Driver.signIn("9400000002", "Kabir");
        info.findViewById(R.id.address_book).performClick();
        // Once signed in, the same link opens the book inside the info screen's
        // fragment_container, shows the empty-book message and starts no activity.
        assertEquals("No address stored\nAdd your address by clicking on plus button.", Driver.message());
        assertTrue(info.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof AddressBookFragment);
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
