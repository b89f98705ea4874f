/*
 * Holds a message string and a cart Details object. toString concatenates both and calls the
 * nested object's toString, which prints null when details was never set.
 */
package com.selvivik.modal.pojo.cart;

public class CartDetails {

    private String msg;

    private Details details;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "ClassPojo [msg = " + msg + ", details = " + details + "]";
    }
}
