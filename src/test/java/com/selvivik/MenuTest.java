/*
 * Drives the restaurant menu, its option panel and the cart list under Robolectric, and asserts
 * what the screens show and what lands in CartManager's static cart. Expected prices, names and
 * add-ons are read from the backend's Data objects. Most tests open RestaurantCategoryActivity
 * through menu(), which writes the outlet id and screen type to preferences first. Views are found
 * by their exact visible text, tapped, and then toolbar text and cart JSON lines are compared with
 * those data prices. The cart lives in static fields, so emptyCart resets it around every test.
 */
package com.selvivik;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvivik.server.Data;
import com.selvivik.utils.CartManager;
import com.selvivik.utils.Constants;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.CartActivity;
import com.selvivik.views.activity.CategoryMenu;
import com.selvivik.views.activity.RestaurantCategoryActivity;
import com.selvivik.views.activity.ShippingActivity;
import com.selvivik.views.activity.weranew.CartItemListActivity;
import com.selvivik.views.activity.weranew.LoginActivity;
import com.selvivik.views.activity.weranew.SignInActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu (tabs or category list), item options, the cart counter and total, and the cart list. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Tests write merchantId, category_screen_type, client_token and phone through this wrapper
     * before opening a screen, so the app finds those values there.
     */
    private final PrefrencesStorege prefs = new PrefrencesStorege(RuntimeEnvironment.getApplication());

    /**
     * Runs both before and after each test because CartManager's array, counter, map and
     * transaction type, and Constants.FROM_CART, are static. Without this reset, one test's lines
     * and totals would carry into the next test.
     */
    @Before
    @After
    public void emptyCart() {
        CartManager.cartarray = new JSONArray();
        CartManager.cartcounter = 0;
        CartManager.map.clear();
        CartManager.transaction_type = "";
        Constants.FROM_CART = false;
    }

    @Test
    public void tabsShowEachCategoryOfTheOutletAndItsOffer() throws Exception {
        Data.Outlet outlet = Driver.backend().data.outlet("11");
        Activity menu = menu("11", "0");
        // The message shown on opening must be the offer message, then " Valid from: ", then both
        // validity dates.
        assertEquals(outlet.offer.message + " Valid from: " + outlet.offer.valid_from + " to " + outlet.offer.valid_to, Driver.message());
        View tabs = menu.findViewById(R.id.viewpagertab);
        List<String> names = new ArrayList<>();
        for (Data.Category c : outlet.categories) names.add(c.category_name);
        // Tab titles are compared as one newline-joined string, so both the order and the count
        // must match the outlet's categories.
        assertEquals(String.join("\n", names), Driver.texts(tabs));
        Data.Item last = outlet.categories.get(2).items.get(0);
        // Switching to the third tab must show that category's first item, not rows left over from
        // the first tab.
        click(tabs, outlet.categories.get(2).category_name);
        row(menu, last.item_name);
        // another outlet's tabs are its own, not those seen before
        Data.Outlet other = Driver.backend().data.outlet("12");
        row(menu("12", "0"), other.categories.get(0).items.get(0).item_name);
    }

    @Test
    public void categoryListOpensTheCategorysItems() throws Exception {
        Data.Category sides = Driver.backend().data.outlet("12").categories.get(1);
        Activity menu = menu("12", "1");
        // With screen type "1" the menu is a category list, and tapping a category row starts
        // CategoryMenu.
        row(menu, sides.category_name).performClick();
        Activity category = Driver.next(menu);
        assertEquals(CategoryMenu.class, category.getClass());
        row(category, sides.items.get(1).item_name);
        // Reads every text in the window, so both the header (the category name followed by a line
        // break) and the first item must be present.
        String texts = Driver.texts(category.findViewById(R.id.categorymenu_recyclerview).getRootView());
        assertTrue(texts, texts.contains(sides.category_name + "\n") && texts.contains(sides.items.get(0).item_name));
    }

    @Test
    public void outletWithoutCategoriesOrClosedSaysSoAndLeaves() throws Exception {
        Data.Outlet outlet = Driver.backend().data.outlet("12");
        List<Data.Category> categories = outlet.categories;
        // The outlet object is shared backend data. The finally block restores its categories and
        // open flag even if an assertion fails, so later tests see the normal outlet.
        try {
            outlet.categories = new ArrayList<>();
            Activity menu = menu("12", "1");
            assertEquals("No Category Found.", Driver.message());
            // Pressing yes on the exit dialog must finish the menu.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_exit).performClick();
            assertTrue(menu.isFinishing());
            outlet.categories = categories;
            // Second case: the categories are back, but the store is flagged closed.
            outlet.merchant_close_store = true;
            menu = menu("12", "1");
            assertEquals("Restaurant is closed", Driver.message());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_exit).performClick();
            assertTrue(menu.isFinishing());
        } finally {
            outlet.categories = categories;
            outlet.merchant_close_store = false;
        }
    }

    @Test
    public void plusAndMinusFillTheCartAndTheToolbarFollows() throws Exception {
        Data.Category starters = Driver.backend().data.outlet("11").categories.get(0);
        Data.Item tikka = starters.items.get(0), roll = starters.items.get(1);
        // Expected prices come from each item's first size, because the plus button on a menu row
        // adds that size.
        int tikkaPrice = tikka.sizes.get(0).price, rollPrice = roll.sizes.get(0).price;
        Activity menu = menu("11", "0");
        tap(menu, tikka.item_name, R.id.increase);
        tap(menu, tikka.item_name, R.id.increase);
        tap(menu, roll.item_name, R.id.increase);
        // Worked numbers: two tikkas and one roll give a counter of 2, because it counts lines
        // rather than units. The total is 2 × tikkaPrice + rollPrice.
        assertEquals("2", text(row(menu, tikka.item_name), R.id.integer_number));
        assertEquals("2\n₹ " + (2 * tikkaPrice + rollPrice), toolbar(menu));
        JSONObject line = CartManager.cartarray.getJSONObject(1);
        assertEquals(rollPrice, line.getInt("price"));
        assertEquals("" + (rollPrice - roll.sizes.get(0).discounted_price), line.getString("discount"));
        tap(menu, tikka.item_name, R.id.decrease);
        assertEquals("2\n₹ " + (tikkaPrice + rollPrice), toolbar(menu));
        // Taking the tikka to zero removes its line. The roll then moves to index 0 and the
        // counter drops to 1.
        tap(menu, tikka.item_name, R.id.decrease);
        assertEquals("1\n₹ " + rollPrice, toolbar(menu));
        assertEquals(roll.item_id, CartManager.cartarray.getJSONObject(0).getString("item_id"));
        assertEquals(1, CartManager.cartarray.length());
    }

    @Test
    public void menuRowReusedForAnotherItemShowsAndOpensThatItem() throws Exception {
        Data.Outlet outlet = Driver.backend().data.outlet("11");
        Data.Category starters = outlet.categories.get(0), drinks = outlet.categories.get(2);
        Activity menu = menu("11", "0");
        View roll = row(menu, starters.items.get(1).item_name);
        // Rebinds the roll's row to position 0, the tikka. Every field must be reset from the new
        // item rather than kept from the roll: the image is visible, there is no strike-through,
        // and the discounted price is empty.
        reuse(roll, 0);
        assertEquals(starters.items.get(0).item_name, text(roll, R.id.item_name));
        assertEquals(View.VISIBLE, roll.findViewById(R.id.item_image).getVisibility());
        assertEquals(0, ((TextView) roll.findViewById(R.id.item_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals("", text(roll, R.id.item_price_discounted));
        click(menu.findViewById(R.id.viewpagertab), drinks.category_name);
        View coffee = row(menu, drinks.items.get(0).item_name);
        // Rebinds the coffee row to the drinks list's position 1. Once pending main-looper work
        // has run, tapping it must leave no ProductOptionFragment, so the tap follows the newly
        // bound item.
        reuse(coffee, 1);
        coffee.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(menu.getFragmentManager().findFragmentByTag("ProductOptionFragment"));
    }

    @Test
    public void sizeOfAnItemWithoutAddonsMakesItsCartLine() throws Exception {
        Data.Category drinks = Driver.backend().data.outlet("11").categories.get(2);
        Data.Item coffee = drinks.items.get(0);
        Data.Size large = coffee.sizes.get(1);
        Activity menu = menu("11", "0");
        click(menu.findViewById(R.id.viewpagertab), drinks.category_name);
        View option = options(menu, coffee.item_name);
        // The panel shows a "Size" row, not a "Choose Size" heading. Adding before any size is
        // picked is refused with "Select addons".
        assertNull(find(option, "Choose Size"));
        option.findViewById(R.id.productoption_addtocart).performClick();
        assertEquals("Select addons", Driver.message());
        row(option, "Size").performClick();
        row(option, large.size).performClick();
        // One increase gives a quantity of 2 on the line, so the total is 2 × large.price.
        option.findViewById(R.id.increase).performClick();
        option.findViewById(R.id.productoption_addtocart).performClick();
        JSONObject line = CartManager.cartarray.getJSONObject(0);
        assertEquals(coffee.item_name + "-" + large.size, line.getString("item_name"));
        // The name is stored as "item-size", and the price field packs price and size id as
        // "price|size_id".
        assertEquals(large.price + "|" + large.size_id, line.getString("price"));
        assertEquals(2, line.getInt("qty"));
        assertEquals("1\n₹ " + 2 * large.price, toolbar(menu));

        // a size on offer is charged at its offer price
        Data.Size regular = coffee.sizes.get(0);
        // The backend's size object is changed in place, so finally sets discounted_price back to
        // 0 for later tests.
        try {
            regular.discounted_price = regular.price - 10;
            // Drains pending main-looper work before the panel is opened again.
            shadowOf(Looper.getMainLooper()).idle();
            option = options(menu, coffee.item_name);
            row(option, "Size").performClick();
            row(option, regular.size).performClick();
            option.findViewById(R.id.productoption_addtocart).performClick();
            // With a discount set, the line uses discounted_price. For example, a price of 100
            // becomes 90 in the "90|size_id" field.
            assertEquals(regular.discounted_price + "|" + regular.size_id, CartManager.cartarray.getJSONObject(1).getString("price"));
            assertEquals("2\n₹ " + (2 * large.price + regular.discounted_price), toolbar(menu));
        } finally {
            regular.discounted_price = 0;
        }
    }

    @Test
    public void chosenSizeShowsItsAddonGroups() throws Exception {
        Data.Category pizzas = Driver.backend().data.outlet("11").categories.get(1);
        Data.Item pizza = pizzas.items.get(0);
        Data.Size large = pizza.sizes.get(2);
        Data.AddonGroup toppings = pizza.addons.get(0);
        Data.SubItem olives = toppings.sub_items.get(0);
        Activity menu = menu("11", "0");
        click(menu.findViewById(R.id.viewpagertab), pizzas.category_name);
        View option = options(menu, pizza.item_name);
        // The add-on groups stay hidden until a size is picked.
        assertNull(find(option, toppings.subcat_name));
        row(option, large.size).performClick();
        row(option, toppings.subcat_name).performClick();
        row(option, olives.sub_item_name).performClick();
        option.findViewById(R.id.productoption_addtocart).performClick();
        JSONObject line = CartManager.cartarray.getJSONObject(0);
        // The large size is charged at its discounted_price, and each add-on value is packed as
        // "id|price|name".
        assertEquals(large.discounted_price + "|" + large.size_id, line.getString("price"));
        assertEquals(olives.sub_item_id + "|" + olives.price + "|" + olives.sub_item_name,
                line.getJSONArray("sub_item").getJSONObject(0).getString("value"));
        assertEquals("1\n₹ " + (large.discounted_price + olives.price), toolbar(menu));

        // a size picked instead of another: its own price and groups, every checked add-on once
        Data.Size medium = pizza.sizes.get(1);
        Data.SubItem jalapeno = toppings.sub_items.get(1), mushroom = toppings.sub_items.get(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Second pass: olives are checked under the large size, then medium is chosen instead.
        // Only medium's price and the add-ons checked after the switch should reach the line.
        option = options(menu, pizza.item_name);
        row(option, large.size).performClick();
        row(option, toppings.subcat_name).performClick();
        row(option, olives.sub_item_name).performClick();
        row(option, medium.size).performClick();
        row(option, toppings.subcat_name).performClick();
        row(option, jalapeno.sub_item_name).performClick();
        row(option, mushroom.sub_item_name).performClick();
        option.findViewById(R.id.productoption_addtocart).performClick();
        line = CartManager.cartarray.getJSONObject(1);
        assertEquals(medium.price + "|" + medium.size_id, line.getString("price"));
        JSONArray chosen = line.getJSONArray("sub_item");
        // Exactly two add-ons are expected. Olives, checked under large, is dropped when medium
        // replaces it, and no add-on is counted twice.
        assertEquals(2, chosen.length());
        assertEquals(jalapeno.sub_item_name, chosen.getJSONObject(0).getString("subitem_name"));
        assertEquals(mushroom.sub_item_name, chosen.getJSONObject(1).getString("subitem_name"));
        // The counter shows 2 lines. The total adds the first line (large plus olives) to the
        // second (medium plus jalapeno plus mushroom).
        assertEquals("2\n₹ " + (large.discounted_price + olives.price + medium.price + jalapeno.price + mushroom.price), toolbar(menu));
    }

    @Test
    public void addonsAreNeededAndLimitedBySelectionMax() throws Exception {
        Data.Category burgers = Driver.backend().data.outlet("12").categories.get(0);
        Data.Item burger = burgers.items.get(1);
        Data.AddonGroup extras = burger.addons.get(0);
        Activity list = menu("12", "1");
        // Outlet 12 uses the category list, so the burger is reached through the CategoryMenu that
        // Driver.next returns.
        row(list, burgers.category_name).performClick();
        Activity menu = Driver.next(list);
        View option = options(menu, burger.item_name);
        option.findViewById(R.id.productoption_addtocart).performClick();
        assertEquals("Select addons", Driver.message());
        assertEquals(0, CartManager.cartarray.length());
        row(option, extras.subcat_name).performClick();
        // Checks every add-on in the group in turn. Going past selection_max raises the limit
        // toast.
        for (Data.SubItem s : extras.sub_items) row(option, s.sub_item_name).performClick();
        assertEquals(" you can only select " + extras.selection_max + " item.", ShadowToast.getTextOfLatestToast());
        option.findViewById(R.id.productoption_addtocart).performClick();
        Data.SubItem last = extras.sub_items.get(extras.sub_items.size() - 1);
        JSONArray chosen = CartManager.cartarray.getJSONObject(0).getJSONArray("sub_item");
        // At the limit, the line holds one add-on: the last one tapped. The total is the burger's
        // first size plus that add-on's price.
        assertEquals(1, chosen.length());
        assertEquals(last.sub_item_name, chosen.getJSONObject(0).getString("subitem_name"));
        assertEquals("1\n₹ " + (burger.sizes.get(0).price + last.price), toolbar(menu));
    }

    @Test
    public void leavingTheMenuWithItemsAsksFirst() throws Exception {
        Data.Item tikka = Driver.backend().data.outlet("11").categories.get(0).items.get(0);
        Activity menu = menu("11", "0");
        // The toolbar title is the fixed word "Category".
        assertEquals("Category", ((Toolbar) menu.findViewById(R.id.toolbar)).getTitle());
        tap(menu, tikka.item_name, R.id.increase);
        // With an item in the cart, the toolbar's up button asks before leaving. Choosing no keeps
        // the menu open, and choosing yes finishes it.
        back(menu);
        assertEquals("Items added in the cart will be cleared.", Driver.message());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no_exit).performClick();
        assertFalse(menu.isFinishing());
        back(menu);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_exit).performClick();
        assertTrue(menu.isFinishing());
        // The cart is emptied here so the fresh menu has nothing to confirm, and back finishes it
        // at once.
        emptyCart();
        Activity empty = menu("11", "0");
        back(empty);
        assertTrue(empty.isFinishing());
    }

    @Test
    public void cartListChangesQuantitiesAndNotesAndEmpties() throws Exception {
        Data.Category starters = Driver.backend().data.outlet("11").categories.get(0);
        Data.Item tikka = starters.items.get(0), roll = starters.items.get(1);
        int tikkaPrice = tikka.sizes.get(0).price, rollPrice = roll.sizes.get(0).price;
        Activity menu = menu("11", "0");
        tap(menu, tikka.item_name, R.id.increase);
        tap(menu, roll.item_name, R.id.increase);
        Activity cart = cartList(menu);
        // In the cart list a row's price is quantity times unit price, so two tikkas show ₹ 2 ×
        // tikkaPrice.
        tap(cart, tikka.item_name, R.id.increase);
        assertEquals("₹ " + 2 * tikkaPrice, text(row(cart, tikka.item_name), R.id.price));
        assertEquals("2\n₹ " + (2 * tikkaPrice + rollPrice), toolbar(cart));
        ((EditText) row(cart, roll.item_name).findViewById(R.id.instructions)).setText("less oil");
        // Typing in the notes field writes order_notes into the cart's JSON line with no separate
        // save step.
        assertEquals("less oil", CartManager.cartarray.getJSONObject(1).getString("order_notes"));
        tap(cart, tikka.item_name, R.id.decrease);
        tap(cart, tikka.item_name, R.id.decrease);
        assertEquals("1\n₹ " + rollPrice, toolbar(cart));
        // Waits until the tikka row is no longer shown after its quantity reaches zero.
        gone(cart, tikka.item_name);
        assertEquals(roll.item_id, CartManager.cartarray.getJSONObject(0).getString("item_id"));
        // Removing the last line shows a toast, finishes the cart list and empties the array.
        // Opening the cart list again with nothing in the cart finishes it at once.
        tap(cart, roll.item_name, R.id.decrease);
        assertEquals("Put some items in cart", ShadowToast.getTextOfLatestToast());
        assertTrue(cart.isFinishing());
        assertEquals(0, CartManager.cartarray.length());
        Activity again = cartList(menu);
        assertTrue(again.isFinishing());
    }

    @Test
    public void cartListRowReusedForAnotherLineShowsAndNotesThatLine() throws Exception {
        Data.Outlet outlet = Driver.backend().data.outlet("11");
        Data.Item tikka = outlet.categories.get(0).items.get(0), pizza = outlet.categories.get(1).items.get(0);
        Data.AddonGroup toppings = pizza.addons.get(0);
        Activity menu = menu("11", "0");
        tap(menu, tikka.item_name, R.id.increase);
        click(menu.findViewById(R.id.viewpagertab), outlet.categories.get(1).category_name);
        View option = options(menu, pizza.item_name);
        row(option, pizza.sizes.get(0).size).performClick();
        row(option, toppings.subcat_name).performClick();
        row(option, toppings.sub_items.get(0).sub_item_name).performClick();
        option.findViewById(R.id.productoption_addtocart).performClick();
        Activity cart = cartList(menu);
        tap(cart, tikka.item_name, R.id.increase);
        View line = row(cart, pizza.item_name);
        reuse(line, 0);
        assertEquals(tikka.item_name, text(line, R.id.item_name));
        assertEquals("₹ " + 2 * tikka.sizes.get(0).price, text(line, R.id.price));
        assertEquals("", text(line, R.id.subitem_name));
        ((EditText) line.findViewById(R.id.instructions)).setText("less oil");
        assertEquals("less oil", CartManager.cartarray.getJSONObject(0).getString("order_notes"));
        assertEquals("", CartManager.cartarray.getJSONObject(1).getString("order_notes"));
    }

    @Test
    public void proceedLogsInFirstAndComesBackToTheCartList() throws Exception {
        String phone = "9500000001";
        Driver.signIn(phone, "Meena Rao");
        // Clearing client_token after Driver.signIn makes proceed open SignInActivity. Signing in
        // there returns to the cart list.
        prefs.saveStringData("client_token", "");
        Data.Item tikka = Driver.backend().data.outlet("11").categories.get(0).items.get(0);
        Activity menu = menu("11", "0");
        tap(menu, tikka.item_name, R.id.increase);
        Activity cart = cartList(menu);
        cart.findViewById(R.id.proceed).performClick();
        Activity signIn = Driver.next(cart);
        assertEquals(SignInActivity.class, signIn.getClass());
        ((EditText) signIn.findViewById(R.id.password_field)).setText("secret1");
        signIn.findViewById(R.id.sign_up_button).performClick();
        Activity back = Driver.next(signIn);
        assertEquals(CartItemListActivity.class, back.getClass());
        row(back, tikka.item_name);
        // With both the token and the phone cleared, proceed starts LoginActivity instead.
        prefs.saveStringData("client_token", "");
        prefs.saveStringData("phone", "");
        back.findViewById(R.id.proceed).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proceedGoesToTheAddressForDeliveryAndToTheCartForPickup() throws Exception {
        Driver.signIn("9500000002", "Arjun Nair");
        Data.Item tikka = Driver.backend().data.outlet("11").categories.get(0).items.get(0);
        Activity menu = menu("11", "0");
        tap(menu, tikka.item_name, R.id.increase);
        Activity cart = cartList(menu);
        // transaction_type picks the next screen. getNextStartedActivity removes each intent it
        // returns, so each check sees only its own start.
        CartManager.transaction_type = "delivery";
        cart.findViewById(R.id.proceed).performClick();
        assertEquals(ShippingActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        CartManager.transaction_type = "pickup";
        cart.findViewById(R.id.proceed).performClick();
        Intent pickup = shadowOf(cart).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), pickup.getComponent().getClassName());
        // For pickup, CartActivity receives the outlet's id as the merchant_id extra.
        assertEquals("11", pickup.getStringExtra("merchant_id"));
    }

    // ---------------------------------------------------------------- helpers

    /** The menu of an outlet as RestroInfo opens it, with the outlet's category screen type. */
    private Activity menu(String merchantId, String screenType) {
        // Calls Driver.backend() before opening the screen so the backend is started first; its
        // return value is not needed here.
        Driver.backend();
        // The activity gets restaurant_id as an extra. These preferences supply the outlet id and
        // whether the menu is tabs ("0") or a category list ("1").
        prefs.saveStringData("category_screen_type", screenType);
        prefs.saveStringData("merchantId", merchantId);
        return Driver.open(new Intent(RuntimeEnvironment.getApplication(), RestaurantCategoryActivity.class)
                .putExtra("restaurant_id", merchantId));
    }

    private static Activity cartList(Activity screen) throws Exception {
        // Taps the toolbar's cart icon and returns the activity that tap starts.
        screen.findViewById(R.id.cart_icon).performClick();
        return Driver.next(screen);
    }

    /** Taps an item that has options and waits for its option panel. */
    private static View options(final Activity menu, String itemName) throws Exception {
        row(menu, itemName).performClick();
        // The panel counts as ready only when the fragment exists, has a view, and its heading
        // TextView is not empty.
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment f = menu.getFragmentManager().findFragmentByTag("ProductOptionFragment");
                return f != null && f.getView() != null && ((TextView) f.getView().findViewById(R.id.heading)).length() > 0;
            }
        });
        return menu.getFragmentManager().findFragmentByTag("ProductOptionFragment").getView();
    }

    /** The toolbar's cart counter and total. */
    private static String toolbar(Activity screen) {
        // Joins the counter and the total with a line break, then trims, so an empty field leaves
        // no stray line break. For example: "2\n₹ 250".
        return (Driver.texts(screen.findViewById(R.id.cart_counter)) + "\n"
                + Driver.texts(screen.findViewById(R.id.cart_total))).trim();
    }

    /** Binds the list's row to the item at another position, as the list does when it reuses the row. */
    @SuppressWarnings("unchecked")
    private static void reuse(View row, int position) {
        // Expects the row's direct parent to be the RecyclerView, as row() returns it. The adapter
        // then rebinds that same holder to the new position.
        RecyclerView list = (RecyclerView) row.getParent();
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), position);
    }

    private static void back(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, which is where its up button sits.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    private static void gone(final Activity screen, final String text) throws Exception {
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // find skips hidden views, so a row that is made invisible also counts as gone.
                return find(screen.getWindow().getDecorView(), text) == null;
            }
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(Activity screen, String rowText, int id) throws Exception {
        row(screen, rowText).findViewById(id).performClick();
    }

    /**
     * Waits through row() until the text shows, then clicks the matching text view itself rather
     * than its enclosing row.
     */
    private static void click(View root, String text) throws Exception {
        row(root, text);
        find(root, text).performClick();
    }

    /** The list row (or other view) showing the text on this screen. */
    private static View row(Activity screen, String text) throws Exception {
        return row(screen.getWindow().getDecorView(), text);
    }

    /** The list row (or other view) showing the text, once the app shows it; lists are scrolled to find it. */
    private static View row(final View root, final String text) throws Exception {
        // Each poll that misses the text scrolls every visible list by one step, so rows beyond
        // the screen get bound.
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (find(root, text) != null) return true;
                scroll(root);
                return false;
            }
        });
        View v = find(root, text);
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v.getParent() instanceof RecyclerView ? v : find(root, text);
    }

    private static View find(View v, String text) {
        // Hidden subtrees are skipped. Matching needs the whole text to be equal and runs
        // depth-first, so the first hit wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void scroll(View v) {
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() != null) {
            RecyclerView list = (RecyclerView) v;
            // Scrolls down by just over half the list's height per step. At the end it jumps back
            // to the top, so repeated polls cycle through the whole list.
            if (list.canScrollVertically(1)) list.scrollBy(0, list.getHeight() / 2 + 1); else list.scrollToPosition(0);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scroll(((ViewGroup) v).getChildAt(i));
        }
    }
}
