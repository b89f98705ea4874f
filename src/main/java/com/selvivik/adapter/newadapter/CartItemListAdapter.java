/*
 * Shows the local cart as a list of rows. Each row is tied to a line of the shared static
 * cartarray by matching item_id (ignoring case) and the price string. Binding reads the quantity,
 * notes and total from that line into the row, and the plus, minus and notes controls write back
 * into the same JSON objects. After a quantity change, the host is asked to refresh its totals
 * through setValue when it is a CartItemListActivity. Removing the last unit of a line also
 * rebuilds cartarray, lowers cartcounter and drops the row from the list.
 */
package com.selvivik.adapter.newadapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivik.R;
import com.selvivik.modal.pojo.localcart.CartElements;
import com.selvivik.modal.pojo.localcart.Sub_item;
import com.selvivik.views.activity.weranew.CartItemListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import static com.selvivik.utils.CartManager.cartarray;
import static com.selvivik.utils.CartManager.cartcounter;

public class CartItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row models in display order; the index here is the adapter position that the click listeners
     * read back at click time.
     */
    private ArrayList<CartElements> data;
    private Context context;

    public CartItemListAdapter(Context context) {
        data = new ArrayList<>();
        this.context = context;

    }

    /**
     * Keeps the caller's list by reference rather than a copy, so rows removed by the minus button
     * also disappear from the caller's list.
     */
    public void setData(ArrayList<CartElements> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cartitemlist, parent, false);
        RecyclerView.ViewHolder viewHolder = new TextViewHolder(v);
        return viewHolder;
    }

    /**
     * The old notes watcher is detached before a new one is attached because holders are recycled;
     * otherwise a watcher bound to the holder's previous row would keep writing notes into that
     * row's cart line whenever this EditText changes.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TextViewHolder) holder).instructions.removeTextChangedListener(((TextViewHolder) holder).watcher);
        ((TextViewHolder) holder).watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Writes the whole notes text into order_notes of every cart line matching this row,
            // so the notes live in the cart entry rather than only in the view.
            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < cartarray.length(); i++) {
                    try {
                        // A line matches when its item_id equals the row's id ignoring case and
                        // its price string equals the row's price exactly, so the same item at two
                        // prices is two separate lines.
                        if (cartarray.getJSONObject(i).getString("item_id").equalsIgnoreCase(data.get(position).getItem_id() + "") && cartarray.getJSONObject(i).getString("price").equals(data.get(position).getPrice())) {
                            cartarray.getJSONObject(i).put("order_notes", s.toString());
                        }

                    } catch (JSONException e) {
                        // A line missing item_id or price throws here; the error is logged and the
                        // loop goes on to the next line.
                        e.printStackTrace();
                    }
                }
            }
        };
        ((TextViewHolder) holder).instructions.addTextChangedListener(((TextViewHolder) holder).watcher);
        // Records whether a matching line was found, so that a row with no cart line shows a
        // quantity of 0.
        boolean in_cart = false;
        try {
            for (int i = 0; i < cartarray.length(); i++) {
                if (cartarray.getJSONObject(i).getString("item_id").equalsIgnoreCase(data.get(position).getItem_id() + "") && cartarray.getJSONObject(i).getString("price").equals(data.get(position).getPrice()))  {

                    ((TextViewHolder) holder).integer_number.setText(cartarray.getJSONObject(i).getInt("qty") + "");
                    ((TextViewHolder) holder).instructions.setText(cartarray.getJSONObject(i).optString("order_notes"));
                    // Copies the line's total_price into the row model so the price label below
                    // shows the cart's current total; with no match, the model keeps its own
                    // total.
                    data.get(position).setTotal_price(cartarray.getJSONObject(i).get("total_price").toString());
                    in_cart = true;
                    // Only the first matching line is read.
                    break;

                }
            }
            if (!in_cart) {
                ((TextViewHolder) holder).integer_number.setText("0");
            }
        } catch (JSONException e) {
            // Because the try wraps the whole search, a JSON error skips both the match and the
            // fallback to 0.
            e.printStackTrace();
        }
        ((TextViewHolder) holder).item_name.setText(data.get(position).getItem_name());
        // The label is the first sub-item's category name followed by every sub-item name,
        // comma-separated; sub-items (Toppings, Olive) and (Toppings, Corn) give
        // "Toppings,Olive,Corn".
        if(data.get(position).getSub_item().length>0) {
            String sub="";
            for (Sub_item subitem:data.get(position).getSub_item()
                 ) {

                // True only on the first pass, so the category name is taken once, from the first
                // sub-item.
                if(sub.equals(""))
                {
                    sub=subitem.getSubcat_name();
                }
                sub=sub+","+subitem.getSubitem_name();


            }
            ((TextViewHolder) holder).sub_item.setText(sub);
        } else {
            ((TextViewHolder) holder).sub_item.setText("");
        }

        ((TextViewHolder) holder).price.setText("₹ " + data.get(position).getTotal_price());
        ((TextViewHolder) holder).increase.setOnClickListener(new View.OnClickListener() {
            // Adds one to the matching line's quantity and to each of its sub_item quantities,
            // recomputes total_price, and then refreshes the row labels and the host totals.
            @Override
            public void onClick(View v) {
                try {
                    for (int i = 0; i < cartarray.length(); i++) {
                        if (cartarray.getJSONObject(i).getString("item_id").equalsIgnoreCase(data.get(position).getItem_id() + "") && cartarray.getJSONObject(i).getString("price").equals(data.get(position).getPrice())) {
                            cartarray.getJSONObject(i).put("qty",cartarray.getJSONObject(i).getInt("qty")+1);
                            int length= cartarray.getJSONObject(i).getJSONArray("sub_item").length();
                            // Each sub_item entry keeps its own qty, which moves by the same step
                            // as the line's qty.
                            for(int j=0;j<length;j++)
                            {
                                cartarray.getJSONObject(i).getJSONArray("sub_item").getJSONObject(j).put("qty", cartarray.getJSONObject(i).getJSONArray("sub_item").getJSONObject(j).getInt("qty")+1);
                            }
                            // The total is unit price times quantity, so price 120 at qty 3 gives
                            // 360; getInt throws when price is missing or not numeric, and then
                            // default_price is used instead.
                            try {
                                cartarray.getJSONObject(i).put("total_price", cartarray.getJSONObject(i).getInt("price") * cartarray.getJSONObject(i).getInt("qty"));
                            }catch (JSONException e)
                            {
                                cartarray.getJSONObject(i).put("total_price",cartarray.getJSONObject(i).getInt("default_price")*cartarray.getJSONObject(i).getInt("qty"));

                            }
                            ((TextViewHolder) holder).integer_number.setText(cartarray.getJSONObject(i).getInt("qty") + "");
                            ((TextViewHolder) holder).price.setText("₹ " + cartarray.getJSONObject(i).get("total_price").toString());
                            // The host totals refresh only when the context given to the
                            // constructor is a CartItemListActivity.
                            if(context instanceof CartItemListActivity)
                            {

                                ((CartItemListActivity) context).setValue();
                            }
                            // Only the first matching line is changed.
                            break;

                        }

                    }
                } catch (JSONException e) {
                    // A JSON error part-way leaves any updates already made to the line in place.
                    e.printStackTrace();
                }

            }
        });
        ((TextViewHolder) holder).decrease.setOnClickListener(new View.OnClickListener() {
            // Takes one unit off the matching line; when the quantity is already 1, the whole line
            // is removed from the cart and its row from the list.
            @Override
            public void onClick(View v) {
                try {
                    boolean remove_line = false;
                    int k = 0;
                    for (int i = 0; i < cartarray.length(); i++) {
                        if (cartarray.getJSONObject(i).getString("item_id").equalsIgnoreCase(data.get(position).getItem_id() + "") && cartarray.getJSONObject(i).getString("price").equals(data.get(position).getPrice())) {
                            // A quantity of 1 is never lowered to 0; the index is recorded and the
                            // removal happens after the loop.
                            if (cartarray.getJSONObject(i).getInt("qty") == 1) {
                                remove_line = true;
                                k = i;
                                break;
                            } else {
                                // Mirrors the plus handler: the quantity and each sub_item qty
                                // drop by one, and total_price is recomputed from price, or from
                                // default_price if price is not numeric.
                                cartarray.getJSONObject(i).put("qty",cartarray.getJSONObject(i).getInt("qty")-1);
                                int length= cartarray.getJSONObject(i).getJSONArray("sub_item").length();
                                for(int j=0;j<length;j++)
                                {
                                    cartarray.getJSONObject(i).getJSONArray("sub_item").getJSONObject(j).put("qty",cartarray.getJSONObject(i).getJSONArray("sub_item").getJSONObject(j).getInt("qty")-1);
                                }
                                ((TextViewHolder) holder).integer_number.setText(cartarray.getJSONObject(i).getInt("qty") + "");
                                try {
                                    cartarray.getJSONObject(i).put("total_price", cartarray.getJSONObject(i).getInt("price") * cartarray.getJSONObject(i).getInt("qty"));
                                }catch (JSONException e)
                                {
                                    cartarray.getJSONObject(i).put("total_price",cartarray.getJSONObject(i).getInt("default_price")*cartarray.getJSONObject(i).getInt("qty"));

                                }
                                ((TextViewHolder) holder).price.setText("₹ " + cartarray.getJSONObject(i).get("total_price").toString());
                                if(context instanceof CartItemListActivity)
                                {

                                    ((CartItemListActivity) context).setValue();
                                }
                                break;

                            }

                        }

                    }
                    if (remove_line) {

                        // Builds a new array holding every line except index k and assigns it to
                        // the shared static cartarray; any code still holding the old array
                        // reference keeps the removed line.
                        JSONArray list = new JSONArray();
                        int len = cartarray.length();
                        if (cartarray != null) {
                            for (int i = 0; i < len; i++) {
                                //Excluding the item at position
                                if (i != k) {
                                    try {
                                        list.put(cartarray.get(i));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        cartarray = list;
                        ((TextViewHolder) holder).integer_number.setText("0");
                        // cartcounter falls by one for each removed line, not for each unit.
                        cartcounter=cartcounter-1;
                        if(context instanceof CartItemListActivity)
                        {
                            ((CartItemListActivity) context).setCounter();
                            ((CartItemListActivity) context).setValue();
                        }
                        // Removes the row at the position captured at bind time, then rebinds
                        // every row so each listener picks up its new position.
                        data.remove(position);
                        notifyDataSetChanged();

                        // An empty list shows a toast and closes the host; the context must be an
                        // Activity at this point.
                        if (data.size() < 1) {
                            Toast.makeText(context, "Put some items in cart", Toast.LENGTH_LONG).show();
                            ((Activity) context).finish();
                        }
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds one row's views plus the notes watcher currently attached to its EditText, which is
     * kept so the next bind can detach it.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private TextView sub_item;
        private TextView price;
        private EditText instructions;
        private TextWatcher watcher;

        private TextView integer_number;
        private ImageView decrease;
        private ImageView increase;

        public TextViewHolder(View itemView) {
            super(itemView);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            sub_item = (TextView) itemView.findViewById(R.id.subitem_name);
            price = (TextView) itemView.findViewById(R.id.price);
            instructions = (EditText) itemView.findViewById(R.id.instructions);
            integer_number = (TextView) itemView.findViewById(R.id.integer_number);
            decrease = (ImageView) itemView.findViewById(R.id.decrease);
            increase = (ImageView) itemView.findViewById(R.id.increase);
        }
    }
}
