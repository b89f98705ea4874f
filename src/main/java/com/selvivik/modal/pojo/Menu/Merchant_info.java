/*
 * Mutable holder for a merchant's display and delivery data: logo, name, address, cuisine, fees,
 * minimum order, open and close flags, and an offers object from the menu-category package. All
 * values besides offers are strings passed through unchanged by getter and setter pairs. Nothing
 * in the class derives one field from another. Raw and plain variants, and offers versus
 * offers_found, therefore agree only if the caller sets both.
 */
package com.selvivik.modal.pojo.Menu;

import com.selvivik.modal.pojo.MenuCategory.Offers;

public class Merchant_info {
    private String logo;

    /**
     * delivery_fee_raw and delivery_fee are independent fields, and setting one leaves the other
     * untouched. A value such as "2.50" stored here is not mirrored into delivery_fee.
     */
    private String delivery_fee_raw;

    private String cuisine;

    private Offers offers;

    /**
     * Set independently of offers, so its value gives no guarantee that getOffers returns
     * non-null.
     */
    private String offers_found;

    private String country;

    private String minimum_order_raw;

    /**
     * open and merchant_close_store are two separate text flags with no rule linking them here, so
     * both may read as set at once.
     */
    private String open;

    private String address;

    private String free_delivery;

    private String service;

    private String merchant_close_store;

    private String delivery_fee;

    private String merchant_id;

    private String restaurant_name;

    /**
     * Held as text like the fee fields. Compare it against an order total only after parsing,
     * since string comparison ranks "9" above "10".
     */
    private String minimum_order;

    /**
     * Returns the stored Offers reference itself, so edits made through it change this merchant's
     * data.
     */
    public Offers getOffers() {
        return offers;
    }

    public void setOffers(Offers offers) {
        this.offers = offers;
    }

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

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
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

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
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

    public String getMerchant_close_store() {
        return merchant_close_store;
    }

    public void setMerchant_close_store(String merchant_close_store) {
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

    /**
     * Covers every field except offers, which is left out of the output entirely.
     */
    @Override
    public String toString() {
        return "ClassPojo [logo = " + logo + ", delivery_fee_raw = " + delivery_fee_raw + ", cuisine = " + cuisine + ", offers_found = " + offers_found + ", country = " + country + ", minimum_order_raw = " + minimum_order_raw + ", open = " + open + ", address = " + address + ", free_delivery = " + free_delivery + ", service = " + service + ", merchant_close_store = " + merchant_close_store + ", delivery_fee = " + delivery_fee + ", merchant_id = " + merchant_id + ", restaurant_name = " + restaurant_name + ", minimum_order = " + minimum_order + "]";
    }
}
