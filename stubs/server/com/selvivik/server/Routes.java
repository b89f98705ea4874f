// Part of the stand-in for the app's backend (see Backend.java).
package com.selvivik.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * The backend's routes: what each call of the app's Api gets back. Every answer is {code, msg, details};
 * code "1" = done, "2" = refused (msg says why), "5" = the client_token is missing or unknown.
 * details keeps the JSON type the app expects (object, array or string) in every answer.
 */
final class Routes {

    private static final String SESSION_EXPIRED = "Session expired. Please login again";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Backend backend;
    private final Data d;
    private final SecureRandom random = new SecureRandom();

    Routes(Backend backend) {
        this.backend = backend;
        this.d = backend.data;
    }

    Map<String, Object> answer(String path, Map<String, String> params) {
        Params p = new Params(params);
        switch (path) {
            case "mobileapp/api4/CheckVersion": return checkVersion(p);
            case "mobileapp/api4/restaurantById": return restaurantById(p);
            case "mobileapp/api4/cities_by_merchant_id": return cities(p);
            case "mobileapp/api4/outlet_by_subarea_id": return outletsBySubarea(p);
            case "mobileapp/api4/LoginorRegister": return loginOrRegister(p);
            case "mobileapp/api4/signup": return signup(p);
            case "mobileapp/api4/ValidateClient": return validateClient(p);
            case "mobileapp/api4/Login": return login(p);
            case "mobileapp/api4/ForgotPassword": return forgotPassword(p);
            case "mobileapp/api4/VerifyForgotPasswordCode": return verifyForgotPasswordCode(p);
            case "mobileapp/api4/ResetPassword": return resetPassword(p);
            case "mobileapp/api4/getOrderHistory": return orderHistory(p);
            case "mobileapp/api2/menuCategory": return menuCategory(p);
            case "mobileapp/api2/getItemByCategory": return itemsByCategory(p);
            case "mobileapp/api2/getItemDetails": return itemDetails(p);
            case "mobileapp/api2/loadCart": return loadCart(p);
            case "mobileapp/api2/getPaymentOptions": return p.has("street") || p.has("location_name") || p.has("save_address")
                    ? saveShipping(p) : paymentOptions(p);
            case "mobileapp/api2/applyVoucher": return applyVoucher(p);
            case "mobileapp/api2/placeOrder": return placeOrder(p);
            case "mobileapp/api2/getAddressBookDialog": return addressBook(p);
            case "mobileapp/api2/saveAddressBook": return saveAddressBook(p);
            case "mobileapp/api2/deleteAddressBook": return deleteAddressBook(p);
            case "mobileapp/api2/getProfile": return profile(p);
            case "mobileapp/api2/saveProfile": return saveProfile(p);
            case "mobileapp/api2/merchantReviews": return reviews(p);
            case "mobileapp/api2/addReview": return addReview(p);
            case "mobileapp/api2/getSettings": return settings(p);
            case "mobileapp/api2/saveSettings": return saveSettings(p);
            case "mobileapp/api2/ContactUs": return contactUs(p);
            case "registerMobile": return registerMobile(p);
            case "mobileapp/api2/login": return legacyLogin(p);
            case "mobileapp/api2/signup": return legacySignup(p);
            case "mobileapp/api2/registerUsingFb": return registerUsingFb(p);
            default: return reply("2", "Unknown request " + path, null);
        }
    }

    // ---------------------------------------------------------------- brand, geography, outlets

    /** The app's version and mode; a wrong api_key leaves version_code "" ("App is not registered"). */
    private Map<String, Object> checkVersion(Params p) {
        Data.Brand b = d.brand;
        boolean known = p.get("api_key").equals(d.api_key);
        return reply(known ? "1" : "2", known ? "OK" : "App is not registered",
                obj("version_code", known ? b.version_code : "", "force_update", b.force_update,
                        "area_wise", b.area_wise, "merchant_list", b.merchant_list, "app_status", b.app_status));
    }

    /** The outlets of a comma list of ids, in that order (the brand's id stands for all its outlets). */
    private Map<String, Object> restaurantById(Params p) {
        List<Object> rows = new ArrayList<>();
        for (String id : outletIds(p.get("restaurantId"))) {
            Data.Outlet o = d.outlet(id.trim());
            if (o != null) rows.add(outletRow(o));
        }
        return reply("1", rows.isEmpty() ? "No restaurant found" : "OK", obj("data", rows, "total", String.valueOf(rows.size())));
    }

    /** A comma list of outlet ids; the brand's own merchant_id stands for its outlet list. */
    private String[] outletIds(String ids) {
        return (ids.trim().equals(d.brand.merchant_id) ? d.brand.merchant_list : ids).split(",");
    }

    /** The cities and every subarea of the brand (one city holds all the areas). */
    private Map<String, Object> cities(Params p) {
        List<Object> cities = new ArrayList<>();
        for (Data.City c : d.cities) cities.add(obj("city_id", c.city_id, "city_name", c.city_name));
        List<Object> subs = new ArrayList<>();
        for (Data.Subarea s : d.subareas) {
            Data.Area a = area(s.area_id);
            subs.add(obj("subarea_id", s.subarea_id, "subarea_name", s.subarea_name, "area_id", s.area_id,
                    "area_name", a == null ? "" : a.area_name, "city_id", a == null ? "" : a.city_id));
        }
        return reply("1", "OK", obj("cities", cities, "subareas", subs));
    }

    /** The outlets that deliver to a subarea, open ones first (the app opens the first). */
    private Map<String, Object> outletsBySubarea(Params p) {
        String sub = p.get("sub_area_id");
        List<Data.Outlet> found = new ArrayList<>();
        for (Data.Outlet o : d.outlets) {
            if (o.subareas.contains(sub)) found.add(o);
        }
        found.sort(Comparator.comparing((Data.Outlet o) -> "open".equalsIgnoreCase(o.is_open) ? 0 : 1));
        if (found.isEmpty()) return reply("2", "No Outlets Found", new ArrayList<>());
        List<Object> rows = new ArrayList<>();
        for (Data.Outlet o : found) {
            Map<String, Object> row = outletRow(o);
            row.put("banner_images", imageUrls(o.banner_images));
            rows.add(row);
        }
        return reply("1", "OK", rows);
    }

    private Map<String, Object> contactUs(Params p) {
        List<Object> rows = new ArrayList<>();
        for (String id : outletIds(p.get("restaurantId"))) {
            Data.Outlet o = d.outlet(id.trim());
            if (o == null) continue;
            rows.add(obj("restaurant_name", o.restaurant_name, "address", o.address, "contact_phone", o.contact_phone,
                    "phone_number", o.phone_number,
                    "map_coordinates", obj("latitude", o.latitude, "lontitude", o.longitude)));
        }
        return reply("1", "OK", obj("data", rows));
    }

