/*
 * Wraps the menu-category Details object as its single field, and toString delegates to that
 * object's string form.
 */
package com.selvivik.modal.pojo.MenuCategory;

public class RestroMenu {

    private Details details;

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "ClassPojo [details = " + details + "]";
    }
}
