/*
 * Groups a cities array and a subareas array, both set and read as whole arrays by reference.
 */
package com.selvivik.modal.pojo.areadetails;

public class Details
{
    private Cities[] cities;

    private Subareas[] subareas;

    public Cities[] getCities ()
    {
        return cities;
    }

    public void setCities (Cities[] cities)
    {
        this.cities = cities;
    }

    public Subareas[] getSubareas ()
    {
        return subareas;
    }

    public void setSubareas (Subareas[] subareas)
    {
        this.subareas = subareas;
    }

    @Override
    public String toString()
    {
        // The arrays are concatenated directly, so each prints in its default array form rather
        // than element by element.
        return "ClassPojo [cities = "+cities+", subareas = "+subareas+"]";
    }
}
