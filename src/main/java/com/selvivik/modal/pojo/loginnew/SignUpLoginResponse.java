/*
 * Wraps the Details type from the signup package as the single field of this reply, and toString
 * embeds its string form.
 */
package com.selvivik.modal.pojo.loginnew;

import com.selvivik.modal.pojo.signup.Details;

public class SignUpLoginResponse {

    private Details details;

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "ClassPojo [details = " + details + "]";
    }
}
