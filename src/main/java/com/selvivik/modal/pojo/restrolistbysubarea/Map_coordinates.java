/*
 * Holds latitude and lontitude as unparsed strings, so callers convert them to numbers themselves.
 * The class is Serializable like the other types in its package.
 */
package com.selvivik.modal.pojo.restrolistbysubarea;

import java.io.Serializable;

public class Map_coordinates implements Serializable {

    private String latitude;

    private String lontitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLontitude() {
        return lontitude;
    }

    public void setLontitude(String lontitude) {
        this.lontitude = lontitude;
    }
}
