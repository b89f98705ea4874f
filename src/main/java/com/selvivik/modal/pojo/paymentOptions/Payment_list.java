/*
 * Pairs a payment value with its label and a checked flag.
 */
package com.selvivik.modal.pojo.paymentOptions;

import java.io.Serializable;

public class Payment_list implements Serializable {

    private String value;

    private String label;

    /**
     * This boxed Boolean starts at false, so getChecked returns false rather than null until
     * setChecked stores a different value.
     */
    private Boolean isChecked = false;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }
}
