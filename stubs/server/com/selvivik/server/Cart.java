// Part of the stand-in for the app's backend (see Backend.java).
package com.selvivik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The cart the app sends (CartManager.cartarray), priced from the outlet's menu. The one pricing used by
 * loadCart, applyVoucher and placeOrder: the client's total_price and default_price are never read.
 */
final class Cart {

    static final class Addon {
        String sub_item_id;
        String name;
        String subcat_id;
        String subcat_name;
        double price;
    }

    static final class Line {
        String item_id;
        String item_name;
        String description = "";
        String size_id = "";
        String size_name = "";
        String notes = "";
        int qty;
        double unit_orig;
        double unit_eff;
        final List<Addon> addons = new ArrayList<>();

        double total() {
            return round(qty * unit_eff);
        }

        double addonTotal(Addon a) {
            return round(qty * a.price);
        }
    }

    /** One per element of the cart sent, in the same order (the app edits its cart by these indexes). */
    final List<Line> lines = new ArrayList<>();
    double sub_total;
    double discount;
    String discount_type = "";
    double delivery;
    double packaging;
    double tax;
    double tax_rate;
    double grand_total;

    /** True when no line has a quantity of 1 or more. */
    boolean isEmpty() {
        for (Line l : lines) {
            if (l.qty >= 1) return false;
        }
        return true;
    }

    /**
     * Prices a cart for an outlet. deliveryCharge, when given, replaces the outlet's delivery rule
     * (applyVoucher gets the charge that loadCart applied). Returns null when the cart cannot be read.
     */
    static Cart price(Data.Outlet o, String cartJson, boolean pickup, Double deliveryCharge) {
        JsonArray arr;
        try {
            JsonElement e = new JsonParser().parse(cartJson);
            if (!e.isJsonArray()) return null;
            arr = e.getAsJsonArray();
        } catch (RuntimeException e) {
            return null;
        }
        Cart c = new Cart();
        for (JsonElement e : arr) {
            c.lines.add(line(o, e.isJsonObject() ? e.getAsJsonObject() : new JsonObject()));
        }
        double sub = 0;
        for (Line l : c.lines) {
            sub += l.total();
            for (Addon a : l.addons) sub += l.addonTotal(a);
        }
        c.sub_total = round(sub);
        if (o.offerActive() && c.sub_total >= o.offer.min_subtotal) {
            c.discount = round(c.sub_total * o.offer.percentage / 100);
            c.discount_type = "Discount " + number(o.offer.percentage) + "%";
        }
        if (deliveryCharge != null) {
            c.delivery = round(deliveryCharge);
        } else if (pickup || (o.free_delivery_above > 0 && c.sub_total >= o.free_delivery_above)) {
            c.delivery = 0;
        } else {
            c.delivery = round(o.delivery_fee);
        }
        c.packaging = c.sub_total > 0 ? round(o.packaging_charge) : 0;
        c.tax_rate = o.tax_rate;
        c.tax = round((c.sub_total - c.discount) * o.tax_rate / 100);
        c.grand_total = round(c.sub_total - c.discount + c.delivery + c.packaging + c.tax);
        return c;
    }

    private static Line line(Data.Outlet o, JsonObject e) {
        Line l = new Line();
        l.item_id = str(e, "item_id");
        l.qty = Math.max(0, (int) num(str(e, "qty")));
        l.notes = str(e, "order_notes");
        String price = str(e, "price");
        String sentPrice = price;
        String sizeId = "";
        int bar = price.indexOf('|');
        if (bar >= 0) {
            sentPrice = price.substring(0, bar);
            sizeId = price.substring(bar + 1).trim();
        }
        Data.Item item = o.item(l.item_id);
        if (item != null && !item.sizes.isEmpty()) {
            Data.Size size = item.size(sizeId);
            if (size == null) {
                int n = (int) num(sentPrice);
                for (Data.Size s : item.sizes) {
                    if (s.price == n || (s.discounted_price > 0 && s.discounted_price == n)) {
                        size = s;
                        break;
                    }
                }
            }
            if (size == null) size = item.sizes.get(0);
            l.item_name = item.item_name;
            l.description = item.item_description;
            l.size_id = size.size_id;
            l.size_name = item.sizes.size() > 1 ? size.size : "";
            l.unit_orig = size.price;
            l.unit_eff = size.effective();
        } else {
            l.item_name = str(e, "item_name");
            l.unit_orig = num(sentPrice);
            l.unit_eff = Math.max(0, l.unit_orig - num(str(e, "discount")));
        }
        JsonElement subs = e.get("sub_item");
        if (subs != null && subs.isJsonArray()) {
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement se : subs.getAsJsonArray()) {
                if (!se.isJsonObject()) continue;
                JsonObject s = se.getAsJsonObject();
                String[] v = str(s, "value").split("\\|", 3);
                Addon a = new Addon();
                a.sub_item_id = v[0].trim();
                a.subcat_id = str(s, "subcat_id");
                if (a.sub_item_id.isEmpty() || !seen.add(a.subcat_id + "|" + a.sub_item_id)) continue;
                a.price = v.length > 1 ? num(v[1]) : 0;
                a.name = v.length > 2 ? v[2] : str(s, "subitem_name");
                a.subcat_name = str(s, "subcat_name");
                Data.AddonGroup g = item == null ? null : item.group(a.subcat_id);
                Data.SubItem known = g == null ? null : g.subItem(a.sub_item_id);
                if (known == null && item != null) {
                    for (Data.AddonGroup other : item.addons) {
                        if (other.subItem(a.sub_item_id) != null) {
                            g = other;
                            known = other.subItem(a.sub_item_id);
                            break;
                        }
                    }
                }
                if (known != null) {
                    a.price = known.price;
                    a.name = known.sub_item_name;
                    a.subcat_id = g.subcat_id;
                    a.subcat_name = g.subcat_name;
                }
                l.addons.add(a);
            }
        }
        return l;
    }

    /** The voucher's value for this cart: a share of (or a fixed sum off) the subtotal after the discount. */
    static double voucherAmount(Data.Voucher v, Cart c) {
        double base = round(c.sub_total - c.discount);
        double amount = "percentage".equalsIgnoreCase(v.type) ? round(base * v.value / 100) : round(v.value);
        return Math.max(0, Math.min(amount, base));
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) return e.getAsString();
        return e.toString();
    }

    /** The number at the start of s ("2", "120.5", "2   x"), or 0. */
    static double num(String s) {
        if (s == null) return 0;
        s = s.trim();
        int end = 0;
        while (end < s.length() && (Character.isDigit(s.charAt(end)) || s.charAt(end) == '.'
                || (end == 0 && s.charAt(end) == '-'))) {
            end++;
        }
        try {
            return Double.parseDouble(s.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Money as the app shows it after "₹ ": two decimals. */
    static String money(double v) {
        return String.format(Locale.US, "%.2f", round(v));
    }

    /** A number without needless decimals: 10 → "10", 2.5 → "2.5". */
    static String number(double v) {
        if (v == Math.rint(v)) return String.valueOf((long) v);
        return String.valueOf(v);
    }
}
