// Part of the stand-in for the app's backend (see Backend.java).
package com.selvivik.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Everything the backend knows, kept in memory: the brand, its geography and outlets with their menus,
 * vouchers and reviews (seeded from data.json), and what the app creates while it runs: clients, tokens,
 * OTP codes, addresses, pending shipping info, orders and device settings.
 * Plain public fields, so a test can look at them or change them before it drives the app.
 */
public class Data {

    public String api_key = "";
    /** Where logos, category banners and item photos live (image_path of the menu answers). */
    public String image_path = "";
    public Brand brand = new Brand();
    public List<City> cities = new ArrayList<>();
    public List<Area> areas = new ArrayList<>();
    public List<Subarea> subareas = new ArrayList<>();
    public List<Outlet> outlets = new ArrayList<>();
    public List<Voucher> vouchers = new ArrayList<>();
    public List<Review> reviews = new ArrayList<>();

    public List<Client> clients = new ArrayList<>();
    /** client_token to client_id. */
    public Map<String, String> tokens = new LinkedHashMap<>();
    public List<Otp> otps = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Shipping> shipping = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();

    public static class Brand {
        public String merchant_id = "";
        public String version_code = "";
        public String force_update = "0";
        public String area_wise = "1";
        public String merchant_list = "";
        public String app_status = "1";
        /** New clients must confirm their mobile number with an OTP before they get a token. */
        public boolean mobile_verification = true;
    }

    public static class City {
        public String city_id;
        public String city_name;
    }

    public static class Area {
        public String area_id;
        public String area_name;
        public String city_id;
    }

    public static class Subarea {
        public String subarea_id;
        public String subarea_name;
        public String area_id;
    }

    public static class Outlet {
        public String merchant_id;
        public String restaurant_name;
        public String address;
        public String city;
        public String state;
        public String pincode;
        public String phone_number;
        public String contact_phone;
        public String cuisine;
        /** File name under image_path, or "" for none. */
        public String logo = "";
        public String delivery_est;
        public String delivery_distance;
        public double minimum_order;
        public double delivery_fee;
        /** Delivery is free from this subtotal on; 0 = never. */
        public double free_delivery_above;
        /** Per order. */
        public double packaging_charge;
        /** Percent. */
        public double tax_rate;
        /** "open" or "close". */
        public String is_open = "open";
        /** "true" or "false". */
        public String order_for_later = "false";
        /** "1"/"2" = the menu opens as a category list, anything else = tabs. */
        public String category_screen = "0";
        public boolean merchant_close_store;
        /** "2" = online ordering disabled. */
        public String disabled_ordering = "1";
        /** The merchant offer, or null. */
        public Offer offer;
        public String latitude;
        public String longitude;
        /** subarea_ids this outlet delivers to. */
        public List<String> subareas = new ArrayList<>();
        public List<PaymentMethod> payment_methods = new ArrayList<>();
        public List<String> banner_images = new ArrayList<>();
        public List<Category> categories = new ArrayList<>();

        public Item item(String itemId) {
            for (Category c : categories) {
                for (Item i : c.items) {
                    if (i.item_id.equals(itemId)) return i;
                }
            }
            return null;
        }

        public Category category(String catId) {
            return find(categories, c -> c.cat_id.equals(catId));
        }

        public PaymentMethod paymentMethod(String value) {
            return find(payment_methods, m -> m.value.equals(value));
        }

        public boolean offerActive() {
            return offer != null && offer.active();
        }
    }

    public static class Offer {
        public String message;
        public double percentage;
        public double min_subtotal;
        /** yyyy-MM-dd, "" = no bound. */
        public String valid_from = "";
        public String valid_to = "";

        public boolean active() {
            String today = LocalDate.now().toString();
            return (valid_from.isEmpty() || valid_from.compareTo(today) <= 0)
                    && (valid_to.isEmpty() || valid_to.compareTo(today) >= 0);
        }
    }

    public static class PaymentMethod {
        public String value;
        public String label;
    }

    public static class Category {
        public String cat_id;
        public String category_name;
        public String category_description = "";
        /** File name under image_path, or "". */
        public String photo = "";
        public int sequence;
        public List<Item> items = new ArrayList<>();
    }

    public static class Item {
        public String item_id;
        public String item_name;
        public String item_description = "";
        /** File name under image_path, or "" for the default picture. */
        public String photo = "";
        public List<Size> sizes = new ArrayList<>();
        public List<AddonGroup> addons = new ArrayList<>();

        public Size size(String sizeId) {
            return find(sizes, s -> s.size_id.equals(sizeId));
        }

        public AddonGroup group(String subcatId) {
            return find(addons, g -> g.subcat_id.equals(subcatId));
        }
    }

    public static class Size {
        public String size_id;
        public String size;
        /** Whole rupees. */
        public int price;
        /** Whole rupees, 0 = no discount. */
        public int discounted_price;
        /** The add-on groups offered with this size; empty = all of the item's groups. */
        public List<String> subcat_ids = new ArrayList<>();

        public int effective() {
            return discounted_price > 0 ? discounted_price : price;
        }
    }

