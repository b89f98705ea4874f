/*
 * Holds a user's profile as five strings: first and last name, email address, contact phone and
 * password. Each setter stores its argument unchanged with no validation, so null or blank values
 * pass straight through.
 */
package com.selvivik.modal.pojo.Profile;

public class Details {

    private String first_name;

    private String last_name;

    private String email_address;

    private String contact_phone;

    private String password;

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail_address() {
        return email_address;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order. An unset field prints as the word null, because
        // string concatenation turns a null reference into that text.
        return "ClassPojo [first_name = " + first_name + ", last_name = " + last_name + ", email_address = " + email_address + ", contact_phone = " + contact_phone + ", password = " + password + "]";
    }
}
