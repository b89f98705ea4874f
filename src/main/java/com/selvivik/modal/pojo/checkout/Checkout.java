/*
 * Holds a checkout reply as two strings, a message and details. Unlike the cart reply, details
 * here is plain text rather than a nested object.
 */
package com.selvivik.modal.pojo.checkout;

public class Checkout {

    private String msg;

    private String details;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "ClassPojo [msg = " + msg + ", details = " + details + "]";
    }
}
