/*
 * Shows the user's past orders as a list and, in the same view, the full detail of one order.
 * onCreateView attaches both adapters and then starts the presenter. The presenter returns the
 * list through setAdapter and one order through setupOrderDetails. Showing an order hides the list
 * and shows the detail card, and the back label reverses that swap without reloading anything.
 * onDestroyView cancels the presenter's pending request, so the presenter's call field must be set
 * by the time the view is destroyed.
 */
package com.selvivik.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivik.R;
import com.selvivik.adapter.OrderHistoryAdapter;
import com.selvivik.adapter.newadapter.HistoryCartItemAdapter;
import com.selvivik.modal.pojo.cart.Discount;
import com.selvivik.modal.pojo.orderhistory.Details;
import com.selvivik.modal.pojo.orderhistory.OrderHistoryPojo;
import com.selvivik.modal.pojo.orderhistorydetails.OrderHistoryDetailPojo;
import com.selvivik.presenter.OrderHistoryFragmentPresenter;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.weranew.LoginActivity;

public class OrderHistory extends Fragment implements View.OnClickListener{

    /**
     * There are two lists: the orders, and the item lines of the selected order. Each gets its own
     * LinearLayoutManager because a RecyclerView layout manager can be attached to only one
     * RecyclerView at a time.
     */
    private RecyclerView orderhistroryrecyclerview,items_recyclerview;
    private OrderHistoryAdapter orderHistoryAdapter;
    private OrderHistoryFragmentPresenter orderHistoryFragmentPresenter;
    private TextView close,backbutton,name,phone, address,
            trans_date,trans_type,paymentmode,dateoforder,
            orderid,item,total,status, tax_label,discount_type,discount_value;

