/*
 * Holds one settings record as plain text fields, with a getter and setter pair for each and a
 * toString that prints them all. No method checks, converts or links one field to another, so each
 * value is exactly what the last setter stored, and every field starts as null.
 */
package com.selvivik.modal.pojo.settings;

/**
 * Getter and setter names keep the fields' underscores, so JavaBeans property names such as
 * ip_address and date_modified match the field names.
 */
public class Details {

    private String id;

    private String ip_address;

    private String country_code_set;

    private String status;

    /**
     * Dates are stored as text and never parsed, so their format is whatever the caller sets, and
     * date_modified does not change when another setter runs.
     */
    private String date_modified;

    /**
     * Kept as a String rather than a boolean, so a value such as "1" or "true" is neither checked
     * nor normalised here.
     */
    private String enabled_push;

    private String date_created;

    private String device_id;

    private String client_id;

    private String merchant_id;

    private String device_platform;

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getIp_address ()
    {
        return ip_address;
    }

    public void setIp_address (String ip_address)
    {
        this.ip_address = ip_address;
    }

    public String getCountry_code_set ()
    {
        return country_code_set;
    }

    public void setCountry_code_set (String country_code_set)
    {
        this.country_code_set = country_code_set;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getDate_modified ()
    {
        return date_modified;
    }

    public void setDate_modified (String date_modified)
    {
        this.date_modified = date_modified;
    }

    public String getEnabled_push ()
    {
        return enabled_push;
    }

    public void setEnabled_push (String enabled_push)
    {
        this.enabled_push = enabled_push;
    }

    public String getDate_created ()
    {
        return date_created;
    }

    public void setDate_created (String date_created)
    {
        this.date_created = date_created;
    }

    public String getDevice_id ()
    {
        return device_id;
    }

    public void setDevice_id (String device_id)
    {
        this.device_id = device_id;
    }

    public String getClient_id ()
    {
        return client_id;
    }

    public void setClient_id (String client_id)
    {
        this.client_id = client_id;
    }

    public String getMerchant_id ()
    {
        return merchant_id;
    }

    public void setMerchant_id (String merchant_id)
    {
        this.merchant_id = merchant_id;
    }

    public String getDevice_platform ()
    {
        return device_platform;
    }

    public void setDevice_platform (String device_platform)
    {
        this.device_platform = device_platform;
    }

    /**
     * Concatenation writes unset fields as "null", so a fresh object prints "ClassPojo [id = null,
     * ip_address = null, ...]". The label is fixed text, not the class name.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [id = "+id+", ip_address = "+ip_address+", country_code_set = "+country_code_set+", status = "+status+", date_modified = "+date_modified+", enabled_push = "+enabled_push+", date_created = "+date_created+", device_id = "+device_id+", client_id = "+client_id+", merchant_id = "+merchant_id+", device_platform = "+device_platform+"]";
    }
}