    public static class AddonGroup {
        public String subcat_id;
        public String subcat_name;
        /** "one" or "multiple". */
        public String multi_option = "multiple";
        public int selection_min;
        /** 0 = unlimited. */
        public int selection_max;
        public String require_addons = "1";
        public List<SubItem> sub_items = new ArrayList<>();

        public SubItem subItem(String subItemId) {
            return find(sub_items, s -> s.sub_item_id.equals(subItemId));
        }
    }

    public static class SubItem {
        public String sub_item_id;
        public String sub_item_name;
        /** Whole rupees. */
        public int price;
    }

    public static class Voucher {
        public String voucher_id;
        /** What the client types (voucher_name). */
        public String code;
        /** "percentage" or "fixed amount". */
        public String type;
        public double value;
        /** Minimum subtotal, 0 = none. */
        public double min_order;
        public boolean active = true;
        /** Outlets it is valid for; empty = all. */
        public List<String> merchant_ids = new ArrayList<>();
    }

    public static class Review {
        public String id;
        public String merchant_id;
        public String client_id = "";
        public String client_name;
        public double rating;
        public String review;
        public String date_created;
    }

    public static class Client {
        public String client_id;
        public String first_name = "";
        public String last_name = "";
        public String email_address = "";
        public String contact_phone = "";
        /** Lowercase hex md5 of the password; "" for a client who signs in with Facebook. */
        public String password = "";
        public String fbid = "";
        public boolean verified;
        public String date_created;

        public String fullName() {
            return (first_name + " " + last_name).trim();
        }
    }

    public static class Otp {
        public String client_id;
        /** "verify" or "reset". */
        public String purpose;
        public String code;
    }

    public static class Address {
        public String id;
        public String client_id;
        public String street = "";
        public String city = "";
        public String state = "";
        public String zipcode = "";
        public String location_name = "";
        public String contact_phone = "";
        public String country_code = "IN";
        /** "1" = default, "2" = not. */
        public String as_default = "2";
        public String date_created;
    }

    /** The delivery address a client gave for an outlet before paying; placeOrder falls back on it. */
    public static class Shipping extends Address {
        public String merchant_id;
        public String delivery_instruction = "";
    }

    public static class Order {
        public String order_id;
        public String client_id;
        public String merchant_id;
        public String status = "Pending";
        /** "delivery" or "pickup". */
        public String trans_type;
        public String payment_type;
        public String payment_label;
        public String delivery_date;
        public String delivery_time;
        public String search_address;
        public String street;
        public String city;
        public String state;
        public String zipcode;
        public String location_name;
        public String contact_phone;
        public String delivery_instruction;
        public String date_created;
        public List<OrderLine> lines = new ArrayList<>();
        public double sub_total;
        public double discount;
        public String discount_type = "";
        public double delivery_charge;
        public double packaging;
        public double tax;
        public double tax_rate;
        public String voucher_code = "";
        public String voucher_type = "";
        public double voucher_amount;
        public double total;
    }

    public static class OrderLine {
        public String item_id;
        public String item_name;
        public String size_name;
        public int qty;
        public double normal_price;
        public double discounted_price;
        public String order_notes;
        public List<OrderAddon> addons = new ArrayList<>();
    }

    public static class OrderAddon {
        public String name;
        public String category;
        public double price;
    }

    public static class Device {
        public String id;
        public String device_id;
        public String device_platform = "Android";
        public String client_id = "";
        public String merchant_id = "";
        /** "1" = on, "2" = off. */
        public String enabled_push = "1";
        public String date_created;
        public String date_modified = "";
    }

    // ---------------------------------------------------------------- lookups used by the routes

    public Outlet outlet(String merchantId) {
        return find(outlets, o -> o.merchant_id.equals(merchantId));
    }

    public Client client(String clientId) {
        return find(clients, c -> c.client_id.equals(clientId));
    }

    public Client clientByPhone(String phone) {
        String p = phone(phone);
        if (p.isEmpty()) return null;
        for (Client c : clients) {
            if (c.contact_phone.equals(p)) return c;
        }
        return null;
    }

    public Client clientByEmail(String email) {
        if (email.trim().isEmpty()) return null;
        for (Client c : clients) {
            if (c.email_address.equalsIgnoreCase(email.trim())) return c;
        }
        return null;
    }

    /** The client a token belongs to, or null. */
    public Client byToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : client(id);
    }

    public Voucher voucher(String code) {
        return find(vouchers, v -> v.code.equalsIgnoreCase(code.trim()));
    }

    public Device device(String deviceId) {
        return find(devices, d -> d.device_id.equals(deviceId));
    }

    /** The first element that matches, or null. */
    static <T> T find(List<T> list, Predicate<T> match) {
        for (T t : list) {
            if (match.test(t)) return t;
        }
        return null;
    }

    /** Phone numbers are kept without spaces and dashes. */
    public static String phone(String s) {
        return s == null ? "" : s.replace(" ", "").replace("-", "").trim();
    }

    public static Data load(String file) {
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            Data d = new Gson().fromJson(r, Data.class);
            if (d == null) throw new IOException("empty data file " + file);
            return d;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
