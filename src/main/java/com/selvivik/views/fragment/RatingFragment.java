/*
 * Lists reviews and lets the user write one, switching between the list and a form inside the same
 * view. onCreateView starts the presenter, whose result reaches setAdapter. The save button hands
 * the star rating and text to callPresenter2, and setAdapter2 then reloads the list, shows the
 * server's message and returns to list mode. The list, form, add label and back label have their
 * visibility changed together as a set of four.
 */
package com.selvivik.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.adapter.RatingRecyclerAdapter;
import com.selvivik.modal.pojo.review.Review;
import com.selvivik.modal.pojo.review.SubmitReview;
import com.selvivik.presenter.RatingFragmentPresenter;
import com.selvivik.utils.Dialogs;

public class RatingFragment extends Fragment implements View.OnClickListener {

    private TextView close, addreview, backpress;
    private RecyclerView recyclerView;
    private RatingRecyclerAdapter ratingRecyclerAdapter;
    private RatingFragmentPresenter ratingFragmentPresenter;
    private RatingBar ratingBar;
    private EditText reviews;
    private Button save_rating;
    private ScrollView addreview_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ratingfragment, null);

        close = (TextView) view.findViewById(R.id.textView);
        addreview = (TextView) view.findViewById(R.id.addreview);
        backpress = (TextView) view.findViewById(R.id.backbutton);
        reviews = (EditText) view.findViewById(R.id.reviews);
        save_rating = (Button) view.findViewById(R.id.savereview);
        save_rating.setOnClickListener(this);

        addreview_layout = (ScrollView) view.findViewById(R.id.addreview_layout);

        ratingBar = (RatingBar) view.findViewById(R.id.giverating);
        // Allows five stars in whole steps, so getRating() returns a whole value from 1.0 to 5.0,
        // or 0 when no star is chosen.
        ratingBar.setNumStars(5);
        ratingBar.setMax(5);
        ratingBar.setStepSize(1);

        recyclerView = (RecyclerView) view.findViewById(R.id.ratingrecycler);
        ratingRecyclerAdapter = new RatingRecyclerAdapter(this);

        LinearLayoutManager llg = new LinearLayoutManager(getActivity());
        llg.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(llg);
        recyclerView.setAdapter(ratingRecyclerAdapter);

        ratingFragmentPresenter = new RatingFragmentPresenter();
        ratingFragmentPresenter.callPresenter(this);

        close.setOnClickListener(this);
        addreview.setOnClickListener(this);
        backpress.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the presenter's pending request when the views go away. The presenter's call
        // field must be non-null here.
        ratingFragmentPresenter.call.cancel();
    }

    public void setAdapter(Review data) {
        // Code "2" is shown as a message and leaves the list unchanged. Any other code loads the
        // reviews into the adapter.
        if (data.getCode().equals("2")) {
            Dialogs.showMessage(getActivity(),data.getMsg());
        } else {
            ratingRecyclerAdapter.setData(data);
            ratingRecyclerAdapter.notifyDataSetChanged();
        }
    }

    public void setAdapter2(SubmitReview data) {
        // Asks the presenter for the review list again so the new review can appear, then resets
        // the view to list mode in the same way as the back label.
        ratingFragmentPresenter.callPresenter(this);
       Dialogs.showMessage(getActivity(),data.getMsg());
        recyclerView.setVisibility(View.VISIBLE);
        addreview_layout.setVisibility(View.GONE);
        addreview.setVisibility(View.VISIBLE);
        backpress.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView:
                getFragmentManager().beginTransaction().remove(this).commit();
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            // Hides the list and shows the review form, swapping the add label for the back label;
            // the backbutton case below undoes each of these four changes.
            case R.id.addreview:
                recyclerView.setVisibility(View.GONE);
                addreview_layout.setVisibility(View.VISIBLE);
                addreview.setVisibility(View.GONE);
                backpress.setVisibility(View.VISIBLE);
                break;
            case R.id.backbutton:
                recyclerView.setVisibility(View.VISIBLE);
                addreview_layout.setVisibility(View.GONE);
                addreview.setVisibility(View.VISIBLE);
                backpress.setVisibility(View.GONE);
                break;
            case R.id.savereview:
                // The rating and the review text go to the presenter exactly as entered; neither
                // is checked in this method.
                ratingFragmentPresenter.callPresenter2(this,
                        ratingBar.getRating(),reviews.getText().toString());
                break;
        }
    }
}
