/*
 * Bundles the details for a cart: timing fields (delivery_time, required_time, delivery_date), a
 * validation message, transaction type, currency symbol, points data, the Cart itself and the
 * merchant info. It only holds strings and references. No amount is formatted with currency_symbol
 * here, and no timing value is checked.
 */
package com.selvivik.modal.pojo.cart;

public class Details
{
    private String delivery_time;

    private String required_time;
    private String validation_msg;
    private String transaction_type;
    /**
     * Kept apart from the amount fields; nothing in this class combines them.
     */
    private String currency_symbol;
    private String delivery_date;

    /**
     * Held as a String and returned exactly as set; no conversion to boolean happens here.
     */
    private String has_pts;

    /**
     * The nested Cart carrying line items and totals; null until setCart is called.
     */
    private Cart cart;

    /**
     * points and points_label are independent Strings; neither is derived from the other.
     */
    private String points;

    private String points_label;

    private Merchant_info merchant_info;

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getRequired_time() {
        return required_time;
    }

    public void setRequired_time(String required_time) {
        this.required_time = required_time;
    }

    public String getValidation_msg() {
        return validation_msg;
    }

    public void setValidation_msg(String validation_msg) {
        this.validation_msg = validation_msg;
    }
    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }


    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getHas_pts ()
    {
        return has_pts;
    }

    public void setHas_pts (String has_pts)
    {
        this.has_pts = has_pts;
    }

    public Cart getCart ()
    {
        return cart;
    }

    public void setCart (Cart cart)
    {
        this.cart = cart;
    }

    public String getPoints ()
    {
        return points;
    }

    public void setPoints (String points)
    {
        this.points = points;
    }

    public String getPoints_label ()
    {
        return points_label;
    }

    public void setPoints_label (String points_label)
    {
        this.points_label = points_label;
    }

    public Merchant_info getMerchant_info ()
    {
        return merchant_info;
    }

    public void setMerchant_info (Merchant_info merchant_info)
    {
        this.merchant_info = merchant_info;
    }

    @Override
    public String toString()
    {
        // Prints every field, with cart and merchant_info rendered by their own toString methods
        // and unset fields shown as the text null.
        return "ClassPojo [delivery_time = "+delivery_time+", required_time = "+required_time+", validation_msg = "+validation_msg+", transaction_type = "+transaction_type+", currency_symbol = "+currency_symbol+", delivery_date = "+delivery_date+", has_pts = "+has_pts+", cart = "+cart+", points = "+points+", points_label = "+points_label+", merchant_info = "+merchant_info+"]";
    }
}
