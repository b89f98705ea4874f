/*
 * Pages through menu categories with one MenuFragment per category, each created with the mid
 * value, the category id and the page index, and titled with the category name.
 */
package com.selvivik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selvivik.modal.pojo.MenuCategory.Menu_category;
import com.selvivik.views.fragment.MenuFragment;

import java.util.ArrayList;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private int size;
    private String mid;
    ArrayList<Menu_category> items;

    public CategoryPagerAdapter(FragmentManager fm, ArrayList<Menu_category> items, String mid) {
        super(fm);
        // The count is fixed here, so later changes to the items list do not change the page
        // count, though getItem and getPageTitle read the live list.
        this.size = items.size();
        this.items = items;
        this.mid = mid;
    }

    @Override
    public Fragment getItem(final int position) {
        return MenuFragment.newInstance(mid, items.get(position).getCat_id(), position);
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getCategory_name();
    }

}