    // ---------------------------------------------------------------- clients

    /** What a mobile number should do next: login, mobile_verification (a code is sent) or signup. */
    private Map<String, Object> loginOrRegister(Params p) {
        Data.Client c = d.clientByPhone(p.get("mobile"));
        if (c == null) return reply("1", "OK", obj("next_step", "signup", "client_id", ""));
        if (!c.verified) {
            sendCode(c, "verify");
            return reply("1", "OK", obj("next_step", "mobile_verification", "client_id", c.client_id));
        }
        return reply("1", "OK", obj("next_step", "login", "client_id", c.client_id));
    }

    /** A new client; with mobile verification on, no token until the code is confirmed. */
    private Map<String, Object> signup(Params p) {
        String phone = Data.phone(p.get("contact_phone"));
        String email = p.get("email_address").trim();
        if (phone.isEmpty() || p.get("password").isEmpty() || p.get("first_name").trim().isEmpty()) {
            return reply("2", "Name, mobile number and password are required", loginDetails(null, ""));
        }
        if (d.clientByPhone(phone) != null) return reply("2", "Mobile number already exists", loginDetails(null, ""));
        if (d.clientByEmail(email) != null) return reply("2", "Email address already exists", loginDetails(null, ""));
        Data.Client c = newClient(p.get("first_name").trim(), "", email, phone, p.get("password"));
        if (d.brand.mobile_verification) {
            sendCode(c, "verify");
            Map<String, Object> details = loginDetails(c, "");
            details.put("next_steps", "mobile_verification");
            return reply("1", "Registration successful. Please enter the code sent to your mobile", details);
        }
        c.verified = true;
        return reply("1", "Registration successful", loginDetails(c, token(c)));
    }

    /** Confirms a mobile number with its code. */
    private Map<String, Object> validateClient(Params p) {
        String code = p.get("code").trim();
        Data.Client c = d.client(p.get("client_id").trim());
        Data.Otp otp = c == null ? null : pending(c.client_id, "verify");
        if (otp == null) otp = pendingWithCode("verify", code);
        Map<String, Object> refused = obj("token", "", "client_id", "", "client_name_cookie", "");
        if (otp == null) {
            boolean nothingPending = c != null && pending(c.client_id, "verify") == null;
            return reply("2", nothingPending ? "validation type unrecognize" : "verification code is invalid", refused);
        }
        if (!otp.code.equals(code)) return reply("2", "verification code is invalid", refused);
        d.otps.remove(otp);
        Data.Client owner = d.client(otp.client_id);
        owner.verified = true;
        return reply("1", "Successful", obj("token", token(owner), "client_id", owner.client_id,
                "client_name_cookie", owner.first_name, "is_checkout", "2"));
    }

    private Map<String, Object> login(Params p) {
        Data.Client c = d.clientByPhone(p.get("mobile"));
        if (c == null || !c.password.equals(md5(p.get("password")))) {
            return reply("2", "Either mobile number or password is invalid", loginDetails(null, ""));
        }
        if (!c.verified) {
            sendCode(c, "verify");
            return reply("2", "mobile verification is required", loginDetails(c, ""));
        }
        return reply("1", "Login Successful", loginDetails(c, token(c)));
    }

    /** Sends a reset code to a registered number. */
    private Map<String, Object> forgotPassword(Params p) {
        Data.Client c = d.clientByPhone(p.get("mobile"));
        if (c == null) return reply("2", "Mobile number not found", obj("client_id", ""));
        sendCode(c, "reset");
        return reply("1", "We have sent a verification code to your mobile number", obj("client_id", c.client_id));
    }

    /** The reset is looked up by mobile, then client_id, then by the code alone. */
    private Map<String, Object> verifyForgotPasswordCode(Params p) {
        String code = p.get("code").trim();
        Data.Client byPhone = d.clientByPhone(p.get("mobile"));
        Data.Otp otp = byPhone == null ? null : pending(byPhone.client_id, "reset");
        if (otp == null) otp = pending(p.get("client_id").trim(), "reset");
        if (otp == null) otp = pendingWithCode("reset", code);
        Map<String, Object> refused = obj("token", "", "client_id", "", "client_name_cookie", "");
        if (otp == null) return reply("2", "verification code is invalid", refused);
        if (!otp.code.equals(code)) return reply("2", "Code do not match", refused);
        d.otps.remove(otp);
        Data.Client c = d.client(otp.client_id);
        c.verified = true;
        return reply("1", "Successful", obj("token", token(c), "client_id", c.client_id, "client_name_cookie", c.first_name));
    }

    private Map<String, Object> resetPassword(Params p) {
        Data.Client c = d.byToken(p.get("client_token"));
        if (c == null) return reply("5", SESSION_EXPIRED, "");
        String password = p.get("password").trim();
        if (password.isEmpty()) return reply("2", "Password is required", "");
        c.password = md5(password);
        return reply("1", "Your password has been changed", "");
    }

    private Map<String, Object> profile(Params p) {
        Data.Client c = d.byToken(p.get("client_token"));
        if (c == null) return reply("5", SESSION_EXPIRED, obj());
        return reply("1", "OK", obj("client_id", c.client_id, "first_name", c.first_name, "last_name", c.last_name,
                "email_address", c.email_address, "contact_phone", c.contact_phone, "password", c.password, "avatar", ""));
    }

    private Map<String, Object> saveProfile(Params p) {
        Data.Client c = d.byToken(p.get("client_token"));
        if (c == null) return reply("5", SESSION_EXPIRED, "");
        String phone = Data.phone(p.get("contact_phone"));
        String email = p.get("email_address").trim();
        Data.Client other = d.clientByPhone(phone);
        if (other != null && other != c) return reply("2", "Mobile number already exists", "");
        other = d.clientByEmail(email);
        if (other != null && other != c) return reply("2", "Email address already exists", "");
        c.first_name = p.get("first_name").trim();
        c.last_name = p.get("last_name").trim();
        c.email_address = email;
        if (!phone.isEmpty()) c.contact_phone = phone;
        if (!p.get("password").isEmpty()) c.password = md5(p.get("password"));
        return reply("1", "Your profile has been updated", "");
    }

    // ---------------------------------------------------------------- legacy api2 sign-in (LoginFragment, SignupFragment)

    /** Login by email. */
    private Map<String, Object> legacyLogin(Params p) {
        Data.Client c = d.clientByEmail(p.get("email_address"));
        Map<String, Object> details = obj("token", "", "client_name_cookie", "", "next_steps", p.get("next_steps"),
                "avatar", "", "has_addressbook", "2");
        if (c == null || !c.password.equals(md5(p.get("password")))) {
            return reply("2", "Either email or password is invalid", details);
        }
        if (!c.verified) return reply("2", "mobile verification is required", details);
        details.put("token", token(c));
        details.put("client_name_cookie", c.first_name);
        details.put("has_addressbook", hasAddressBook(c));
        linkDevice(p.get("device_id"), c);
        return reply("1", "Login Successful", details);
    }

