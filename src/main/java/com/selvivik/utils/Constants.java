/*
 * Gathers app-wide values: fixed strings and the app version, plus a few mutable statics that are
 * shared by any code that reads or writes them.
 */
package com.selvivik.utils;

public class Constants {

    public static final String API_KEY = "selvivik-key";

    public static final String MERCHANT_ID_Major = "1";

    /**
     * Starts equal to MERCHANT_ID_Major but is not final, so code can change it at runtime.
     * RegistrationIntentService sends whatever value it holds at that moment.
     */
    public static String MERCHANT_ID = MERCHANT_ID_Major;

    public static final double APP_VERSION = 1.0;

    public static final String PACKAGE_NAME = "com.selvivik";

    public static final String SOMETHING_WRONG = "Something went wrong.\nTry again after sometime.";

    public static final String CHECK_CONNECTION_FALSE = "Please check your internet connection.";

    public static boolean FROM_CART = false;

    public static boolean FROM_SHIPPING = false;

    public static boolean RESET_PASS = false;
}
