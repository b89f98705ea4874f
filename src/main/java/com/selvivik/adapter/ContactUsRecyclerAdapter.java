/*
 * Lists restaurant contacts, with a name, an address, two call buttons and a map button in each
 * row. setData flattens the response's data array into a list but does not notify the adapter, so
 * it must run before the list is first laid out or be followed by a refresh. The call buttons ask
 * for CALL_PHONE and dial with ACTION_CALL only when the permission is already granted at tap
 * time. The map button opens a geo URI.
 */
package com.selvivik.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.contactus.ContactUs;
import com.selvivik.modal.pojo.contactus.Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactUsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ContactUs data;
    /**
     * Starts empty, so getItemCount is 0 until setData runs.
     */
    private List<Data> datalist = new ArrayList<Data>();

    class ContactViewHolder extends RecyclerView.ViewHolder {
        private Button call1;
        private Button call2;
        private Button maps;
        private TextView restroname;
        private TextView address;

        public ContactViewHolder(View itemView) {
            super(itemView);
            call1 = (Button) itemView.findViewById(R.id.call1);
            call2 = (Button) itemView.findViewById(R.id.call2);
            maps = (Button) itemView.findViewById(R.id.maps);
            restroname = (TextView) itemView.findViewById(R.id.restro_name);
            address = (TextView) itemView.findViewById(R.id.address);
        }
    }

    public ContactUsRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setData(ContactUs data) {
        this.data = data;
        // Dereferences its argument, so passing null throws here.
        datalist = new ArrayList<Data>(Arrays.asList(data.getDetails().getData()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contactrecyclerview, parent, false);
        RecyclerView.ViewHolder viewHolder = new ContactViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        ((ContactViewHolder) holder).restroname.setText(datalist.get(position).getRestaurant_name());
        ((ContactViewHolder) holder).address.setText(datalist.get(position).getAddress());
        // A final copy lets the listeners capture the position bound at this time.
        final int pos = position;
        (((ContactViewHolder) holder).call1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so the adapter must be built with one. The
                // request is asynchronous and the check below reads the state at this moment. A
                // first tap before the permission is granted therefore places no call, and a later
                // tap after the grant does.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                Intent callintent = new Intent(Intent.ACTION_CALL);
                // This button dials the contact phone, while the second button dials the phone
                // number field.
                callintent.setData(Uri.parse("tel:" + datalist.get(pos).getContact_phone()));
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(callintent);
                }

            }
        });

        (((ContactViewHolder) holder).call2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                Intent callintent = new Intent(Intent.ACTION_CALL);
                // Dials the phone number field, while the first button dials the contact phone.
                callintent.setData(Uri.parse("tel:" + datalist.get(pos).getPhone_number()));
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(callintent);
                }

            }
        });

        (((ContactViewHolder) holder).maps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a URI such as "geo:12.9,77.6?q=12.9,77.6(Name)", using the coordinates
                // both as the map centre and as the query, with the restaurant name in
                // parentheses.
                Intent google_intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("geo:" + datalist.get(pos).getMap_coordinates().getLatitude() + "," + datalist.get(pos).getMap_coordinates().getLontitude() + "?q=" + datalist.get(pos).getMap_coordinates().getLatitude() + "," + datalist.get(pos).getMap_coordinates().getLontitude() + "(" + datalist.get(pos).getRestaurant_name() + ")"));
                context.startActivity(google_intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list copied in setData.
        return datalist.size();
    }
}
