/*
 * Shows day labels; tapping one highlights it red, stores it in CartManager.delivery_time and asks
 * the RestroInfoActivity host to load that day's timings. The selection lives in row_index, and
 * every row is redrawn on each tap so only that row stays red.
 */
package com.selvivik.adapter.newadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.utils.CartManager;
import com.selvivik.views.activity.weranew.RestroInfoActivity;

import java.util.ArrayList;

public class WeekListAdapter extends RecyclerView.Adapter<WeekListAdapter.TextViewHolder> {
    private ArrayList<String> data;
    private Context context;
    private WeekTimeListAdapter weekTimeListAdapter;
    /**
     * Adapter position of the selected day, or -1 when none is selected.
     */
    private int row_index ;
    public WeekListAdapter(Context context) {
        data = new ArrayList<>();
        this.context = context;
        row_index = -1;

    }

    /**
     * New data clears the selection, so no day is red until one is tapped.
     */
    public void setData(ArrayList<String> data) {
        this.data = data;
        row_index = -1;
        notifyDataSetChanged();
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_list, parent, false);
        TextViewHolder viewHolder = new TextViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TextViewHolder holder, final int position) {
        holder.week.setText(data.get(position));
        holder.week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; the redraw below rebinds every row.
                row_index=position;
                // The context must be a RestroInfoActivity, because the next call casts it without
                // a check.
                CartManager.delivery_time = data.get(position);
                ((RestroInfoActivity) context).setWeekTiming(position);
                notifyDataSetChanged();
            }
        });
        holder.week.setTag(R.string.week_id, data.get(position));

        // Sets red for the selected row and black for every other row, which also resets the color
        // of recycled views.
        if(row_index==position){
            holder.week.setTextColor(Color.parseColor("#f71614"));
        }
        else
        {
            holder.week.setTextColor(Color.BLACK);
        }

    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView week;

        public TextViewHolder(View itemView) {
            super(itemView);
            week = (TextView) itemView.findViewById(R.id.week);
        }
    }
}
