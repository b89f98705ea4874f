/*
 * Describes one add-on group for a product: identifiers and names, a sub_item array of choices,
 * selection limits, option flags and a checked marker. Everything except isChecked is nullable
 * text or an array set through setters, and isChecked alone starts with a value. This class
 * neither checks the limits nor updates the flag itself.
 */
package com.selvivik.modal.pojo.Menu.ProductOption;

public class Addon_item {
    private String multi_option_val;

    private String subcat_name_trans;

    private Sub_item[] sub_item;

    private String subcat_id;

    private String multi_option;

    private String two_flavor_position;

    /**
     * selection_max and selection_min are strings, and nothing checks that min does not exceed
     * max. Parse both before counting choices, since comparing them as text ranks "10" below "9".
     */
    private String selection_max;

    private String selection_min;

    private String subcat_name;

    /**
     * Starts as false rather than null, so getChecked can be unboxed before any set; passing null
     * to setChecked removes that guarantee.
     */
    private Boolean isChecked = false;

    private String require_addons;

    public Boolean getChecked() {
        return isChecked;
    }

    public String getSelection_max() {
        return selection_max;
    }

    public void setSelection_max(String selection_max) {
        this.selection_max = selection_max;
    }

    public String getSelection_min() {
        return selection_min;
    }

    public void setSelection_min(String selection_min) {
        this.selection_min = selection_min;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public String getMulti_option_val() {
        return multi_option_val;
    }

    public void setMulti_option_val(String multi_option_val) {
        this.multi_option_val = multi_option_val;
    }

    public String getSubcat_name_trans() {
        return subcat_name_trans;
    }

    public void setSubcat_name_trans(String subcat_name_trans) {
        this.subcat_name_trans = subcat_name_trans;
    }

    /**
     * Returns the stored array itself, so replacing an element through it changes this group's
     * choices.
     */
    public Sub_item[] getSub_item() {
        return sub_item;
    }

    public void setSub_item(Sub_item[] sub_item) {
        this.sub_item = sub_item;
    }

    public String getSubcat_id() {
        return subcat_id;
    }

    public void setSubcat_id(String subcat_id) {
        this.subcat_id = subcat_id;
    }

    public String getMulti_option() {
        return multi_option;
    }

    public void setMulti_option(String multi_option) {
        this.multi_option = multi_option;
    }

    public String getTwo_flavor_position() {
        return two_flavor_position;
    }

    public void setTwo_flavor_position(String two_flavor_position) {
        this.two_flavor_position = two_flavor_position;
    }

    public String getSubcat_name() {
        return subcat_name;
    }

    public void setSubcat_name(String subcat_name) {
        this.subcat_name = subcat_name;
    }

    public String getRequire_addons() {
        return require_addons;
    }

    public void setRequire_addons(String require_addons) {
        this.require_addons = require_addons;
    }

    /**
     * Leaves out selection_max, selection_min and isChecked, and prints sub_item as an array
     * reference token.
     */
    @Override
    public String toString() {
        return "ClassPojo [multi_option_val = " + multi_option_val + ", subcat_name_trans = " + subcat_name_trans + ", sub_item = " + sub_item + ", subcat_id = " + subcat_id + ", multi_option = " + multi_option + ", two_flavor_position = " + two_flavor_position + ", subcat_name = " + subcat_name + ", require_addons = " + require_addons + "]";
    }
}
