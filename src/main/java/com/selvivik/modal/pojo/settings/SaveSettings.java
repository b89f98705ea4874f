/*
 * Holds the single message string of a save-settings reply, and toString prints it.
 */
package com.selvivik.modal.pojo.settings;

public class SaveSettings {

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
