/*
 * Lets the user pick a payment method and places the order with the delivery details gathered
 * earlier. onCreate gathers the merchant id, voucher fields and optional shipping address from the
 * intent, and the delivery slot, address, transaction type and cart from CartManager's static
 * fields, then asks the presenter for the payment options. setAdapters2 takes those options: with
 * a single option it places the order at once, otherwise it builds the screen and waits for the
 * place-order button. setAdapters takes the order result and opens ReceiptActivity when the code
 * is "1", otherwise showing the server message.
 */
package com.selvivik.views.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.adapter.PaymentOptionRecyclerAdapter;
import com.selvivik.modal.pojo.orderplace.OrderPlace;
import com.selvivik.modal.pojo.paymentOptions.PaymentOptions;
import com.selvivik.modal.pojo.paymentOptions.Payment_list;
import com.selvivik.presenter.PaymentOptionPresenter;
import com.selvivik.utils.CartManager;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;

import org.json.JSONArray;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PaymentOption extends BaseActivity {
   private PaymentOptionPresenter paymentOptionPresenter;

   private PaymentOptionRecyclerAdapter paymentOptionRecyclerAdapter;

   private Button place_order_button;

   private RecyclerView recyclerView;

   private TextView totalamountdisplay;

   private String mid;

   private String search_address;

   private String delivery_date;

   private String delivery_time;

   private String transaction_type;

   private String payment_method;

   private JSONArray cart;

   /**
    * Filled only on the multi-option path in setAdapters2, the same path that runs init and wires
    * the button that scans it.
    */
   private Payment_list[] payment_lists;

   /**
    * Set true once any checked entry is found on a button press; as a field it keeps that value
    * across later presses.
    */
   private Boolean payment_method_check=false;

   private PrefrencesStorege prefrencesStorege;

   private PaymentOptions data;

   /**
    * These voucher defaults are overwritten in onCreate by the intent extras, which come back null
    * when the sender put no such extra.
    */
   private String voucher_amount="";

   private String voucher_type="";

   private String voucher_code="";

   private String street="";

   private String state="";

   private String city="";

   private String phone="";

   private String zipcode="";

   private String location_name="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The merchant id read here is passed to both presenter calls.
        mid = new PrefrencesStorege(this).getStringData("merchantId");
        Intent i=getIntent();
        voucher_amount=i.getStringExtra("voucher_amount");
        voucher_type=i.getStringExtra("voucher_type");
        voucher_code=i.getStringExtra("voucher_code");

        // Address fields are copied only when the intent carries "fromshipping" equal to "yes";
        // otherwise they keep the empty strings from their declarations.
        if(i.getStringExtra("fromshipping").equals("yes"))
        {
          street=i.getStringExtra("street");
           state=i.getStringExtra("state");
          city=i.getStringExtra("city");
          phone=i.getStringExtra("phone");
          zipcode=i.getStringExtra("pincode");
          location_name=i.getStringExtra("apartment");
        }


       // These values come from CartManager's static state, which ReceiptActivity resets after a
       // successful order.
       delivery_date= CartManager.delivery_date ;
       delivery_time=CartManager.delivery_time;
       search_address=CartManager.search_address;
       transaction_type=CartManager.transaction_type;
       payment_method="";
       cart=CartManager.cartarray;

        // No layout is set in onCreate; init, which calls setContentView, runs only from
        // setAdapters2 once the options are known.
        paymentOptionPresenter = new PaymentOptionPresenter();
        paymentOptionPresenter.callPresenter2(this,mid);

    }

    private void init() {
        setContentView(R.layout.activity_payment_option);
        recyclerView = findViewById(R.id.payment_option_recyclerview);
        place_order_button = findViewById(R.id.place_order_button);
        totalamountdisplay=findViewById(R.id.totalamountdisplay);
        prefrencesStorege=new PrefrencesStorege(this);

        // The total is shown exactly as stored under the "grandTotal" preference.
        totalamountdisplay.setText("Your Total Amount: "+prefrencesStorege.getStringData("grandTotal"));

        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(ll);
        recyclerView.setHasFixedSize(true);


        paymentOptionRecyclerAdapter = new PaymentOptionRecyclerAdapter(this);
        recyclerView.setAdapter(paymentOptionRecyclerAdapter);
        place_order_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This local shadows the field of the same name, and only the local is sent to the
                // presenter.
                String payment_method="";

                // If several entries are checked, the last one wins: with entries 0 and 2 checked,
                // the value of entry 2 is sent.
                for(int i=0;i<payment_lists.length;i++)
                {
                    if(payment_lists[i].getChecked())
                    {
                        System.out.println(payment_lists[i]);
                        payment_method = payment_lists[i].getValue();
                        System.out.println(payment_method);

                        payment_method_check = true;
                    }
                }
                if(payment_method_check) {
                    paymentOptionPresenter.callPresenter(PaymentOption.this,
                            mid, street, city, state, phone, zipcode, location_name, delivery_date, delivery_time, search_address, transaction_type, payment_method,
                            voucher_code, voucher_amount, voucher_type, cart);
                }
                else
                    Dialogs.showMessage(PaymentOption.this,"Please select payment method");
            }
        });



    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Code "1" means success, and the whole OrderPlace goes to ReceiptActivity as a serializable
     * extra under "data".
     */
    public void setAdapters(OrderPlace data) {
        if(data.getCode().equals("1")) {
            Intent i = new Intent(getApplicationContext(), ReceiptActivity.class);
            i.putExtra("data",data);
            startActivity(i);
        }
        else
            Dialogs.showMessage(this,data.getMsg());
    }

    /**
     * On the single-option branch init never runs, so no layout is set while the order request is
     * in progress.
     */
    public void setAdapters2(PaymentOptions data) {
        // With only one payment option the order is placed right away as cash on delivery
        if(data.getDetails().getPayment_list().length==1)
        {
            paymentOptionPresenter.callPresenter(PaymentOption.this,
                    mid, street, city, state, phone, zipcode, location_name, delivery_date, delivery_time, search_address, transaction_type, "cod",
                    voucher_code, voucher_amount, voucher_type, cart);
        }
        else
        {
            // init must come before setData because it creates the adapter; reversing the order
            // would dereference a null adapter.
            init();
            // Kept so the button handler scans the same array the adapter shows and reads each
            // entry's checked flag.
            payment_lists=data.getDetails().getPayment_list();
            paymentOptionRecyclerAdapter.setData(data);
            paymentOptionRecyclerAdapter.notifyDataSetChanged();
        }
    }
}