    /** Signup with the full form. */
    private Map<String, Object> legacySignup(Params p) {
        String phone = Data.phone(p.get("contact_phone"));
        String email = p.get("email_address").trim();
        String next = p.get("next_step");
        String problem = null;
        if (p.get("first_name").trim().isEmpty() || phone.isEmpty() || email.isEmpty() || p.get("password").isEmpty()) {
            problem = "All fields are required";
        } else if (!p.get("password").equals(p.get("cpassword"))) {
            problem = "Confirm password does not match";
        } else if (d.clientByPhone(phone) != null) {
            problem = "Mobile number already exists";
        } else if (d.clientByEmail(email) != null) {
            problem = "Email address already exists";
        }
        if (problem != null) return reply("2", problem, signupDetails(null, "", next));
        Data.Client c = newClient(p.get("first_name").trim(), p.get("last_name").trim(), email, phone, p.get("password"));
        c.verified = true;
        linkDevice(p.get("device_id"), c);
        return reply("1", "Registration successful", signupDetails(c, token(c), next));
    }

    /** Sign-up with a Facebook account: registers the client, or finds the one already registered with that email. */
    private Map<String, Object> registerUsingFb(Params p) {
        String email = p.get("email").trim();
        String next = p.get("next_step");
        if (email.isEmpty()) return reply("2", "Your Facebook account has no email address", signupDetails(null, "", next));
        Data.Client c = d.clientByEmail(email);
        if (c == null) {
            c = newClient(p.get("first_name").trim(), p.get("last_name").trim(), email, "", "");
            c.password = "";
            c.fbid = p.get("fbid");
            c.verified = true;
        }
        linkDevice(p.get("device_id"), c);
        return reply("1", "Registration successful", signupDetails(c, token(c), next));
    }

    // ---------------------------------------------------------------- menu

    private Map<String, Object> menuCategory(Params p) {
        Data.Outlet o = d.outlet(p.get("merchant_id"));
        if (o == null) {
            return reply("2", "Restaurant not found", obj("has_menu_category", "1", "merchant_close_store", false,
                    "open", false, "offers_found", "1", "menu_category", new ArrayList<>()));
        }
        List<Data.Category> cats = new ArrayList<>();
        for (Data.Category c : o.categories) {
            if (!c.items.isEmpty()) cats.add(c);
        }
        cats.sort(Comparator.comparingInt((Data.Category c) -> c.sequence));
        List<Object> rows = new ArrayList<>();
        for (Data.Category c : cats) {
            Map<String, Object> row = categoryInfo(o, c);
            row.put("photo", c.photo.isEmpty() ? "" : d.image_path + "/" + c.photo);
            rows.add(row);
        }
        Map<String, Object> details = merchantInfo(o);
        details.put("has_menu_category", cats.isEmpty() ? "1" : "2");
        details.put("menu_category", rows);
        details.put("ratings", ratings());
        return reply(cats.isEmpty() ? "2" : "1", cats.isEmpty() ? "No Category Found" : "OK", details);
    }

    private Map<String, Object> itemsByCategory(Params p) {
        Data.Outlet o = d.outlet(p.get("merchant_id"));
        Data.Category c = o == null ? null : o.category(p.get("cat_id"));
        Map<String, Object> details = obj("disabled_ordering", o == null ? "1" : o.disabled_ordering,
                "image_path", d.image_path, "default_item_pic", "byfood.png",
                "merchant_info", o == null ? obj() : merchantInfo(o),
                "category_info", c == null ? obj() : categoryInfo(o, c));
        List<Object> items = new ArrayList<>();
        if (c != null) {
            for (Data.Item i : c.items) items.add(menuItem(i));
        }
        details.put("item", items);
        if (items.isEmpty()) return reply("2", "No food item found", details);
        return reply("1", "Successful", details);
    }

    private Map<String, Object> itemDetails(Params p) {
        Data.Outlet o = d.outlet(p.get("merchant_id"));
        Data.Item i = o == null ? null : o.item(p.get("item_id"));
        if (i == null) {
            return reply("2", "Item not found", obj("item_id", p.get("item_id"), "item_name", "", "addon_item_exists", false,
                    "prices", new ArrayList<>(), "addon_item", new ArrayList<>()));
        }
        Data.Category cat = o.category(p.get("cat_id"));
        boolean mapped = false;
        for (Data.Size s : i.sizes) mapped |= !s.subcat_ids.isEmpty();
        List<String> allGroups = new ArrayList<>();
        for (Data.AddonGroup g : i.addons) allGroups.add(g.subcat_id);
        List<Object> prices = new ArrayList<>();
        for (Data.Size s : i.sizes) {
            List<String> groups = !mapped ? Collections.singletonList("") : s.subcat_ids.isEmpty() ? allGroups : s.subcat_ids;
            prices.add(obj("price", String.valueOf(s.price), "pretty_price", Cart.money(s.price),
                    "discounted_price", s.discounted_price > 0 ? String.valueOf(s.discounted_price) : "",
                    "discounted_price_pretty", s.discounted_price > 0 ? Cart.money(s.discounted_price) : "",
                    "size", s.size, "size_id", s.size_id, "sub_category_id", groups));
        }
        List<Object> groups = new ArrayList<>();
        for (Data.AddonGroup g : i.addons) {
            List<Object> subs = new ArrayList<>();
            for (Data.SubItem s : g.sub_items) {
                subs.add(obj("sub_item_id", s.sub_item_id, "sub_item_name", s.sub_item_name, "sub_item_name_trans", "",
                        "price", String.valueOf(s.price), "pretty_price", Cart.money(s.price),
                        "item_description", "", "item_description_trans", "", "photo", ""));
            }
            groups.add(obj("subcat_id", g.subcat_id, "subcat_name", g.subcat_name, "subcat_name_trans", "",
                    "multi_option", g.multi_option, "multi_option_val", g.selection_max > 0 ? String.valueOf(g.selection_max) : "",
                    "selection_min", String.valueOf(g.selection_min), "selection_max", String.valueOf(g.selection_max),
                    "require_addons", g.require_addons, "two_flavor_position", "", "sub_item", subs));
        }
        return reply("1", "OK", obj("item_id", i.item_id, "item_name", i.item_name, "item_name_trans", "",
                "item_description", i.item_description, "item_description_trans", "", "photo", photo(i),
                "dish", "", "spicydish", "", "discount", "", "ingredients", "", "currency_symbol", "₹", "currency_code", "INR",
                "has_gallery", "2", "gallery_photo", "", "has_price", i.sizes.isEmpty() ? "2" : "1", "two_flavors", "",
                "merchant_id", o.merchant_id, "addon_item_exists", !i.addons.isEmpty(),
                "category_info", cat == null ? obj() : categoryInfo(o, cat), "prices", prices, "addon_item", groups));
    }

