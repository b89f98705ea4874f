/*
 * Holds the code and message answered to a forgotten-password request. There is no details object,
 * so these two values are all a caller can read.
 */
package com.selvivik.modal.pojo.login;

public class ForgotPasswordPojo {

    private String code;

    private String msg;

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

    @Override
    public String toString() {
        return "ClassPojo [code = " + code + ", msg = " + msg + "]";
    }
}
