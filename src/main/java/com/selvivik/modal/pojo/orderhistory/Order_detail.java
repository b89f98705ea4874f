/*
 * Represents one order in the order history, tying an Item array, a Total of money amounts and a
 * Client_info object to status, delivery, payment and transaction fields kept as Strings. Each
 * Item carries its own Sub_item_new rows, and Total carries amounts plus Discount and Extra
 * arrays. No method computes or checks anything: each accessor reads or replaces one field, and
 * nested objects and arrays are held by reference, so edits made through a getter's result change
 * this order.
 */
package com.selvivik.modal.pojo.orderhistory;

public class Order_detail
{
    private String delivery_time;

    private String currency_position;

    /**
     * trans_type_raw and trans_type, like status_raw and status, are two separate strings; setting
     * one leaves its partner unchanged, so callers must set both to keep them consistent.
     */
    private String trans_type_raw;

    private Client_info client_info;

    private String delivery_asap;

    private String trans_type;

    private String delivery_date;

    private String status_raw;

    private String status;

    private String delivery_instruction;

    private String viewed;

    private String payment_type;

    private String transaction_date;

    private String order_id;

    /**
     * Shares the array passed to setItem, so element changes made elsewhere show here; null until
     * set.
     */
    private Item[] item;

    /**
     * tax_amt and taxable_total also exist on Total; the two copies are independent and nothing
     * here keeps them equal.
     */
    private String tax_amt;

    private String taxable_total;

    public String getTax_amt() {
        return tax_amt;
    }

    public void setTax_amt(String tax_amt) {
        this.tax_amt = tax_amt;
    }

    public String getTaxable_total() {
        return taxable_total;
    }

    public void setTaxable_total(String taxable_total) {
        this.taxable_total = taxable_total;
    }

    public Total getTotal() {
        return total;
    }

    public void setTotal(Total total) {
        this.total = total;
    }

    /**
     * Declared after its own accessors; Java fields are visible throughout the class, so this
     * placement changes nothing about behaviour.
     */
    private Total total;

    public String getDelivery_time ()
    {
        return delivery_time;
    }

    public void setDelivery_time (String delivery_time)
    {
        this.delivery_time = delivery_time;
    }

    public Client_info getClient_info() {
        return client_info;
    }

    public void setClient_info(Client_info client_info) {
        this.client_info = client_info;
    }

    public String getDelivery_asap ()
    {
        return delivery_asap;
    }

    public void setDelivery_asap (String delivery_asap)
    {
        this.delivery_asap = delivery_asap;
    }


    public String getStatus_raw ()
    {
        return status_raw;
    }

    public void setStatus_raw (String status_raw)
    {
        this.status_raw = status_raw;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getDelivery_instruction ()
    {
        return delivery_instruction;
    }

    public void setDelivery_instruction (String delivery_instruction)
    {
        this.delivery_instruction = delivery_instruction;
    }

    public String getViewed ()
    {
        return viewed;
    }

    public void setViewed (String viewed)
    {
        this.viewed = viewed;
    }

    public String getTransaction_date ()
    {
        return transaction_date;
    }

    public void setTransaction_date (String transaction_date)
    {
        this.transaction_date = transaction_date;
    }

    public String getOrder_id ()
    {
        return order_id;
    }

    public void setOrder_id (String order_id)
    {
        this.order_id = order_id;
    }

    public String getCurrency_position ()
    {
        return currency_position;
    }

    public void setCurrency_position (String currency_position)
    {
        this.currency_position = currency_position;
    }

    public String getTrans_type_raw ()
    {
        return trans_type_raw;
    }

    public void setTrans_type_raw (String trans_type_raw)
    {
        this.trans_type_raw = trans_type_raw;
    }

    public Item[] getItem ()
    {
        return item;
    }

    public void setItem (Item[] item)
    {
        this.item = item;
    }

    public String getDelivery_date ()
    {
        return delivery_date;
    }

    public void setDelivery_date (String delivery_date)
    {
        this.delivery_date = delivery_date;
    }

    public String getTrans_type ()
    {
        return trans_type;
    }

    public void setTrans_type (String trans_type)
    {
        this.trans_type = trans_type;
    }

    public String getPayment_type ()
    {
        return payment_type;
    }

    public void setPayment_type (String payment_type)
    {
        this.payment_type = payment_type;
    }

    /**
     * Omits tax_amt and taxable_total. total and client_info are turned into text through
     * String.valueOf, so a null prints as null, while item prints as the default array form of
     * type and hash code rather than its elements.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [total = "+total+", delivery_time = "+delivery_time+", client_info = "+client_info+", delivery_asap = "+delivery_asap+", status_raw = "+status_raw+", status = "+status+", delivery_instruction = "+delivery_instruction+", viewed = "+viewed+", transaction_date = "+transaction_date+", order_id = "+order_id+", currency_position = "+currency_position+", trans_type_raw = "+trans_type_raw+", item = "+item+", delivery_date = "+delivery_date+", trans_type = "+trans_type+", payment_type = "+payment_type+"]";
    }
}
