/*
 * Wraps a single restaurant-list Details object as its only field.
 */
package com.selvivik.modal.pojo.restarurantlist;

public class Restro {

    private Details details;

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }
}
