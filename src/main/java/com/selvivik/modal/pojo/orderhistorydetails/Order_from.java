/*
 * Carries three String values about an order's source, transaction type and payment type, each
 * stored and returned as given by its setter and getter, with no checks, so null or empty values
 * pass through.
 */
package com.selvivik.modal.pojo.orderhistorydetails;

public class Order_from
{
    private String request_from;

    private String trans_type;

    private String payment_type;

    public String getRequest_from ()
    {
        return request_from;
    }

    public void setRequest_from (String request_from)
    {
        this.request_from = request_from;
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

    @Override
    public String toString()
    {
        return "ClassPojo [request_from = "+request_from+", trans_type = "+trans_type+", payment_type = "+payment_type+"]";
    }
}
