package com.selvivik.utils;

import com.selvivik.modal.pojo.Menu.RestroCategoryMenu;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * CartManager
 * <p>
 * Holds the cart being filled and the order's delivery choices until the order is placed.
 */
public class CartManager {

    public static JSONArray cartarray = new JSONArray();
    public static JSONArray sub_item = new JSONArray();
    public static JSONArray cooking_ref = new JSONArray();
    public static JSONArray ingredients = new JSONArray();

    public static int cartcounter = 0;

    public static String search_address = "";
    public static String delivery_date = "";
    public static String delivery_time = "";
    public static String transaction_type = "";

    public static Map<Integer, RestroCategoryMenu> map = new HashMap<>();
}
