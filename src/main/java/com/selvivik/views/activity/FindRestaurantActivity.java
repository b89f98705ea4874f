/*
 * Loads the restaurant list through FindRestaurantActivity_Presenter and picks a screen by the
 * list's size. onCreate sets no layout; setAdapters inflates the list layout only for two or more
 * restaurants, while exactly one saves that restaurant's id and name to preferences and goes
 * straight to RestroInfoActivity. In both paths RestroInfoActivity gets the full list plus the
 * chosen position, and taps on list rows in onClick store the same preference values before
 * launching it.
 */
package com.selvivik.views.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvivik.R;
import com.selvivik.adapter.RestaurantListAdapter;
import com.selvivik.modal.pojo.restarurantlist.Data;
import com.selvivik.presenter.FindRestaurantActivity_Presenter;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.weranew.RestroInfoActivity;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FindRestaurantActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView findrestaurant_recyclerview;
    private RestaurantListAdapter restaurantListAdapter;
    private FindRestaurantActivity_Presenter presenter;
    private int setAdapterFlag=0;
    /**
     * Set only in the multi-restaurant branch of setAdapters; onClick indexes into it, and rows to
     * tap exist only after that branch has run.
     */
    private ArrayList<Data> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        restaurantListAdapter = new RestaurantListAdapter(this);
        presenter= new FindRestaurantActivity_Presenter();
        presenter.callPresenter(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.restaurant :
                PrefrencesStorege prefrencesStorege = new PrefrencesStorege(this);
                prefrencesStorege.saveStringData("merchantId",""+ v.getTag(R.string.key));
                // The keycatid tag holds the row's index into items, which picks the name saved
                // here and becomes the position extra, while the key tag holds the merchant id.
                prefrencesStorege.saveStringData("merchantName",""+ items.get(Integer.parseInt(v.getTag(R.string.keycatid).toString())).getRestaurant_name());
                startActivity(new Intent(getApplicationContext(), RestroInfoActivity.class).putExtra("data1",items)
                        .putExtra("position",Integer.parseInt(v.getTag(R.string.keycatid).toString())));
                break;
            case R.id.call_image:
                // ACTION_DIAL opens the dialer with the number from the keyphone tag filled in,
                // and the user still places the call.
                Intent callintent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+v.getTag(R.string.keyphone)));
                startActivity(callintent);
                break;

        }
    }
    public void setAdapters(final ArrayList<Data> items) {
        // The test equals a size of at least two: 3 items show the list, 1 item jumps ahead, and
        // an empty list matches neither branch, leaving the activity with no content view.
        if(items.size()!=1 && items.size()>0)
        {
            setContentView(R.layout.activity_find_restaurant);

            findrestaurant_recyclerview = (RecyclerView) findViewById(R.id.findrestaurant_recyclerview);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            findrestaurant_recyclerview.setLayoutManager(llm);
            findrestaurant_recyclerview.setHasFixedSize(true);
            findrestaurant_recyclerview.setAdapter(restaurantListAdapter);
            this.items=items;
            setAdapterFlag=1;

            // Posting runs the data load on the main thread after the freshly inflated
            // RecyclerView has been attached.
            findrestaurant_recyclerview.post(new Runnable() {
                @Override
                public void run() {
                    restaurantListAdapter.setData(items);
                    restaurantListAdapter.notifyDataSetChanged();
                }
            });
        }else if(items.size()==1){
            // A single restaurant opens its info screen directly
            PrefrencesStorege prefrencesStorege = new PrefrencesStorege(this);
            prefrencesStorege.saveStringData("merchantId",""+ items.get(0).getMerchant_id());
            prefrencesStorege.saveStringData("merchantName",""+ items.get(0).getRestaurant_name());

            startActivity(new Intent(getApplicationContext(), RestroInfoActivity.class).putExtra("data1",items)
                    .putExtra("position",0));
        }
    }
}
