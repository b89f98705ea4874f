/*
 * Holds a tax amount as a raw string plus a display string. Nothing converts between the two, so
 * they agree only as far as the values passed to the setters agree.
 */
package com.selvivik.modal.pojo.cart;

public class Tax {

    private String amount;

    private String tax_pretty;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTax_pretty() {
        return tax_pretty;
    }

    public void setTax_pretty(String tax_pretty) {
        this.tax_pretty = tax_pretty;
    }

    @Override
    public String toString() {
        return "ClassPojo [amount = " + amount + ", tax_pretty = " + tax_pretty + "]";
    }
}
