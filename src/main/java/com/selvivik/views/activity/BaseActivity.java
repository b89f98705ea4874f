/*
 * Gives its subclass screens a shared toolbar and cart strip. setAppBar titles the action bar and
 * wires the cart icon and proceed button when the layout has them. setCounter and setValue redraw
 * the badge and total from CartManager's static cart state, and proceed picks the next screen from
 * stored preferences. Call setAppBar after setContentView, because every lookup here goes through
 * findViewById on the current layout, and only on a screen that has a support action bar. Nothing
 * here redraws the counter or total by itself, so a screen must call those methods after the cart
 * changes.
 */
package com.selvivik.views.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.utils.CartManager;
import com.selvivik.utils.Constants;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.weranew.CartItemListActivity;
import com.selvivik.views.activity.weranew.LoginActivity;
import com.selvivik.views.activity.weranew.SignInActivity;

/**
 * BaseActivity
 * <p>
 * The screens that show the cart: toolbar title and back, the cart icon with its counter,
 * the cart total, and the step from the cart list on to the order.
 */
public class BaseActivity extends AppCompatActivity {

    public void setAppBar(String title, boolean showBack, Context context) {
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);

        // Both views are optional: a layout without cart_icon or proceed simply gets no listener
        // for it.
        View cart_icon = findViewById(R.id.cart_icon);
        if (cart_icon != null) {
            cart_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the cart list itself the icon does nothing, so tapping it cannot stack a
                    // second cart list on top of the first.
                    if (!(BaseActivity.this instanceof CartItemListActivity)) {
                        startActivity(new Intent(BaseActivity.this, CartItemListActivity.class));
                    }
                }
            });
        }
        View proceed = findViewById(R.id.proceed);
        if (proceed != null) {
            proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    proceed();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow that showBack enables acts just like the back key, returning to the
        // previous screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setCounter() {
        TextView cart_counter = findViewById(R.id.cart_counter);
        if (cart_counter != null) {
            cart_counter.setText("" + CartManager.cartcounter);
            // A count of zero hides the badge with GONE, which also frees its space in the layout.
            cart_counter.setVisibility(CartManager.cartcounter > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setValue() {
        TextView cart_total = findViewById(R.id.cart_total);
        if (cart_total != null) {
            int total = 0;
            // Adds up total_price over every cart entry; for example, entries of 120 and 80 show
            // "₹ 200". An entry without total_price counts as 0 through optInt.
            for (int i = 0; i < CartManager.cartarray.length(); i++) {
                total += CartManager.cartarray.optJSONObject(i).optInt("total_price");
            }
            cart_total.setText("₹ " + total);
        }
    }

    /**
     * From the cart list on to the order: a login first when there is no session
     * (it comes back to the cart list), then the delivery address, or the cart for pickup.
     */
    private void proceed() {
        PrefrencesStorege prefrencesStorege = new PrefrencesStorege(this);
        if (prefrencesStorege.getStringData("client_token").equals("")) {
            Constants.FROM_CART = true;
            // A stored phone number sends the user to SignInActivity; with none the user goes to
            // LoginActivity.
            if (prefrencesStorege.getStringData("phone").equals("")) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, SignInActivity.class));
            }
        } else if (CartManager.transaction_type.equals("pickup")) {
            Intent intent = new Intent(this, CartActivity.class);
            intent.putExtra("merchant_id", prefrencesStorege.getStringData("merchantId"));
            startActivity(intent);
        } else {
            startActivity(new Intent(this, ShippingActivity.class));
        }
    }
}
