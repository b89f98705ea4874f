/*
 * Holds one price entry of a menu item as strings: a raw price, a display form, a discount in both
 * forms, and a size label. The setters store values unchanged, and toString lists all five fields.
 */
package com.selvivik.modal.pojo.Menu;

public class Prices {

    private String price;

    private String price_pretty;

    private String price_discount;

    /**
     * Only this field is initialised, so its getter returns an empty string instead of null until
     * a value is set. The other four fields stay null until their setters run.
     */
    private String price_discount_pretty = "";

    private String size;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_pretty() {
        return price_pretty;
    }

    public void setPrice_pretty(String price_pretty) {
        this.price_pretty = price_pretty;
    }

    public String getPrice_discount() {
        return price_discount;
    }

    public void setPrice_discount(String price_discount) {
        this.price_discount = price_discount;
    }

    public String getPrice_discount_pretty() {
        return price_discount_pretty;
    }

    public void setPrice_discount_pretty(String price_discount_pretty) {
        this.price_discount_pretty = price_discount_pretty;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "ClassPojo [price = " + price + ", price_pretty = " + price_pretty + ", price_discount = " + price_discount + ", price_discount_pretty = " + price_discount_pretty + ", size = " + size + "]";
    }
}
