/*
 * Runs the home screen. It wires the buttons and panels to onClick, sets up the navigation drawer
 * and an image slider, and asks FindRestaurantActivity_Presenter for the restaurant list.
 * setAdapters keeps only the first restaurant, saving its id and phone for the order and call
 * actions and showing its first offer. onClick opens login, signup, contact, rating or address
 * book fragments in fragment_container, or starts other activities, and onBackPressed closes such
 * a fragment first. onResume clears the shared CartManager state each time the screen returns, and
 * onActivityResult forwards results to the login fragment.
 */
package com.selvivik.views.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.selvivik.R;
import com.selvivik.adapter.SlidingImage_Adapter;
import com.selvivik.modal.pojo.restarurantlist.Data;
import com.selvivik.presenter.FindRestaurantActivity_Presenter;
import com.selvivik.utils.CartManager;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.fragment.AddressBookFragment;
import com.selvivik.views.fragment.ContactFragment;
import com.selvivik.views.fragment.DrawerFragment;
import com.selvivik.views.fragment.LoginFragment;
import com.selvivik.views.fragment.RatingFragment;
import com.selvivik.views.fragment.SignupFragment;

import java.util.ArrayList;

import org.json.JSONArray;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private Button login;
    private TextView offer;
    private  Button signup;
    private Button findrestro;
    private TextView delivery_distance,min_order;
    private DrawerFragment fragment;
    private ViewPager mPager;
    private DrawerLayout mDrawerLayout;
    /**
     * Drawables for the slider, copied into ImagesList in this order by init.
     */
    private static final Integer[] IMAGES= {R.drawable.i1,R.drawable.i2,R.drawable.i3};
    private ArrayList<Integer> ImagesList = new ArrayList<>();
    private FindRestaurantActivity_Presenter presenter;
    private PrefrencesStorege prefrencesStorege;
    private Toolbar appbar;
    private TextView preorder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // A notification extra, when present, is shown in a dialog at once; launches without it
        // skip this step.
        Intent i = getIntent();
        if (i != null){
            String notification = i.getStringExtra("notification");
            if (notification != null) {
                Dialogs.showMessage(this,notification);

            }

        }

        gallery = (LinearLayout) findViewById(R.id.gallery);
        gallery.setOnClickListener(this);

        contact = (LinearLayout) findViewById(R.id.contectus);
        contact.setOnClickListener(this);

        review = (LinearLayout) findViewById(R.id.review);
        review.setOnClickListener(this);

        addressbook = (LinearLayout) findViewById(R.id.addressbook);
        addressbook.setOnClickListener(this);

        preorder = (TextView) findViewById(R.id.preorder) ;
        delivery_distance  = (TextView) findViewById(R.id.delivery_distance);
        min_order  = (TextView) findViewById(R.id.min_order);
        offer = (TextView) findViewById(R.id.offer);

        call = (LinearLayout) findViewById(R.id.call);
        call.setOnClickListener(this);

        login = (Button) findViewById(R.id.login_button);
        signup = (Button) findViewById(R.id.signup_button);
        findrestro = (Button) findViewById(R.id.order_now);
        login.setOnClickListener(this);
        signup.setOnClickListener(this);
        findrestro.setOnClickListener(this);
        appbar = (Toolbar)findViewById(R.id.toolbar);

        setSupportActionBar(appbar);
        appbar.setTitleTextColor(ContextCompat.getColor(this, R.color.accent));

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer lives in the support fragment manager, while every fragment shown in
        // fragment_container goes through the framework manager from getFragmentManager; the two
        // keep separate back stacks.
        fragment = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.drawer_fragment);
        fragment.setUp(mDrawerLayout,appbar);
        init();
        prefrencesStorege = new PrefrencesStorege(this);
        presenter= new FindRestaurantActivity_Presenter();
        // The presenter is given this activity; until setAdapters runs, restaurant_id stays empty
        // and tel keeps its starting value.
        presenter.callPresenter(this);




    }
    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen empties the cart arrays, zeroes the counter and blanks the
        // address, date, time and transaction type, so an order begun on later screens is
        // discarded when the user comes back here.
        CartManager.cartarray = new JSONArray();
        CartManager.sub_item = new JSONArray();
        CartManager.cooking_ref = new JSONArray();
        CartManager.ingredients = new JSONArray();
        CartManager.cartcounter=0;
        CartManager.search_address="";
        CartManager.delivery_date= "";
        CartManager.delivery_time = "";
        CartManager.transaction_type = "";
    }

    public void setAdapters(final ArrayList<Data> items){

        // The new thread does nothing itself except hand a Runnable to the main thread, so every
        // preference and view update below runs on the UI thread.
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // update the UI on the main UI thread
                MainActivity.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                                // Only the first restaurant is read, so items must hold at least
                                // one entry.
                                PrefrencesStorege prefrencesStorage = new PrefrencesStorege(MainActivity.this);
                                prefrencesStorage.saveStringData("merchantId",""+ items.get(0).getMerchant_id());
                                prefrencesStorage.saveStringData("merchan tName",""+ items.get(0).getRestaurant_name());
                                 // These fields feed the order_now and call actions in onClick.
                                 restaurant_id = items.get(0).getMerchant_id();
                                 tel = items.get(0).getPhone_number();

                                 // Only the first offer is shown: offers of {Free drinks} give the
                                 // text Hurry!! Free drinks Today.
                                 if(items.get(0).getOffers().length>0){
                                     offer.setVisibility(View.VISIBLE);
                                     offer.setText("Hurry!! "+items.get(0).getOffers()[0]+" Today.");
                                 }
                    }
                });
            }
        });

        thread.start();
    }
    String restaurant_id = "";
    String tel = "5550100000";

    @Override
    public void onBackPressed() {
        // A visible fragment in the container is removed and the entire back stack popped; with no
        // fragment there, default back handling closes the home screen.
        if (getFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            if (getFragmentManager().findFragmentById(R.id.fragment_container).isVisible()) {
                getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.fragment_container)).commit();
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }else{

            super.onBackPressed();

        }

    }

    private void init() {
        mPager = (ViewPager) findViewById(R.id.pager);
        // Posting defers the slider setup until the pager is attached; init is called once from
        // onCreate, so ImagesList is filled once.
        mPager.post(new Runnable() {

            @Override
            public void run() {
                for(int i=0;i<IMAGES.length;i++)
                    ImagesList.add(IMAGES[i]);

                CirclePageIndicator indicator = (CirclePageIndicator)
                        findViewById(R.id.indicator);

                mPager.setAdapter(new SlidingImage_Adapter(MainActivity.this,ImagesList));

                indicator.setViewPager(mPager);
            }
        });
    }

    /**
     * loginFragment keeps the fragment opened by the login button so that onActivityResult can
     * forward results to it; signupfrag holds the latest signup fragment.
     */
    Fragment loginFragment,signupfrag;
    LinearLayout gallery, contact,review,addressbook,call;
    @Override
    public void onClick(View v) {

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // One transaction with enter and exit animations is prepared for every click, and only the
        // fragment branches commit it.
        fragmentTransaction.setCustomAnimations(R.animator.enter,R.animator.exit);

        switch (v.getId()){
            case R.id.signup_button:
                signupfrag = new SignupFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("next_step","home");
                signupfrag.setArguments(bundle1);
                // Signup is added over whatever the container holds, whereas login, address book
                // and rating use replace, which removes the current fragment first; each pushes a
                // named back stack entry.
                fragmentTransaction.add(R.id.fragment_container,signupfrag);
                fragmentTransaction.addToBackStack("signup");
                fragmentTransaction.commit();
                break;

            case R.id.order_now:
                // restaurant_id is still empty if the restaurant list has not arrived yet.
                Intent i = new Intent(this,RestaurantCategoryActivity.class);
                i.putExtra("restaurant_id",""+restaurant_id);
                startActivity(i);
                break;

            case R.id.login_button:
                loginFragment = new LoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString("next_step","home");
                loginFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.fragment_container,loginFragment,"LL");
                fragmentTransaction.addToBackStack("login");
                fragmentTransaction.commit();
                break;
            case R.id.call:
                Intent callintent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tel));
                startActivity(callintent);
                break;

            case R.id.contectus:
                Fragment contact = new ContactFragment();
                fragmentTransaction.add(R.id.fragment_container,contact);
                fragmentTransaction.addToBackStack("contact");
                fragmentTransaction.commit();
                break;
            case R.id.addressbook:
                // The address book needs a stored client_token; when it is empty, the login
                // fragment opens instead, with next_step set to home just as from the login
                // button.
                if(prefrencesStorege.getStringData("client_token").equals("")){
                    Fragment addressBookLogin = new LoginFragment();
                    Bundle b1 = new Bundle();
                    b1.putString("next_step","home");
                    addressBookLogin.setArguments(b1);
                    fragmentTransaction.replace(R.id.fragment_container,addressBookLogin);
                    fragmentTransaction.addToBackStack("login");
                    fragmentTransaction.commit();
                }else{
                    Fragment addressBookFragment = new AddressBookFragment();
                    fragmentTransaction.replace(R.id.fragment_container,addressBookFragment);
                    fragmentTransaction.addToBackStack("addressbook");
                    fragmentTransaction.commit();
                }
                break;

            case R.id.gallery:
                Intent j = new Intent(this, AndroidGridLayoutActivity.class);
                startActivity(j);

                break;

            case R.id.review:
                Fragment ratingfragment;
                ratingfragment = new RatingFragment();
                fragmentTransaction.replace(R.id.fragment_container,ratingfragment);
                fragmentTransaction.addToBackStack("rating");
                fragmentTransaction.commit();
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        // Only the fragment created by the login button is stored in loginFragment, so it alone
        // receives the forwarded result, and only after that button has been pressed.
        if(loginFragment!=null){
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }


    }




}
