/*
 * Extends the restaurant-list Data type with a contact phone string, so any code that takes the
 * parent type also accepts these records.
 */
package com.selvivik.modal.pojo.contactus;

public class Data extends com.selvivik.modal.pojo.restarurantlist.Data {

    private String contact_phone;

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }
}
