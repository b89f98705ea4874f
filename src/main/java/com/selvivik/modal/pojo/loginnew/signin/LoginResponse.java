/*
 * Holds a sign-in reply: a code and a message as strings, plus a Details object from its own
 * package. Because the code is text, any test of it must compare strings, not numbers.
 */
package com.selvivik.modal.pojo.loginnew.signin;

public class LoginResponse {

    private String code;

    private String msg;

    private Details details;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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
        return "ClassPojo [code = " + code + ", msg = " + msg + ", details = " + details + "]";
    }
}
