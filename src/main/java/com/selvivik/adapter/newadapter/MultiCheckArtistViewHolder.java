/*
 * Holds one selectable child row of an expandable multi-check list, showing a name in a checked
 * text view and a price in a plain text view; the checked view also carries the row's check state.
 */
package com.selvivik.adapter.newadapter;

import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.selvivik.R;

public class MultiCheckArtistViewHolder extends CheckableChildViewHolder {

    private CheckedTextView childCheckedTextView;
    private TextView price;

    public MultiCheckArtistViewHolder(View itemView) {
        super(itemView);
        childCheckedTextView = (CheckedTextView) itemView.findViewById(R.id.list_item_multicheck_artist_name);
        price=(TextView)itemView.findViewById(R.id.price);

    }

    @Override
    public Checkable getCheckable() {
        return childCheckedTextView;
    }

    public void setArtistName(String artistName) {
        childCheckedTextView.setText(artistName);
    }

    public void setPrice(String p) {

        // Puts the rupee sign, padded with spaces, before the value, so "50" shows as " ₹ 50".
        price.setText(" ₹ "+p);
    }
}
