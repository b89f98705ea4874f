package com.selvivik.utils;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * HintAdapter
 * <p>
 * Spinner adapter whose last entry is a hint: it is shown as the selection but left out of the drop-down.
 */
public class HintAdapter extends ArrayAdapter<String> {

    public HintAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count > 0 ? count - 1 : count;
    }
}
