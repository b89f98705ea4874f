/*
 * Pairs a price with a size label, both kept as strings with no parsing or checking, and toString
 * prints both fields.
 */
package com.selvivik.modal.pojo.Menu;

public class Single_details {

    private String price;

    private String size;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "ClassPojo [price = " + price + ", size = " + size + "]";
    }
}