    // ---------------------------------------------------------------- cart, payment, order

    /** The cart priced from the menu; "cart is empty" is the only refusal the app understands. */
    private Map<String, Object> loadCart(Params p) {
        Data.Outlet o = d.outlet(p.get("merchant_id"));
        boolean pickup = isPickup(p.get("transaction_type"));
        Cart cart = o == null ? null : Cart.price(o, p.get("cart"), pickup, null);
        if (cart == null || cart.isEmpty()) return reply("2", "cart is empty", null);
        Map<String, Object> info = merchantInfo(o);
        info.put("delivery_fee_raw", Cart.money(cart.delivery));
        String validation = !pickup && cart.sub_total < o.minimum_order
                ? "Sorry but minimum order is ₹ " + Cart.number(o.minimum_order) : "";
        return reply("1", "OK", obj("transaction_type", pickup ? "pickup" : "delivery",
                "delivery_date", p.get("delivery_date"), "delivery_time", p.get("delivery_time"), "required_time", "",
                "validation_msg", validation, "currency_symbol", "₹", "has_pts", "2", "points", "0", "points_label", "",
                "merchant_info", info, "cart", cartJson(cart)));
    }

    /** The outlet's payment methods. */
    private Map<String, Object> paymentOptions(Params p) {
        Data.Outlet o = d.outlet(p.get("merchant_id"));
        if (o == null) return reply("2", "Restaurant not found", paymentDetails(null));
        return reply("1", "OK", paymentDetails(o));
    }

    /** Keeps the delivery address given before paying (and adds it to the address book if asked). */
    private Map<String, Object> saveShipping(Params p) {
        Data.Outlet o = d.outlet(p.get("merchant_id"));
        Data.Client c = d.byToken(p.get("client_token"));
        if (c == null) return reply("5", SESSION_EXPIRED, paymentDetails(o));
        if (o == null) return reply("2", "Restaurant not found", paymentDetails(null));
        if (p.clean("location_name").isEmpty()) return reply("2", "Please enter your apartment or location name", paymentDetails(o));
        Data.Shipping s = Data.find(d.shipping, x -> x.client_id.equals(c.client_id) && x.merchant_id.equals(o.merchant_id));
        if (s == null) {
            s = new Data.Shipping();
            s.client_id = c.client_id;
            s.merchant_id = o.merchant_id;
            d.shipping.add(s);
        }
        s.street = p.clean("street");
        s.city = p.clean("city");
        s.state = p.clean("state");
        s.zipcode = p.clean("zipcode");
        s.location_name = p.clean("location_name");
        s.contact_phone = Data.phone(p.clean("contact_phone"));
        s.delivery_instruction = p.clean("delivery_instruction");
        if (p.get("save_address").trim().equals("2")) {
            boolean known = false;
            for (Data.Address a : d.addresses) {
                known |= a.client_id.equals(c.client_id) && a.street.equals(s.street) && a.city.equals(s.city)
                        && a.state.equals(s.state) && a.zipcode.equals(s.zipcode) && a.location_name.equals(s.location_name);
            }
            if (!known) {
                Data.Address a = newAddress(c, s.street, s.city, s.state, s.zipcode, s.location_name);
                if (!s.contact_phone.isEmpty()) a.contact_phone = s.contact_phone;
            }
        }
        return reply("1", "OK", paymentDetails(o));
    }

    /** The voucher checked against the cart priced again. */
    private Map<String, Object> applyVoucher(Params p) {
        if (d.byToken(p.get("client_token")) == null) return reply("5", SESSION_EXPIRED, obj());
        Data.Outlet o = d.outlet(p.get("merchant_id"));
        if (o == null) return reply("2", "Restaurant not found", obj());
        String sentDelivery = p.get("cart_delivery_charges").trim();
        Double delivery = sentDelivery.isEmpty() ? null : Cart.num(sentDelivery);
        Cart cart = Cart.price(o, p.get("cart"), false, delivery);
        if (cart == null || cart.isEmpty()) return reply("2", "cart is empty", obj());
        Data.Voucher v = d.voucher(p.get("voucher_code"));
        String problem = voucherProblem(v, o, cart);
        if (problem != null) return reply("2", problem, obj());
        double amount = Cart.voucherAmount(v, cart);
        double total = Math.max(0, Cart.round(cart.grand_total - amount));
        return reply("1", "Voucher applied", obj("voucher_id", v.voucher_id, "voucher_name", v.code, "voucher_type", v.type,
                "amount", Cart.money(amount), "less", less(v), "new_total", Cart.money(total),
                "display", "Voucher " + v.code + " applied, you save ₹ " + Cart.money(amount)));
    }

