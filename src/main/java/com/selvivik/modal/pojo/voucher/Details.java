/*
 * Holds a voucher's amounts and labels as text, with getter and setter pairs and a toString. No
 * method computes or checks any value.
 */
package com.selvivik.modal.pojo.voucher;

public class Details {

    /**
     * amount, new_total and less are all Strings, so no arithmetic happens here. Setting amount or
     * less leaves new_total unchanged, and the caller keeps the three consistent.
     */
    private String amount;

    private String voucher_type;

    private String voucher_id;

    private String voucher_name;

    private String new_total;

    private String less;

    private String display;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getVoucher_type() {
        return voucher_type;
    }

    public void setVoucher_type(String voucher_type) {
        this.voucher_type = voucher_type;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    public String getVoucher_name() {
        return voucher_name;
    }

    public void setVoucher_name(String voucher_name) {
        this.voucher_name = voucher_name;
    }

    public String getNew_total() {
        return new_total;
    }

    public void setNew_total(String new_total) {
        this.new_total = new_total;
    }

    public String getLess() {
        return less;
    }

    public void setLess(String less) {
        this.less = less;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * Prints amount through less in declaration order and writes unset fields as "null". display
     * is not included, so read it with getDisplay.
     */
    @Override
    public String toString() {
        return "ClassPojo [amount = " + amount + ", voucher_type = " + voucher_type + ", voucher_id = " + voucher_id + ", voucher_name = " + voucher_name + ", new_total = " + new_total + ", less = " + less + "]";
    }
}
