/*
 * Holds the header row of an expandable group. It looks up the title text and the icon once, when
 * the row is created, and the adapter fills them on each bind through the two setters.
 */
package com.selvivik.adapter.newadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;
import com.selvivik.R;

public class GenreViewHolder extends GroupViewHolder {

    private TextView genreName;
    private ImageView icon;

    public GenreViewHolder(View itemView) {
        super(itemView);
        genreName = (TextView) itemView.findViewById(R.id.list_item_genre_name);
        icon = (ImageView) itemView.findViewById(R.id.list_item_genre_icon);
    }

    public void setGenreTitle(String title) {
        genreName.setText(title);
    }

    /**
     * Takes a drawable resource ID, such as the one the adapter reads from
     * MultiCheckGenre.getIconResId.
     */
    public void setIcon(int iconResId) {
        icon.setImageResource(iconResId);
    }
}
