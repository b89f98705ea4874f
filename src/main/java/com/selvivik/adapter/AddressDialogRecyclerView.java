/*
 * Shows the address entries of an AddressBookDialog as clickable text rows for ShippingActivity,
 * using the same row layout as the address book list. Clicks go to the activity, which can read
 * the chosen Details from the row tag stored under R.string.keyaddressid.
 */
package com.selvivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.addressBookDialog.AddressBookDialog;
import com.selvivik.modal.pojo.addressBookDialog.Details;
import com.selvivik.views.activity.ShippingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressDialogRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private AddressBookDialog data;
    private List<Details> addresslist=new ArrayList<Details>();
    private Context context;

    class AddressViewHolder extends RecyclerView.ViewHolder{
        private TextView address;
        public AddressViewHolder(View itemView) {
            super(itemView);
            address= (TextView) itemView.findViewById(R.id.address);
        }
    }
    /**
     * The context must be a ShippingActivity: onBindViewHolder casts it to one to use as the click
     * listener, and any other Context fails with ClassCastException on the first bind.
     */
    public AddressDialogRecyclerView(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole row list without notifying the RecyclerView, so the caller must refresh
     * it.
     */
    public void setData(AddressBookDialog data) {
        this.data = data;
        this.addresslist= Arrays.asList(data.getDetails());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.addressdialogrecyclerview, parent, false);
        RecyclerView.ViewHolder viewHolder = new AddressDialogRecyclerView.AddressViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AddressViewHolder) holder).address.setText(addresslist.get(position).getLocation_name() + " " +
                addresslist.get(position).getStreet() + " " + addresslist.get(position).getCity());
        ((AddressDialogRecyclerView.AddressViewHolder) holder).address.setOnClickListener((ShippingActivity)context);
        ((AddressDialogRecyclerView.AddressViewHolder) holder).address.setTag(R.string.keyaddressid, addresslist.get(position));
    }
    @Override
    public int getItemCount() {
        return addresslist.size();
    }
}
