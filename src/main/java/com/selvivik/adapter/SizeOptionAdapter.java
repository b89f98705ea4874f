/*
 * Lists a product's size choices, each row showing the size, its price and a radio image, taken
 * from the prices of the ProductOptionMain given to setData. The add-on items from the same data
 * are kept alongside. Tapping a radio image makes that size the only checked one, or unchecks it,
 * and redraws the list. When the data reports that add-on items exist, the tap also finds the
 * ProductOptionFragment by tag in the hosting RestaurantCategoryActivity. It hands that fragment
 * the add-on entry at the tapped position, so sizes and add-ons are paired by index.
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
import com.selvivik.modal.pojo.Menu.ProductOption.Addon_item;
import com.selvivik.modal.pojo.Menu.ProductOption.Prices;
import com.selvivik.modal.pojo.Menu.ProductOption.ProductOptionMain;
import com.selvivik.views.activity.RestaurantCategoryActivity;
import com.selvivik.views.fragment.ProductOptionFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SizeOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Prices> items = new ArrayList<>();
    private List<Addon_item> items_addon = new ArrayList<>();
    private Context context;
    /**
     * Starts as an empty ProductOptionMain rather than null until setData replaces it.
     */
    private ProductOptionMain data = new ProductOptionMain();

    public SizeOptionAdapter(Context context) {

        this.context = context;

    }

    public void setData(ProductOptionMain data) {
        this.data = data;
        items = Arrays.asList(data.getDetails().getPrices());
        // The click handler reads this list at the same position as items.
        items_addon = Arrays.asList(data.getDetails().getAddon_item());

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.productoption_sizeoption, parent, false);

        // create a new view holder
        RecyclerView.ViewHolder viewHolder = new TextViewHolder(v);

        return viewHolder;
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ((TextViewHolder)holder).size_name.setText(items.get(position).getSize());
        ((TextViewHolder)holder).price.setText(data.getDetails().getPrices()[position].getPretty_price());

        if(items.get(position).getChecked())
        {
            ((TextViewHolder)holder).radioimage.setImageResource(R.drawable.cradio);
        }else
        {
            ((TextViewHolder)holder).radioimage.setImageResource(R.drawable.uradio);
        }

        ((TextViewHolder)holder).radioimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches run the same toggle loop, but only this one then updates the
                // fragment.
                if(data.getDetails().getAddon_item_exists()) {
                    // The tapped entry flips its flag and every other entry is set false. For
                    // example, tapping size 1 while size 0 is checked leaves only size 1 checked.
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            if (items.get(position).getChecked()) {
                                items.get(position).setChecked(false);
                                ((TextViewHolder) holder).radioimage.setImageResource(R.drawable.uradio);
                            } else {
                                items.get(position).setChecked(true);
                                ((TextViewHolder) holder).radioimage.setImageResource(R.drawable.cradio);
                            }
                        } else {
                            items.get(i).setChecked(false);
                        }
                    }
                    notifyDataSetChanged();
                    // The context must be a RestaurantCategoryActivity, or the cast fails. A
                    // fragment must also already be registered under this tag before a tap.
                    ProductOptionFragment frg = (ProductOptionFragment) ((RestaurantCategoryActivity) context).getFragmentManager().findFragmentByTag("ProductOptionFragment");

                    // Passes the whole add-on list plus the sub-items and multi-option value of
                    // the add-on at the tapped position. This happens even when the tap only
                    // unchecked the size.
                    frg.setAdapters2(items_addon.get(position).getSub_item(), items_addon,items_addon.get(position).getMulti_option_val());
                }else
                {
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            if (items.get(position).getChecked()) {
                                items.get(position).setChecked(false);
                                ((TextViewHolder) holder).radioimage.setImageResource(R.drawable.uradio);
                            } else {
                                items.get(position).setChecked(true);
                                ((TextViewHolder) holder).radioimage.setImageResource(R.drawable.cradio);
                            }
                        } else {
                            items.get(i).setChecked(false);
                        }
                    }
                    // Rebinds all rows so the sizes cleared in the loop show the unchecked image.
                    notifyDataSetChanged();
                }



            }



        });




    }



    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holds the size, price and radio image views for one row.
     */
    class TextViewHolder extends RecyclerView.ViewHolder   {

        private TextView size_name, price;
        private ImageView radioimage;


        public TextViewHolder(View itemView) {
            super(itemView);

            size_name = (TextView) itemView.findViewById(R.id.size_name);
            price = (TextView) itemView.findViewById(R.id.price);
            radioimage = (ImageView)itemView.findViewById(R.id.radioimage);

        }








    }

}
