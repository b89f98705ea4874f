/*
 * Lists saved addresses from an AddressBookDialog in a RecyclerView, one text row per Details
 * entry, for AddressBookFragment. setData swaps in the entries, and the RecyclerView only redraws
 * when the caller notifies it. Each row's click goes to the fragment, which can read the bound
 * Details back from the row's tag.
 */
package com.selvivik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.addressBookDialog.AddressBookDialog;
import com.selvivik.modal.pojo.addressBookDialog.Details;
import com.selvivik.views.fragment.AddressBookFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private AddressBookDialog data;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<Details> addresslist=new ArrayList<Details>();
    private AddressBookFragment context;

    class AddressViewHolder extends RecyclerView.ViewHolder{
        private TextView address;
        public AddressViewHolder(View itemView) {
            super(itemView);
            address= (TextView) itemView.findViewById(R.id.address);
        }
    }
    /**
     * The fragment supplies the resources for the text color and also serves as the click listener
     * for every row.
     */
    public AddressBookAdapter(AddressBookFragment context) {
        this.context = context;
    }

    public void setData(AddressBookDialog data) {
        this.data = data;
        this.addresslist= Arrays.asList(data.getDetails());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.addressdialogrecyclerview, parent, false);
        RecyclerView.ViewHolder viewHolder = new AddressBookAdapter.AddressViewHolder(v);
        return viewHolder;
    }

    /**
     * Row text is location name, street and city joined by single spaces, so "Home", "12 Oak Rd",
     * "Leeds" shows "Home 12 Oak Rd Leeds"; the tag uses key R.string.keyaddressid so it does not
     * clash with the view's plain tag.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((AddressViewHolder) holder).address.setTextColor(context.getResources().getColor(R.color.black));
            ((AddressViewHolder) holder).address.setText(addresslist.get(position).getLocation_name() + " " +
                    addresslist.get(position).getStreet() + " " + addresslist.get(position).getCity());
            ((AddressBookAdapter.AddressViewHolder) holder).address.setOnClickListener(context);
            ((AddressBookAdapter.AddressViewHolder) holder).address.setTag(R.string.keyaddressid, addresslist.get(position));
    }
    @Override
    public int getItemCount() {
        return addresslist.size();
    }
}
