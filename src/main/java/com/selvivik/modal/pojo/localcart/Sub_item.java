/*
 * Names one chosen add-on by two strings, a subcategory name and a sub-item name. It is the
 * element type of the sub_item array in CartElements.
 */
package com.selvivik.modal.pojo.localcart;

public class Sub_item {

    private String subcat_name;

    private String subitem_name;

    public String getSubcat_name() {
        return subcat_name;
    }

    public void setSubcat_name(String subcat_name) {
        this.subcat_name = subcat_name;
    }

    public String getSubitem_name() {
        return subitem_name;
    }

    public void setSubitem_name(String subitem_name) {
        this.subitem_name = subitem_name;
    }

    @Override
    public String toString() {
        return "ClassPojo [subcat_name = " + subcat_name + ", subitem_name = " + subitem_name + "]";
    }
}
