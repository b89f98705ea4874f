/*
 * Wraps the product-option Details object as its single field, and toString embeds that object's
 * own string form.
 */
package com.selvivik.modal.pojo.Menu.ProductOption;

public class ProductOptionMain {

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
