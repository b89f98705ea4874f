/*
 * Binds menu categories to RecyclerView cards showing a name and a photo, for
 * RestaurantCategoryActivity. The card layout depends on the stored preference
 * category_screen_type, which is read each time a holder is made. Tapping a card goes to the
 * activity, which finds the category id in the card's tag under R.string.keycatid.
 */
package com.selvivik.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.selvivik.R;
import com.selvivik.modal.pojo.MenuCategory.Menu_category;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.RestaurantCategoryActivity;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.TextViewHolder> {
    private Context context;
    private ArrayList<Menu_category> data = new ArrayList<Menu_category>();

    public CategoryListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and does not notify the RecyclerView of
     * the change.
     */
    public void setData(ArrayList<Menu_category> data) {
        this.data = data;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PrefrencesStorege prefrencesStorege = new PrefrencesStorege(context);
        View v;
        // The value "1" and any value other than "2" both pick categorylist_recyclerview; only "2"
        // picks categorylist_recyclerview2, and viewType is not used.
        if (prefrencesStorege.getStringData("category_screen_type").equals("1")) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.categorylist_recyclerview, parent, false);
        } else if (prefrencesStorege.getStringData("category_screen_type").equals("2")) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.categorylist_recyclerview2, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.categorylist_recyclerview, parent, false);
        }

        TextViewHolder viewHolder = new TextViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, final int position) {


        holder.category_name.setText(data.get(position).getCategory_name());
        // The context must be a RestaurantCategoryActivity, or this cast throws
        // ClassCastException.
        holder.category_card_view.setOnClickListener((RestaurantCategoryActivity) context);
        holder.category_card_view.setTag(R.string.keycatid, data.get(position).getCat_id());
        // Marks the holder non-recyclable, so the RecyclerView inflates new rows instead of
        // reusing old ones that still show earlier images.
        holder.setIsRecyclable(false);
        try {
            // Cancels any pending load for this ImageView before starting a new one, so a slower
            // earlier request cannot overwrite the photo.
            Picasso.with(context).cancelRequest(holder.category_photo);
            Picasso.with(context).load(data.get(position).getPhoto()).placeholder(R.drawable.default_food).error(R.drawable.default_food).into(holder.category_photo);
        } catch (Exception e) {
            holder.category_photo.setImageResource(R.drawable.default_food);
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class TextViewHolder extends RecyclerView.ViewHolder {

        private TextView category_name;
        private CardView category_card_view;
        private ImageView category_photo;
        private LinearLayout right_ll;

        public TextViewHolder(View itemView) {
            super(itemView);
            category_name = (TextView) itemView.findViewById(R.id.category_name);
            category_card_view = (CardView) itemView.findViewById(R.id.category_card_view);
            category_photo = (ImageView) itemView.findViewById(R.id.item_image);
            right_ll = (LinearLayout) itemView.findViewById(R.id.right_ll);
        }
    }
}