    /** The order, priced again from the menu; a bad token gets details "" (the app's "Session Expired" path). */
    private Map<String, Object> placeOrder(Params p) {
        Data.Client c = d.byToken(p.get("client_token"));
        if (c == null) return reply("5", SESSION_EXPIRED, "");
        Data.Outlet o = d.outlet(p.get("merchant_id"));
        if (o == null) return reply("2", "Restaurant not found", null);
        boolean pickup = isPickup(p.get("transaction_type"));
        Cart cart = Cart.price(o, p.get("cart"), pickup, null);
        if (cart == null || cart.isEmpty()) return reply("2", "cart is empty", null);
        String time = p.clean("delivery_time");
        if (o.merchant_close_store || "2".equals(o.disabled_ordering)) {
            return reply("2", "Sorry, " + o.restaurant_name + " is not taking orders right now", null);
        }
        if (!"open".equalsIgnoreCase(o.is_open) && (time.isEmpty() || time.contains("(Now)"))) {
            return reply("2", "Sorry, " + o.restaurant_name + " is closed now", null);
        }
        if (!pickup && cart.sub_total < o.minimum_order) {
            return reply("2", "Sorry but minimum order is ₹ " + Cart.number(o.minimum_order), null);
        }
        // In this stub, placeOrder only checks the payment method against the outlet's list and
        // records it. No payment is taken or confirmed before the order is stored.
        String method = p.get("payment_list").trim();
        Data.PaymentMethod pm = o.paymentMethod(method);
        if (pm == null && !method.equals("cod")) return reply("2", "Please select a valid payment method", null);
        String label = pm != null ? pm.label : "Cash On Delivery";
        Data.Voucher v = null;
        double voucherAmount = 0;
        if (!p.get("voucher_code").trim().isEmpty()) {
            v = d.voucher(p.get("voucher_code"));
            String problem = voucherProblem(v, o, cart);
            if (problem != null) return reply("2", problem, null);
            voucherAmount = Cart.voucherAmount(v, cart);
        }

        Data.Order order = new Data.Order();
        order.order_id = nextId(d.orders, x -> x.order_id, 1000);
        order.client_id = c.client_id;
        order.merchant_id = o.merchant_id;
        order.trans_type = pickup ? "pickup" : "delivery";
        order.payment_type = method;
        order.payment_label = label;
        order.delivery_date = p.clean("delivery_date");
        order.delivery_time = time;
        order.search_address = p.clean("search_address");
        Data.Shipping s = Data.find(d.shipping, x -> x.client_id.equals(c.client_id) && x.merchant_id.equals(o.merchant_id));
        if (s == null) s = new Data.Shipping();
        if (!pickup) {
            order.street = or(p.clean("street"), s.street);
            order.city = or(p.clean("city"), s.city);
            order.state = or(p.clean("state"), s.state);
            order.zipcode = or(p.clean("zipcode"), s.zipcode);
            order.location_name = or(p.clean("location_name"), s.location_name);
            order.delivery_instruction = s.delivery_instruction;
        }
        order.contact_phone = or(Data.phone(p.clean("contact_phone")), or(s.contact_phone, c.contact_phone));
        order.date_created = now();
        for (Cart.Line l : cart.lines) {
            if (l.qty < 1) continue;
            Data.OrderLine ol = new Data.OrderLine();
            ol.item_id = l.item_id;
            ol.item_name = l.item_name;
            ol.size_name = l.size_name;
            ol.qty = l.qty;
            ol.normal_price = l.unit_orig;
            ol.discounted_price = l.unit_eff;
            ol.order_notes = l.notes;
            for (Cart.Addon a : l.addons) {
                Data.OrderAddon oa = new Data.OrderAddon();
                oa.name = a.name;
                oa.category = a.subcat_name;
                oa.price = a.price;
                ol.addons.add(oa);
            }
            order.lines.add(ol);
        }
        order.sub_total = cart.sub_total;
        order.discount = cart.discount;
        order.discount_type = cart.discount_type;
        order.delivery_charge = cart.delivery;
        order.packaging = cart.packaging;
        order.tax = cart.tax;
        order.tax_rate = cart.tax_rate;
        if (v != null) {
            order.voucher_code = v.code;
            order.voucher_type = v.type;
            order.voucher_amount = voucherAmount;
        }
        order.total = Math.max(0, Cart.round(cart.grand_total - voucherAmount));
        d.orders.add(order);
        return reply("1", "Your order has been placed. Reference # " + order.order_id, obj("order_id", order.order_id,
                "payment_type", method, "next_step", "receipt",
                "payment_details", obj("paymet_desc", label, "total_w_tax", Cart.money(order.total),
                        "total_w_tax_pretty", Cart.money(order.total), "currency_code", "INR")));
    }

    /** The client's orders at the listed outlets, newest first. */
    private Map<String, Object> orderHistory(Params p) {
        Data.Client c = d.byToken(p.get("client_token"));
        if (c == null) return reply("5", SESSION_EXPIRED, new ArrayList<>());
        List<String> outlets = new ArrayList<>();
        for (String id : p.get("merchant_id").split(",")) {
            if (!id.trim().isEmpty()) outlets.add(id.trim());
        }
        List<Data.Order> mine = new ArrayList<>();
        for (Data.Order o : d.orders) {
            if (o.client_id.equals(c.client_id) && (outlets.isEmpty() || outlets.contains(o.merchant_id))) mine.add(o);
        }
        mine.sort(Comparator.comparingLong((Data.Order o) -> Long.parseLong(o.order_id)).reversed());
        if (mine.isEmpty()) return reply("2", "you don't have any orders yet", new ArrayList<>());
        List<Object> rows = new ArrayList<>();
        for (Data.Order o : mine) rows.add(orderJson(o, c));
        return reply("1", "OK", rows);
    }

    // ---------------------------------------------------------------- address book

    private Map<String, Object> addressBook(Params p) {
        Data.Client c = d.byToken(p.get("client_token"));
        if (c == null) return reply("5", SESSION_EXPIRED, new ArrayList<>());
        List<Object> rows = new ArrayList<>();
        for (Data.Address a : d.addresses) {
            if (!a.client_id.equals(c.client_id)) continue;
            Map<String, Object> row = obj("id", a.id, "street", a.street, "city", a.city, "state", a.state,
                    "zipcode", a.zipcode, "location_name", a.location_name, "contact_phone", a.contact_phone,
                    "country_code", a.country_code, "as_default", a.as_default,
                    "address", join(a.street, a.city, a.state, a.zipcode));
            if ("1".equals(a.as_default)) rows.add(0, row);
            else rows.add(row);
        }
        if (rows.isEmpty()) return reply("2", "no results", rows);
        return reply("1", "OK", rows);
    }

    private Map<String, Object> saveAddressBook(Params p) {
        Data.Client c = d.byToken(p.get("client_token"));
        if (c == null) return reply("5", SESSION_EXPIRED, "");
        if (p.clean("street").trim().isEmpty()) return reply("2", "Street address is required", "");
        Data.Address a = newAddress(c, p.clean("street").trim(), p.clean("city").trim(), p.clean("state").trim(),
                p.clean("zipcode").trim(), p.clean("location_name").trim());
        if (p.get("as_default").trim().equals("1")) {
            for (Data.Address x : d.addresses) {
                if (x.client_id.equals(c.client_id)) x.as_default = "2";
            }
            a.as_default = "1";
        }
        return reply("1", "Address added", "add");
    }

    private Map<String, Object> deleteAddressBook(Params p) {
        Data.Client c = d.byToken(p.get("client_token"));
        if (c == null) return reply("5", SESSION_EXPIRED, "");
        if (p.get("id").trim().isEmpty()) return reply("2", "Please select an address first", "");
        Data.Address a = address(c, p.get("id"));
        if (a == null) return reply("2", "Address not found", "");
        d.addresses.remove(a);
        return reply("1", "Record deleted", "");
    }

    // ---------------------------------------------------------------- reviews, settings, devices

    private Map<String, Object> reviews(Params p) {
        List<Object> rows = new ArrayList<>();
        List<Data.Review> all = new ArrayList<>(d.reviews);
        all.sort(Comparator.comparing((Data.Review r) -> r.date_created).reversed());
        for (Data.Review r : all) {
            rows.add(obj("client_name", r.client_name, "review", r.review, "rating", String.format(Locale.US, "%.1f", r.rating),
                    "date_created", r.date_created));
        }
        if (rows.isEmpty()) return reply("2", "No reviews yet", rows);
        return reply("1", "OK", rows);
    }

