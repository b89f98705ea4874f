/*
 * Shows contact details in a list, with the restaurant's delivery time and minimum order above it.
 * Two presenters are started when the view is built: ContactUsPresenter answers through
 * setAdapters and FindRestaurantActivity_Presenter1 through setAdapters1. The title view closes
 * the screen by removing this fragment and clearing the back stack.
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
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.adapter.ContactUsRecyclerAdapter;
import com.selvivik.modal.pojo.contactus.ContactUs;
import com.selvivik.modal.pojo.restarurantlist.Data;
import com.selvivik.presenter.ContactUsPresenter;
import com.selvivik.presenter.FindRestaurantActivity_Presenter1;

import java.util.ArrayList;

public class ContactFragment  extends Fragment implements View.OnClickListener {
    private RecyclerView contactus_recyclerview;
    private ContactUsPresenter contactUsPresenter;
    private ContactUsRecyclerAdapter contactUsRecyclerAdapter;
    private TextView textView;
    private TextView offer, min_order;
    private TextView preorder;
    private TextView delivery_distance;
    private FindRestaurantActivity_Presenter1 presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contactfragment, null);
        contactus_recyclerview = (RecyclerView) view.findViewById(R.id.contact_us_recyclerview);
        contactUsPresenter = new ContactUsPresenter();
        contactUsRecyclerAdapter = new ContactUsRecyclerAdapter((getActivity()));
        // setAdapters only uses the adapter created on the line above, so sending this request
        // before the RecyclerView is set up below does not matter.
        contactUsPresenter.callPresenter(ContactFragment.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contactus_recyclerview.setLayoutManager(linearLayoutManager);
        contactus_recyclerview.setHasFixedSize(true);
        contactus_recyclerview.setAdapter(contactUsRecyclerAdapter);

        delivery_distance = (TextView) view.findViewById(R.id.delivery_distance);
        min_order = (TextView) view.findViewById(R.id.min_order);
        presenter = new FindRestaurantActivity_Presenter1();
        // delivery_distance and min_order are looked up before this call because setAdapters1
        // writes into them.
        presenter.callPresenter(ContactFragment.this);

        textView = (TextView) view.findViewById(R.id.textView);
        textView.setOnClickListener(this);
        return view;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the request held in contactUsPresenter's call field when the view is torn down.
        contactUsPresenter.call.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView:
                getFragmentManager().beginTransaction().remove(this).commit();
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
        }

    }

    public void setAdapters(ContactUs data) {

        contactUsRecyclerAdapter.setData(data);
        contactUsRecyclerAdapter.notifyDataSetChanged();
    }


    public void setAdapters1(ArrayList<Data> items) {

        // Only the first list element is read, so an empty list throws IndexOutOfBoundsException.
        // The label keeps two spaces, so an estimate of "45 mins" shows as "Delivery Time:  45
        // mins".
        delivery_distance.setText("Delivery Time:  " + items.get(0).getDelivery_est());
        min_order.setText("Min Delivery: " + items.get(0).getMinimum_order());

    }

}
