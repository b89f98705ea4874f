/*
 * Holds the message string of a submitted-review reply, and toString prints it.
 */
package com.selvivik.modal.pojo.review;

public class SubmitReview {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ClassPojo [msg = " + msg + "]";
    }
}
