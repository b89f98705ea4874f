/*
 * Groups one category's metadata, its array of menu items and the owning merchant's info, together
 * with three text settings. Fields are plain mutable references with no checks. The item array
 * getter returns the stored array itself, so changing its elements changes this object.
 */
package com.selvivik.modal.pojo.Menu;

public class Details {
    private Category_info category_info;

    private Item[] item;

    private String disabled_ordering;

    /**
     * Text only; nothing here joins image_path with default_item_pic or with an item's photo, so
     * any such joining happens outside this class.
     */
    private String default_item_pic;

    private String image_path;

    private Merchant_info merchant_info;

    public Category_info getCategory_info() {
        return category_info;
    }

    public void setCategory_info(Category_info category_info) {
        this.category_info = category_info;
    }

    public Item[] getItem() {
        return item;
    }

    public void setItem(Item[] item) {
        this.item = item;
    }

    public String getDisabled_ordering() {
        return disabled_ordering;
    }

    public void setDisabled_ordering(String disabled_ordering) {
        this.disabled_ordering = disabled_ordering;
    }

    public String getDefault_item_pic() {
        return default_item_pic;
    }

    public void setDefault_item_pic(String default_item_pic) {
        this.default_item_pic = default_item_pic;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public Merchant_info getMerchant_info() {
        return merchant_info;
    }

    public void setMerchant_info(Merchant_info merchant_info) {
        this.merchant_info = merchant_info;
    }

    /**
     * The item array is concatenated directly, so it prints as a type-and-hash token rather than
     * its elements.
     */
    @Override
    public String toString() {
        return "ClassPojo [category_info = " + category_info + ", item = " + item + ", disabled_ordering = " + disabled_ordering + ", default_item_pic = " + default_item_pic + ", image_path = " + image_path + ", merchant_info = " + merchant_info + "]";
    }
}
