/*
 * Holds five strings that describe a subarea: its own id and name, an area id and name, and a city
 * id. Because the area's id and name travel in the same object, a holder of one Subareas can read
 * either level directly. The setters store values unchanged, and toString prints all five fields.
 */
package com.selvivik.modal.pojo.areadetails;

public class Subareas {

    private String subarea_id;

    private String subarea_name;

    private String area_id;

    private String area_name;

    private String city_id;

    public String getSubarea_id() {
        return subarea_id;
    }

    public void setSubarea_id(String subarea_id) {
        this.subarea_id = subarea_id;
    }

    public String getSubarea_name() {
        return subarea_name;
    }

    public void setSubarea_name(String subarea_name) {
        this.subarea_name = subarea_name;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    @Override
    public String toString() {
        return "ClassPojo [subarea_id = " + subarea_id + ", subarea_name = " + subarea_name + ", area_id = " + area_id + ", area_name = " + area_name + ", city_id = " + city_id + "]";
    }
}
