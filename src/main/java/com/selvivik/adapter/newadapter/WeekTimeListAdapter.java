/*
 * Lists time strings and lets a tap set the shared pickup time: each row shows one string, and
 * clicking it rewrites the static delivery_time from the cart manager into "day, time" form and
 * confirms it in a toast. The list stays empty until setData supplies strings.
 */
package com.selvivik.adapter.newadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivik.R;

import java.util.ArrayList;

import static com.selvivik.utils.CartManager.delivery_time;

public class WeekTimeListAdapter extends RecyclerView.Adapter<WeekTimeListAdapter.TextViewHolder> {
    private ArrayList<String> data;
    private Context context;

    public WeekTimeListAdapter(Context context) {
        data = new ArrayList<>();
        this.context = context;

    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void setData(ArrayList<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_list, parent, false);
        TextViewHolder viewHolder = new TextViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, final int position) {
        holder.week_time.setText(data.get(position));
        holder.week_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A value longer than 14 characters is cut back to the text before its first comma
                // when it contains ", ", so "Tuesday, 10:00 AM" becomes "Tuesday"; otherwise it is
                // replaced by Monday.
                if (delivery_time.length() > 14) {
                    if (delivery_time.contains(", ")) {
                        delivery_time = delivery_time.substring(0, delivery_time.indexOf(","));

                    } else {
                        delivery_time = "Monday";
                    }

                }
                // Shorter values such as "Tuesday" are kept whole, so picking "11:00 AM" gives
                // "Tuesday, 11:00 AM".
                delivery_time = delivery_time + ", " + data.get(position);


                Toast.makeText(context, "Pickup time set to : " + delivery_time, Toast.LENGTH_LONG).show();

            }
        });
        holder.week_time.setTag(R.string.week_time_id, data.get(position));

    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView week_time;

        public TextViewHolder(View itemView) {
            super(itemView);
            week_time = (TextView) itemView.findViewById(R.id.week);
        }
    }
}
