/*
 * Holds one restaurant's details, along with its menu categories, offers and ratings, as a mutable
 * data object. Every field is set and read through a plain getter and setter pair, with no
 * validation, conversion or defaulting, so any field never set stays null. The fee and minimum
 * order amounts each come in two String fields, one with a _raw suffix, and the caller decides
 * which to use. Apart from storage, the class's only behaviour is toString, which joins every
 * field except offers into one line of text.
 */
package com.selvivik.modal.pojo.MenuCategory;

import com.selvivik.modal.pojo.restrolistbysubarea.Ratings;

public class Details {
    private String logo;

    private String delivery_fee_raw;

    /**
     * The setter and getter pass this array reference straight through, so later changes to the
     * array's elements by a caller show up in this object as well; null and empty arrays are both
     * accepted.
     */
    private Menu_category[] menu_category;

    private String cuisine;

    /**
     * has_menu_category and offers_found are Strings, not Booleans, so callers compare the text
     * themselves; nothing here ties them to whether menu_category or offers actually hold data.
     */
    private String has_menu_category;

    private String offers_found;

    private String country;

    private String minimum_order_raw;

    /**
     * open and merchant_close_store use the Boolean wrapper, so they can be null; using one
     * directly in a condition unboxes it and throws NullPointerException when it was never set.
     */
    private Boolean open;

    private String address;

    private String free_delivery;

    private String service;

    private Boolean merchant_close_store;

    private String delivery_fee;

    private String merchant_id;

    private Ratings ratings;

    private String restaurant_name;

    private String minimum_order;

    public Offers getOffers() {
        return offers;
    }

    public void setOffers(Offers offers) {
        this.offers = offers;
    }

    /**
     * Declared below its accessors, which Java allows; it is the one field that toString leaves
     * out.
     */
    private Offers offers;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDelivery_fee_raw() {
        return delivery_fee_raw;
    }

    public void setDelivery_fee_raw(String delivery_fee_raw) {
        this.delivery_fee_raw = delivery_fee_raw;
    }

    public Menu_category[] getMenu_category() {
        return menu_category;
    }

    public void setMenu_category(Menu_category[] menu_category) {
        this.menu_category = menu_category;
    }

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public String getHas_menu_category() {
        return has_menu_category;
    }

    public void setHas_menu_category(String has_menu_category) {
        this.has_menu_category = has_menu_category;
    }

    public String getOffers_found() {
        return offers_found;
    }

    public void setOffers_found(String offers_found) {
        this.offers_found = offers_found;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMinimum_order_raw() {
        return minimum_order_raw;
    }

    public void setMinimum_order_raw(String minimum_order_raw) {
        this.minimum_order_raw = minimum_order_raw;
    }

    public Boolean getOpen() {
        return open;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFree_delivery() {
        return free_delivery;
    }

    public void setFree_delivery(String free_delivery) {
        this.free_delivery = free_delivery;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public Boolean getMerchant_close_store() {
        return merchant_close_store;
    }

    public void setMerchant_close_store(Boolean merchant_close_store) {
        this.merchant_close_store = merchant_close_store;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public Ratings getRatings() {
        return ratings;
    }

    public void setRatings(Ratings ratings) {
        this.ratings = ratings;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public void setRestaurant_name(String restaurant_name) {
        this.restaurant_name = restaurant_name;
    }

    public String getMinimum_order() {
        return minimum_order;
    }

    public void setMinimum_order(String minimum_order) {
        this.minimum_order = minimum_order;
    }

    @Override
    public String toString() {
        // The menu_category array prints in Java's default type-and-hash form rather than element
        // by element, and ratings prints through its own toString; the ClassPojo label is shared
        // with the other data classes, so it does not tell them apart.
        return "ClassPojo [logo = " + logo + ", delivery_fee_raw = " + delivery_fee_raw + ", menu_category = " + menu_category + ", cuisine = " + cuisine + ", has_menu_category = " + has_menu_category + ", offers_found = " + offers_found + ", country = " + country + ", minimum_order_raw = " + minimum_order_raw + ", open = " + open + ", address = " + address + ", free_delivery = " + free_delivery + ", service = " + service + ", merchant_close_store = " + merchant_close_store + ", delivery_fee = " + delivery_fee + ", merchant_id = " + merchant_id + ", ratings = " + ratings + ", restaurant_name = " + restaurant_name + ", minimum_order = " + minimum_order + "]";
    }
}
