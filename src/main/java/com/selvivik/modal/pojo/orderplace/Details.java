/*
 * Holds a placed order's id and its payment details. Implementing Serializable lets it be written
 * as a serialized extra, but serialization succeeds only if the Payment_details it holds is
 * serializable as well.
 */
package com.selvivik.modal.pojo.orderplace;

import java.io.Serializable;

public class Details implements Serializable {

    private String order_id;

    private Payment_details payment_details;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public Payment_details getPayment_details() {
        return payment_details;
    }

    public void setPayment_details(Payment_details payment_details) {
        this.payment_details = payment_details;
    }

    @Override
    public String toString() {
        return "ClassPojo [order_id = " + order_id + ", payment_details = " + payment_details + "]";
    }
}
