/*
 * Renders checkable groups in an expandable list. Group headers use list_item_genre with a title
 * and an icon, and children use list_item_multicheck_artist with a name and a price. The library
 * base class decides which rows are headers and which are children, and it tracks the checked
 * state, while this class only inflates and binds rows.
 */
package com.selvivik.adapter.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.selvivik.R;
import com.selvivik.modal.pojo.Menu.ProductOption.Sub_item;

import java.util.List;

// Add-on groups: each child is a Sub_item, any number may be checked (the fragment enforces selection_max).
public class MultiCheckGenreAdapter extends CheckableChildRecyclerViewAdapter<GenreViewHolder, MultiCheckArtistViewHolder> {

    public MultiCheckGenreAdapter(List<MultiCheckGenre> groups) {
        super(groups);
    }

    @Override
    public MultiCheckArtistViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_multicheck_artist, parent, false);
        return new MultiCheckArtistViewHolder(view);
    }

    @Override
    public void onBindCheckChildViewHolder(MultiCheckArtistViewHolder holder, int flatPosition, CheckedExpandableGroup group, int childIndex) {
        // The cast assumes every child of the group is a Sub_item, and a group built from other
        // items throws ClassCastException here. MultiCheckGenreAdapter2 overrides this method to
        // bind Prices children instead.
        Sub_item sub_item = (Sub_item) group.getItems().get(childIndex);
        holder.setArtistName(sub_item.getSub_item_name());
        holder.setPrice(sub_item.getPrice());
    }

    @Override
    public GenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_genre, parent, false);
        return new GenreViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(GenreViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setGenreTitle(group.getTitle());
        // This cast holds because the constructor accepts only MultiCheckGenre groups.
        holder.setIcon(((MultiCheckGenre) group).getIconResId());
    }
}
