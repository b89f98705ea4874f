/*
 * Shows the cart as a vertical list. On creation it reads the static JSON array held by
 * CartManager and turns each entry into a CartElements object with Gson. It passes the list to
 * CartItemListAdapter, or shows a toast and closes itself when no entry could be read. On each
 * resume it calls the base activity's setCounter and setValue again.
 */
package com.selvivik.views.activity.weranew;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvivik.R;
import com.selvivik.adapter.newadapter.CartItemListAdapter;
import com.selvivik.modal.pojo.localcart.CartElements;
import com.selvivik.utils.CartManager;
import com.selvivik.views.activity.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * CartItemListActivity
 * <p>
 * This is the activity used to list the items in the cart
 */
public class CartItemListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Receives the parsed cart entries in init; it is created once per activity instance.
     */
    private CartItemListAdapter cartItemListAdapter;
    private RecyclerView cart_items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_item_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setAppBar("Category", true, this);
        setCounter();
        init();
    }

    private void init() {
        cart_items = findViewById(R.id.cart_items);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        cartItemListAdapter = new CartItemListAdapter(this);
        cart_items.setLayoutManager(ll);
        cart_items.setAdapter(cartItemListAdapter);
        JSONArray jarray = null;
        // The cart array is read only on KitKat and later. On older versions jarray stays null,
        // the list stays empty, and the activity closes at the size check below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            jarray = CartManager.cartarray;
        }
        ArrayList<CartElements> listdata = new ArrayList<>();
        if (jarray != null) {
            for (int i = 0; i < jarray.length(); i++) {
                try {
                    // Each element is parsed again from its string form. An element that throws
                    // JSONException is logged and skipped, so the other entries still reach the
                    // list.
                    JSONObject jObject = new JSONObject(jarray.get(i).toString());
                    CartElements e = new Gson().fromJson(jObject.toString(), CartElements.class);
                    listdata.add(e);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The check uses the parsed count, not the raw array length. For example, three stored
        // entries with one failing give two rows. Zero parsed entries, from an empty or null
        // array, show the toast and finish.
        if (listdata.size() < 1) {
            Toast.makeText(getApplicationContext(), "Put some items in cart", Toast.LENGTH_LONG).show();
            finish();
        } else {
            cartItemListAdapter.setData(listdata);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * onResume
     * <p>
     * On_resume method to keep a track onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        setCounter();
        setValue();
        // Prints the current cart array to standard output on every resume.
        System.out.println(CartManager.cartarray);
    }

    /**
     * attachBaseContext
     * <p>
     * This context is use to set customized font
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