    private Map<String, Object> addReview(Params p) {
        Data.Client c = d.byToken(p.get("client_token"));
        if (c == null) return reply("5", SESSION_EXPIRED, "");
        double rating = Cart.num(p.get("rating"));
        if (rating < 1 || rating > 5) return reply("2", "Please give a rating from 1 to 5", "");
        Data.Review r = new Data.Review();
        r.id = nextId(d.reviews, x -> x.id, 0);
        r.merchant_id = d.brand.merchant_id;
        r.client_id = c.client_id;
        r.client_name = c.fullName();
        r.rating = rating;
        r.review = p.get("review").trim();
        r.date_created = now();
        d.reviews.add(r);
        return reply("1", "Your review has been published", "");
    }

    /** A device not seen yet has the defaults (push on). */
    private Map<String, Object> settings(Params p) {
        Data.Device dev = d.device(p.get("device_id"));
        if (dev == null) {
            dev = new Data.Device();
            dev.id = "";
            dev.device_id = p.get("device_id");
            dev.date_created = "";
        }
        return reply("1", "OK", obj("id", dev.id, "device_id", dev.device_id, "device_platform", dev.device_platform,
                "client_id", dev.client_id, "merchant_id", dev.merchant_id, "enabled_push", dev.enabled_push,
                "status", "active", "ip_address", "127.0.0.1", "country_code_set", "IN",
                "date_created", dev.date_created, "date_modified", dev.date_modified));
    }

    private Map<String, Object> saveSettings(Params p) {
        Data.Device dev = linkDevice(p.get("device_id"), d.byToken(p.get("client_token")));
        dev.enabled_push = p.get("enabled_push").trim().equals("2") ? "2" : "1";
        return reply("1", "Setting saved", "");
    }

    /** The push registration of a device. */
    private Map<String, Object> registerMobile(Params p) {
        Data.Device dev = linkDevice(p.get("registrationId"), d.byToken(p.get("client_token")));
        if (!p.get("device_platform").isEmpty()) dev.device_platform = p.get("device_platform");
        if (!p.get("merchant_id").isEmpty()) dev.merchant_id = p.get("merchant_id");
        return reply("1", "OK", obj("data", new ArrayList<>()));
    }

    // ---------------------------------------------------------------- JSON pieces

    private Map<String, Object> outletRow(Data.Outlet o) {
        boolean open = "open".equalsIgnoreCase(o.is_open);
        return obj("merchant_id", o.merchant_id, "restaurant_name", o.restaurant_name, "address", o.address,
                "state", o.state, "city", o.city, "pincode", o.pincode, "phone_number", o.phone_number,
                "contact_phone", o.contact_phone, "cuisine", o.cuisine, "logo", logo(o),
                "is_open", o.is_open, "tag_raw", o.is_open, "order_for_later", o.order_for_later,
                "order_now", open ? "true" : "false", "dine_in", "2",
                "delivery_fee", Cart.money(o.delivery_fee), "delivery_distance", o.delivery_distance,
                "delivery_est", o.delivery_est, "minimum_order", Cart.money(o.minimum_order),
                "category_screen", o.category_screen, "menu_screen", "1",
                "offers", o.offerActive() ? Collections.singletonList(o.offer.message) : new ArrayList<>(),
                "ratings", ratings(),
                "map_coordinates", obj("latitude", o.latitude, "lontitude", o.longitude),
                "payment_options", obj("cod", codLabel(o)));
    }

    private Map<String, Object> merchantInfo(Data.Outlet o) {
        return obj("merchant_id", o.merchant_id, "restaurant_name", o.restaurant_name, "address", o.address,
                "logo", logo(o), "cuisine", o.cuisine,
                "minimum_order", Cart.money(o.minimum_order), "minimum_order_raw", Cart.number(o.minimum_order),
                "delivery_fee", Cart.money(o.delivery_fee), "delivery_fee_raw", Cart.money(o.delivery_fee),
                "free_delivery", Cart.money(o.free_delivery_above), "service", "Delivery & Pickup",
                "open", "open".equalsIgnoreCase(o.is_open), "merchant_close_store", o.merchant_close_store,
                "country", "India", "offers_found", o.offerActive() ? "2" : "1",
                "offers", o.offerActive()
                        ? obj("message", o.offer.message, "valid_from", o.offer.valid_from, "valid_to", o.offer.valid_to,
                                "offer_percentage", Cart.number(o.offer.percentage), "merchant_id", o.merchant_id)
                        : obj("message", "", "valid_from", "", "valid_to", ""));
    }

    private Map<String, Object> categoryInfo(Data.Outlet o, Data.Category c) {
        return obj("cat_id", c.cat_id, "category_name", c.category_name, "category_name_trans", "",
                "category_description", c.category_description, "category_description_trans", "",
                "photo", c.photo, "dish", "", "spicydish", "", "spicydish_notes", "", "status", "publish",
                "sequence", String.valueOf(c.sequence), "merchant_id", o.merchant_id);
    }

    /** An item of the menu list; addon_item_exists sends items with add-ons or several sizes to the option screen. */
    private Map<String, Object> menuItem(Data.Item i) {
        List<Object> prices = new ArrayList<>();
        for (Data.Size s : i.sizes) {
            boolean disc = s.discounted_price > 0;
            prices.add(obj("price", String.valueOf(s.price), "price_pretty", Cart.money(s.price),
                    "price_discount", disc ? String.valueOf(s.discounted_price) : "",
                    "price_discount_pretty", disc ? Cart.money(s.discounted_price) : "",
                    "size", s.size, "size_id", s.size_id));
        }
        return obj("item_id", i.item_id, "item_name", i.item_name, "item_description", i.item_description,
                "discount", "", "photo", photo(i), "dish", "", "spicydish", "", "not_available", "",
                "single_item", i.sizes.size() > 1 ? "1" : "2", "single_details", null,
                "addon_item_exists", !i.addons.isEmpty() || i.sizes.size() > 1, "prices", prices);
    }

