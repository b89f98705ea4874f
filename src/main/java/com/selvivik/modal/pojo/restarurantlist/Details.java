/*
 * Holds an array of restaurant Data records and nothing else.
 */
package com.selvivik.modal.pojo.restarurantlist;

public class Details {

    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public void setData(Data[] data) {
        this.data = data;
    }
}
