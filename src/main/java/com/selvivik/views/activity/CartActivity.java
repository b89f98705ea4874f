/*
 * Shows one merchant's cart and lets the user pick pickup or delivery, a delivery date and time, a
 * delivery location and a voucher before moving on to payment. Choices are written into static
 * CartManager fields (transaction_type, delivery_date, delivery_time, search_address), and nearly
 * every change passes those fields to CartActivityPresenter.callPresenter to reload the cart. The
 * public methods setAdapters, setAdapters3 and setCheckout update the screen from cart, voucher
 * and checkout response objects. Voucher results stay in the voucher_* fields and are forwarded
 * when the checkout button opens PaymentOption. Locations from MarkerActivity or
 * reloadCartForLocation are saved to PrefrencesStorege and turned into a "lat,lon" search address.
 */
package com.selvivik.views.activity;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.selvivik.R;
import com.selvivik.adapter.CartItemAdapter;
import com.selvivik.modal.pojo.cart.CartDetails;
import com.selvivik.modal.pojo.checkout.Checkout;
import com.selvivik.modal.pojo.voucher.Voucher;
import com.selvivik.presenter.CartActivityPresenter;
import com.selvivik.presenter.PaymentOptionPresenter;
import com.selvivik.utils.CartManager;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.getlocation.LocationModel;
import com.selvivik.views.activity.getlocation.MarkerActivity;
import com.selvivik.views.fragment.LoginFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Of the PlaceSelectionListener callbacks, onPlaceSelected does nothing and only onError shows
 * anything. View.OnClickListener serves the current-location view.
 */
public class CartActivity extends AppCompatActivity implements PlaceSelectionListener, View.OnClickListener {

    private String address = "";

    private RadioGroup transgroup;
    private RadioButton transaction_type;
    private CartItemAdapter cartItemAdapter;
    private RecyclerView cartItemRecyclerView;
    /**
     * Captured once when the activity is created and read only for the time picker's initial hour
     * and minute, so the picker opens at that moment and not at the last chosen time.
     */
    Calendar dateAndTime = Calendar.getInstance();
    private CartActivityPresenter cartActivityPresenter;
    private TextView subtotal;
    private TextView deliverycharge;
    private TextView total;
    private TextView total2;
    private TextView time;
    private TextView date;
    /**
     * year, month and day are set to today in onCreate and used only as the date picker's starting
     * selection. onDateSet does not update them, so the picker reopens on today.
     */
    private int day;
    private int year;
    private int month;
    private Button checkout;
    private String mid;
    private TextView currentlocation;
    /**
     * Delivery address parts. They are replaced in onCreate by the launching intent's extras and
     * forwarded unchanged to PaymentOption by the checkout button.
     */
    private String street="";
    private String state="";
    private String city="";
    private String phone="";
    private String zipcode="";
    private String location_name="";
    private TextView tax;
    private LinearLayout tax_layout;
    private TextView taxname;
    private TextView packing;
    private LinearLayout packaging_layout;
    private PrefrencesStorege prefrencesStorege;
    private LinearLayout discount_layout;
    private LinearLayout voucher_discount_layout;
    private LinearLayout delivery_charge_layout;
    private TextView discount_display;
    private TextView voucher_discount_display;

    private TextView discounttotal;
    private TextView voucher_discounttotal;

    private TextView address_text;

    /**
     * Both receive the same grand-total string in setAdapters.
     */
    private String total_1;
    private String total_2;
    private TextView restro_name;
    private Button edit_order;
    private Button apply_order;

    private PaymentOptionPresenter paymentOptionPresenter;
    private EditText vouchercode;
    private Button applyvoucher;
    private TextView vouchermsg;
    private Boolean payment_method_check = false;
    /**
     * Empty voucher fields mean no voucher is applied. setAdapters3 fills them and the remove
     * branch of the voucher button clears them.
     */
    private String voucher_amount = "";
    private String voucher_type = "";
    private String voucher_code = "";
    /**
     * When true, the voucher button acts as "Remove Voucher" instead of submitting the typed code.
     */
    private Boolean removevoucher = false;
    /**
     * Set only by the "checkoutSignup" branch of setCheckout. Once set, it receives activity
     * results that do not carry a picked location.
     */
    Fragment loginfrag;
    private static int count=0;
    private EditText ed;
    /**
     * Null until MarkerActivity returns with result code 10. It is passed to LoginFragment and
     * ShippingActivity even when still null.
     */
    LocationModel locationModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // init must come first, because the listeners below use edit_order, apply_order,
        // cartItemRecyclerView and cartItemAdapter, which init looks up or creates.
        init();
        year = Calendar.getInstance().get(Calendar.YEAR);
        month = Calendar.getInstance().get(Calendar.MONTH);
        day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        checkout = (Button) findViewById(R.id.checkout);
        prefrencesStorege = new PrefrencesStorege(this);
        paymentOptionPresenter=new PaymentOptionPresenter();

