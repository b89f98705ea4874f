/*
 * Binds a list of restaurant records into card rows for a RecyclerView, one card per record, using
 * the findrestaurant_recyclerview layout. Each row shows text fields and a logo loaded by Picasso.
 * Taps on the card and on the call icon go to the hosting FindRestaurantActivity, which reads the
 * tags set here to find the restaurant or the phone number. The context passed in must be that
 * activity, because it is cast to FindRestaurantActivity on every bind.
 */
package com.selvivik.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.selvivik.R;
import com.selvivik.modal.pojo.restarurantlist.Data;
import com.selvivik.views.activity.FindRestaurantActivity;

import java.util.ArrayList;

public class RestaurantListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 until setData supplies a list.
     */
    private ArrayList<Data> data = new ArrayList<>();
    /**
     * Used both for Picasso and as the click listener, so it must be a FindRestaurantActivity.
     */
    private Context context;

    public RestaurantListAdapter(Context context) {

        this.context = context;

    }

    /**
     * Swaps in the list reference only; the rows redraw when the RecyclerView is notified.
     */
    public void setData(ArrayList<Data> data) {
        this.data=data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.findrestaurant_recyclerview, parent, false);

        // create a new view holder
        RecyclerView.ViewHolder viewHolder = new TextViewHolder(v);

        return viewHolder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Shows only the first offer, so offers {"10% off", "free drink"} displays "10% off". The
        // GONE branch is needed because holders are recycled and may still be visible from an
        // earlier row.
        if(data.get(position).getOffers().length>0) {
            ((TextViewHolder) holder).offer.setVisibility(View.VISIBLE);
            ((TextViewHolder) holder).offer.setText(data.get(position).getOffers()[0]);
        } else {
            ((TextViewHolder) holder).offer.setVisibility(View.GONE);
        }

        ((TextViewHolder)holder).restro_name.setText(data.get(position).getRestaurant_name());
        ((TextViewHolder)holder).cuisine.setText(data.get(position).getCuisine());
        ((TextViewHolder)holder).preorder.setText(data.get(position).getIs_open());
        ((TextViewHolder)holder).delivery_distance.setText("Delivery Time: "+ data.get(position).getDelivery_est());
        ((TextViewHolder)holder).min_order.setText("Min Delivery: "+ data.get(position).getMinimum_order());
        ((TextViewHolder)holder).payment_type.setText(data.get(position).getPayment_options().getCod());
        ((TextViewHolder)holder).area.setText(data.get(position).getAddress());
        
        // Shows default_food while the logo loads and also if the load fails.
        Picasso.with(context).load(data.get(position).getLogo()).placeholder(R.drawable.default_food).error(R.drawable.default_food).into(((TextViewHolder)holder).restaurant_image);
        ((TextViewHolder)holder).restaurant.setOnClickListener((FindRestaurantActivity)context);
        ((TextViewHolder)holder).restaurant.setTag(R.string.key,data.get(position).getMerchant_id());
        ((TextViewHolder)holder).restaurant.setTag(R.string.keycatid,position);

        ((TextViewHolder)holder).call_image.setOnClickListener((FindRestaurantActivity)context);
        ((TextViewHolder)holder).call_image.setTag(R.string.keyphone,data.get(position).getPhone_number());


    }



    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Caches the row's child views once per inflated layout so binding skips repeated findViewById
     * calls.
     */
    class TextViewHolder extends RecyclerView.ViewHolder   {

        private TextView restro_name,cuisine,min_order,payment_type,area,preorder,delivery_distance,offer;
        private ImageView restaurant_image,call_image;
        private CardView restaurant;


        public TextViewHolder(View itemView) {
            super(itemView);

            restaurant = (CardView)itemView.findViewById(R.id.restaurant);
            restro_name = (TextView) itemView.findViewById(R.id.name);
            cuisine = (TextView) itemView.findViewById(R.id.cuisine);
            area = (TextView) itemView.findViewById(R.id.area);
            preorder= (TextView)itemView.findViewById(R.id.preorder);
            delivery_distance= (TextView)itemView.findViewById(R.id.delivery_distance);
            min_order = (TextView)itemView.findViewById(R.id.min_order);
            offer = (TextView)itemView.findViewById(R.id.offer);
            payment_type = (TextView)itemView.findViewById(R.id.payment_type);
            call_image = (ImageView)itemView.findViewById(R.id.call_image);
            restaurant_image = (ImageView)itemView.findViewById(R.id.restaurant_image);
        }








    }

}
