/*
 * Holds client information as three strings: full name, contact phone and address. The address is
 * one free-form string rather than separate parts, so nothing here can pick out a city or a
 * zipcode on its own.
 */
package com.selvivik.modal.pojo.orderhistory;

public class Client_info {

    private String full_name;

    private String contact_phone;

    private String address;

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "ClassPojo [full_name = " + full_name + ", contact_phone = " + contact_phone + ", address = " + address + "]";
    }
}