    private HistoryCartItemAdapter historyCartItemAdapter;
    private PrefrencesStorege prefrencesStorege;
    /**
     * llout, card and backbutton make up the detail mode. They are shown together while the order
     * list is hidden, and hidden together when the list comes back in onClick.
     */
    private LinearLayout llout,discount_layout,tax_layout;
    private CardView card;
    private ScrollView scrollView;
    private TextView tax_amount, subtotal_amount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.orderhistoryfragment,null);
        prefrencesStorege = new PrefrencesStorege(getActivity());

        close = (TextView)view.findViewById(R.id.textView);
        tax_amount = (TextView)view.findViewById(R.id.tax_amount);
        card = (CardView)view.findViewById(R.id.card);
        tax_label = (TextView)view.findViewById(R.id.tax_label);
        subtotal_amount = (TextView)view.findViewById(R.id.subtotal_amount);
        tax_layout = (LinearLayout)view.findViewById(R.id.tax_layout);
        discount_layout = (LinearLayout)view.findViewById(R.id.discount_layout);
        trans_date = (TextView)view.findViewById(R.id.trans_date);
        address = (TextView)view.findViewById(R.id.address);
        name = (TextView)view.findViewById(R.id.name);
        discount_type = (TextView)view.findViewById(R.id.discount_type);
        discount_value = (TextView)view.findViewById(R.id.discount_amount);
        phone = (TextView)view.findViewById(R.id.phone);
        llout = (LinearLayout)view.findViewById(R.id.llout);
        total = (TextView)view.findViewById(R.id.total);
        item = (TextView)view.findViewById(R.id.items);
        dateoforder = (TextView)view.findViewById(R.id.dateoforder);
        trans_type = (TextView)view.findViewById(R.id.trans_type);
        paymentmode = (TextView)view.findViewById(R.id.paymentmode);
        orderid = (TextView)view.findViewById(R.id.orderid);
        status = (TextView)view.findViewById(R.id.status);

        backbutton = (TextView)view.findViewById(R.id.backbutton);
        scrollView = (ScrollView)view.findViewById(R.id.scrollview);
        backbutton.setOnClickListener(this);

        close.setOnClickListener(this);

        orderhistroryrecyclerview = (RecyclerView)view.findViewById(R.id.orderhistory_recyclerview);
        items_recyclerview = (RecyclerView)view.findViewById(R.id.items_recyclerview);
        orderHistoryAdapter = new OrderHistoryAdapter(this);
        historyCartItemAdapter = new HistoryCartItemAdapter(this);


        LinearLayoutManager ll = new LinearLayoutManager(getActivity());
        LinearLayoutManager ll2 = new LinearLayoutManager(getActivity());
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        ll2.setOrientation(LinearLayoutManager.VERTICAL);

        orderhistroryrecyclerview.setLayoutManager(ll);
        items_recyclerview.setLayoutManager(ll2);

        // Tells each RecyclerView that adapter changes do not alter its own size, so content
        // updates need no relayout of the whole list.
        orderhistroryrecyclerview.setHasFixedSize(true);
        items_recyclerview.setHasFixedSize(true);

        orderhistroryrecyclerview.setAdapter(orderHistoryAdapter);
        items_recyclerview.setAdapter(historyCartItemAdapter);

        orderHistoryFragmentPresenter = new OrderHistoryFragmentPresenter();
        // The presenter is started only after both adapters are attached, so whatever it passes to
        // setAdapter lands on a ready adapter.
        orderHistoryFragmentPresenter.callPresenter(this);
        return view;
    }


    /**
     * The outcome is picked in this order. Code "5" shows a session toast and opens LoginActivity.
     * Otherwise, the exact, case-sensitive message "you don't have any orders yet" shows a dialog.
     * Anything else replaces the list data and refreshes it. getCode() must be non-null, and so
     * must getMsg() for every code other than "5".
     */
    public void setAdapter(OrderHistoryPojo data) {
        if(data.getCode().equals("5")){
            Toast.makeText(getActivity(),"Session expired. Please login again",Toast.LENGTH_LONG).show();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }else if(data.getMsg().equals("you don't have any orders yet")){
            Dialogs.showMessage(getActivity(),"No Order yet.");
        }else {
            orderHistoryAdapter.setData(data);
            orderHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the presenter's in-flight request so that no result is delivered after this
        // fragment's views are gone.
        orderHistoryFragmentPresenter.call.cancel();
    }


    public void setAdapter2(OrderHistoryDetailPojo data) {
    }

    /**
     * Every getOrder_detail(), getClient_info() and getTotal() step must return non-null. Leaf
     * values are added to labels by string concatenation, so a null leaf shows as the text "null".
     */
    public void setupOrderDetails(Details data) {
        llout.setVisibility(View.VISIBLE);
        card.setVisibility(View.VISIBLE);
        backbutton.setVisibility(View.VISIBLE);
        orderhistroryrecyclerview.setVisibility(View.GONE);
        total.setText("\u20b9 "+data.getTotal());
        name.setText("Name: "+ data.getOrder_detail().getClient_info().getFull_name());
        phone.setText("Phone: "+data.getOrder_detail().getClient_info().getContact_phone());
        orderid.setText("Order id: "+data.getOrder_id());
        status.setText("Status: "+data.getStatus());
        dateoforder.setText("Date: "+data.getDate());
        trans_type.setText("Transaction: "+data.getOrder_detail().getTrans_type());
        paymentmode.setText("Payment: "+data.getOrder_detail().getPayment_type());
        trans_date.setText("Trans Date: "+data.getOrder_detail().getTransaction_date());
        // A missing client address is treated as a pickup order, and a fixed pickup text is shown
        // instead.
        if(data.getOrder_detail().getClient_info().getAddress() != null) {
            address.setText("Address:\n" + data.getOrder_detail().getClient_info().getAddress());
        }else {
            address.setText("Address:\n"+"Restaurant Pickup Point");
        }

        // The taxable total is compared as text. Only "", "0.00" and "0.0" hide the tax row, so a
        // value such as "0" still shows it with its amount.
        if(data.getOrder_detail().getTotal().getTaxable_total().equals("") ||
                data.getOrder_detail().getTotal().getTaxable_total().equals("0.00") ||
                data.getOrder_detail().getTotal().getTaxable_total().equals("0.0")){
            tax_layout.setVisibility(View.GONE);
        }else {
            tax_layout.setVisibility(View.VISIBLE);
            tax_amount.setText("\u20b9 "+data.getOrder_detail().getTotal().getTaxable_total());
        }
        // Each discount adds one line to both the type text and the amount text, so the two
        // columns line up row by row. For example, discounts "Coupon" and "Promo" give
        // "Coupon\nPromo\n" beside two matching amount lines. A null or empty array hides the
        // whole row.
        if (data.getOrder_detail().getTotal().getDiscount() != null
                && data.getOrder_detail().getTotal().getDiscount().length > 0) {
            discount_layout.setVisibility(View.VISIBLE);
            String type = "", value = "";
            for (Discount d : data.getOrder_detail().getTotal().getDiscount()) {
                type = type + d.getType() + "\n";
                value = value + "\u20b9 " + d.getAmount_pretty() + "\n";
            }
            discount_type.setText(type);
            discount_value.setText(value);
        } else {
            discount_layout.setVisibility(View.GONE);
        }
        // The subtotal is cleared when missing because the same views are reused for every order
        // shown, and an earlier order's value would otherwise stay visible.
        if(data.getOrder_detail().getTotal().getSubtotal_for_discount() != null){
            subtotal_amount.setText("\u20b9 "+data.getOrder_detail().getTotal().getSubtotal_for_discount());
        }else {
            subtotal_amount.setText("");
        }
        historyCartItemAdapter.setData(data);
        // Scrolls to the top so that each newly opened order starts at its header rather than at
        // the previous scroll position.
        scrollView.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void onClick(View v) {
        // The close label (R.id.textView) removes this fragment. The back label only switches from
        // the detail view to the list, which keeps its loaded data.
        switch (v.getId()){
            case R.id.textView:
                getFragmentManager().beginTransaction().remove(this).commit();
                // With a null name and POP_BACK_STACK_INCLUSIVE, every back stack entry is popped,
                // not only the one for this fragment.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.backbutton:
                llout.setVisibility(View.GONE);
                card.setVisibility(View.GONE);
                backbutton.setVisibility(View.GONE);
                orderhistroryrecyclerview.setVisibility(View.VISIBLE);
                break;
        }
    }
}
