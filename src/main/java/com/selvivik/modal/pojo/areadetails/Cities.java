/*
 * Pairs a city's id with its name, both kept as strings exactly as set, and toString prints the
 * two fields.
 */
package com.selvivik.modal.pojo.areadetails;

public class Cities {

    private String city_id;

    private String city_name;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    @Override
    public String toString() {
        return "ClassPojo [city_id = " + city_id + ", city_name = " + city_name + "]";
    }
}
