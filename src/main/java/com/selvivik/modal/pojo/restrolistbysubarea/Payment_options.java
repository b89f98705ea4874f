/*
 * Holds a single payment flag, cod, as a string. The class is Serializable, so it can be written
 * as a serialized extra.
 */
package com.selvivik.modal.pojo.restrolistbysubarea;

import java.io.Serializable;

public class Payment_options implements Serializable {

    private String cod;

    public String getCod() {
        return cod;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }
}
