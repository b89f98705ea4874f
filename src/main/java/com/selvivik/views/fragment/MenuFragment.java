/*
 * Shows the menu items of one restaurant category in a list, with an optional banner and category
 * name. newInstance packs a merchant id, a category id and a position into the arguments, and
 * onCreateView reads them back. Loaded categories are cached in CartManager.map under that
 * position. A fragment created again at the same position reuses the cached data through
 * setAdapters instead of calling CategoryMenuPresenter again.
 */
package com.selvivik.views.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.selvivik.R;
import com.selvivik.adapter.MenuListAdapter;
import com.selvivik.modal.pojo.Menu.RestroCategoryMenu;
import com.selvivik.presenter.CategoryMenuPresenter;
import com.selvivik.utils.CartManager;
import com.selvivik.utils.PrefrencesStorege;

public class MenuFragment extends Fragment implements View.OnClickListener {

    private RecyclerView categorymenu_recyclerview;
    private CategoryMenuPresenter presenter;
    private MenuListAdapter menuListAdapter;
    private String merchant_id;
    private String cat_id;
    private TextView categorynamedisplay;
    private PrefrencesStorege prefrencesStorege;
    private ImageView menubanner;

    private int fragment_position = 0;


    /**
     * onCreateView reads these arguments without a check, so a fragment built with the plain
     * constructor has null arguments and fails there.
     */
    public static MenuFragment newInstance(String mid, String catid,int fragment_position) {
        MenuFragment fragment = new MenuFragment();

        // Supply merchant id, category id and position as arguments.
        Bundle args = new Bundle();
        args.putString("mid", mid);
        args.putString("catid", catid);
        args.putInt("fragposition", fragment_position);
        fragment.setArguments(args);

        return fragment;
   }


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_category_menu, container, false);

        /**
         * Getting values from arguments
         */
        Bundle args = getArguments();
        merchant_id = args.getString("mid");
        cat_id = args.getString("catid");
        // The position is the cache key in CartManager.map. Two fragments with the same position
        // share one entry even when their cat_id differs.
        fragment_position = args.getInt("fragposition");


        /**
         * making appbar invisible
         */
        View appbar=v.findViewById(R.id.appbar);
        appbar.setVisibility(View.GONE);
        /**
         * Initiating list
         */

            categorymenu_recyclerview = (RecyclerView) v.findViewById(R.id.categorymenu_recyclerview);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        categorymenu_recyclerview.setLayoutManager(llm);
        categorymenu_recyclerview.setHasFixedSize(true);
        menuListAdapter = new MenuListAdapter(getActivity());
        categorymenu_recyclerview.setAdapter(menuListAdapter);
        menubanner=(ImageView)v.findViewById(R.id.menubanner);
        categorynamedisplay = (TextView) v.findViewById(R.id.categorynamedisplay);
        categorynamedisplay.setOnClickListener(this);
        prefrencesStorege = new PrefrencesStorege(getActivity());

        // The category name and banner are shown only when category_screen_type is "1" or "2". Any
        // other stored value hides both, and setAdapters still loads the banner into the hidden
        // ImageView.
        if (!prefrencesStorege.getStringData("category_screen_type").equals("1") && !prefrencesStorege.getStringData("category_screen_type").equals("2")) {
            categorynamedisplay.setVisibility(View.GONE);
            menubanner.setVisibility(View.GONE);
        }
        /**
         * if Category data found in map fetch from it otherwise make a call
         */
        if (!CartManager.map.containsKey(fragment_position)) {
            presenter = new CategoryMenuPresenter();
            presenter.callPresenter(MenuFragment.this, merchant_id, cat_id);
        } else {
            setAdapters(CartManager.map.get(fragment_position));
        }
        return v;
    }

    /**
     * seting adapters and loading banner
     */
    public void setAdapters(RestroCategoryMenu items) {
        // The banner URL joins image_path and the category photo with a slash, so "host/images"
        // and "cat1.jpg" give "host/images/cat1.jpg". default_food is shown while loading and if
        // the load fails.
        Picasso.with(getActivity())
                .load(items.getDetails().getImage_path() + "/" + items.getDetails().getCategory_info().getPhoto())
                .placeholder(R.drawable.default_food)
                .error(R.drawable.default_food)
                .into(menubanner);
        // Only the first result for a position is stored; later results for the same position do
        // not replace it.
        if (!CartManager.map.containsKey(fragment_position))
            CartManager.map.put(fragment_position, items);
        menuListAdapter.setData(items);
        menuListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so clicks on the category name, the only view registered here,
        // do nothing.
        switch (v.getId()) {
        }

    }

    @Override
    public void onResume() {
        // Notifying on every resume redraws the rows from the data the adapter already holds.
        menuListAdapter.notifyDataSetChanged();
        super.onResume();
    }
}