    private Map<String, Object> cartJson(Cart cart) {
        List<Object> lines = new ArrayList<>();
        for (Cart.Line l : cart.lines) {
            List<Object> subs = new ArrayList<>();
            for (Cart.Addon a : l.addons) {
                subs.add(obj("sub_item_id", a.sub_item_id, "sub_item_name", a.name, "subcat_id", a.subcat_id,
                        "category_name", a.subcat_name, "qty", String.valueOf(l.qty),
                        "price", Cart.money(a.price), "price_pretty", Cart.money(a.price),
                        "total", Cart.money(l.addonTotal(a)), "total_pretty", Cart.money(l.addonTotal(a))));
            }
            if (subs.isEmpty()) {
                subs.add(obj("sub_item_id", "", "sub_item_name", "", "subcat_id", "", "category_name", "", "qty", "",
                        "price", "", "price_pretty", "", "total", "", "total_pretty", ""));
            }
            lines.add(obj("item_id", l.item_id, "item_name", l.item_name, "item_description", l.description,
                    "size", l.size_id, "size_name", l.size_name, "qty", String.valueOf(l.qty),
                    "price", Cart.money(l.unit_orig), "price_pretty", Cart.money(l.unit_orig),
                    "discounted_price", Cart.money(l.unit_eff), "discounted_price_pretty", Cart.money(l.unit_eff),
                    "discount", Cart.money(l.unit_orig - l.unit_eff),
                    "total", Cart.money(l.total()), "total_pretty", Cart.money(l.total()),
                    "order_notes", l.notes, "sub_item", obj("sub_item_content", subs)));
        }
        return obj("cart_content", lines,
                "sub_total", obj("amount", Cart.money(cart.sub_total), "amount_pretty", Cart.money(cart.sub_total)),
                "discount", obj("type", cart.discount_type, "amount", cart.discount > 0 ? Cart.money(cart.discount) : "0",
                        "amount_pretty", Cart.money(cart.discount)),
                "delivery_charges", obj("amount", Cart.money(cart.delivery), "amount_pretty", shown(cart.delivery)),
                "packaging", obj("amount", Cart.money(cart.packaging), "amount_pretty", shown(cart.packaging)),
                "tax", obj("amount", shown(cart.tax), "amount_pretty", shown(cart.tax),
                        "tax_pretty", "Tax " + Cart.number(cart.tax_rate) + "%", "tax", Cart.number(cart.tax_rate)),
                "grand_total", obj("amount", Cart.money(cart.grand_total), "amount_pretty", Cart.money(cart.grand_total)));
    }

    private Map<String, Object> orderJson(Data.Order o, Data.Client c) {
        List<Object> items = new ArrayList<>();
        for (Data.OrderLine l : o.lines) {
            List<Object> subs = new ArrayList<>();
            List<Object> subsNew = new ArrayList<>();
            for (Data.OrderAddon a : l.addons) {
                subs.add(obj("addon_name", a.name, "addon_price", Cart.money(a.price), "addon_qty", String.valueOf(l.qty),
                        "addon_category", a.category));
                subsNew.add(obj("addon_name", a.name, "addon_price", Cart.money(a.price), "addon_qty", String.valueOf(l.qty),
                        "addon_category", a.category, "total", Cart.money(l.qty * a.price)));
            }
            items.add(obj("item_id", l.item_id, "item_name", l.item_name, "size_name", l.size_name, "size_words", l.size_name,
                    "qty", String.valueOf(l.qty), "normal_price", Cart.money(l.normal_price),
                    "discounted_price", Cart.money(l.discounted_price), "total_price", Cart.money(l.qty * l.discounted_price),
                    "order_notes", l.order_notes, "cooking_ref", "", "ingredients", "", "non_taxable", "1",
                    "sub_item", subs, "sub_item_new", subsNew));
        }
        List<Object> discounts = new ArrayList<>();
        if (o.discount > 0) {
            discounts.add(obj("type", o.discount_type, "amount", Cart.money(o.discount), "amount_pretty", Cart.money(o.discount)));
        }
        if (o.voucher_amount > 0) {
            discounts.add(obj("type", "Voucher " + o.voucher_code, "amount", Cart.money(o.voucher_amount),
                    "amount_pretty", Cart.money(o.voucher_amount)));
        }
        boolean pickup = "pickup".equals(o.trans_type);
        String address = pickup ? null : or(join(o.location_name, o.street, o.city, o.state, o.zipcode), o.search_address);
        Map<String, Object> total = obj("subtotal", Cart.money(o.sub_total), "subtotal1", Cart.money(o.sub_total),
                "subtotal2", Cart.money(o.sub_total - o.discount), "subtotal_for_discount", Cart.money(o.sub_total),
                "merchant_discount_amount", Cart.money(o.discount), "discounted_amount", Cart.money(o.discount + o.voucher_amount),
                "delivery_charges", Cart.money(o.delivery_charge), "merchant_packaging_charge", Cart.money(o.packaging),
                "tax", Cart.number(o.tax_rate), "tax_amt", Cart.money(o.tax), "taxable_total", Cart.money(o.tax),
                "less_voucher", Cart.money(o.voucher_amount), "voucher_type", o.voucher_type,
                "tips", "0.00", "tips_percent", "", "pts_redeem_amt", "0.00",
                "total", Cart.money(o.total), "curr", "INR", "mid", o.merchant_id,
                "discount", discounts, "extra", new ArrayList<>());
        Map<String, Object> detail = obj("order_id", o.order_id, "transaction_date", o.date_created,
                "trans_type", o.trans_type, "trans_type_raw", o.trans_type, "payment_type", o.payment_label,
                "status", o.status, "status_raw", o.status.toLowerCase(Locale.ROOT), "viewed", "1",
                "delivery_date", o.delivery_date, "delivery_time", o.delivery_time,
                "delivery_asap", o.delivery_time.isEmpty() || o.delivery_time.contains("(Now)") ? "1" : "",
                "delivery_instruction", o.delivery_instruction == null ? "" : o.delivery_instruction,
                "currency_position", "left", "tax_amt", Cart.money(o.tax), "taxable_total", Cart.money(o.sub_total - o.discount),
                "client_info", obj("full_name", c.fullName(), "contact_phone", o.contact_phone, "address", address),
                "item", items, "total", total);
        return obj("order_id", o.order_id, "date", o.date_created, "status", o.status, "trans_type", o.trans_type,
                "total", Cart.money(o.total), "order_detail", detail);
    }

    private Map<String, Object> paymentDetails(Data.Outlet o) {
        List<Object> list = new ArrayList<>();
        if (o != null) {
            for (Data.PaymentMethod m : o.payment_methods) {
                list.add(obj("value", m.value, "label", m.label, "icon", ""));
            }
        }
        return obj("voucher_enabled", d.vouchers.isEmpty() ? "2" : "1", "payment_list", list);
    }

    /** The login answer's details (api4 Login and signup); null client = a refusal. */
    private Map<String, Object> loginDetails(Data.Client c, String token) {
        return obj("token", token, "client_id", c == null ? "" : c.client_id,
                "client_name_cookie", c == null ? "" : c.first_name, "next_steps", c == null ? "" : "home",
                "avatar", "", "has_addressbook", c == null ? "2" : hasAddressBook(c));
    }

    /** The legacy signup answer's details; next_step is the request's. */
    private Map<String, Object> signupDetails(Data.Client c, String token, String next) {
        return obj("token", token, "client_name_cookie", c == null ? "" : c.first_name,
                "client_id", c == null ? "" : c.client_id, "avatar", "", "next_step", next,
                "is_checkout", next.equals("delivery") || next.equals("pickup") ? "1" : "2");
    }

