/*
 * Holds five string values (app status, forced update, merchant list, area-wise and version code)
 * as plain mutable properties. Each has a getter and setter with no checks, so any field stays
 * null until it is set.
 */
package com.selvivik.modal.pojo.versioncode;

public class Details {

    private String app_status;

    private String force_update;

    private String merchant_list;

    private String area_wise;

    private String version_code;

    public String getArea_wise() {
        return area_wise;
    }

    public void setArea_wise(String area_wise) {
        this.area_wise = area_wise;
    }

    public String getMerchant_list() {
        return merchant_list;
    }

    public void setMerchant_list(String merchant_list) {
        this.merchant_list = merchant_list;
    }

    public String getForce_update() {
        return force_update;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public String getApp_status() {
        return app_status;
    }

    public void setApp_status(String app_status) {
        this.app_status = app_status;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    /**
     * Prints only app_status and version_code under the label "ClassPojo"; force_update,
     * merchant_list and area_wise never appear. Unset fields print as "null", for example
     * "ClassPojo [app_status = null, version_code = null]".
     */
    @Override
    public String toString() {
        return "ClassPojo [app_status = " + app_status + ", version_code = " + version_code + "]";
    }
}
