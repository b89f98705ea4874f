/*
 * Robolectric tests of the shipping, cart, payment and receipt screens. Each test builds the cart
 * directly in CartManager's static fields and in preferences, opens a screen with an intent and
 * moves on with Driver.next. The menu, add-on and size helpers build cart lines the way the menu
 * screens do. Expected money is recomputed from the backend's outlet and menu data and formatted
 * with money(), so prices are never hard-coded. The static cart state is reset before and after
 * each test. loaded, see and idle wait for loading dialogs and the main looper, and placed orders,
 * shipping records and addresses are checked in the backend data.
 */
package com.selvivik;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivik.server.Data;
import com.selvivik.utils.CartManager;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.CartActivity;
import com.selvivik.views.activity.FindRestaurantActivity;
import com.selvivik.views.activity.ShippingActivity;
import com.selvivik.views.activity.getlocation.GeocodeAddressIntentService;
import com.selvivik.views.activity.getlocation.MarkerActivity;
import com.selvivik.views.activity.weranew.SelectAreaActivity;
import com.selvivik.views.activity.weranew.SignInActivity;

import java.util.Locale;
import java.util.concurrent.Callable;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * The app's own preferences wrapper, so values are stored under the keys the screens read.
     */
    private PrefrencesStorege prefs;

    /**
     * CartManager's fields are static, so lines from an earlier test would otherwise still be in
     * the cart.
     */
    @Before
    public void start() {
        Driver.backend();
        prefs = new PrefrencesStorege(RuntimeEnvironment.getApplication());
        clearCart();
    }

    @After
    public void end() {
        clearCart();
        // expiredSessionAtPlaceOrderAsksToSignIn leaves FROM_CART true, so it is reset here.
        com.selvivik.utils.Constants.FROM_CART = false;
    }

    /**
     * An empty form is refused. A filled form with "save to address book" checked does three
     * things: it stores a shipping record for this client and merchant 12, it saves an address
     * book entry, and it opens the cart with the address shown.
     */
    @Test
    public void shippingAsksForApartmentThenKeepsAddressAndOpensCart() throws Exception {
        String token = Driver.signIn("9600000001", "Meera Shah");
        order("12", "delivery", menuLine("12", "211", 2));
        Activity shipping = Driver.open(new Intent(RuntimeEnvironment.getApplication(), ShippingActivity.class));

        shipping.findViewById(R.id.select_payment_method_button).performClick();
        assertEquals("Please fill details", Driver.message());

        type(shipping, R.id.apartment, "Flat 4");
        type(shipping, R.id.street, "Hill Road");
        type(shipping, R.id.city, "Mumbai");
        type(shipping, R.id.state, "Maharashtra");
        type(shipping, R.id.pincode, "400050");
        type(shipping, R.id.phone, "9600000011");
        type(shipping, R.id.deliveryinstruction, "Ring twice");
        ((CheckBox) shipping.findViewById(R.id.savetoaddressbook)).setChecked(true);
        shipping.findViewById(R.id.select_payment_method_button).performClick();

        Activity cart = Driver.next(shipping);
        assertEquals(CartActivity.class, cart.getClass());
        loaded();
        // Only the end of the address text is fixed: a blank line, then the fields joined by ", ",
        // then a newline.
        assertTrue(text(cart, R.id.address).endsWith("\n\nFlat 4, Hill Road, Mumbai, Maharashtra, 400050\n"));
        Data.Shipping kept = null;
        // If several records match, the last one is kept.
        for (Data.Shipping s : Driver.backend().data.shipping) {
            if (s.client_id.equals(clientId(token)) && s.merchant_id.equals("12")) kept = s;
        }
        assertEquals("Ring twice", kept.delivery_instruction);
        assertEquals("9600000011", kept.contact_phone);
        boolean saved = false;
        for (Data.Address a : Driver.backend().data.addresses) {
            // |= keeps the result true once any address matches.
            saved |= a.client_id.equals(clientId(token)) && a.location_name.equals("Flat 4") && a.zipcode.equals("400050");
        }
        assertTrue(saved);
    }

    /**
     * An address added to the backend shows in the address book dialog as "location street city".
     * Tapping the row fills the shipping form.
     */
    @Test
    public void addressBookFillsTheShippingForm() throws Exception {
        String token = Driver.signIn("9600000002", "Kabir Rao");
        order("12", "delivery", menuLine("12", "211", 1));
        Data.Address a = new Data.Address();
        a.id = "96002";
        a.client_id = clientId(token);
        a.street = "Carter Road";
        a.city = "Mumbai";
        a.state = "Maharashtra";
        a.zipcode = "400052";
        a.location_name = "Sea View 7";
        a.contact_phone = "9600000022";
        Driver.backend().data.addresses.add(a);
        try {
            Activity shipping = Driver.open(new Intent(RuntimeEnvironment.getApplication(), ShippingActivity.class));
            shipping.findViewById(R.id.select_from_address_book).performClick();
            loaded();
            Dialog book = ShadowDialog.getLatestDialog();
            TextView row = (TextView) book.findViewById(R.id.address);
            assertEquals("Sea View 7 Carter Road Mumbai", row.getText().toString());
            row.performClick();
            assertEquals("Sea View 7", text(shipping, R.id.apartment));
            assertEquals("Carter Road", text(shipping, R.id.street));
            assertEquals("Mumbai", text(shipping, R.id.city));
            assertEquals("400052", text(shipping, R.id.pincode));
            assertEquals("9600000022", text(shipping, R.id.phone));
        } finally {
            // Removed in finally so that later tests reading the same backend data do not find it.
            Driver.backend().data.addresses.remove(a);
        }
    }

    /**
     * While the backend reports maintenance, both the payment-method button and the address book
     * show the server's message.
     */
    @Test
    public void shippingWhileTheServerIsDownShowsItsMessage() throws Exception {
        Driver.signIn("9600000051", "Ira Sen");
        order("12", "delivery", menuLine("12", "211", 1));
        Activity shipping = Driver.open(new Intent(RuntimeEnvironment.getApplication(), ShippingActivity.class));
        type(shipping, R.id.apartment, "Flat 9");
        type(shipping, R.id.street, "Hill Road");
        type(shipping, R.id.city, "Mumbai");
        type(shipping, R.id.state, "Maharashtra");
        type(shipping, R.id.pincode, "400050");
        type(shipping, R.id.phone, "9600000051");
        Driver.backend().maintenance = "Down for maintenance until 6 PM";
        try {
            shipping.findViewById(R.id.select_payment_method_button).performClick();
            assertEquals("Down for maintenance until 6 PM", Driver.message());
            ShadowDialog.getLatestDialog().dismiss();
            shipping.findViewById(R.id.select_from_address_book).performClick();
            assertEquals("Down for maintenance until 6 PM", Driver.message());
        } finally {
            // Cleared in finally so that a failed assertion cannot leave the backend refusing
            // later requests.
            Driver.backend().maintenance = null;
        }
    }

    /**
     * Prices three lines from the menu. The expected figures are: discount = subtotal × offer% /
     * 100, tax = (subtotal − discount) × tax_rate / 100, and grand total = subtotal − discount +
     * delivery fee + packaging + tax. Example: with a subtotal of 500, a 10% offer and a 5% tax
     * rate, the discount is 50.00, the tax is 22.50, and the total is 472.50 plus the fees.
     */
    @Test
    public void cartShowsLinesAndTotalsPricedFromTheMenu() throws Exception {
        Driver.signIn("9600000003", "Anil Nair");
        order("11", "delivery", menuLine("11", "111", 2), menuLine("11", "112", 1), sizeLine("11", "131", 1, 1));
        CartManager.delivery_time = "12/12/2026 07:30 PM (Now)";
        Activity cart = openCart();
        RecyclerView lines = (RecyclerView) cart.findViewById(R.id.cart_item_recyclerview);
        assertEquals(3, lines.getAdapter().getItemCount());
        // The child count must also be 3, so every row is laid out and its text can be read.
        assertEquals(3, lines.getChildCount());

        // Item 112 is expected at its discounted price when it has one. The other two lines use
        // their list price, and size 1 of item 131 is the chosen size.
        double sub = 2 * price("11", "111", 0) + effective("11", "112", 0) + price("11", "131", 1);
        Data.Outlet o = outlet("11");
        double discount = sub * o.offer.percentage / 100;
        double tax = (sub - discount) * o.tax_rate / 100;
        String rows = Driver.texts(cart.findViewById(R.id.cart_item_recyclerview));
        assertTrue(rows, rows.contains("Paneer Tikka\n₹ " + money(2 * price("11", "111", 0))));
        assertTrue(rows, rows.contains("Cold Coffee\nLarge\n₹ " + money(price("11", "131", 1))));
        assertEquals("₹ " + money(sub), text(cart, R.id.subtotal));
        // The label is a literal, so this expects outlet 11's offer to be 10%.
        assertEquals("Discount 10%", text(cart, R.id.discountdisplay));
        assertEquals("₹ " + money(discount), text(cart, R.id.discounttotal));
        assertEquals("₹ " + money(o.delivery_fee), text(cart, R.id.deliverycharge));
        assertEquals("₹ " + money(o.packaging_charge), text(cart, R.id.packaging));
        assertEquals("₹ " + money(tax), text(cart, R.id.tax));
        assertEquals("₹ " + money(sub - discount + o.delivery_fee + o.packaging_charge + tax), text(cart, R.id.grandtotal));
    }

    /**
     * A pickup order with a chosen date and time and an add-on line. The delivery total is the
     * subtotal plus the delivery fee only. Picking pickup drops the fee. With a single payment
     * method, checkout goes straight to the receipt and the order is placed with "cod". The order
     * carries the picked date and time, and the cart is emptied afterwards.
     */
    @Test
    public void pickupWithPickedDateAndTimeIsPricedAndOrderedWithTheOnlyMethod() throws Exception {
        String token = Driver.signIn("9600000004", "Rhea Iyer");
        prefs.saveStringData("is_area_wise", "true");
        order("12", "delivery", menuLine("12", "211", 2), addonLine("12", "212", 1, "51", "501"));
        Activity cart = openCart();
        // Each item 211 is counted at its effective price, item 212 at its size-0 price, and the
        // add-on price is added once for the one unit.
        double sub = 2 * effective("12", "211", 0) + price("12", "212", 0) + addon("12", "212", "51", "501");
        assertEquals("₹ " + money(sub + outlet("12").delivery_fee), text(cart, R.id.grandtotal));

        cart.findViewById(R.id.date).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 0 is shown below as month 1; numbers are not
        // zero-padded.
        datePicker.updateDate(2031, 0, 5);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the dialog's callback fills the field before the next click.
        idle();
        cart.findViewById(R.id.time).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 19:05 is shown in 12-hour form as "7:05 PM".
        timePicker.updateTime(19, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2031-1-5", text(cart, R.id.date));
        assertEquals("7:05 PM", text(cart, R.id.time));

        cart.findViewById(R.id.pickup).performClick();
        // see polls because the total is recomputed after switching to pickup.
        see(cart, R.id.grandtotal, "₹ " + money(sub));
        assertEquals(View.GONE, cart.findViewById(R.id.delivery_charge_layout).getVisibility());

        // The order count is recorded before checkout, so the new order is the one at this index.
        int orders = Driver.backend().data.orders.size();
        cart.findViewById(R.id.checkout).performClick();
        Activity payment = Driver.next(cart);
        Activity receipt = Driver.next(payment);
        Data.Order placed = Driver.backend().data.orders.get(orders);
        assertEquals(clientId(token), placed.client_id);
        assertEquals("pickup", placed.trans_type);
        assertEquals("cod", placed.payment_type);
        assertEquals("2031-1-5", placed.delivery_date);
        assertEquals("7:05 PM", placed.delivery_time);
        assertEquals(sub, placed.total, 0.001);

        assertEquals("Your Order Id : " + placed.order_id, text(receipt, R.id.order_id));
        assertEquals("Your order has been placed. Reference # " + placed.order_id, text(receipt, R.id.order_msg));
        assertEquals("Total Payable : ₹ " + money(sub), text(receipt, R.id.totalamount));
        assertEquals(0, CartManager.cartarray.length());
        receipt.onBackPressed();
        // is_area_wise was set to "true" above, so back from the receipt leads to
        // SelectAreaActivity. With "false", the test below expects FindRestaurantActivity instead.
        assertEquals(SelectAreaActivity.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A pickup cart hides the delivery charge row. Switching to delivery shows the row again with
     * outlet 11's fee.
     */
    @Test
    public void deliveryChargeShowsAgainWhenPickupTurnsToDelivery() throws Exception {
        Driver.signIn("9600000012", "Lata Menon");
        // For pickup, the cart shows the stored pickup address. The test below checks that it is
        // used as the cart's address.
        prefs.saveStringData("pickup_address", outlet("11").address);
        order("11", "pickup", menuLine("11", "111", 1));
        Activity cart = Driver.open(new Intent(RuntimeEnvironment.getApplication(), CartActivity.class).putExtra("merchant_id", "11"));
        loaded();
        assertEquals(View.GONE, cart.findViewById(R.id.delivery_charge_layout).getVisibility());

        cart.findViewById(R.id.delivery).performClick();
        see(cart, R.id.deliverycharge, "₹ " + money(outlet("11").delivery_fee));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.delivery_charge_layout).getVisibility());
    }

    @Test
    public void pickupFromTheMenuIsOrderedAndReceiptBackGoesToRestaurants() throws Exception {
        Driver.signIn("9600000005", "Dev Menon");
        prefs.saveStringData("is_area_wise", "false");
        prefs.saveStringData("pickup_address", outlet("12").address);
        order("12", "pickup", menuLine("12", "222", 3));
        Activity cart = Driver.open(new Intent(RuntimeEnvironment.getApplication(), CartActivity.class).putExtra("merchant_id", "12"));
        loaded();
        assertEquals(outlet("12").address, text(cart, R.id.address));
        cart.findViewById(R.id.checkout).performClick();
        // The first Driver.next gives the payment screen, and the second gives the receipt it
        // starts.
        Activity receipt = Driver.next(Driver.next(cart));
        // The pickup total is three times the list price of item 222, with no fee added.
        assertEquals("Total Payable : ₹ " + money(3 * price("12", "222", 0)), text(receipt, R.id.totalamount));
        receipt.onBackPressed();
        assertEquals(FindRestaurantActivity.class.getName(),
                shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * In edit mode, the third line is deleted and the first line's quantity is set to 3, then the
     * changes are applied. Item 112 no longer counts, so the subtotal is 3 × item 111 + item 132,
     * two lines remain, and the first row's total becomes 3 × its price.
     */
    @Test
    public void editedQuantitiesAndRemovedLineAreApplied() throws Exception {
        Driver.signIn("9600000006", "Ira Bose");
        order("11", "delivery", menuLine("11", "111", 1), menuLine("11", "132", 1), menuLine("11", "112", 2));
        Activity cart = openCart();
        RecyclerView lines = (RecyclerView) cart.findViewById(R.id.cart_item_recyclerview);

        cart.findViewById(R.id.edit_order).performClick();
        loaded();
        // Waits out any loading dialog before the rows are touched again.
        lines.getChildAt(2).findViewById(R.id.delete).performClick();
        loaded();
        ((EditText) lines.getChildAt(0).findViewById(R.id.quantity)).setText("3");
        cart.findViewById(R.id.applychanges).performClick();

        double sub = 3 * price("11", "111", 0) + price("11", "132", 0);
        see(cart, R.id.subtotal, "₹ " + money(sub));
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("₹ " + money(3 * price("11", "111", 0)), text(lines.getChildAt(0), R.id.total));
    }

    /**
     * The first line is deleted and the new first line's quantity is cleared. The expected
     * subtotal keeps item 132 at quantity 1 and item 112 at 2. This means an empty quantity leaves
     * the line unchanged, and the deletion does not move quantities onto other rows.
     */
    @Test
    public void removingTheFirstLineOrClearingAQuantityKeepsEachLinesQuantity() throws Exception {
        Driver.signIn("9600000013", "Ila Sen");
        order("11", "delivery", menuLine("11", "111", 1), menuLine("11", "132", 1), menuLine("11", "112", 2));
        Activity cart = openCart();
        RecyclerView lines = (RecyclerView) cart.findViewById(R.id.cart_item_recyclerview);

        cart.findViewById(R.id.edit_order).performClick();
        idle();
        lines.getChildAt(0).findViewById(R.id.delete).performClick();
        idle();
        ((EditText) lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.quantity)).setText("");
        cart.findViewById(R.id.applychanges).performClick();

        see(cart, R.id.subtotal, "₹ " + money(price("11", "132", 0) + 2 * effective("11", "112", 0)));
        // The quantity field shows the count followed by three spaces and "x".
        assertEquals("1   x", text(lines.findViewHolderForAdapterPosition(0).itemView, R.id.quantity));
    }

    /**
     * The current-location button starts MarkerActivity for a result. Geocoding the typed place
     * finishes the map screen. Delivering its result to the cart sets the shown address and
     * CartManager.search_address, then reloads the cart exactly once.
     */
    @Test
    public void currentLocationFromTheMapScreenReloadsTheCart() throws Exception {
        Driver.signIn("9600000007", "Sana Khan");
        order("12", "delivery", menuLine("12", "222", 2));
        Activity cart = openCart();
        cart.findViewById(R.id.currentlocation).performClick();
        Intent toMap = shadowOf(cart).getNextStartedActivityForResult().intent;
        MarkerActivity map = (MarkerActivity) Driver.open(toMap);

        type(map, R.id.address_field, KnownPlaces.NAME);
        map.findViewById(R.id.find_button).performClick();
        // Driver.runService runs the geocoding service for the map screen, so the place is
        // resolved before the map screen is checked.
        Driver.runService(map, GeocodeAddressIntentService.class);
        assertTrue(map.isFinishing());

        // The loadCart requests are counted before the result is delivered, so exactly one added
        // reload can be checked.
        int loads = count("loadCart");
        shadowOf(cart).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("Lake Castle, Hiranandani Gardens, Powai, Mumbai", text(cart, R.id.currentlocation));
        // search_address holds the geocoded place as "latitude,longitude".
        assertEquals("19.1276,72.9056", CartManager.search_address);
        loaded();
        assertEquals(loads + 1, count("loadCart"));
        assertEquals("₹ " + money(2 * price("12", "222", 0) + outlet("12").delivery_fee), text(cart, R.id.grandtotal));
    }

    /**
     * The voucher checks run in order. An empty code gives a message and an unknown code is
     * refused. SAVE10 takes 10% of the subtotal off the grand total and turns the button into
     * "Remove Voucher". Pressing it again removes the voucher, brings the total back exactly and
     * hides the voucher row.
     */
    @Test
    public void voucherLowersTotalAndComesOffAgain() throws Exception {
        Driver.signIn("9600000008", "Tara Das");
        order("11", "delivery", menuLine("11", "111", 1), menuLine("11", "132", 1));
        Activity cart = openCart();
        Data.Outlet o = outlet("11");
        double sub = price("11", "111", 0) + price("11", "132", 0);
        // Here the test expects no offer discount: grand total = subtotal + delivery fee +
        // packaging + tax on the full subtotal. Example: a subtotal of 400 with a 5% tax rate adds
        // 20.00 of tax.
        double grand = sub + o.delivery_fee + o.packaging_charge + sub * o.tax_rate / 100;
        String total = text(cart, R.id.grandtotal);
        assertEquals("₹ " + money(grand), total);

        cart.findViewById(R.id.applyvoucher).performClick();
        assertEquals("Please Enter Voucher Code.", Driver.message());

        type(cart, R.id.vouchercode, "NOSUCH");
        cart.findViewById(R.id.applyvoucher).performClick();
        loaded();
        assertEquals("Voucher code is not valid", Driver.message());

        type(cart, R.id.vouchercode, "SAVE10");
        cart.findViewById(R.id.applyvoucher).performClick();
        loaded();
        // The voucher amount is 10% of the subtotal, not of the taxed total; with a subtotal of
        // 400 it is 40.00.
        double off = sub * 10 / 100;
        assertEquals("₹ " + money(grand - off), text(cart, R.id.grandtotal));
        assertEquals("Voucher Discount (10%)", text(cart, R.id.voucher_discountdisplay));
        // Unlike the other amounts, the voucher amount has no currency sign.
        assertEquals(money(off), text(cart, R.id.voucher_discounttotal));
        assertEquals("Remove Voucher", text(cart, R.id.applyvoucher));

        cart.findViewById(R.id.applyvoucher).performClick();
        loaded();
        // shownMessage is used because a loading dialog may come after the message dialog.
        assertEquals("Voucher Removed", shownMessage());
        assertEquals(total, text(cart, R.id.grandtotal));
        assertEquals(View.GONE, cart.findViewById(R.id.voucher_discount_layout).getVisibility());
    }

    /**
     * With a voucher applied, the payment screen lists two methods. Placing the order without
     * choosing one is refused. Choosing the second sends "ccr". The order carries the voucher, the
     * apartment and street from cartIntent, and the total = subtotal + fees + tax − 10% of the
     * subtotal.
     */
    @Test
    public void choosingOneOfSeveralMethodsPlacesTheOrderWithVoucherAndAddress() throws Exception {
        String token = Driver.signIn("9600000009", "Zoya Pillai");
        order("11", "delivery", menuLine("11", "111", 1), menuLine("11", "132", 1));
        Activity cart = openCart();
        type(cart, R.id.vouchercode, "SAVE10");
        cart.findViewById(R.id.applyvoucher).performClick();
        loaded();
        cart.findViewById(R.id.checkout).performClick();
        Activity payment = Driver.next(cart);
        loaded();
        RecyclerView methods = (RecyclerView) payment.findViewById(R.id.payment_option_recyclerview);
        assertEquals("Cash On Delivery", text(methods.getChildAt(0), R.id.size_name));
        assertEquals("Card On Delivery", text(methods.getChildAt(1), R.id.size_name));

        payment.findViewById(R.id.place_order_button).performClick();
        assertEquals("Please select payment method", Driver.message());

        // The order count is recorded before placing, so the new order is at this index.
        int orders = Driver.backend().data.orders.size();
        methods.getChildAt(1).findViewById(R.id.size_name).performClick();
        payment.findViewById(R.id.place_order_button).performClick();
        Activity receipt = Driver.next(payment);

        Data.Outlet o = outlet("11");
        double sub = price("11", "111", 0) + price("11", "132", 0);
        double total = sub + o.delivery_fee + o.packaging_charge + sub * o.tax_rate / 100 - sub * 10 / 100;
        Data.Order placed = Driver.backend().data.orders.get(orders);
        assertEquals(clientId(token), placed.client_id);
        assertEquals("ccr", placed.payment_type);
        assertEquals("SAVE10", placed.voucher_code);
        assertEquals("Flat 9", placed.location_name);
        assertEquals("Link Road", placed.street);
        assertEquals(total, placed.total, 0.001);
        assertEquals("Total Payable : ₹ " + money(total), text(receipt, R.id.totalamount));
    }

    @Test
    public void expiredSessionAtPlaceOrderAsksToSignIn() throws Exception {
        Driver.signIn("9600000010", "Neel Joshi");
        prefs.saveStringData("client_token", "expired-96");
        order("12", "delivery", menuLine("12", "222", 4));
        Activity cart = openCart();
        cart.findViewById(R.id.checkout).performClick();
        Activity payment = Driver.next(cart);
        Activity signIn = Driver.next(payment);
        assertEquals(SignInActivity.class, signIn.getClass());
        assertEquals("Session Expired Login again", ShadowToast.getTextOfLatestToast());
        assertTrue(com.selvivik.utils.Constants.FROM_CART);
    }

    @Test
    public void emptyCartSaysSoAndCloses() throws Exception {
        Driver.signIn("9600000011", "Om Patil");
        // No lines are added, but the merchant and transaction type are still set, as the cart
        // screen expects.
        order("11", "delivery");
        Activity cart = Driver.open(cartIntent());
        assertEquals("Cart is empty.\nPlease put some items in the cart", Driver.message());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_exit).performClick();
        assertTrue(cart.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** A line as MenuListAdapter's "+" makes it (an item without options). */
    private JSONObject menuLine(String mid, String itemId, int qty) throws Exception {
        // The last size is used, the way an item without options is added. price stays numeric.
        // discount is replaced with a string: the list price minus the discounted price when one
        // exists, else "0". Example: a list price of 250 with a discounted price of 220 gives
        // "30".
        Data.Item item = outlet(mid).item(itemId);
        Data.Size size = item.sizes.get(item.sizes.size() - 1);
        JSONObject line = base(item, qty, size.price, size.price * qty);
        line.put("price", size.price);
        line.put("discount", "" + (size.discounted_price > 0 ? size.price - size.discounted_price : 0));
        return line;
    }

    /** A line as ProductOptionFragment makes it for a chosen size of an item without addons. */
    private JSONObject sizeLine(String mid, String itemId, int qty, int sizeIndex) throws Exception {
        Data.Item item = outlet(mid).item(itemId);
        Data.Size size = item.sizes.get(sizeIndex);
        JSONObject line = base(item, qty, size.price, size.price * qty);
        // The chosen size is encoded as "price|size_id" and added to the name as "name-size".
        line.put("price", size.price + "|" + size.size_id);
        line.put("item_name", item.item_name + "-" + size.size);
        return line;
    }

    /** A line as ProductOptionFragment makes it for an item with one addon checked. */
    private JSONObject addonLine(String mid, String itemId, int qty, String subcatId, String subItemId) throws Exception {
        Data.Item item = outlet(mid).item(itemId);
        // The line is priced at size 0 plus the add-on. Example: base 200 with an add-on of 30
        // gives each = 230, a total of 230 for qty 1, price "200|", and an add-on value of
        // "id|30|name".
        int basePrice = item.sizes.get(0).price;
        int each = basePrice + addon(mid, itemId, subcatId, subItemId);
        JSONObject line = base(item, qty, each, each * qty);
        line.put("price", basePrice + "|");
        JSONObject sub = new JSONObject();
        sub.put("subcat_id", subcatId);
        sub.put("subcat_name", item.group(subcatId).subcat_name);
        sub.put("subitem_name", item.group(subcatId).subItem(subItemId).sub_item_name);
        // subitem_name is put first so that getString can read it back into value.
        sub.put("value", subItemId + "|" + addon(mid, itemId, subcatId, subItemId) + "|" + sub.getString("subitem_name"));
        sub.put("qty", qty);
        line.put("sub_item", new JSONArray().put(sub));
        return line;
    }

    /**
     * Fills the keys that every line has. Callers then overwrite price, discount, item_name or
     * sub_item as their screen would.
     */
    private JSONObject base(Data.Item item, int qty, int defaultPrice, int total) throws Exception {
        JSONObject line = new JSONObject();
        line.put("item_id", item.item_id);
        line.put("qty", qty);
        line.put("default_price", defaultPrice);
        line.put("total_price", total);
        line.put("order_notes", "");
        line.put("item_name", item.item_name);
        line.put("discount", 0);
        line.put("sub_item", new JSONArray());
        line.put("ingredients", new JSONArray());
        line.put("cooking_ref", new JSONArray());
        return line;
    }

    /** The cart and the choices the restaurant and menu screens leave behind. */
    private void order(String mid, String transaction, JSONObject... lines) {
        // The merchant goes into preferences and the lines into the static cart. cartcounter
        // counts lines, not quantities.
        prefs.saveStringData("merchantId", mid);
        CartManager.transaction_type = transaction;
        for (JSONObject line : lines) {
            CartManager.cartarray.put(line);
            CartManager.cartcounter++;
        }
    }

    /** The intent ShippingActivity opens the cart with after the address was kept. */
    private Intent cartIntent() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CartActivity.class);
        // The merchant is read from preferences, so order must be called before this intent is
        // built.
        i.putExtra("merchant_id", prefs.getStringData("merchantId"));
        i.putExtra("fromshipping", "yes");
        i.putExtra("street", "Link Road");
        i.putExtra("city", "Mumbai");
        i.putExtra("state", "Maharashtra");
        i.putExtra("phone", "");
        i.putExtra("pincode", "400069");
        i.putExtra("apartment", "Flat 9");
        i.putExtra("deliveryins", "");
        return i;
    }

    private Activity openCart() throws Exception {
        // Waits for the cart's loading dialog, so callers can read totals at once.
        Activity cart = Driver.open(cartIntent());
        loaded();
        return cart;
    }

    private void clearCart() {
        // The array is replaced rather than emptied, so no earlier reference sees the reset.
        CartManager.cartarray = new JSONArray();
        CartManager.cartcounter = 0;
        CartManager.search_address = "";
        CartManager.delivery_date = "";
        CartManager.delivery_time = "";
        CartManager.transaction_type = "";
    }

    /** Waits until the app's loading dialog has gone (the answer has been shown). */
    private static void loaded() throws Exception {
        // Polls until no ProgressDialog is showing among all dialogs shown so far; with none, it
        // returns at once.
        Driver.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof ProgressDialog && d.isShowing()) return false;
                }
                return true;
            }
        });
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as picker callbacks and their field
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the message dialog still showing (a loading dialog may have come after it). */
    private static String shownMessage() {
        // Dialogs that contain text_exit are message dialogs; the last one still showing wins, and
        // null means none is showing.
        String text = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.text_exit) != null) {
                text = ((TextView) d.findViewById(R.id.text_exit)).getText().toString();
            }
        }
        return text;
    }

    /**
     * Polls until the view shows the expected text. If polling ends with an AssertionError,
     * assertEquals runs again so the failure shows both values. The method then waits for loading
     * to end.
     */
    private static void see(final Activity screen, final int id, final String expected) throws Exception {
        try {
            Driver.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return expected.equals(text(screen, id));
                }
            });
        } catch (AssertionError e) {
            assertEquals(expected, text(screen, id));
        }
        loaded();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static int count(String path) {
        int n = 0;
        for (String line : Driver.backend().log()) {
            // The slash and trailing space make "loadCart" match only that path and not a longer
            // name that starts with it.
            if (line.contains("/" + path + " ")) n++;
        }
        return n;
    }

    private static String clientId(String token) {
        // Maps a session token to its client id through the backend's token table.
        return Driver.backend().data.tokens.get(token);
    }

    private static Data.Outlet outlet(String mid) {
        return Driver.backend().data.outlet(mid);
    }

    private static int price(String mid, String itemId, int size) {
        return outlet(mid).item(itemId).sizes.get(size).price;
    }

    private static int effective(String mid, String itemId, int size) {
        Data.Size s = outlet(mid).item(itemId).sizes.get(size);
        // Uses the discounted price when it is above zero, else the list price.
        return s.discounted_price > 0 ? s.discounted_price : s.price;
    }

    private static int addon(String mid, String itemId, String subcatId, String subItemId) {
        return outlet(mid).item(itemId).group(subcatId).subItem(subItemId).price;
    }

    private static String money(double v) {
        // Rounds to cents and then prints two decimals; Locale.US keeps "." as the decimal mark.
        // Example: 7.5 gives "7.50" and 3.14159 gives "3.14".
        return String.format(Locale.US, "%.2f", Math.round(v * 100) / 100.0);
    }
}
