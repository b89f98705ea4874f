/*
 * One price option: raw and formatted price, raw and formatted discounted price, size name and id,
 * the related sub-category ids, and a checked flag that starts false. Fields pass through getters
 * and setters unchanged, with no arithmetic between price and discounted price.
 */
package com.selvivik.modal.pojo.Menu.ProductOption;

public class Prices {
    private String pretty_price;

    private String price;

    private String discounted_price;

    private String discounted_price_pretty;

    private String size;

    private String size_id;

    /**
     * Stored and returned as the same array reference, so editing the returned array edits this
     * object.
     */
    private String[] sub_category_id;

    /**
     * Defaults to false so getChecked unboxes before any set; setChecked(null) would make that
     * unboxing throw.
     */
    private Boolean isChecked = false;

    public String getSize_id() {
        return size_id;
    }

    public void setSize_id(String size_id) {
        this.size_id = size_id;
    }

    public String[] getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(String[] sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public String getPretty_price() {
        return pretty_price;
    }

    public void setPretty_price(String pretty_price) {
        this.pretty_price = pretty_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscounted_price() {
        return discounted_price;
    }

    public void setDiscounted_price(String discounted_price) {
        this.discounted_price = discounted_price;
    }

    public String getDiscounted_price_pretty() {
        return discounted_price_pretty;
    }

    public void setDiscounted_price_pretty(String discounted_price_pretty) {
        this.discounted_price_pretty = discounted_price_pretty;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Shows the four price fields and size only; size_id, sub_category_id and isChecked are left
     * out.
     */
    @Override
    public String toString() {
        return "ClassPojo [pretty_price = " + pretty_price + ", price = " + price + ", discounted_price = " + discounted_price + ", discounted_price_pretty = " + discounted_price_pretty + ", size = " + size + "]";
    }
}
