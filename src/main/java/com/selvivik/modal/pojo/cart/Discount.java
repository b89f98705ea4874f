/*
 * Describes a discount as three strings: a type, a raw amount and a display form of that amount.
 */
package com.selvivik.modal.pojo.cart;

public class Discount {

    private String type;

    /**
     * The amount is kept as text, so a caller that does arithmetic with it must parse it and
     * handle a non-numeric or null value itself.
     */
    private String amount;

    private String amount_pretty;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount_pretty() {
        return amount_pretty;
    }

    public void setAmount_pretty(String amount_pretty) {
        this.amount_pretty = amount_pretty;
    }

    @Override
    public String toString() {
        return "ClassPojo [type = " + type + ", amount = " + amount + ", amount_pretty = " + amount_pretty + "]";
    }
}
