/*
 * Carries the api_key, hack_api_key and merchant_id values as Strings, each exposed through a
 * getter and setter with no checks.
 */
package com.selvivik.modal.pojo.areadetails;

public class AreaRequestPojo
{
    private String api_key;

    private String hack_api_key;
    private String merchant_id;

    public String getMerchant_id() {
        return merchant_id;
    }

    /**
     * Stores its restaurantId argument as merchant_id.
     */
    public void setMerchant_id(String restaurantId) {
        this.merchant_id = restaurantId;
    }

    public String getApi_key ()
    {
        return api_key;
    }

    public void setApi_key (String api_key)
    {
        this.api_key = api_key;
    }

    public String getHack_api_key() {
        return hack_api_key;
    }

    public void setHack_api_key(String hack_api_key) {
        this.hack_api_key = hack_api_key;
    }
}
