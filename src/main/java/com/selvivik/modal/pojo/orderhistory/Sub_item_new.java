/*
 * Holds one add-on row of an order history item as five Strings (name, category, quantity, unit
 * price and total), each with a plain getter and setter; total is stored as given, never computed
 * from addon_price and addon_qty.
 */
package com.selvivik.modal.pojo.orderhistory;

public class Sub_item_new
{
    private String addon_price;

    private String total;

    private String addon_category;

    private String addon_qty;

    private String addon_name;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAddon_price() {
        return addon_price;
    }

    public void setAddon_price(String addon_price) {
        this.addon_price = addon_price;
    }

    public String getAddon_category() {
        return addon_category;
    }

    public void setAddon_category(String addon_category) {
        this.addon_category = addon_category;
    }

    public String getAddon_qty() {
        return addon_qty;
    }

    public void setAddon_qty(String addon_qty) {
        this.addon_qty = addon_qty;
    }

    public String getAddon_name() {
        return addon_name;
    }

    public void setAddon_name(String addon_name) {
        this.addon_name = addon_name;
    }

    /**
     * Prints all five fields, total first, which differs from the declaration order.
     */
    @Override
    public String toString() {
        return "ClassPojo [total = "+total+", addon_price = "+addon_price+", addon_category = "+addon_category+", addon_qty = "+addon_qty+", addon_name = "+addon_name+"]";
    }
}