        // Edit mode swaps the buttons so only "apply changes" is visible, and switches the adapter
        // into its edit state.
        edit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_order.setVisibility(View.GONE);
                apply_order.setVisibility(View.VISIBLE);
                 cartItemRecyclerView.scrollToPosition(0);
                cartItemAdapter.setEditFlag();

            }
        });


        Intent i = getIntent();
        mid = i.getStringExtra("merchant_id");
        street=i.getStringExtra("street");
        state=i.getStringExtra("state");
        city=i.getStringExtra("city");
        phone=i.getStringExtra("phone");
        zipcode=i.getStringExtra("pincode");
        location_name=i.getStringExtra("apartment");
       // The exact text "pickup" selects the pickup branch. CartManager.transaction_type is copied
       // from the radio button's label, so the label must match that text.
       if(CartManager.transaction_type.equals("pickup")){
            address_text.setText(prefrencesStorege.getStringData("pickup_address"));
        }
        else {


            // With no delivery time chosen, the heading shows the current moment as "dd/MM/yyyy
            // hh:mm a" followed by " (Today)", a blank line, the address parts separated by
            // commas, and the phone on its own line.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
            String currentDateandTime = sdf.format(new Date());
            if(CartManager.delivery_time.equals(""))
                address_text.setText(currentDateandTime+" (Today)"+"\n\n"+location_name+", "+street+", "+city+", "+state+", "+zipcode+"\n"+phone);
            else
                address_text.setText(CartManager.delivery_time+"\n"+phone);
            // search_address is rebuilt only for delivery. In the pickup branch it keeps whatever
            // value CartManager already held.
            CartManager.search_address=location_name+", "+street+", "+city+", "+state;
        }
        cartActivityPresenter = new CartActivityPresenter();
        // Initial cart load. cartActivityPresenter is created only here, after init, so the
        // listeners set up in init must not fire before this line.
        cartActivityPresenter.callPresenter(this, mid, CartManager.search_address, CartManager.transaction_type, CartManager.delivery_date, CartManager.delivery_time);
        apply_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_order.setVisibility(View.VISIBLE);
                apply_order.setVisibility(View.GONE);
                cartItemRecyclerView.scrollToPosition(0);
                // The adapter returns to its normal state first. The cart is then reloaded one
                // second later on the main thread, so the displayed totals reflect the edited
                // items.
                cartItemAdapter.setApplyFlag();
                cartItemRecyclerView.scrollToPosition(0);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cartActivityPresenter.callPresenter(CartActivity.this, mid, CartManager.search_address, CartManager.transaction_type, CartManager.delivery_date, CartManager.delivery_time);
                    }
                }, 1000);

            }
        });


    }

    public void init() {
        applyvoucher = (Button) findViewById(R.id.applyvoucher);
        vouchercode = (EditText) findViewById(R.id.vouchercode);
        vouchermsg = (TextView) findViewById(R.id.voucher_msg);
        applyvoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove branch: clears the voucher fields and layout, then reloads the cart so
                // the totals no longer include the voucher. Otherwise a non-empty code is sent for
                // validation, with the result arriving in setAdapters3.
                if (removevoucher == true) {
                    Dialogs.showMessage(CartActivity.this, "Voucher Removed");
                    removevoucher = false;
                    applyvoucher.setText("Apply Voucher");
                    voucher_code = "";
                    voucher_amount = "";
                    voucher_type = "";
                    vouchermsg.setVisibility(View.GONE);
                    voucher_discount_layout.setVisibility(View.GONE);
                    cartActivityPresenter.callPresenter(CartActivity.this, mid, CartManager.search_address, CartManager.transaction_type, CartManager.delivery_date, CartManager.delivery_time);
                } else if (!vouchercode.getText().toString().equals(""))
                    paymentOptionPresenter.callPresenter3(CartActivity.this, mid, vouchercode.getText().toString());
                else
                    Dialogs.showMessage(CartActivity.this, "Please Enter Voucher Code.");
            }
        });
        discount_layout = (LinearLayout) findViewById(R.id.discount_layout);
        voucher_discount_layout = (LinearLayout) findViewById(R.id.voucher_discount_layout);
        tax_layout = (LinearLayout) findViewById(R.id.tax_layout);
        delivery_charge_layout = (LinearLayout) findViewById(R.id.delivery_charge_layout);
        packaging_layout = (LinearLayout) findViewById(R.id.packaging_layout);
        discount_display = (TextView) findViewById(R.id.discountdisplay);
        voucher_discount_display = (TextView) findViewById(R.id.voucher_discountdisplay);
        address_text = (TextView) findViewById(R.id.address);
        discounttotal = (TextView) findViewById(R.id.discounttotal);
        voucher_discounttotal = (TextView) findViewById(R.id.voucher_discounttotal);
        restro_name = (TextView) findViewById(R.id.restro_name);
        currentlocation = (TextView) findViewById(R.id.currentlocation);
        currentlocation.setOnClickListener(this);
        transgroup = (RadioGroup) findViewById(R.id.transgroup);
        transgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's label becomes the transaction type. Its date and time come
                // from the current text of the date and time views, which replaces the default
                // yyyy-MM-dd date set below. Every change reloads the cart.
                transaction_type = (RadioButton) findViewById(checkedId);
                CartManager.transaction_type=transaction_type.getText().toString();
                CartManager.delivery_date=date.getText().toString();
                CartManager.delivery_time=time.getText().toString();
                cartActivityPresenter.callPresenter(CartActivity.this,mid,CartManager.search_address,CartManager.transaction_type,CartManager.delivery_date,CartManager.delivery_time);
            }
        });


        date =(TextView) findViewById(R.id.date);
        Calendar c = Calendar.getInstance();
        // The default delivery date is today, zero-padded as yyyy-MM-dd, and is stored before the
        // user picks anything.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        CartManager.delivery_date=formattedDate;
        date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new DatePickerDialog(CartActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(final DatePicker view, final int Year, int monthOfYear, final int dayOfMonth) {
                        // monthOfYear is zero-based, so 1 is added. Values are not padded, so
                        // monthOfYear 2 and dayOfMonth 7 give "<year>-3-7", unlike the padded
                        // default above.
                        date.setText(Year + "-" + ((monthOfYear + 1)) + "-" + (dayOfMonth));
                        CartManager.delivery_date = date.getText().toString();
                    }
                }, year, month, day).show();

            }

        });

        checkout = (Button) findViewById(R.id.checkout);
        // Sends the address parts and any applied voucher to PaymentOption with fromshipping
        // "yes". setCheckout's payment_method branch opens the same screen with "no" and no other
        // extras.
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), PaymentOption.class);
                    intent.putExtra("merchant_id",mid);
                    intent.putExtra("fromshipping","yes");
                    intent.putExtra("street", street);
                    intent.putExtra("city", city);
                    intent.putExtra("state", state);
                    intent.putExtra("phone", phone);
                    intent.putExtra("pincode", zipcode);
                    intent.putExtra("apartment", location_name);
                    intent.putExtra("voucher_amount", voucher_amount);
                    intent.putExtra("voucher_code", voucher_code);
                    intent.putExtra("voucher_type",voucher_type);
                    startActivity(intent);
            }
        });


        time = (TextView) findViewById(R.id.time);
        time.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The final false makes the picker use 12-hour mode, matching the AM/PM text built
                // by timeSetListener.
                new TimePickerDialog(CartActivity.this, timeSetListener, dateAndTime.get(Calendar.HOUR_OF_DAY),
                        dateAndTime.get(Calendar.MINUTE), false).show();
            }
        });
        subtotal =(TextView) findViewById(R.id.subtotal);
        deliverycharge = (TextView)findViewById(R.id.deliverycharge);
        tax = (TextView) findViewById(R.id.tax);
        taxname = (TextView)  findViewById(R.id.tax_text);
        packing = (TextView) findViewById(R.id.packaging);
        total = (TextView) findViewById(R.id.grandtotal);
        total2 = (TextView) findViewById(R.id.total2);

        edit_order = (Button)findViewById(R.id.edit_order);
        apply_order = (Button)findViewById(R.id.applychanges);
        cartItemRecyclerView = (RecyclerView) findViewById(R.id.cart_item_recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        cartItemRecyclerView.setLayoutManager(llm);
        cartItemRecyclerView.setHasFixedSize(false);
        // The adapter is created empty and filled in setAdapters. The recycler view has no items
        // until a cart arrives.
        cartItemAdapter = new CartItemAdapter(this);
        cartItemRecyclerView.setAdapter(cartItemAdapter);
    }
    // Shows the picked time as 12-hour "h:mm AM/PM" and stores it as the delivery time
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay,
                              int minute) {
            String am_pm="";
            Calendar datetime = Calendar.getInstance();
            // Only hour and minute are replaced, so the day is today's. Only AM_PM and HOUR (0–11)
            // are read back from the calendar.
            datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            datetime.set(Calendar.MINUTE, minute);

            if(datetime.get(Calendar.AM_PM) == Calendar.AM)
                am_pm="AM";
            else if(datetime.get(Calendar.AM_PM) == Calendar.PM)
                am_pm="PM";

            // HOUR is 0 at midnight and noon, so it is shown as 12. For example, hourOfDay 0 and
            // minute 5 give "12:05 AM", and hourOfDay 13 and minute 30 give "1:30 PM".
            String strHrsToShow = (datetime.get(Calendar.HOUR) == 0) ?"12":datetime.get(Calendar.HOUR)+"";

            // Minutes below 10 get a leading zero.
            String min = (datetime.get(Calendar.MINUTE) <= 9)? "0"+datetime.get(Calendar.MINUTE) : datetime.get(Calendar.MINUTE)+"";

            time.setText(strHrsToShow+":"+min+" "+am_pm);

            CartManager.delivery_time=time.getText().toString();

        }

    };




    public void setCheckout(Checkout data) {

            // The transaction is started before the branches but committed only for
            // "checkoutSignup". For other details values it is dropped uncommitted.
            FragmentManager fragmentManager=getFragmentManager();
            FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.animator.enter,R.animator.exit);
            // Navigation happens only when msg is empty. details then names the next step: sign-up
            // fragment, shipping screen or payment options. Any other details value does nothing,
            // and a non-empty msg is just shown.
            if(data.getMsg().equals("")){
            if(data.getDetails().equals("checkoutSignup")){
                loginfrag= new LoginFragment();
                Bundle bundle=new Bundle();
                bundle.putString("next_step", CartManager.transaction_type);
                bundle.putSerializable("location",locationModel);
                loginfrag.setArguments(bundle);
                // add rather than replace, so the login fragment is layered in fragment_container
                // over whatever is already there.
                fragmentTransaction.add(R.id.fragment_container, loginfrag);
                fragmentTransaction.commit();
            }
            else if(data.getDetails().equals("shipping")){
                Intent i = new Intent(getApplicationContext(),ShippingActivity.class);
                i.putExtra("location",locationModel);
                startActivity(i);
            }
            else if(data.getDetails().equals("payment_method")){
                Intent intent = new Intent(getApplicationContext(), PaymentOption.class);
                intent.putExtra("fromshipping","no");
                startActivity(intent);
            }
    }
        else
            Dialogs.showMessage(this,data.getMsg());
    }
    /**
     * Rebuilds the price rows from one cart response. Each optional row is hidden unless its
     * amount is non-empty and non-zero.
     */
    public void setAdapters(CartDetails data) {
        restro_name.setText("");
        cartItemAdapter.setData(data);
        // The discount is hidden only when the raw amount is exactly "0". A value such as "0.00"
        // would still show the row.
        if (!data.getDetails().getCart().getDiscount().getAmount().equals("0")) {
            discount_layout.setVisibility(View.VISIBLE);
            discount_display.setText(data.getDetails().getCart().getDiscount().getType());
            discounttotal.setText("₹ " + data.getDetails().getCart().getDiscount().getAmount_pretty());
        } else
            discount_layout.setVisibility(View.GONE);
        subtotal.setText("₹ " +data.getDetails().getCart().getSub_total().getAmount_pretty());
        // Delivery and packaging test the pretty amount against "" and "0.0". Tax tests the raw
        // amount and also displays the raw amount, with tax_pretty used as its label.
        if (!data.getDetails().getCart().getDelivery_charges().getAmount_pretty().equals("") && !data.getDetails().getCart().getDelivery_charges().getAmount_pretty().equals("0.0") ) {
            delivery_charge_layout.setVisibility(View.VISIBLE);
            deliverycharge.setText("₹ " + data.getDetails().getCart().getDelivery_charges().getAmount_pretty());
        } else
            delivery_charge_layout.setVisibility(View.GONE);

        if (!data.getDetails().getCart().getTax().getAmount().equals("") && !data.getDetails().getCart().getTax().getAmount().equals("0.0")) {
            tax_layout.setVisibility(View.VISIBLE);
            tax.setText("₹ " + data.getDetails().getCart().getTax().getAmount());
            taxname.setText(data.getDetails().getCart().getTax().getTax_pretty());
        } else {
            tax_layout.setVisibility(View.GONE);
        }
        if (!data.getDetails().getCart().getPackaging().getAmount_pretty().equals("") && !data.getDetails().getCart().getPackaging().getAmount_pretty().equals("0.0")) {
            packaging_layout.setVisibility(View.VISIBLE);
            packing.setText("₹ " + data.getDetails().getCart().getPackaging().getAmount_pretty());
        } else
            packaging_layout.setVisibility(View.GONE);
        // Produces "₹ 250" in one view and "Total: ₹250" in the other. This replaces any voucher
        // total set by setAdapters3, while the voucher layout and voucher_* fields stay as they
        // are.
        total.setText("₹ " + data.getDetails().getCart().getGrand_total().getAmount_pretty());
        total2.setText("Total: ₹" + data.getDetails().getCart().getGrand_total().getAmount_pretty());
        total_1 = data.getDetails().getCart().getGrand_total().getAmount_pretty();
        total_2 = data.getDetails().getCart().getGrand_total().getAmount_pretty();

    }

    @Override
    public void onPlaceSelected(Place place) {

    }

    @Override
    public void onError(Status status) {
        Toast.makeText(this, "Place selection failed: " + status.getStatusMessage(),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Code "1" means the voucher was accepted. Its amount, type and name are kept for checkout,
     * the new total is saved under "grandTotal" and shown, and the button switches to remove mode.
     * Any other code only shows msg.
     */
    public void setAdapters3(Voucher data) {
        if (data.getCode().equals("1")) {
            voucher_amount = data.getDetails().getAmount();
            voucher_type = data.getDetails().getVoucher_type();
            voucher_code = data.getDetails().getVoucher_name();
            prefrencesStorege.saveStringData("grandTotal",data.getDetails().getNew_total());
            voucher_discount_layout.setVisibility(View.VISIBLE);
            voucher_discount_display.setText("Voucher Discount" + " " + "(" + data.getDetails().getLess() + ")");
            voucher_discounttotal.setText(data.getDetails().getAmount());
            total.setText("₹ " + data.getDetails().getNew_total());
            total2.setText("Total: ₹ " + data.getDetails().getNew_total());
            applyvoucher.setText("Remove Voucher");
            vouchermsg.setVisibility(View.VISIBLE);
            vouchermsg.setText(data.getDetails().getDisplay());
            removevoucher = true;
        } else
            Dialogs.showMessage(this, data.getMsg());
    }

    /**
     * Request code 1 is sent, but onActivityResult selects the location case by result code 10,
     * not by request code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.currentlocation:
                Intent intent = new Intent(this,MarkerActivity.class);
                startActivityForResult(intent,1);
                break;
        }
    }
    // Reverse-geocodes the given position after a one-second delay and reloads the cart for it
    public void reloadCartForLocation(final Double lat, final Double lon){

        // A single one-second countdown, so onFinish runs once about a second after start. The
        // geocoding and cart reload then run on the main thread.
        CountDownTimer timer  = new CountDownTimer(1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Unboxing happens before the try block, so lat and lon must be non-null.
                double latitude=lat;
                double longitude=lon;
                try {
                    Geocoder geocoder;
                    geocoder = new Geocoder(CartActivity.this, Locale.getDefault());
                    // Each field comes from its own getFromLocation call, each asking for one
                    // result. An empty result list throws at get(0), and an I/O failure also
                    // throws. Both reach the catch, which shows a message and resets the label.
                    String city = geocoder.getFromLocation(latitude, longitude, 1).get(0).getLocality();
                    String postal = geocoder.getFromLocation(latitude, longitude, 1).get(0).getPostalCode();
                    String country = geocoder.getFromLocation(latitude, longitude, 1).get(0).getCountryName();
                    String state = geocoder.getFromLocation(latitude, longitude, 1).get(0).getAdminArea();
                    String street = geocoder.getFromLocation(latitude, longitude, 1).get(0).getFeatureName();
                    String area = geocoder.getFromLocation(latitude, longitude, 1).get(0).getSubAdminArea();
                    PrefrencesStorege prefrencesStorege=new PrefrencesStorege(CartActivity.this);
                    prefrencesStorege.saveStringData("street", street);
                    prefrencesStorege.saveStringData("area", area);
                    prefrencesStorege.saveStringData("city", city);
                    prefrencesStorege.saveStringData("state", state);
                    prefrencesStorege.saveStringData("postal", postal);
                    prefrencesStorege.saveStringData("country", country);
                    // The address is stored as six comma-joined parts in street, area, city,
                    // state, country, postal order. Any missing part appears as "null".
                    prefrencesStorege.saveStringData("address",street+","+area+","+city+","+state+","+country+","+postal);
                    // The cart is searched by coordinates, for example "12.97,77.59", not by the
                    // readable address saved above.
                    CartManager.search_address=latitude+","+longitude;
                    System.out.println("qqq"+CartManager.search_address);
                    cartActivityPresenter.callPresenter(CartActivity.this, mid, CartManager.search_address, CartManager.transaction_type, CartManager.delivery_date, CartManager.delivery_time);
                    currentlocation.setText("Location Received");

                } catch (Exception e) {
                    e.printStackTrace();
                    Dialogs.showMessage(CartActivity.this,"Could not get your location");
                    currentlocation.setText("Get Your Current Location");
                }
            }
        };
        timer.start();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Request Code", ""+requestCode);
        Log.e("Result Code", ""+resultCode);
        // Result code 10 carries a LocationModel under "location", so data must be non-null here.
        // Other results go to the login fragment only if setCheckout has added one.
        if(resultCode==10) {
            locationModel = (LocationModel) data.getSerializableExtra("location");
            setLocation();
        }

        else if(loginfrag!=null){
            loginfrag.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Mirrors the save step in reloadCartForLocation, but takes the values from the picked
     * LocationModel. The street value is stored under both "street" and "area", and the joined
     * address puts postal before country.
     */
    private void setLocation() {
        PrefrencesStorege prefrencesStorege=new PrefrencesStorege(this);
        prefrencesStorege.saveStringData("street", locationModel.getStreet());
        prefrencesStorege.saveStringData("area", locationModel.getStreet());
        prefrencesStorege.saveStringData("city", locationModel.getCity());
        prefrencesStorege.saveStringData("state",locationModel. getState());
        prefrencesStorege.saveStringData("postal", locationModel.getPincode());
        prefrencesStorege.saveStringData("country", locationModel.getCountry());
        prefrencesStorege.saveStringData("address",locationModel.getStreet()+","+locationModel.getStreet()+","+locationModel.getCity()+","+locationModel.getState()+","+locationModel.getPincode()+","+locationModel.getCountry());

        // As with geocoding, the cart is reloaded by "lat,lon" coordinates. The label then shows
        // "street, city" instead of "Location Received".
        CartManager.search_address=locationModel.getLatitude()+","+locationModel.getLongitude();
        System.out.println("qqq"+ CartManager.search_address);
        cartActivityPresenter.callPresenter(this, mid, CartManager.search_address, CartManager.transaction_type, CartManager.delivery_date, CartManager.delivery_time);
        currentlocation.setText(locationModel.getStreet()+", "+locationModel.getCity());
    }
}
