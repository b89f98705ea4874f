/*
 * Shows the menu of one category for one merchant. onCreate reads the merchant and category ids
 * from the launching intent, builds a vertical list backed by MenuListAdapter and hands the ids to
 * CategoryMenu_By_Activity_Presenter. setAdapters later fills the banner image, the category title
 * and the list from a RestroCategoryMenu. Tapping a list item opens ProductOptionFragment over the
 * screen in fragment_container, and the back button removes that fragment before it closes the
 * activity.
 */
package com.selvivik.views.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.selvivik.R;
import com.selvivik.adapter.MenuListAdapter;
import com.selvivik.modal.pojo.Menu.RestroCategoryMenu;
import com.selvivik.presenter.CategoryMenu_By_Activity_Presenter;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.fragment.ProductOptionFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CategoryMenu extends BaseActivity implements View.OnClickListener {



    private CategoryMenu_By_Activity_Presenter presenter;

    private TextView categorynamedisplay;

    private RecyclerView categorymenu_recyclerview;
    private MenuListAdapter menuListAdapter;
    /**
     * Both ids come from the intent extras merchant_id and cat_id; they go to the presenter and
     * into the arguments of every ProductOptionFragment opened here.
     */
    private String merchant_id,cat_id;
    private ImageView menubanner;
    private PrefrencesStorege prefrencesStorege;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_menu);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setAppBar("Category",true,CategoryMenu.this);
        setCounter();
        prefrencesStorege = new PrefrencesStorege(this);
        Intent intent = getIntent();
        merchant_id = intent.getStringExtra("merchant_id");
        cat_id = intent.getStringExtra("cat_id");

        categorynamedisplay = (TextView)findViewById(R.id.categorynamedisplay);
        menubanner = (ImageView)findViewById(R.id.menubanner);
        // Tapping the category title closes the screen, as handled in onClick.
        categorynamedisplay.setOnClickListener(this);

        // The title stays visible only when the stored category_screen_type is "1" or "2"; any
        // other value, for example "3", hides it, and with it the tap that closes the screen.
        if(!prefrencesStorege.getStringData("category_screen_type").equals("1") && !prefrencesStorege.getStringData("category_screen_type").equals("2")){
            categorynamedisplay.setVisibility(View.GONE);
        }

        categorymenu_recyclerview = (RecyclerView)findViewById(R.id.categorymenu_recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        categorymenu_recyclerview.setLayoutManager(llm);
        categorymenu_recyclerview.setHasFixedSize(true);
        menuListAdapter = new MenuListAdapter(this);
        categorymenu_recyclerview.setAdapter(menuListAdapter);



        presenter= new CategoryMenu_By_Activity_Presenter();
        // The presenter receives this activity plus both ids; the list stays empty until
        // setAdapters supplies data.
        presenter.callPresenter(this,merchant_id,cat_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCounter();
        setValue();
    }

    public void setAdapters(RestroCategoryMenu items){

        // The banner URL joins the image folder and the photo name with a slash, so an image_path
        // of img/cat and a photo of soup.png load img/cat/soup.png; default_food shows while
        // loading and if the load fails.
        Picasso
                .with(this)
                .load(items.getDetails().getImage_path()+"/"+items.getDetails().getCategory_info().getPhoto())
                .placeholder(R.drawable.default_food)
                .error(R.drawable.default_food)
                .into(menubanner);

            categorynamedisplay.setText(items.getDetails().getCategory_info().getCategory_name());
            // The adapter takes the whole menu object, and notifyDataSetChanged makes the list
            // redraw every row from it.
            menuListAdapter.setData(items);
            menuListAdapter.notifyDataSetChanged();
    }
    @Override
    public void onBackPressed() {
        // Back first closes an overlay in fragment_container: a visible fragment there is removed
        // and the whole back stack is popped, since null with POP_BACK_STACK_INCLUSIVE pops every
        // entry.
        if (getFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            if (getFragmentManager().findFragmentById(R.id.fragment_container).isVisible()) {
                getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.fragment_container)).commit();
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }else{

            // Reached only when the container holds no fragment; a fragment that exists but is not
            // visible makes the press do nothing.
            super.onBackPressed();

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.categorynamedisplay :
                finish();
                break;
            case R.id.item_tap :
                // Item rows carry the item id and name as view tags under keyitemid and keyname,
                // and both must be set, since calling toString on a missing tag throws.
                String itemid = v.getTag(R.string.keyitemid).toString();
                String name = v.getTag(R.string.keyname).toString();


                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.animator.enter,R.animator.exit);
                android.app.Fragment productOptionFragment;
                productOptionFragment = new ProductOptionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mid",merchant_id);
                bundle.putString("catid",cat_id);
                bundle.putString("itemid",itemid);
                bundle.putString("item_name",name);
                productOptionFragment.setArguments(bundle);


                // The fragment is added on top of the list rather than replacing it, and its back
                // stack entry is what onBackPressed later pops.
                fragmentTransaction.add(R.id.fragment_container,productOptionFragment,"ProductOptionFragment");
                fragmentTransaction.addToBackStack("productoption");
                fragmentTransaction.commit();
                break;

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so that its font settings apply to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }
}
