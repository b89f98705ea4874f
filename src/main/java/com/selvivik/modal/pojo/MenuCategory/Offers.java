/*
 * Carries an offer's message and its validity window as plain strings. The from and to values are
 * stored exactly as set, so nothing here parses them or checks that the start comes before the
 * end; toString shows all three fields.
 */
package com.selvivik.modal.pojo.MenuCategory;

public class Offers {

    private String message;

    private String valid_from;

    private String valid_to;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getValid_from() {
        return valid_from;
    }

    public void setValid_from(String valid_from) {
        this.valid_from = valid_from;
    }

    public String getValid_to() {
        return valid_to;
    }

    public void setValid_to(String valid_to) {
        this.valid_to = valid_to;
    }

    @Override
    public String toString() {
        return "ClassPojo [message = " + message + ", valid_from = " + valid_from + ", valid_to = " + valid_to + "]";
    }
}
