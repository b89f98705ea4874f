/*
 * Serializable holder for an order's payment summary: a description, the tax-inclusive total in
 * two String forms, and a currency code, each kept exactly as its setter received it.
 */
package com.selvivik.modal.pojo.orderplace;

import java.io.Serializable;

public class Payment_details implements Serializable {

    private String paymet_desc;

    /**
     * The two total fields are independent Strings, and setting one never updates the other, so
     * whoever fills them must keep them consistent.
     */
    private String total_w_tax;

    private String total_w_tax_pretty;

    private String currency_code;

    public String getPaymet_desc() {
        return paymet_desc;
    }

    public void setPaymet_desc(String paymet_desc) {
        this.paymet_desc = paymet_desc;
    }

    public String getTotal_w_tax() {
        return total_w_tax;
    }

    public void setTotal_w_tax(String total_w_tax) {
        this.total_w_tax = total_w_tax;
    }

    public String getTotal_w_tax_pretty() {
        return total_w_tax_pretty;
    }

    public void setTotal_w_tax_pretty(String total_w_tax_pretty) {
        this.total_w_tax_pretty = total_w_tax_pretty;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    @Override
    public String toString() {
        return "ClassPojo [paymet_desc = " + paymet_desc + ", total_w_tax = " + total_w_tax + ", total_w_tax_pretty = " + total_w_tax_pretty + ", currency_code = " + currency_code + "]";
    }
}
