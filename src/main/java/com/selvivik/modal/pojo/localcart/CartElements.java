/*
 * Describes one line of the local cart: an item id and name, a price, a total price, and an array
 * of chosen Sub_item entries.
 */
package com.selvivik.modal.pojo.localcart;

public class CartElements {

    private String item_id;

    private String price;

    private String item_name;

    /**
     * The total is stored separately from the price, so nothing here keeps it in step with the
     * price or the sub-items. The caller that sets it must compute it.
     */
    private String total_price;

    private Sub_item[] sub_item;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public Sub_item[] getSub_item() {
        return sub_item;
    }

    public void setSub_item(Sub_item[] sub_item) {
        this.sub_item = sub_item;
    }

    @Override
    public String toString() {
        // The sub_item array prints as a type-and-hash reference rather than its entries, because
        // arrays inherit Object.toString.
        return "ClassPojo [item_id = " + item_id + ", price = " + price + ", item_name = " + item_name + ", total_price = " + total_price + ", sub_item = " + sub_item + "]";
    }
}
