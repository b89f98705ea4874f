/*
 * Holds one address as plain strings, coordinates included, and is Serializable so a whole
 * instance can be put into a Bundle or Intent extra and read back with getSerializable.
 */
package com.selvivik.views.activity.getlocation;

import java.io.Serializable;

/**
 * LocationModel
 * <p>
 * An address found by the geocoder, handed back to the screen that asked for a location.
 */
public class LocationModel implements Serializable {

    /**
     * Every field starts as null and keeps whatever its setter is given; nothing here checks,
     * trims or parses a value.
     */
    private String street;
    private String city;
    private String state;
    private String country;
    private String countryCode;
    private String pincode;
    /**
     * Latitude and longitude are kept as text, so a caller has to parse them before doing any
     * arithmetic or map work with them.
     */
    private String latitude;
    private String longitude;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
