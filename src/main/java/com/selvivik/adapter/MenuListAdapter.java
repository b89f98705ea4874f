/*
 * Shows the dishes of one restaurant category as a RecyclerView list and lets the user change how
 * many of each dish are in a cart kept in static fields of CartManager. setData must run before
 * the list is shown; it gives the row list and the category id used for tags. Each bind first
 * shows the quantity the cart already holds. Dishes without add-ons then get plus and minus
 * buttons that edit the cart's JSON entries directly. Dishes with add-ons instead hand the tap to
 * the hosting activity, using view tags to identify the dish, and after each cart change the host
 * is told to refresh through setValue and, when an entry is added or removed, setCounter.
 */
package com.selvivik.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.selvivik.R;
import com.selvivik.modal.pojo.Menu.Item;
import com.selvivik.modal.pojo.Menu.Prices;
import com.selvivik.modal.pojo.Menu.RestroCategoryMenu;
import com.selvivik.utils.CartManager;
import com.selvivik.views.activity.CategoryMenu;
import com.selvivik.views.activity.RestaurantCategoryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Item> items = new ArrayList<>();
    /**
     * Compared with each item's single_item value when prices are drawn: a match shows size and
     * price for every price entry, and anything else shows only a discounted price.
     */
    private String single_add_item="2";
    private Context context;
    /**
     * Kept so that rows for add-on dishes can be tagged with the category id.
     */
    private RestroCategoryMenu data;


    /**
     * Host callbacks and the add-on tap listener only happen when this context is a
     * RestaurantCategoryActivity or a CategoryMenu; the context is also used for Picasso and for
     * resources.
     */
    public MenuListAdapter(Context context){this.context=context;}
    public void setData(RestroCategoryMenu data){
        this.data=data;
        // Arrays.asList gives a fixed-size list backed by the array; until this runs, items is
        // empty and the list shows no rows.
        items = Arrays.asList(data.getDetails().getItem());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.catergorymenu_recyclerview, parent, false);
        // There is a single view type, so every holder is a TextViewHolder and the casts in
        // onBindViewHolder hold.
        RecyclerView.ViewHolder viewHolder = new MenuListAdapter.TextViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position){

        boolean in_cart=false;
        //show the quantity already in the cart, or 0
        try {
            // Cart entries store item_id as a string, so the item id is turned into a string and
            // compared case-insensitively.
            for(int i=0;i< CartManager.cartarray.length();i++) {
                if (CartManager.cartarray.getJSONObject(i).getString("item_id").equalsIgnoreCase("" + items.get(position).getItem_id())) {
                    Log.e("okhttp", "here " + CartManager.cartarray.getJSONObject(i).getInt("qty"));
                    ((TextViewHolder) holder).integer_number.setText("" + CartManager.cartarray.getJSONObject(i).getInt("qty"));
                    in_cart=true;
                    break;
                }
            }
            // Holders are reused, so the count must be reset to 0 or the row would show the
            // quantity of the dish it was last bound to.
            if(!in_cart)
                ((TextViewHolder) holder).integer_number.setText("0");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Only dishes without add-ons can be added straight from the list.
        if (!items.get(position).getAddon_item_exists()) {
            ((TextViewHolder) holder).desc_ll.setVisibility(View.VISIBLE);
            ((TextViewHolder) holder).counter.setVisibility(View.VISIBLE);
            ((TextViewHolder) holder).counter_.setVisibility(View.GONE);
            ((TextViewHolder) holder).item_tap.setOnClickListener(null);
            // A dish with no prices, or with no discounted price, adds these defaults to a new
            // cart entry.
            String item_auto_price="0";
            String item_auto_discount="0";
            if(items.get(position).getPrices().length>0 ) {
                // Every price entry overwrites the values, so the last entry wins; a later entry
                // with no discount keeps the discount set by an earlier entry.
                for (Prices prices : items.get(position).getPrices()) {
                    if (prices.getPrice_discount_pretty().equals("")) {
                        item_auto_price=""+prices.getPrice();
                    } else {
                        item_auto_price=""+prices.getPrice();
                        // The stored discount is the amount saved, not the reduced price: a price
                        // of 150 with price_discount 120 gives "30". Both fields must parse as
                        // integers.
                        item_auto_discount=""+(Integer.parseInt(prices.getPrice()) - Integer.parseInt(prices.getPrice_discount()));
                    }
                }
            }
            // Copies that the anonymous listeners below can capture.
            final String item_auto_price1 = item_auto_price;
            final String item_auto_discount1 = item_auto_discount;

            ((TextViewHolder) holder).increase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        //increase the quantity, or add the item to the cart
                        boolean has=false;
                        // Looks for an existing cart entry for this dish; the first match is
                        // updated.
                        for(int i=0;i<CartManager.cartarray.length();i++){
                            if(CartManager.cartarray.getJSONObject(i).getString("item_id").equalsIgnoreCase(""+items.get(position).getItem_id())){
                                has=true;
                                CartManager.cartarray.getJSONObject(i).put("qty",CartManager.cartarray.getJSONObject(i).getInt("qty")+1);
                                // Runs after qty has been raised so the total uses the new count:
                                // with price 150 and qty going from 2 to 3, total_price becomes
                                // 450.
                                CartManager.cartarray.getJSONObject(i).put("total_price",CartManager.cartarray.getJSONObject(i).getInt("price")*CartManager.cartarray.getJSONObject(i).getInt("qty"));
                                ((TextViewHolder) holder).integer_number.setText(""+CartManager.cartarray.getJSONObject(i).getInt("qty"));
                                // The host activity recomputes its displayed cart value; the entry
                                // count has not changed, so setCounter is not called.
                                if(context instanceof RestaurantCategoryActivity){
                                    ((RestaurantCategoryActivity) context).setValue();
                                }else if(context instanceof CategoryMenu){
                                    ((CategoryMenu) context).setValue();
                                }
                                break;
                            }
                        }
                        if(!has) {
                            // New entries start at qty 1 with total equal to the unit price, and
                            // they copy the current sub_item, ingredients and cooking_ref from
                            // CartManager.
                            JSONObject cartobject = new JSONObject();
                            cartobject.put("item_id", "" + items.get(position).getItem_id());
                            cartobject.put("qty", 1);
                            cartobject.put("price", Integer.parseInt(item_auto_price1));
                            cartobject.put("total_price", Integer.parseInt(item_auto_price1));
                            cartobject.put("order_notes", "");
                            cartobject.put("item_name", "" + items.get(position).getItem_name());
                            cartobject.put("discount", item_auto_discount1);
                            cartobject.put("sub_item", CartManager.sub_item);
                            cartobject.put("ingredients", CartManager.ingredients);
                            cartobject.put("cooking_ref", CartManager.cooking_ref);
                            CartManager.cartarray.put(cartobject);
                            // cartcounter counts distinct cart entries: it goes up only when an
                            // entry is added here and down only when the minus button removes one.
                            CartManager.cartcounter = CartManager.cartcounter + 1;
                            // setCounter is called before setValue so the host shows the new entry
                            // count as well as the new total.
                            if (context instanceof RestaurantCategoryActivity) {
                                ((RestaurantCategoryActivity) context).setCounter();
                                ((RestaurantCategoryActivity) context).setValue();
                            }else if(context instanceof CategoryMenu) {
                                ((CategoryMenu) context).setCounter();
                                ((CategoryMenu) context).setValue();
                            }
                            ((TextViewHolder) holder).integer_number.setText("1");
                        }
                    } catch (JSONException e) {
                        // A JSON failure is only printed, so the displayed count may not change.
                        e.printStackTrace();
                    }
                }
            });

            ((TextViewHolder) holder).decrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        //decrease the quantity, or remove the item from the cart at 1
                        for(int i=0;i<CartManager.cartarray.length();i++){
                            // If the dish has no cart entry, the loop finds nothing and a tap on
                            // minus has no effect.
                            if(CartManager.cartarray.getJSONObject(i).getString("item_id").equalsIgnoreCase(""+items.get(position).getItem_id())){
                                // At qty 1 the entry is removed rather than dropped to 0.
                                if(CartManager.cartarray.getJSONObject(i).getInt("qty")==1){
                                    // Builds a new array that holds every entry except index i,
                                    // keeping their order.
                                    JSONArray  dummarray = new JSONArray();
                                    for(int j = 0; j< CartManager.cartarray.length(); j++)
                                    {
                                        if(j!=i){
                                            try {
                                                dummarray.put(CartManager.cartarray.get(j));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // The static field now points to the copy.
                                    CartManager.cartarray = dummarray;
                                    ((TextViewHolder) holder).integer_number.setText("0");
                                    CartManager.cartcounter=CartManager.cartcounter-1;
                                    if(context instanceof RestaurantCategoryActivity){
                                        ((RestaurantCategoryActivity) context).setCounter();
                                        ((RestaurantCategoryActivity) context).setValue();
                                    }else if(context instanceof CategoryMenu) {
                                        ((CategoryMenu) context).setCounter();
                                        ((CategoryMenu) context).setValue();
                                    }
                                }else{
                                    // qty is lowered first, so the text and total below use the
                                    // new value: with price 150 and qty going from 3 to 2,
                                    // total_price becomes 300.
                                    CartManager.cartarray.getJSONObject(i).put("qty",CartManager.cartarray.getJSONObject(i).getInt("qty")-1);
                                    ((TextViewHolder) holder).integer_number.setText(""+CartManager.cartarray.getJSONObject(i).getInt("qty"));
                                    CartManager.cartarray.getJSONObject(i).put("total_price",CartManager.cartarray.getJSONObject(i).getInt("price")*CartManager.cartarray.getJSONObject(i).getInt("qty"));
                                    if(context instanceof RestaurantCategoryActivity){ ((RestaurantCategoryActivity) context).setValue();}
                                    else if(context instanceof CategoryMenu){ ((CategoryMenu) context).setValue();}
                                }
                                // Only the first matching entry is changed.
                                break;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            });
        } else {
            // The description area is shown only when the description is empty; otherwise its
            // visibility is left unchanged.
            if (items.get(position).getItem_description().equalsIgnoreCase("")) {
                ((TextViewHolder) holder).desc_ll.setVisibility(View.VISIBLE);
            }
            ((TextViewHolder) holder).counter.setVisibility(View.GONE);
            ((TextViewHolder) holder).counter_.setVisibility(View.VISIBLE);



            // The host activity handles the tap and reads the three tags set below to open the
            // add-on choice for this dish.
            if(context instanceof RestaurantCategoryActivity) {
                ((TextViewHolder) holder).item_tap.setOnClickListener((RestaurantCategoryActivity) context);
            }else if(context instanceof CategoryMenu){
                ((TextViewHolder) holder).item_tap.setOnClickListener((CategoryMenu) context);
            }
            //store item id, category id and name in tags
            ((TextViewHolder) holder).item_tap.setTag(R.string.keyitemid,items.get(position).getItem_id());
            ((TextViewHolder) holder).item_tap.setTag(R.string.keycatid,data.getDetails().getCategory_info().getCat_id());
            ((TextViewHolder) holder).item_tap.setTag(R.string.keyname,items.get(position).getItem_name());

        }

        ((TextViewHolder) holder).item_name.setText(items.get(position).getItem_name());
        ((TextViewHolder) holder).item_desc.setText(items.get(position).getItem_description());

        // Dishes whose photo is this one fixed URL show no image; all others are loaded into the
        // row by Picasso.
        if(items.get(position).getPhoto().equalsIgnoreCase("https://www.menuhost.example/upload/byfood.png")){
            ((TextViewHolder) holder).item_image.setVisibility(View.GONE);
        }else{
            ((TextViewHolder) holder).item_image.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(items.get(position).getPhoto())
                    .into(((TextViewHolder)holder).item_image);
        }

        ((TextViewHolder) holder).item_price.setPaintFlags(((TextViewHolder) holder).item_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextViewHolder) holder).item_price.setTextColor(((TextViewHolder) holder).item_price_discounted.getTextColors());
        ((TextViewHolder) holder).item_price_discounted.setText("");
        // Strike-through, colour and the discounted text were just reset because holders are
        // reused. In this branch only a discount is shown: an entry without a discount writes a
        // blank price, and the first discounted entry shows its size and struck-through price in
        // red next to the reduced price.
        if (!items.get(position).getSingle_item().equals(single_add_item)) {
            for(Prices prices:items.get(position).getPrices()) {
                if(prices.getPrice_discount_pretty().equals("")){
                    ((TextViewHolder) holder).item_price.setText(" ");
                }else{
                    ((TextViewHolder) holder).item_price.setText("\u20B9 "+prices.getSize()+" " +prices.getPrice_pretty());
                    ((TextViewHolder) holder).item_price.setPaintFlags(((TextViewHolder) holder).item_price.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                    ((TextViewHolder) holder).item_price.setTextColor(context.getResources().getColor((R.color.red)));
                    ((TextViewHolder) holder).item_price_discounted.setText("\u20B9 "+prices.getPrice_discount_pretty());
                    // Leaves onBindViewHolder at the first discounted entry, so later entries
                    // cannot overwrite it; nothing after this loop needs to run.
                    return;
                }
            }
        }else{
            // Each entry overwrites the price text, so the last entry's size and price are shown;
            // a discount strikes it through but, unlike the other branch, does not turn it red.
            for(Prices prices:items.get(position).getPrices()) {
                if(prices.getPrice_discount_pretty().equals("")){
                    ((TextViewHolder) holder).item_price.setText( prices.getSize()+" "+"\u20B9 " +prices.getPrice_pretty());
                }else{
                    ((TextViewHolder) holder).item_price.setText(prices.getSize()+" "+"\u20B9 "+prices.getPrice_pretty());
                    ((TextViewHolder) holder).item_price.setPaintFlags(((TextViewHolder) holder).item_price.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                    ((TextViewHolder) holder).item_price_discounted.setText("\u20B9 "+prices.getPrice_discount_pretty());}
            }
        }

    }
    @Override
    public int getItemCount(){
        return items.size();
    }

    /**
     * Holds the row's views so they are looked up only once; counter holds the plus and minus
     * buttons and counter_ replaces it for dishes with add-ons.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private TextView item_desc;
        private TextView item_price;
        private TextView item_price_discounted;
        private TextView integer_number;
        private LinearLayout item_tap;
        private LinearLayout desc_ll;
        private ImageView decrease;
        private ImageView increase;
        private LinearLayout counter;
        private LinearLayout counter_;
        private ImageView item_image;

        public TextViewHolder(View itemView) {
            super(itemView);
            item_name=(TextView) itemView.findViewById(R.id.item_name);
            item_desc=(TextView) itemView.findViewById(R.id.item_desc);
            item_price=(TextView) itemView.findViewById(R.id.item_price);
            item_price_discounted=(TextView) itemView.findViewById(R.id.item_price_discounted);
            integer_number = (TextView) itemView.findViewById(R.id.integer_number);
            item_tap=(LinearLayout) itemView.findViewById(R.id.item_tap);
            desc_ll=(LinearLayout) itemView.findViewById(R.id.desc_ll);
            item_image=(ImageView) itemView.findViewById(R.id.item_image);
            counter=(LinearLayout) itemView.findViewById(R.id.counter);
            counter_=(LinearLayout) itemView.findViewById(R.id.counter2);
            decrease=(ImageView) itemView.findViewById(R.id.decrease);
            increase=(ImageView) itemView.findViewById(R.id.increase);
        }
    }

}
