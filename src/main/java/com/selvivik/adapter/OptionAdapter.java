/*
 * Shows a product's sub-items as a toggle list, each row with a name, a price and a checked or
 * unchecked radio icon. setData must run first: it supplies the items and the maximum number of
 * selections. A counter shared by all row listeners enforces that maximum. Each accepted toggle
 * updates the item's checked flag and the icon, then passes the whole list to the
 * ProductOptionFragment found in the host activity.
 */
package com.selvivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.Menu.ProductOption.Sub_item;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.activity.RestaurantCategoryActivity;
import com.selvivik.views.fragment.ProductOptionFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<Sub_item> items = new ArrayList<>();
    private Context context;
    /**
     * Starts at 1, so with no items pre-checked it equals the number of selections made so far
     * plus one.
     */
    private int checkedcount=1;
    /**
     * Evaluates to 0 here because items is still empty, so until setData runs, any click goes to
     * the limit branch.
     */
    private int multiOptionVal=items.size();
    public OptionAdapter(Context context){this.context=context;}
    public void setData(Sub_item[] data,String multiOptionVal){
        // Arrays.asList gives a fixed-size list backed by the array, so setChecked changes the
        // caller's Sub_item objects.
        items = Arrays.asList(data);
        // An empty string means every item may be selected. Other text must parse as an integer,
        // or parseInt throws NumberFormatException.
        if(!multiOptionVal.equals("")){
            this.multiOptionVal=Integer.parseInt(multiOptionVal);
        }else{
            this.multiOptionVal=items.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.productoption_option, parent, false);
        RecyclerView.ViewHolder viewHolder = new TextViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((TextViewHolder) holder).size_name.setText(items.get(position).getSub_item_name());
        ((TextViewHolder) holder).price.setText(items.get(position).getPretty_price());

        // The icon is set in both cases because views are recycled and may still show a previous
        // row's state.
        if(items.get(position).getChecked()){
            ((TextViewHolder) holder).radioimage.setImageResource(R.drawable.cradio);
        }else{
            ((TextViewHolder) holder).radioimage.setImageResource(R.drawable.uradio);
        }

        ((TextViewHolder) holder).radioimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a limit of 2, the first check makes the counter go from 1 to 2, the second
                // from 2 to 3, and a third click finds 3 > 2.
                if(checkedcount<=multiOptionVal) {
                    if(items.get(position).getChecked()){
                        checkedcount=checkedcount-1;
                        items.get(position).setChecked(false);
                        ((TextViewHolder) holder).radioimage.setImageResource(R.drawable.uradio);
                    }else{
                        checkedcount=checkedcount+1;
                        items.get(position).setChecked(true);
                        ((TextViewHolder) holder).radioimage.setImageResource(R.drawable.cradio);
                    }
                    // Requires the context to be a RestaurantCategoryActivity that holds a
                    // fragment tagged "ProductOptionFragment".
                    ProductOptionFragment frg = (ProductOptionFragment) ((RestaurantCategoryActivity)context).getFragmentManager().findFragmentByTag("ProductOptionFragment");
                    frg.setAdapters3(items);
                }else if(checkedcount>=multiOptionVal){
                    if (items.get(position).getChecked()) {
                        checkedcount = checkedcount - 1;
                        items.get(position).setChecked(false);
                        ((TextViewHolder) holder).radioimage.setImageResource(R.drawable.uradio);
                    }else{
                        Dialogs.showMessage(context,"You can't add more toppings");
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    /**
     * Looks up the three row views once so that binding does not repeat findViewById.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView size_name;
        private TextView price;
        private ImageView radioimage;
        public TextViewHolder(View itemView) {
            super(itemView);
            size_name = (TextView) itemView.findViewById(R.id.size_name);
            price = (TextView) itemView.findViewById(R.id.price);
            radioimage = (ImageView) itemView.findViewById(R.id.radioimage);

        }
    }
}
