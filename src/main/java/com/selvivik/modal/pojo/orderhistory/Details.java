/*
 * Summarises one past order: its id, date, status, transaction type and total as strings, plus a
 * nested Order_detail object.
 */
package com.selvivik.modal.pojo.orderhistory;

public class Details {

    private String order_id;

    /**
     * The date is whatever text was set and is never parsed here. Any ordering by date is
     * therefore textual unless the caller parses it first.
     */
    private String date;

    private String status;

    private String trans_type;

    /**
     * The total is held as text, so summing totals across orders needs the caller to parse each
     * one.
     */
    private String total;

    private Order_detail order_detail;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public Order_detail getOrder_detail() {
        return order_detail;
    }

    public void setOrder_detail(Order_detail order_detail) {
        this.order_detail = order_detail;
    }

    @Override
    public String toString() {
        // The nested order_detail prints through its own toString, or as null if it was never set.
        return "ClassPojo [order_id = " + order_id + ", date = " + date + ", status = " + status + ", trans_type = " + trans_type + ", total = " + total + ", order_detail = " + order_detail + "]";
    }
}
