/*
 * Holds shared string keys, each formed by prefixing PACKAGE_NAME and a dot, plus small integer
 * codes for result status and lookup mode.
 */
package com.selvivik.views.activity.getlocation;

/**
 * Defines constants used by the geocoding service and its callers
 */
public final class Constants {

    public static final String PACKAGE_NAME = "com.markeratcenter";

    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_ADDRESS = PACKAGE_NAME + ".RESULT_ADDRESS";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String FETCH_TYPE_EXTRA = PACKAGE_NAME + ".FETCH_TYPE_EXTRA";
    public static final String LOCATION_NAME_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_NAME_DATA_EXTRA";
    public static final String LOCATION_LATITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LATITUDE_DATA_EXTRA";
    public static final String LOCATION_LONGITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LONGITUDE_DATA_EXTRA";
    /**
     * Status codes: success is 0 and failure is 1, so any nonzero status here means failure.
     */
    public static final int FAILURE_RESULT = 1;
    public static final int SUCCESS_RESULT = 0;
    /**
     * Lookup-mode codes; USE_ADDRESS_NAME equals FAILURE_RESULT numerically, so these codes are
     * told apart only by context.
     */
    public static final int USE_ADDRESS_NAME = 1;
    public static final int USE_ADDRESS_LOCATION = 2;
}