    private Map<String, Object> ratings() {
        double sum = 0;
        for (Data.Review r : d.reviews) sum += r.rating;
        String avg = d.reviews.isEmpty() ? "0" : String.format(Locale.US, "%.1f", sum / d.reviews.size());
        return obj("ratings", avg, "votes", String.valueOf(d.reviews.size()));
    }

    private String logo(Data.Outlet o) {
        return o.logo.isEmpty() ? null : d.image_path + "/" + o.logo;
    }

    /** The item's photo; items without one get the default picture, which the app hides. */
    private String photo(Data.Item i) {
        return d.image_path + "/" + (i.photo.isEmpty() ? "byfood.png" : i.photo);
    }

    private List<String> imageUrls(List<String> files) {
        List<String> urls = new ArrayList<>();
        for (String f : files) urls.add(d.image_path + "/" + f);
        return urls;
    }

    private static String codLabel(Data.Outlet o) {
        Data.PaymentMethod cod = o.paymentMethod("cod");
        return cod != null ? cod.label : "Cash On Delivery";
    }

    /** What is wrong with using this voucher on this cart, or null. */
    private static String voucherProblem(Data.Voucher v, Data.Outlet o, Cart cart) {
        if (v == null || !v.active) return "Voucher code is not valid";
        if (!v.merchant_ids.isEmpty() && !v.merchant_ids.contains(o.merchant_id)) {
            return "Voucher code is not valid for this restaurant";
        }
        if (cart.sub_total < v.min_order) {
            return "Sorry but minimum order for this voucher is ₹ " + Cart.number(v.min_order);
        }
        return null;
    }

    private static String less(Data.Voucher v) {
        return "percentage".equalsIgnoreCase(v.type) ? Cart.number(v.value) + "%" : Cart.money(v.value);
    }

    /** Zero amounts as the cart screen hides them. */
    private static String shown(double v) {
        return v > 0 ? Cart.money(v) : "0.0";
    }

    // ---------------------------------------------------------------- state changes

    private Data.Client newClient(String first, String last, String email, String phone, String password) {
        Data.Client c = new Data.Client();
        c.client_id = nextId(d.clients, x -> x.client_id, 0);
        c.first_name = first;
        c.last_name = last;
        c.email_address = email;
        c.contact_phone = phone;
        c.password = md5(password);
        c.date_created = now();
        d.clients.add(c);
        return c;
    }

    private String token(Data.Client c) {
        String t = new BigInteger(128, random).toString(16);
        d.tokens.put(t, c.client_id);
        return t;
    }

    /** A new code for the client (replacing any earlier one of the same purpose), sent by SMS. */
    private void sendCode(Data.Client c, String purpose) {
        d.otps.removeIf(o -> o.client_id.equals(c.client_id) && o.purpose.equals(purpose));
        Data.Otp otp = new Data.Otp();
        otp.client_id = c.client_id;
        otp.purpose = purpose;
        otp.code = String.valueOf(1000 + random.nextInt(9000));
        d.otps.add(otp);
        // No SMS leaves this stub: the code is only written to the backend's log.
        backend.log("SMS to " + c.contact_phone + ": your code is " + otp.code);
    }

    private Data.Otp pending(String clientId, String purpose) {
        return Data.find(d.otps, o -> o.client_id.equals(clientId) && o.purpose.equals(purpose));
    }

    /** The one pending code of this purpose with this value (none if several clients hold it). */
    private Data.Otp pendingWithCode(String purpose, String code) {
        Data.Otp found = null;
        for (Data.Otp o : d.otps) {
            if (o.purpose.equals(purpose) && o.code.equals(code)) {
                if (found != null) return null;
                found = o;
            }
        }
        return found;
    }

    private Data.Address newAddress(Data.Client c, String street, String city, String state, String zipcode, String location) {
        Data.Address a = new Data.Address();
        a.id = nextId(d.addresses, x -> x.id, 0);
        a.client_id = c.client_id;
        a.street = street;
        a.city = city;
        a.state = state;
        a.zipcode = zipcode;
        a.location_name = location;
        a.contact_phone = c.contact_phone;
        a.date_created = now();
        d.addresses.add(a);
        return a;
    }

    private Data.Address address(Data.Client c, String id) {
        return Data.find(d.addresses, a -> a.id.equals(id.trim()) && a.client_id.equals(c.client_id));
    }

    private String hasAddressBook(Data.Client c) {
        for (Data.Address a : d.addresses) {
            if (a.client_id.equals(c.client_id)) return "1";
        }
        return "2";
    }

    /** The device record (created if new), linked to the client when there is one. */
    private Data.Device linkDevice(String deviceId, Data.Client c) {
        Data.Device dev = d.device(deviceId);
        if (dev == null) {
            dev = new Data.Device();
            dev.id = nextId(d.devices, x -> x.id, 0);
            dev.device_id = deviceId;
            dev.date_created = now();
            d.devices.add(dev);
        } else {
            dev.date_modified = now();
        }
        if (c != null) dev.client_id = c.client_id;
        return dev;
    }

    private Data.Area area(String areaId) {
        return Data.find(d.areas, a -> a.area_id.equals(areaId));
    }

    // ---------------------------------------------------------------- small helpers

    static Map<String, Object> reply(String code, String msg, Object details) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("details", details);
        return m;
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** Pickup when the app's transaction type (a value or a radio button's text) says so. */
    private static boolean isPickup(String type) {
        return type.toLowerCase(Locale.ROOT).contains("pick");
    }

    private static String or(String a, String b) {
        return a != null && !a.isEmpty() ? a : b == null ? "" : b;
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String s : parts) {
            if (s == null || s.trim().isEmpty()) continue;
            if (sb.length() > 0) sb.append(", ");
            sb.append(s.trim());
        }
        return sb.toString();
    }

    private static <T> String nextId(List<T> list, Function<T, String> id, int floor) {
        long max = floor;
        for (T t : list) {
            try {
                max = Math.max(max, Long.parseLong(id.apply(t)));
            } catch (NumberFormatException ignored) {
                // not a number: does not count
            }
        }
        return String.valueOf(max + 1);
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request's parameters; a missing one reads as "". */
    static final class Params {
        private final Map<String, String> map;

        Params(Map<String, String> map) {
            this.map = map;
        }

        boolean has(String key) {
            return map.containsKey(key);
        }

        String get(String key) {
            String v = map.get(key);
            return v == null ? "" : v;
        }

        /** Address text the app built from fields that may be null: "null" parts read as empty. */
        String clean(String key) {
            String v = get(key).trim();
            if (!v.contains("null")) return v;
            List<String> parts = new ArrayList<>();
            for (String part : v.split(",")) {
                if (!part.trim().equals("null") && !part.trim().isEmpty()) parts.add(part.trim());
            }
            return String.join(", ", parts);
        }
    }
}
