/*
 * Describes one line of a cart: item id and name, size, quantity, prices, discount and totals,
 * plus the nested cart Sub_item and free-text order notes. Every numeric value, qty included, is a
 * String. Pairs such as price and price_pretty or total and total_pretty are stored independently,
 * so nothing keeps the two halves in step. Accessors store and return values as given, with no
 * parsing or validation.
 */
package com.selvivik.modal.pojo.cart;

public class Cart_content {
    private String total;

    private String price_pretty;

    private String discounted_price;

    /**
     * Held as text, so a count of 2 arrives as the string "2" and needs Integer.parseInt before
     * any arithmetic; a non-numeric value would throw NumberFormatException there.
     */
    private String qty;

    private String item_description;

    private String discounted_price_pretty;

    private String total_pretty;

    /**
     * size and size_name are separate fields with no link here; setting one leaves the other
     * unchanged.
     */
    private String size;

    private String discount;

    private String size_name;

    private String price;

    /**
     * Refers to the cart package's Sub_item, which wraps an array of Sub_item_content, not the
     * menu option class of the same name.
     */
    private Sub_item sub_item;

    private String order_notes;

    private String item_name;

    private String item_id;

    public String getSize_name() {
        return size_name;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPrice_pretty() {
        return price_pretty;
    }

    public void setPrice_pretty(String price_pretty) {
        this.price_pretty = price_pretty;
    }

    public String getDiscounted_price() {
        return discounted_price;
    }

    public void setDiscounted_price(String discounted_price) {
        this.discounted_price = discounted_price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getItem_description() {
        return item_description;
    }

    public void setItem_description(String item_description) {
        this.item_description = item_description;
    }

    public String getDiscounted_price_pretty() {
        return discounted_price_pretty;
    }

    public void setDiscounted_price_pretty(String discounted_price_pretty) {
        this.discounted_price_pretty = discounted_price_pretty;
    }

    public String getTotal_pretty() {
        return total_pretty;
    }

    public void setTotal_pretty(String total_pretty) {
        this.total_pretty = total_pretty;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Sub_item getSub_item() {
        return sub_item;
    }

    public void setSub_item(Sub_item sub_item) {
        this.sub_item = sub_item;
    }

    public String getOrder_notes() {
        return order_notes;
    }

    public void setOrder_notes(String order_notes) {
        this.order_notes = order_notes;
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

    @Override
    public String toString()
    {
        // Includes every field except size_name; sub_item is printed through its own toString,
        // which shows its array in default form.
        return "ClassPojo [total = "+total+", price_pretty = "+price_pretty+", discounted_price = "+discounted_price+", qty = "+qty+", item_description = "+item_description+", discounted_price_pretty = "+discounted_price_pretty+", total_pretty = "+total_pretty+", size = "+size+", discount = "+discount+",  price = "+price+", sub_item = "+sub_item+", order_notes = "+order_notes+", item_name = "+item_name+", item_id = "+item_id+"]";
    }
}
