/*
 * Shows the confirmation for a placed order and resets the shopping session. It reads the
 * OrderPlace passed under "data", fills in the order id, message and total, then empties
 * CartManager's static cart and delivery fields and blanks saved address preferences. Pressing
 * back restarts the task at an area or restaurant selection screen instead of returning to
 * payment.
 */
package com.selvivik.views.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.orderplace.OrderPlace;
import com.selvivik.utils.CartManager;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.weranew.SelectAreaActivity;

import org.json.JSONArray;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ReceiptActivity extends AppCompatActivity {

    private TextView order_id, order_msg, order_payment, totalamount;

    private OrderPlace data;

    private PrefrencesStorege prefrencesStorege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);

        data =(OrderPlace) getIntent().getSerializableExtra("data");
        prefrencesStorege = new PrefrencesStorege(this);

        order_id = findViewById(R.id.order_id);
        order_msg = findViewById(R.id.order_msg);
        order_payment = findViewById(R.id.order_payment);
        totalamount = findViewById(R.id.totalamount);

        order_id.setText("Your Order Id : " + data.getDetails().getOrder_id());
        order_msg.setText(data.getMsg()+"");
        // The payment type is fixed text and does not come from the order data.
        order_payment.setText("Payment Type: Cash On Delivery");
        totalamount.setText("Total Payable : \u20b9 " +data.getDetails().getPayment_details().getTotal_w_tax_pretty());

        // Fresh empty arrays, a zero counter and blank delivery fields mean PaymentOption and any
        // other reader of CartManager start the next order from nothing.
        CartManager.cartarray = new JSONArray();
        CartManager.sub_item = new JSONArray();
        CartManager.cooking_ref = new JSONArray();
        CartManager.ingredients = new JSONArray();
        CartManager.cartcounter = 0;
        CartManager.search_address="";
        CartManager.delivery_date="";
        CartManager.delivery_time="";
        CartManager.transaction_type="";

        // ShippingActivity pre-fills street, city and apartment from these keys, so its form opens
        // blank for those fields next time.
        prefrencesStorege.saveStringData("street", "");
        prefrencesStorege.saveStringData("city", "");
        prefrencesStorege.saveStringData("address", "");
        prefrencesStorege.saveStringData("apartment", "");
        prefrencesStorege.saveStringData("pickup_address", "");


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        Intent i ;
        // Only the stored string "true" selects SelectAreaActivity; any other value leads to
        // FindRestaurantActivity.
        if (new PrefrencesStorege(this).getStringData("is_area_wise").equals("true")) {
            i = new Intent(getApplicationContext(), SelectAreaActivity.class);
        } else {
            i = new Intent(getApplicationContext(), FindRestaurantActivity.class);
        }
        // NEW_TASK with CLEAR_TASK drops the whole back stack, so back cannot reach the receipt or
        // payment screens; super.onBackPressed is not called.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
