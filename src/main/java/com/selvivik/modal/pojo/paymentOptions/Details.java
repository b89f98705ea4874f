/*
 * Serializable holder pairing a voucher flag, kept as a String, with an array of payment list
 * entries.
 */
package com.selvivik.modal.pojo.paymentOptions;

import java.io.Serializable;

public class Details implements Serializable {

    private String voucher_enabled;

    private com.selvivik.modal.pojo.paymentOptions.Payment_list[] payment_list;

    public String getVoucher_enabled() {
        return voucher_enabled;
    }

    public void setVoucher_enabled(String voucher_enabled) {
        this.voucher_enabled = voucher_enabled;
    }

    /**
     * Returns the stored array itself, not a copy, and returns null until a setter has run.
     */
    public com.selvivik.modal.pojo.paymentOptions.Payment_list[] getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(com.selvivik.modal.pojo.paymentOptions.Payment_list[] payment_list) {
        this.payment_list = payment_list;
    }
}
