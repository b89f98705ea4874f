/*
 * Lists the items of a past order held in a Details object, one row per item, showing quantity,
 * name with size and add-on names, and a line total. The total starts from the item's total_price
 * and adds quantity times each add-on price, computed only for display and never written back.
 */
package com.selvivik.adapter.newadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.orderhistory.Details;
import com.selvivik.modal.pojo.orderhistory.Item;
import com.selvivik.views.fragment.OrderHistory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryCartItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Item> cartContents;
    private Details data;

    private OrderHistory context;

    public HistoryCartItemAdapter(OrderHistory context) {
        this.cartContents = new ArrayList<>();
        this.context = context;
    }

    /**
     * Null is ignored and the previous rows stay; otherwise the order's item array is copied into
     * a new list and all rows redraw.
     */
    public void setData(Details data) {

        if(data!=null) {
            this.data = data;
            this.cartContents = new ArrayList<>(Arrays.asList(data.getOrder_detail().getItem()));


            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_recyclerview, parent, false);
        RecyclerView.ViewHolder viewHolder = new TextViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TextViewHolder) holder).quantity.setText(cartContents.get(position).getQty()+"   x");

        // The size goes on its own line under the name only when it is present and non-empty.
        if(cartContents.get(position).getSize_name()!=null&&!cartContents.get(position).getSize_name().equals("")) {
            ((TextViewHolder) holder).item_name.setText(cartContents.get(position).getItem_name()+"\n"+cartContents.get(position).getSize_name());
        }
        else
        {
            ((TextViewHolder) holder).item_name.setText(cartContents.get(position).getItem_name());
        }
        float price;

        price = Float.parseFloat(cartContents.get(position).getTotal_price());

        // Add-ons are applied only when there is at least one and the first has a non-empty name;
        // otherwise the label and price set above stand.
        if(cartContents.get(position).getSub_item().length>0&&!cartContents.get(position).getSub_item()[0].getAddon_name().equals(""))
        {

            // Starts from the label already set, so the size line comes before the add-on names.
            String item_label=((TextViewHolder) holder).item_name.getText().toString();
            for (int i=0;i<cartContents.get(position).getSub_item().length;i++)
            {
                try {
                    // The name is appended before parsing, so an add-on whose price or the
                    // quantity fails to parse still shows its name but adds nothing to the price.
                    item_label = item_label + "," + cartContents.get(position).getSub_item()[i].getAddon_name();
                    float addon_price=Float.parseFloat(cartContents.get(position).getSub_item()[i].getAddon_price());
                    // Each add-on adds quantity times its price: total_price 200, qty 2 and an
                    // add-on at 15 give 230, shown as "₹ 230.0" because the value is a float.
                    price = price + Integer.parseInt(cartContents.get(position).getQty()) * addon_price;
                }catch (Exception e)
                {

                }

            }
            ((TextViewHolder) holder).item_name.setText(item_label);

        }
        ((TextViewHolder) holder).total.setText("₹ " + price);


    }

    @Override
    public int getItemCount() {
        return cartContents.size();
    }

    /**
     * Looks up every view in the row layout; binding writes only to item_name, quantity and total.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private TextView delete;
        private TextView peritem;
        private TextView total;
        private EditText quantity;
        private RecyclerView subitem_recycler;
        private LinearLayout itemlayout;

        public TextViewHolder(View itemView) {
            super(itemView);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            delete = (TextView) itemView.findViewById(R.id.delete);
            peritem = (TextView) itemView.findViewById(R.id.peritem);
            total = (TextView) itemView.findViewById(R.id.total);
            quantity = (EditText) itemView.findViewById(R.id.quantity);
            subitem_recycler = (RecyclerView) itemView.findViewById(R.id.subitem_recyclerview);
            itemlayout = (LinearLayout) itemView.findViewById(R.id.item_layout1);
        }
    }
}
