/*
 * Holds an array of contact Data records. toString prints the array reference, not the elements
 * inside it.
 */
package com.selvivik.modal.pojo.contactus;

public class Details {

    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public void setData(Data[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ClassPojo [data = " + data + "]";
    }
}
