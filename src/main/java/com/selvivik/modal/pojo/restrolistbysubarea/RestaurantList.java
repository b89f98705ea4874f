/*
 * Holds a message and an array of Details records. Being Serializable, it can be written whole
 * only if those Details records are serializable too.
 */
package com.selvivik.modal.pojo.restrolistbysubarea;

import java.io.Serializable;

public class RestaurantList implements Serializable {

    private String msg;

    private Details[] details;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Details[] getDetails() {
        return details;
    }

    public void setDetails(Details[] details) {
        this.details = details;
    }
}
