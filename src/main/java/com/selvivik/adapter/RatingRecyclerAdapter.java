/*
 * Shows reviews as read-only rows with the reviewer's name, date, text and a star rating. The rows
 * come from the Details array of the Review given to setData, and each is filled in
 * onBindViewHolder from the entry at its position.
 */
package com.selvivik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.review.Details;
import com.selvivik.modal.pojo.review.Review;
import com.selvivik.views.fragment.RatingFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RatingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Review data;

    private List<Details> ratinglist= new ArrayList<>();
    private RatingFragment context;

    public RatingRecyclerAdapter(RatingFragment context) {

        this.context = context;

    }

    public void setData(Review data) {
        this.data = data;
        // Replaces the list with a fixed-size view over the review array. The RecyclerView is not
        // notified here.
        ratinglist =Arrays.asList(data.getDetails());
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ratingrecyclerview, parent, false);

        // create a new view holder
        RecyclerView.ViewHolder viewHolder = new RatingViewHolder(v);

        return viewHolder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((RatingViewHolder)holder).ratingBar.setMax(5);
        ((RatingViewHolder)holder).ratingBar.setStepSize((float) 1.0);
        ((RatingViewHolder)holder).ratingBar.setNumStars(5);
        ((RatingViewHolder)holder).time.setText(ratinglist.get(position).getDate_created());
        ((RatingViewHolder)holder).msg.setText(ratinglist.get(position).getReview());
        ((RatingViewHolder)holder).name.setText(ratinglist.get(position).getClient_name());
        ((RatingViewHolder)holder).ratingBar.setRating(Float.parseFloat(ratinglist.get(position).getRating()));

    }



    @Override
    public int getItemCount() {
        return ratinglist.size();
    }


    /**
     * Caches the name, time, message and rating bar views for a row.
     */
    class RatingViewHolder extends RecyclerView.ViewHolder   {

        private RatingBar ratingBar;
        private TextView  name, time,msg;


        public RatingViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            msg = (TextView) itemView.findViewById(R.id.msg);
            ratingBar = (RatingBar) itemView.findViewById(R.id.reatingbar);


        }








    }

}
