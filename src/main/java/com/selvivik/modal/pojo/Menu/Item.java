/*
 * Mutable record for a single menu entry: identifiers, name, description, photo, discount and
 * availability text, plus a prices array and a nested single-details object. Every field starts
 * null and changes only through its setter, except addon_item_exists, which has a getter but no
 * setter. Array and object fields are stored and returned by reference, without copying.
 */
package com.selvivik.modal.pojo.Menu;

public class Item {
    private String dish;

    /**
     * Availability here and single_item below are text, not booleans, so any check must compare
     * strings and also handle null.
     */
    private String not_available;

    private String single_item;

    private String item_name;

    private String item_id;

    private Prices[] prices;

    private String spicydish;

    private Single_details single_details;

    /**
     * No setter exists, so ordinary calls cannot assign this. getAddon_item_exists returns null
     * until the field is filled by other means, and unboxing that null in an if condition throws
     * NullPointerException.
     */
    private Boolean addon_item_exists;

    private String item_description;

    private String photo;

    private String discount;

    public Boolean getAddon_item_exists() {
        return addon_item_exists;
    }

    public String getDish() {
        return dish;
    }

    public void setDish(String dish) {
        this.dish = dish;
    }

    public String getNot_available() {
        return not_available;
    }

    public void setNot_available(String not_available) {
        this.not_available = not_available;
    }

    public String getSingle_item() {
        return single_item;
    }

    public void setSingle_item(String single_item) {
        this.single_item = single_item;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getSpicydish() {
        return spicydish;
    }

    public void setSpicydish(String spicydish) {
        this.spicydish = spicydish;
    }

    public Prices[] getPrices() {
        return prices;
    }

    public void setPrices(Prices[] prices) {
        this.prices = prices;
    }

    public Single_details getSingle_details() {
        return single_details;
    }

    public void setSingle_details(Single_details single_details) {
        this.single_details = single_details;
    }

    public String getItem_description() {
        return item_description;
    }

    public void setItem_description(String item_description) {
        this.item_description = item_description;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Omits addon_item_exists, and prints the prices array as a type-and-hash token rather than
     * its contents.
     */
    @Override
    public String toString() {
        return "ClassPojo [dish = " + dish + ", not_available = " + not_available + ", single_item = " + single_item + ", item_name = " + item_name + ", item_id = " + item_id + ", spicydish = " + spicydish + ", prices = " + prices + ", single_details = " + single_details + ", item_description = " + item_description + ", photo = " + photo + ", discount = " + discount + "]";
    }
}
