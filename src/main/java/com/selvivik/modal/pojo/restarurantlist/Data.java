/*
 * Serializable record of one restaurant in a listing. It holds location, delivery terms, opening
 * and ordering flags, contact details and branding as Strings. It also holds nested ratings, map
 * coordinates and payment options objects taken from the restrolistbysubarea package, plus an
 * array of offers. Each field is written only through its setter and read only through its getter.
 * No method derives, converts or validates anything, so values leave in the same text form they
 * were set in.
 */
package com.selvivik.modal.pojo.restarurantlist;

import com.selvivik.modal.pojo.restrolistbysubarea.Map_coordinates;

import java.io.Serializable;

public class Data implements Serializable {

    private String state;

    private String order_for_later;

    private String city;

    private String delivery_distance;

    private String delivery_fee;

    /**
     * Open status is text rather than a boolean, so readers must compare strings, and it stays
     * null until set.
     */
    private String is_open;

    /**
     * These phone accessors sit above their field. Java resolves fields regardless of declaration
     * order, so this compiles and behaves like the other accessor pairs.
     */
    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    private String phone_number;

    private String delivery_est;

    private String minimum_order;

    private String category_screen;

    /**
     * Ratings, payment options and map coordinates reuse types from the restrolistbysubarea
     * package, so this listing and that package share one shape for these nested values.
     */
    private com.selvivik.modal.pojo.restrolistbysubarea.Ratings ratings;

    private String restaurant_name;

    private Map_coordinates map_coordinates;

    private com.selvivik.modal.pojo.restrolistbysubarea.Payment_options payment_options;

    private String dine_in;

    private String menu_screen;

    /**
     * Offers are plain Strings, and neither accessor copies the array.
     */
    private String[] offers;

    private String order_now;

    private String address;

    private String tag_raw;

    private String merchant_id;

    private String pincode;

    private String logo;

    /**
     * Like the phone accessors, the cuisine pair precedes its field, which has no effect on
     * behaviour.
     */
    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    private String cuisine;


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDelivery_distance() {
        return delivery_distance;
    }

    public void setDelivery_distance(String delivery_distance) {
        this.delivery_distance = delivery_distance;
    }

    public String getDelivery_est() {
        return delivery_est;
    }

    public void setDelivery_est(String delivery_est) {
        this.delivery_est = delivery_est;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDine_in() {
        return dine_in;
    }

    public void setDine_in(String dine_in) {
        this.dine_in = dine_in;
    }

    public String getOrder_for_later() {
        return order_for_later;
    }

    public void setOrder_for_later(String order_for_later) {
        this.order_for_later = order_for_later;
    }

    /**
     * Returns the same nested object that was set, so changes made through it also change this
     * record.
     */
    public Map_coordinates getMap_coordinates() {
        return map_coordinates;
    }

    public void setMap_coordinates(Map_coordinates map_coordinates) {
        this.map_coordinates = map_coordinates;
    }

    /**
     * Hands back the stored array itself. Writing an element changes this record's offers, and
     * null comes back if no array was set.
     */
    public String[] getOffers() {
        return offers;
    }

    /**
     * Keeps the caller's array by reference, so changes the caller makes later show through
     * getOffers.
     */
    public void setOffers(String[] offers) {
        this.offers = offers;
    }

    public String getTag_raw() {
        return tag_raw;
    }

    public void setTag_raw(String tag_raw) {
        this.tag_raw = tag_raw;
    }


    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getMenu_screen() {
        return menu_screen;
    }

    public void setMenu_screen(String menu_screen) {
        this.menu_screen = menu_screen;
    }


    /**
     * Returns the nested payment options object by reference, and it is null when the listing
     * never set one.
     */
    public com.selvivik.modal.pojo.restrolistbysubarea.Payment_options getPayment_options() {
        return payment_options;
    }

    public void setPayment_options(com.selvivik.modal.pojo.restrolistbysubarea.Payment_options payment_options) {
        this.payment_options = payment_options;
    }


    public String getOrder_now() {
        return order_now;
    }

    public void setOrder_now(String order_now) {
        this.order_now = order_now;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The fee is stored as text, so it must be parsed before any arithmetic, and a null or
     * non-numeric value has to be handled at that point.
     */
    public String getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public String getCategory_screen() {
        return category_screen;
    }

    public void setCategory_screen(String category_screen) {
        this.category_screen = category_screen;
    }

    /**
     * Returns the nested ratings object as set, and null until setRatings runs.
     */
    public com.selvivik.modal.pojo.restrolistbysubarea.Ratings getRatings() {
        return ratings;
    }

    public void setRatings(com.selvivik.modal.pojo.restrolistbysubarea.Ratings ratings) {
        this.ratings = ratings;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public void setRestaurant_name(String restaurant_name) {
        this.restaurant_name = restaurant_name;
    }

    /**
     * The minimum order is stored as text, like the delivery fee, so comparing it with a cart
     * total requires parsing it first.
     */
    public String getMinimum_order() {
        return minimum_order;
    }

    public void setMinimum_order(String minimum_order) {
        this.minimum_order = minimum_order;
    }
}
