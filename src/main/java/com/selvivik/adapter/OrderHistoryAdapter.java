/*
 * Shows the user's past orders as a RecyclerView list inside the OrderHistory fragment, one row
 * per order from the data given to setData. Each bind writes the order id, date, client name and
 * total, colours a status badge and picks an icon for delivery or pickup. Tapping a row passes
 * that order back to the fragment's setupOrderDetails.
 */
package com.selvivik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.orderhistory.Details;
import com.selvivik.modal.pojo.orderhistory.OrderHistoryPojo;
import com.selvivik.views.fragment.OrderHistory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Resources are reached through getActivity, so the fragment must be attached to an activity
     * while rows are bound.
     */
    private OrderHistory context;
    private List<Details> orderlist = new ArrayList<>();
    private OrderHistoryPojo data;
    public OrderHistoryAdapter(OrderHistory context){this.context=context;}

    public void setData(OrderHistoryPojo data){
        this.data=data;
        // Arrays.asList gives a fixed-size list over the details array; until this runs the list
        // is empty and no rows appear.
        orderlist = Arrays.asList(data.getDetails());
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.orderhistoryrecyclerview, parent, false);
        // With a single view type, every holder is an OrderViewHolder and the casts in
        // onBindViewHolder hold.
        RecyclerView.ViewHolder viewHolder = new OrderViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){
        ((OrderViewHolder)holder).title.setText("Order id: "+orderlist.get(position).getOrder_id());
        ((OrderViewHolder)holder).date_n_time.setText("Date: "+orderlist.get(position).getDate());
        ((OrderViewHolder)holder).username.setText(orderlist.get(position).getOrder_detail().getClient_info().getFull_name());
        ((OrderViewHolder)holder).price.setText(" \u20B9 "+orderlist.get(position).getTotal());
        // Status is matched case-insensitively: "Pending" gets the pending background, "Accepted"
        // gets the accent colour, and any other value, even an empty one, gets the reject
        // background; the text is white in every case.
        if(orderlist.get(position).getStatus().equalsIgnoreCase("Pending")){
            ((OrderViewHolder)holder).status.setTextColor(context.getActivity().getResources().getColor((R.color.white)));
            ((OrderViewHolder)holder).status_bg.setBackground(context.getActivity().getResources().getDrawable(R.drawable.semi_circle_pending));
        }
        else if(orderlist.get(position).getStatus().equalsIgnoreCase("Accepted")){
            ((OrderViewHolder)holder).status.setTextColor(context.getActivity().getResources().getColor((R.color.white)));
            ((OrderViewHolder)holder).status_bg.setBackground(context.getActivity().getResources().getDrawable(R.color.accent));
        }
        else{
            ((OrderViewHolder)holder).status_bg.setBackground(context.getActivity().getResources().getDrawable(R.drawable.semi_circle_reject));
            ((OrderViewHolder)holder).status.setTextColor(context.getActivity().getResources().getColor((R.color.white)));
        }

        //setting up the order type
        if(orderlist.get(position).getTrans_type().equalsIgnoreCase("delivery")){
            ((OrderViewHolder)holder).img_mode.setImageResource(R.drawable.delivery);
        }else if(orderlist.get(position).getTrans_type().equalsIgnoreCase("pickup")){
            ((OrderViewHolder)holder).img_mode.setImageResource(R.drawable.takeaway);
        }else{
            ((OrderViewHolder)holder).img_mode.setImageDrawable(null);
        }
        ((OrderViewHolder)holder).status.setText(orderlist.get(position).getStatus());

        //on click
        ((OrderViewHolder)holder).layout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, and a new listener replaces the
                // old one on each bind.
                context.setupOrderDetails(orderlist.get(position));
            }

        });
    }

    @Override
    public int getItemCount() {
        return orderlist.size();
    }

    /**
     * Caches the row's views; order_no is not looked up, so only the other fields are set.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView status;
        private TextView date_n_time;
        private TextView username;
        private TextView price;
        private TextView order_no;
        private ImageView img_mode;
        private LinearLayout layout;
        private FrameLayout status_bg;

        public OrderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            status = (TextView) itemView.findViewById(R.id.status);
            date_n_time = (TextView) itemView.findViewById(R.id.date_and_time);
            username = (TextView) itemView.findViewById(R.id.username);
            price = (TextView) itemView.findViewById(R.id.price);
            img_mode = (ImageView) itemView.findViewById(R.id.img_mode);
            layout=(LinearLayout) itemView.findViewById(R.id.layout);
            status_bg=(FrameLayout) itemView.findViewById(R.id.status_bg);
        }
    }
}
