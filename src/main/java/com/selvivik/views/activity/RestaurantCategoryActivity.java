/*
 * Shows a restaurant's menu categories either as a vertical list or as swipeable tabs, chosen by
 * the stored "category_screen_type" preference. onCreate builds the views, empties the cart map
 * and asks the presenter to load the menu for the restaurant id taken from the intent. setAdapters
 * then receives the categories and offer details and fills whichever layout was chosen. One click
 * listener serves both headers, category cards and item rows: cards open CategoryMenu, items slide
 * a ProductOptionFragment over the list. Back presses first close that fragment, then ask for
 * confirmation before leaving while the cart holds items.
 */
package com.selvivik.views.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.selvivik.R;
import com.selvivik.adapter.CategoryListAdapter;
import com.selvivik.adapter.CategoryPagerAdapter;
import com.selvivik.modal.pojo.MenuCategory.Menu_category;
import com.selvivik.modal.pojo.MenuCategory.RestroMenu;
import com.selvivik.presenter.RestaurantCategoryActivity_Presenter;
import com.selvivik.utils.CartManager;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.fragment.ProductOptionFragment;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RestaurantCategoryActivity extends BaseActivity implements View.OnClickListener {


    private RestaurantCategoryActivity_Presenter presenter;

    /**
     * Set on each category-card tap; the item-tap branch uses a local of the same name instead.
     */
    private String catid;

    private TextView discount_news,menu_title,menu_title2;

    private  int count=1;

    /**
     * Read from the "restaurant_id" intent extra and passed unchanged to the presenter, pager
     * adapter, CategoryMenu and the product fragment.
     */
    private String restaurantid;

    private ViewPager viewPager;

    private LinearLayout grid_layout;

    private TabLayout tabLayout;

    private CategoryPagerAdapter categoryPagerAdapter;

    private CategoryListAdapter categoryListAdapter;

    private RecyclerView category_recyclerview;

    private PrefrencesStorege prefrencesStorege;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_category);
        prefrencesStorege=new PrefrencesStorege(this);
        toolbar=findViewById(R.id.toolbar);
        grid_layout=findViewById(R.id.grid_layout);
        setSupportActionBar(toolbar);
        setAppBar("Category", true, this);
        setCounter();
        restaurantid = getIntent().getStringExtra("restaurant_id");
        // Clears the static CartManager map each time this screen is created; cartarray, which the
        // back handling checks, is not cleared here.
        CartManager.map.clear();

        category_recyclerview=findViewById(R.id.category_recyclerview);

        discount_news=findViewById(R.id.discount_news);
        menu_title=findViewById(R.id.menu_title);
        menu_title2 = findViewById(R.id.menu_title2);
        menu_title.setOnClickListener(this);
        menu_title2.setOnClickListener(this);

        // Values "1" and "2" select list mode. For any other value categoryListAdapter stays null
        // and setAdapters takes the tab branch, so this preference must read the same there as
        // here.
        if(prefrencesStorege.getStringData("category_screen_type").equals("1") ||
                prefrencesStorege.getStringData("category_screen_type").equals("2")) {
            grid_layout.setVisibility(View.VISIBLE);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            category_recyclerview.setLayoutManager(llm);
            category_recyclerview.setHasFixedSize(true);
            categoryListAdapter = new CategoryListAdapter(this);
            category_recyclerview.setAdapter(categoryListAdapter);
            menu_title.setText("Select Category");
            // Both headers finish the activity on tap, so swapping which one is visible only
            // changes the look.
            menu_title.setVisibility(View.GONE);
            menu_title2.setVisibility(View.VISIBLE);
        }

        presenter = new RestaurantCategoryActivity_Presenter();

        // The request runs with restaurantid as received, even if the extra was absent.
        presenter.callPresenter(this,restaurantid);

    }

    @Override
    protected void onResume() {
        super.onResume();
        setCounter();
        setValue();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Fills the list adapter in list mode, or builds a fresh pager adapter with SmartTabLayout
     * tabs otherwise. Before that it shows an offer dialog when offers_found is "2".
     */
    public void setAdapters(ArrayList<Menu_category> items,RestroMenu data) {

        viewPager = findViewById(R.id.container);

        if(data.getDetails().getOffers_found().equals("2"))
        {
            // The text joins message and dates, so message "Free drink" becomes "Free drink Valid
            // from: <from> to <to>".
            Dialogs.showMessage(this,data.getDetails().getOffers().getMessage()
                    +" Valid from: "+data.getDetails().getOffers().getValid_from()+" to "+data.getDetails().getOffers().getValid_to());
        }


        if(prefrencesStorege.getStringData("category_screen_type").equals("1") ||
                prefrencesStorege.getStringData("category_screen_type").equals("2")) {

            viewPager.setVisibility(View.GONE);
            categoryListAdapter.setData(items);
            categoryListAdapter.notifyDataSetChanged();
        }
        else {
            grid_layout.setVisibility(View.GONE);
            // The pager uses the support fragment manager, while product options use the platform
            // manager, which is the one onBackPressed checks.
            categoryPagerAdapter=new CategoryPagerAdapter(this.getSupportFragmentManager(),items,restaurantid);
            viewPager.setAdapter(categoryPagerAdapter);
            viewPager.setVisibility(View.VISIBLE);
            SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
            viewPagerTab.setVisibility(View.VISIBLE);
            viewPagerTab.setViewPager(viewPager);
        }

    }

    @Override
    public void onClick(View view) {
        // Views in the list and pager items reach this listener too; the ids they need travel as
        // view tags keyed by string resource ids.
        switch (view.getId())
        {
            case R.id.category_card_view:
                catid=view.getTag(R.string.keycatid).toString();
                Intent i=new Intent(getApplicationContext(),CategoryMenu.class);
                i.putExtra("merchant_id",restaurantid);
                i.putExtra("cat_id",catid);
                startActivity(i);
                break;

            case R.id.item_tap:
                String itemid=view.getTag(R.string.keyitemid).toString();
                String catid=view.getTag(R.string.keycatid).toString();
                String name=view.getTag(R.string.keyname).toString();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.animator.enter,
                        R.animator.exit);
                android.app.Fragment productOptionFragment = new ProductOptionFragment();
                Bundle bundle=new Bundle();
                bundle.putString("mid",restaurantid);
                bundle.putString("catid",catid);
                bundle.putString("itemid",itemid);
                bundle.putString("item_name",name);
                productOptionFragment.setArguments(bundle);
                // add rather than replace keeps the category views underneath, and
                // fragment_container is what onBackPressed checks to decide whether a product
                // option is open.
                fragmentTransaction.add(R.id.fragment_container, productOptionFragment, "ProductOptionFragment");
                fragmentTransaction.addToBackStack("productoption");
                fragmentTransaction.commit();
                break;

            case R.id.menu_title:
                finish();
                break;

            case R.id.menu_title2:
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {

        // If a fragment sits in the container but is not visible, this press does nothing and the
        // activity stays.
        if(getFragmentManager().findFragmentById(R.id.fragment_container) != null){

            if(getFragmentManager().findFragmentById(R.id.fragment_container).isVisible())
            {
                getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.fragment_container) ).commit();
                // Popping inclusively from null clears every back-stack entry, including any
                // stacked "productoption" transactions.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

        }
        else
        {
            // Leaving with a non-empty cart goes through the confirmation dialog; only an empty
            // cart falls through to the default back behaviour.
            if(CartManager.cartarray.length()>0) {
                showMessageWithFinish(this, "Items added in the cart will be cleared.");
            }
            else
                super.onBackPressed();
        }
    }

    /**
     * Builds a confirm dialog: OK dismisses it and finishes the caller, Cancel only dismisses. The
     * context must be an Activity, since OK casts it to one.
     */
    public static void  showMessageWithFinish(final Context context, String message) {
        final Dialog simpledialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        simpledialog.setContentView(R.layout.custom_dialog);
        TextView msg_textView = (TextView) simpledialog.findViewById(R.id.text_exit);
        msg_textView.setText(message);
        Button okButton = (Button) simpledialog.findViewById(R.id.btn_yes_exit);
        Button cancelButton = (Button) simpledialog.findViewById(R.id.btn_no_exit);
        // The cancel button is set visible here so the user has a way to stay on the screen.
        cancelButton.setVisibility(View.VISIBLE);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                simpledialog.dismiss();
                ((Activity) context).finish();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                simpledialog.dismiss();
            }
        });
        simpledialog.show();
    }

}
