/*
 * Shows one restaurant's ordering options before its menu is opened: whether to order now or
 * later, delivery or pickup, and which address to use. onCreate reads the restaurant from either a
 * RestaurantList ("data") or a list of Data ("data1") chosen by "position", and stores its ids,
 * screen types and minimum order through PrefrencesStorege. init wires two toggles whose listeners
 * write the order time, transaction type and addresses into the static CartManager fields and into
 * PrefrencesStorege. onClick reads those same values back to decide whether the Menu button may
 * open RestaurantCategoryActivity. onResume clears the CartManager cart each time the screen
 * returns to the front.
 */
package com.selvivik.views.activity.weranew;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.selvivik.R;
import com.selvivik.adapter.newadapter.WeekListAdapter;
import com.selvivik.adapter.newadapter.WeekTimeListAdapter;
import com.selvivik.modal.pojo.restarurantlist.Data;
import com.selvivik.modal.pojo.restrolistbysubarea.RestaurantList;
import com.selvivik.utils.CartManager;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.RestaurantCategoryActivity;
import com.selvivik.views.activity.getlocation.LocationModel;
import com.selvivik.views.activity.getlocation.MarkerActivity;
import com.selvivik.views.fragment.AddressBookFragment;
import com.selvivik.views.fragment.DrawerFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RestroInfoActivity extends AppCompatActivity implements View.OnClickListener{
    private Button menu,home;
    private Toolbar appbar;
    /**
     * Set only when the caller passed "data"; when it is null, every restaurant field is read from
     * the "data1" list instead.
     */
    private RestaurantList restaurantData;
    private PrefrencesStorege prefrencesStorege;
    private ToggleSwitch order_type_toggle,trans_toggle;
    private TextView cross;
    private BottomDialog bottomDialog;
    private TextView timing_text;
    /**
     * Index of the chosen restaurant, used both into restaurantData.getDetails() and into the
     * "data1" list; defaults to 0 when the extra is absent.
     */
    private int position = 0;
    private TextView cencel,ok;
    private RecyclerView week,week_timing;
    private WeekListAdapter weekListAdapter;
    private WeekTimeListAdapter weekTimeListAdapter;
    /**
     * Raw strings compared case-insensitively: order_for_later against "true"/"false", is_open
     * against "open"; is_dine_in is read in onCreate but not checked anywhere below.
     */
    private String order_for_later,is_open,is_dine_in;
    /**
     * Set true when "now" is picked for a closed restaurant; while true, the Menu button shows a
     * toast instead of opening the menu, and only "now" on an open restaurant or the timing
     * dialog's OK clears it.
     */
    private boolean do_not_enter_to_menu = false;
    /**
     * Passed as "restaurant_id" when the menu screen is opened.
     */
    private String merchant_id = "";
    private LinearLayout get_map_layout;
    private FrameLayout address_layout;
    private DrawerLayout mDrawerLayout;
    private DrawerFragment fragment;
    private ImageView login_bt;
    private TextView map,address_heading,address_text,address_book;
    LocationModel locationModel;
    /**
     * Restaurant address, shown and saved as the pickup address when the pickup option is chosen.
     */
    private String address;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restro_info);
        restaurantData = (RestaurantList) getIntent().getSerializableExtra("data");
        ArrayList<Data> items = (ArrayList<Data>) getIntent().getSerializableExtra("data1");
        position = getIntent().getIntExtra("position",0);
        prefrencesStorege = new PrefrencesStorege(this);

        if(restaurantData != null) {
            // Both branches copy the same fields, one from restaurantData.getDetails()[position]
            // and the other from items.get(position), so later code does not care which extra was
            // sent.
            merchant_id = restaurantData.getDetails()[position].getMerchant_id();
            order_for_later = restaurantData.getDetails()[position].getOrder_for_later();
            is_open = restaurantData.getDetails()[position].getIs_open();
            is_dine_in = restaurantData.getDetails()[position].getDine_in();
            address = restaurantData.getDetails()[position].getAddress();
            prefrencesStorege.saveStringData("category_screen_type", restaurantData.getDetails()[position].getCategory_screen());
            prefrencesStorege.saveStringData("menu_screen_type", restaurantData.getDetails()[position].getMenu_screen());
            prefrencesStorege.saveStringData("merchantId", restaurantData.getDetails()[position].getMerchant_id());
            // Minimum order arrives as text: null or "" gives 0, text that Double.parseDouble
            // rejects is caught and also gives 0, and a decimal is truncated by the int cast, e.g.
            // "149.99" becomes 149.
            if (restaurantData.getDetails()[position].getMinimum_order() != null) {
                if (restaurantData.getDetails()[position].getMinimum_order().equals("")) {
                    prefrencesStorege.saveIntData("min_order", 0);
                } else {
                    try {
                        prefrencesStorege.saveIntData("min_order", (int) Double.parseDouble(restaurantData.getDetails()[position].getMinimum_order()));
                    } catch (Exception e) {
                        prefrencesStorege.saveIntData("min_order", 0);
                    }
                }
            } else {
                prefrencesStorege.saveIntData("min_order", 0);
            }
        }else{
            // Only this branch blanks the saved "address" before the screen is built, so the
            // delivery address text starts empty for restaurants that come from the "data1" list.
            prefrencesStorege.saveStringData("address", "");
            order_for_later = items.get(position).getOrder_for_later();
            is_open = items.get(position).getIs_open();
            is_dine_in = items.get(position).getDine_in();
            address = items.get(position).getAddress();
            prefrencesStorege.saveStringData("category_screen_type", items.get(position).getCategory_screen());
            prefrencesStorege.saveStringData("menu_screen_type", items.get(position).getMenu_screen());
            prefrencesStorege.saveStringData("merchantId", items.get(position).getMerchant_id());
            merchant_id =  items.get(position).getMerchant_id();
            if (items.get(position).getMinimum_order() != null) {
                if (items.get(position).getMinimum_order().equals("")) {
                    prefrencesStorege.saveIntData("min_order", 0);
                } else {
                    try {
                        prefrencesStorege.saveIntData("min_order", (int) Double.parseDouble(items.get(position).getMinimum_order()));
                    } catch (Exception e) {
                        prefrencesStorege.saveIntData("min_order", 0);
                    }
                }
            } else {
                prefrencesStorege.saveIntData("min_order", 0);
            }
        }

        // Must run before the lines below, which use cross and login_bt, views that init looks up.
        init();
        // The close control next to the address is hidden when is_area_wise is "true", so that
        // address cannot be cleared back to the map picker.
        if(prefrencesStorege.getStringData("is_area_wise").equals("true")){
            cross.setVisibility(View.INVISIBLE);
        }
        // Each new screen starts in delivery mode; only the trans_toggle listener switches it to
        // "pickup".
        CartManager.transaction_type = "delivery";
        if(prefrencesStorege.getStringData("client_token").equals("")){
            // A rotation of 180 marks the logged-out state of the login button; onResume sets it
            // back to 0 once a client_token exists.
            login_bt.setRotation(180);
        }
    }

    private void init() {
        appbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(appbar);
        appbar.setTitleTextColor(ContextCompat.getColor(this,R.color.black));
        order_type_toggle = (ToggleSwitch)findViewById(R.id.order_type_toggle);
        trans_toggle = (ToggleSwitch)findViewById(R.id.trans_toggle);
        map = (TextView) findViewById(R.id.map);
        address_text = (TextView)findViewById(R.id.address_text);
        address_heading = (TextView)findViewById(R.id.address_heading);
        login_bt = (ImageView)findViewById(R.id.login_bt);
        address_book = (TextView)findViewById(R.id.address_book);
        timing_text = (TextView) findViewById(R.id.timing_text);
        cross = (TextView)findViewById(R.id.cross);
        menu = (Button) findViewById(R.id.menu);
        home =  (Button) findViewById(R.id.home);
        get_map_layout = (LinearLayout)findViewById(R.id.get_map_layout);
        address_layout = (FrameLayout)findViewById(R.id.address_text_container);
        map.setOnClickListener(this);
        login_bt.setOnClickListener(this);
        menu.setOnClickListener(this);
        home.setOnClickListener(this);
        cross.setOnClickListener(this);
        address_book.setOnClickListener(this);

        // The drawer fragment is set up with the toolbar, so setSupportActionBar(appbar) above has
        // to come first.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Getting Reference to Navigation Drawer Fragment
        fragment = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.drawer_fragment);
        // Setting up Navigation Drawer
        fragment.setUp(mDrawerLayout,  appbar);


        LayoutInflater layoutInflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
        // The timing dialog's view is inflated once here and reused by every BottomDialog that the
        // order-type toggle builds; its ok and cancel views send clicks to this activity's
        // onClick.
        final View customView = layoutInflater.inflate(R.layout.pre_time_dialog,null);
        week = (RecyclerView)customView.findViewById(R.id.week_recycler);
        ok = (TextView)customView.findViewById(R.id.ok);
        cencel = (TextView) customView.findViewById(R.id.cancel);
        ok.setOnClickListener(this);
        cencel.setOnClickListener(this);

        week_timing = (RecyclerView)customView.findViewById(R.id.week_timing_recycler);

        weekListAdapter = new WeekListAdapter(this);
        weekTimeListAdapter = new WeekTimeListAdapter(this);

        LinearLayoutManager weekLayoutManager = new LinearLayoutManager(this);
        weekLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager weekTimingLayoutManager = new LinearLayoutManager(this);
        weekTimingLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        week.setLayoutManager(weekLayoutManager);
        week_timing.setLayoutManager(weekTimingLayoutManager);
        week.setAdapter(weekListAdapter);
        week_timing.setAdapter(weekTimeListAdapter);

        // Fixed Monday to Sunday labels for the left list of the timing dialog.
        final ArrayList<String> weeks = new ArrayList<>();
        weeks.add(0,"Monday");
        weeks.add(1,"Tuesday");
        weeks.add(2,"Wednesday");
        weeks.add(3,"Thursday");
        weeks.add(4,"Friday");
        weeks.add(5,"Saturday");
        weeks.add(6,"Sunday");
        weekListAdapter.setData(weeks);

        final ArrayList<String> timingList = new ArrayList<>();
        timingList.add(0,"11:00 AM - 12:00 AM");
        timingList.add(1,"12:00 AM - 01:00 PM");
        timingList.add(2,"01:00 PM - 02:00 PM");
        timingList.add(3,"02:00 PM - 03:00 PM");
        timingList.add(4,"03:00 PM - 04:00 PM");
        timingList.add(5,"04:00 PM - 05:00 PM");
        timingList.add(6,"06:00 PM - 07:00 PM");
        timingList.add(7,"07:00 PM - 08:00 PM");
        timingList.add(8,"08:00 PM - 09:00 PM");
        timingList.add(9,"09:00 PM - 10:00 PM");
        timingList.add(10,"10:00 PM - 11:00 PM");
        // Inserting at index 6 after the other eleven entries shifts "06:00 PM - 07:00 PM" and
        // every later slot up by one, so the final list holds twelve entries in time order: index
        // 5 is 04-05 PM, index 6 is 05-06 PM, and index 11 is 10-11 PM.
        timingList.add(6,"05:00 PM - 06:00 PM");

        weekTimeListAdapter.setData(timingList);
        order_type_toggle.setOnToggleSwitchChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                // Option 0 is ordering for later: it opens the timing dialog only when
                // order_for_later is "true", and otherwise only shows a toast.
                if(position == 0 && isChecked) {
                    if(order_for_later.equalsIgnoreCase("true")) {
                        bottomDialog = new BottomDialog.Builder(RestroInfoActivity.this)
                                .setTitle("Choose Timing")
                                .setCustomView(customView)
                                .show();
                        // Shows whatever CartManager.delivery_time holds when the dialog opens; OK
                        // and Cancel read it again when the dialog closes.
                        timing_text.setText(CartManager.delivery_time);
                    }else{
                        Toast.makeText(getApplicationContext(), "Pre Ordering is not available", Toast.LENGTH_LONG).show();
                    }
                }
                // Option 1 is ordering now: an open restaurant gets the current time in day-month,
                // 12-hour AM/PM form with " (Now)" added, and that text is also stored as
                // CartManager.delivery_time.
                if(position == 1 && isChecked){
                    if(is_open.equalsIgnoreCase("open")){
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM hh:mm a");
                        String currentDateandTime = sdf.format(new Date());
                        timing_text.setText(currentDateandTime+" (Now)");
                        CartManager.delivery_time = currentDateandTime+" (Now)";
                        do_not_enter_to_menu = false;
                    }else{
                        // A closed restaurant blocks the Menu button in both cases; the two cases
                        // differ only in whether the toast suggests pre-ordering.
                        if(order_for_later.equalsIgnoreCase("false")) {
                            Toast.makeText(getApplicationContext(), "Sorry this restaurant is closed and pre-ordering is not available", Toast.LENGTH_LONG).show();
                            do_not_enter_to_menu = true;
                        }
                        else {
                            Toast.makeText(getApplicationContext(), "Sorry this restaurant is closed, try pre-ordering", Toast.LENGTH_LONG).show();
                            do_not_enter_to_menu = true;
                        }
                    }
                }
            }
        });
        // The "now" option is checked at start-up, after the listener above is already attached.
        order_type_toggle.setCheckedTogglePosition(1);
        trans_toggle.setOnToggleSwitchChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                // Pickup shows the restaurant's own address and saves it as "pickup_address",
                // which the Menu button then requires instead of the delivery "address".
                if(position ==1 && isChecked){
                    address_text.setText(address);
                    get_map_layout.setVisibility(View.GONE);
                    address_layout.setVisibility(View.VISIBLE);
                    address_heading.setVisibility(View.VISIBLE);
                    CartManager.transaction_type = "pickup";
                    prefrencesStorege.saveStringData("pickup_address",address);
                    CartManager.search_address = address;
                    address_heading.setText("Pickup Address");
                }
                // Going back to delivery shows the saved delivery address again; when is_area_wise
                // is "false", the map picker replaces the address text until a location is chosen.
                if(position == 0 && isChecked){
                    address_text.setText(prefrencesStorege.getStringData("address"));
                    CartManager.transaction_type = "delivery";
                    address_heading.setText("Selected Subarea, Area, City And State");
                    if(prefrencesStorege.getStringData("is_area_wise").equals("false")){
                        get_map_layout.setVisibility(View.VISIBLE);
                        address_layout.setVisibility(View.GONE);
                        address_heading.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Sets the starting address view for delivery mode, using the same is_area_wise rule as
        // the delivery branch of the toggle listener.
        address_text.setText(prefrencesStorege.getStringData("address"));
        if(prefrencesStorege.getStringData("is_area_wise").equals("false")){
            get_map_layout.setVisibility(View.VISIBLE);
            address_layout.setVisibility(View.GONE);
            address_heading.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the same twelve-slot list as init, with the same insert at index 6, and passes it
     * to the timing adapter.
     */
    public void setWeekTiming(int position){
        final ArrayList<String> timingList = new ArrayList<>();
        timingList.add(0,"11:00 AM - 12:00 AM");
        timingList.add(1,"12:00 AM - 01:00 PM");
        timingList.add(2,"01:00 PM - 02:00 PM");
        timingList.add(3,"02:00 PM - 03:00 PM");
        timingList.add(4,"03:00 PM - 04:00 PM");
        timingList.add(5,"04:00 PM - 05:00 PM");
        timingList.add(6,"06:00 PM - 07:00 PM");
        timingList.add(7,"07:00 PM - 08:00 PM");
        timingList.add(8,"08:00 PM - 09:00 PM");
        timingList.add(9,"09:00 PM - 10:00 PM");
        timingList.add(10,"10:00 PM - 11:00 PM");
        timingList.add(6,"05:00 PM - 06:00 PM");
        weekTimeListAdapter.setData(timingList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Request Code",""+requestCode);
        Log.e("Result Code",""+resultCode);
        // Branches on resultCode rather than requestCode; only 10, the result that carries a
        // LocationModel under "location", is handled, and a null model only triggers a retry
        // toast.
        switch (resultCode)
        {
            case 10:
                locationModel = (LocationModel) data.getSerializableExtra("location");
                if(locationModel != null) {
                    setLocation();
                } else {
                    Toast.makeText(getApplicationContext(),"Please try again.",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Writes the picked location into PrefrencesStorege and builds "address" by joining street,
     * city, state, pincode and country with commas, e.g. "12 Oak
     * Rd,Springfield,State,12345,Country"; the Menu button checks that key in delivery mode.
     */
    private void setLocation(){
        PrefrencesStorege prefrencesStorege = new PrefrencesStorege(this);
        prefrencesStorege.saveStringData("street",locationModel.getStreet());
        prefrencesStorege.saveStringData("area",locationModel.getStreet());
        prefrencesStorege.saveStringData("city",locationModel.getCity());
        prefrencesStorege.saveStringData("state",locationModel.getState());
        prefrencesStorege.saveStringData("postal",locationModel.getPincode());
        prefrencesStorege.saveStringData("country",locationModel.getCountry());
        prefrencesStorege.saveStringData("address",locationModel.getStreet()+","+locationModel.getCity()+","+locationModel.getState()+","+locationModel.getPincode()+","+locationModel.getCountry());
        Toast.makeText(getApplicationContext(),""+prefrencesStorege.getStringData("address"),Toast.LENGTH_LONG).show();
        // Switches from the map picker to the address text, as the cross control does the other
        // way round.
        get_map_layout.setVisibility(View.GONE);
        address_layout.setVisibility(View.VISIBLE);
        address_heading.setVisibility(View.VISIBLE);
        address_text.setText(prefrencesStorege.getStringData("address"));
        address_heading.setText("Delivery Address");
    }

    @Override
    public void onClick(View v) {
        // A transaction is started on the platform FragmentManager for every click, but only the
        // address book branch commits it.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.enter, R.animator.exit);
        switch(v.getId()){
            case R.id.home:
                // Closes this activity and all activities below it with the same affinity in the
                // task.
                finishAffinity();
                break;
            case R.id.map:
                Intent intent = new Intent(this, MarkerActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.login_bt:
                // With no client_token, users without a saved phone go to LoginActivity and those
                // with one go to SignInActivity; with a token, this button asks whether to log
                // out.
                if(prefrencesStorege.getStringData("client_token").equals("")){
                    if(prefrencesStorege.getStringData("phone").equals("")) {
                        startActivity(new Intent(getApplicationContext(),
                                LoginActivity.class));
                    }else{
                        startActivity(new Intent(getApplicationContext() ,
                                SignInActivity.class));
                    }
                }else{
                    showMessage(this,"Are you sure you want to logout ?");
                }
                break;
            case R.id.address_book:
                // With a token, the address book replaces fragment_container and is put on the
                // back stack under "addressbook", which onBackPressed removes; without a token,
                // the same login routing as the login button is used.
                if(!prefrencesStorege.getStringData("client_token").equals("")){
                    Fragment addressBookFragment = new AddressBookFragment();
                    fragmentTransaction.replace(R.id.fragment_container, addressBookFragment);
                    fragmentTransaction.addToBackStack("addressbook");
                    fragmentTransaction.commit();
                }else{
                    if(prefrencesStorege.getStringData("phone").equals("")) {
                        startActivity(new Intent(getApplicationContext(),
                                LoginActivity.class));
                    }else{
                        startActivity(new Intent(getApplicationContext() ,
                                SignInActivity.class));
                    }
                }
                break;
            case R.id.cross:
                // Clears the shown address by bringing back the map picker; the saved "address"
                // value is left unchanged.
                get_map_layout.setVisibility(View.VISIBLE);
                address_layout.setVisibility(View.GONE);
                address_heading.setVisibility(View.GONE);
                break;
            case R.id.menu:
                if(!do_not_enter_to_menu) {
                    // The required address depends on the mode: "pickup_address" for pickup,
                    // "address" for delivery. For example, in delivery mode with no location
                    // picked yet, the stored "address" is empty and the dialog is shown instead of
                    // the menu.
                    if (prefrencesStorege.getStringData(CartManager.transaction_type.equals("pickup") ? "pickup_address" : "address").equals("")) {
                        Dialogs.showMessage(this , "please choose address first.");
                    }else {
                        startActivity(new Intent(getApplicationContext(), RestaurantCategoryActivity.class).putExtra("restaurant_id",merchant_id));
                    }
                }else{
                    if(order_for_later.equalsIgnoreCase("false")) {
                        Toast.makeText(getApplicationContext(), "Restaurant is closed.", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(getApplicationContext(), "Restaurant is closed now try pre-ordering", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            // ok and cancel belong to the timing dialog's view, so bottomDialog has already been
            // built by the order-type toggle when either is clicked.
            case R.id.cancel:
                timing_text.setText(CartManager.delivery_time);
                bottomDialog.dismiss();
                break;

            case R.id.ok:
                timing_text.setText(CartManager.delivery_time);
                // Confirming a pre-order time lifts the block set when "now" was picked for a
                // closed restaurant.
                do_not_enter_to_menu = false;
                bottomDialog.dismiss();
                break;

            default:
                break;
        }
    }


    /**
     * Confirmation dialog with Yes and No; Yes clears client_token and is_login and turns the
     * login button back to its logged-out rotation.
     */
    public void showMessage(final Context context, String message) {
        final Dialog simpledialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        simpledialog.setContentView(R.layout.custom_dialog);

        TextView msg_textView = (TextView) simpledialog.findViewById(R.id.text_exit);
        msg_textView.setText(message);
        Button OkButtonLogout, CancelButtonLogout;
        OkButtonLogout = (Button) simpledialog.findViewById(R.id.btn_yes_exit);
        CancelButtonLogout = (Button) simpledialog.findViewById(R.id.btn_no_exit);

        CancelButtonLogout.setVisibility(View.VISIBLE);
        OkButtonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefrencesStorege.saveStringData("client_token","");
                prefrencesStorege.saveStringData("is_login","");
                login_bt.setRotation(180);
                Toast.makeText(context , "You have successfully logged out" , Toast.LENGTH_LONG).show();
                simpledialog.dismiss();
            }
        });
        CancelButtonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpledialog.dismiss();
            }
        });
        simpledialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen starts a new empty cart, so items added on the menu screens
        // are dropped when the user comes back here.
        CartManager.cartarray = new JSONArray();
        CartManager.sub_item = new JSONArray();
        CartManager.cooking_ref = new JSONArray();
        CartManager.ingredients= new JSONArray();
        CartManager.cartcounter = 0;
        // In pickup mode the search address is the restaurant's address; in delivery mode it is
        // emptied.
        CartManager.search_address = CartManager.transaction_type.equals("pickup") ? address : "";
        CartManager.delivery_date = "";
        // Keeps CartManager.delivery_time matching the time now shown, whether that came from the
        // "now" option or from the timing dialog.
        CartManager.delivery_time = timing_text.getText().toString();
        if(prefrencesStorege.getStringData("client_token").equals("")){
           if(login_bt != null)
            login_bt.setRotation(180);
        }else if(login_bt != null)
            login_bt.setRotation(0);
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context with Calligraphy so the font handling of that library applies to
        // this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // A visible fragment in fragment_container, such as the address book, is removed and the
        // whole back stack is popped, since a null name with POP_BACK_STACK_INCLUSIVE pops every
        // entry; a fragment there that is not visible leaves the press with no effect.
        if(getFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            if (getFragmentManager().findFragmentById(R.id.fragment_container).isVisible()) {
                getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.fragment_container)).commit();
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }else {
            // With no fragment in fragment_container, back closes this activity and the ones below
            // it with the same affinity, as the home button does.
            finishAffinity();
        }
    }
}
