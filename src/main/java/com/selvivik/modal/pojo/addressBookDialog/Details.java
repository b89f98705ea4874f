/*
 * Holds one address-book entry as seven strings: id, street, city, state, zipcode, location name
 * and contact phone. The setters store values unchanged.
 */
package com.selvivik.modal.pojo.addressBookDialog;

public class Details {

    /**
     * The id is kept as text exactly as set, and nothing here parses it or checks it for
     * uniqueness.
     */
    private String id;

    private String street;

    private String city;

    private String state;

    /**
     * Because the zipcode is stored as a string, leading zeros survive, where an integer field
     * would drop them.
     */
    private String zipcode;

    private String location_name;

    private String contact_phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    @Override
    public String toString() {
        // Prints all seven fields in declaration order, and unset fields appear as null through
        // string concatenation.
        return "ClassPojo [id = " + id + ", street = " + street + ", city = " + city + ", state = " + state + ", zipcode = " + zipcode + ", location_name = " + location_name + ", contact_phone = " + contact_phone + "]";
    }
}
