/*
 * Holds a grand total as two Strings, the raw amount and amount_pretty, set separately with no
 * conversion between them.
 */
package com.selvivik.modal.pojo.cart;

public class Grand_total
{
    /**
     * Not checked against amount_pretty; updating one leaves the other unchanged.
     */
    private String amount;

    private String amount_pretty;

    public String getAmount ()
    {
        return amount;
    }

    public void setAmount (String amount)
    {
        this.amount = amount;
    }

    public String getAmount_pretty ()
    {
        return amount_pretty;
    }

    public void setAmount_pretty (String amount_pretty)
    {
        this.amount_pretty = amount_pretty;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [amount = "+amount+", amount_pretty = "+amount_pretty+"]";
    }
}
