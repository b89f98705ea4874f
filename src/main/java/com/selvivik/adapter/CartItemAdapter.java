/*
 * Shows the cart's lines in a RecyclerView. Each row shows the item name, with the size on a
 * second line when there is one, the total, a quantity field, a delete button and a nested list of
 * sub-items. setData copies the cart content into a list. setEditFlag and setApplyFlag switch
 * every row between an editable mode and an apply mode, and binding in apply mode writes the typed
 * quantity into the CartManager.cartarray entry at the same position. That list and cartarray are
 * therefore kept index-aligned, and removeItem drops the same index from both.
 */
package com.selvivik.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.cart.CartDetails;
import com.selvivik.modal.pojo.cart.Cart_content;
import com.selvivik.presenter.CartActivityPresenter;
import com.selvivik.utils.CartManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CartItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private CartDetails data;
    /**
     * editFlag and applyFlag act as one mode. When both are 0 the stored quantities are shown,
     * editFlag 1 enables editing and delete, and applyFlag 1 commits the typed quantities; the
     * setters keep at most one of them at 1.
     */
    private int editFlag = 0, applyFlag = 0, countflag = 0;
    private int pos = -1;
    private CartActivityPresenter cartActivityPresenter;
    private List<Cart_content> cartContents = new ArrayList<Cart_content>();

    class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private TextView delete;
        private TextView peritem;
        private TextView total;
        private EditText quantity;
        private LinearLayout itemlayout;
        private RecyclerView subitem_recycler;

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

    public CartItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(CartDetails data) {
        if (data != null) {
            this.data = data;
            // Copied into an ArrayList because Arrays.asList is fixed-size and removeItem needs
            // remove; null input is ignored and keeps the previous cart.
            this.cartContents = new ArrayList<Cart_content>(Arrays.asList(data.getDetails().getCart().getCart_content()));
            notifyDataSetChanged();

        }
    }

    public void setEditFlag() {
        this.editFlag = 1;
        this.applyFlag = 0;
        notifyDataSetChanged();
    }

    public void setApplyFlag() {
        this.editFlag = 0;
        this.applyFlag = 1;
        countflag = 0;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_recyclerview, parent, false);
        RecyclerView.ViewHolder viewHolder = new TextViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        {

            // Edit mode is checked first, so it wins if both flags were ever set.
            if (editFlag == 1) {
                ((TextViewHolder) holder).quantity.setEnabled(true);
                ((TextViewHolder) holder).delete.setVisibility(View.VISIBLE);
            } else if (applyFlag == 1) {
                ((TextViewHolder) holder).quantity.setEnabled(false);
                ((TextViewHolder) holder).delete.setVisibility(View.GONE);
                ((TextViewHolder) holder).quantity.setText(((TextViewHolder) holder).quantity.getText());
                try {
                    // The display text carries a trailing "x", so "2   x" becomes "2" and qty 2 is
                    // stored in the cartarray object at this row's index.
                    CartManager.cartarray.getJSONObject(position).put("qty", Integer.parseInt(((TextViewHolder) holder).quantity.getText().toString().replace("x", "").trim()));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    ((TextViewHolder) holder).quantity.setText(cartContents.get(position).getQty() + "   x");
                }
            } else {
                ((TextViewHolder) holder).quantity.setText(cartContents.get(position).getQty() + "   x");

            }
            // The size line is added only when the size is non-null and non-empty.
            if (cartContents.get(position).getSize_name() != null && !cartContents.get(position).getSize_name().equals(""))
                ((TextViewHolder) holder).item_name.setText(cartContents.get(position).getItem_name() + "\n" + cartContents.get(position).getSize_name());
            else
                ((TextViewHolder) holder).item_name.setText(cartContents.get(position).getItem_name());

            ((TextViewHolder) holder).total.setText("₹ " + cartContents.get(position).getTotal_pretty());
            ((TextViewHolder) holder).delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound one, because earlier
                    // deletions shift the rows.
                    int at = holder.getLayoutPosition();
                    removeItem(at);
                    // removeItem has already shrunk cartContents, so the count the adapter reports
                    // matches this removal.
                    notifyItemRemoved(at);
                }
            });


            // Reads the first sub-item entry, so every cart line must carry at least one; an empty
            // id means there is nothing to list.
            if (!cartContents.get(position).getSub_item().getSub_item_content()[0].getSub_item_id().equals("")) {
                // In edit mode the nested list is left as is, and in apply mode it is only
                // scrolled to the top. The default mode builds a fresh SubItemAdapter.
                if (editFlag != 1) {
                    if (applyFlag == 1) {
                        ((TextViewHolder) holder).subitem_recycler.scrollToPosition(0);
                    } else {

                        SubItemAdapter subItemAdapter = new SubItemAdapter(context);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                        ((TextViewHolder) holder).subitem_recycler.setLayoutManager(linearLayoutManager);
                        ((TextViewHolder) holder).subitem_recycler.setAdapter(subItemAdapter);
                        ((TextViewHolder) holder).subitem_recycler.scrollToPosition(0);
                        subItemAdapter.setData(cartContents.get(position).getSub_item(), position);
                    }
                }
            }
        }
    }

    public void removeItem(int pos) {

        // Copies every entry except index pos into a new array and then replaces the shared one.
        // For example, length 3 with pos 1 keeps entries 0 and 2.
        JSONArray list = new JSONArray();
        int len = CartManager.cartarray.length();
        if (CartManager.cartarray != null) {
            for (int i = 0; i < len; i++) {
                if (i != pos) {
                    try {
                        list.put(CartManager.cartarray.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        CartManager.cartarray = list;
        // The same index is dropped here so the list stays aligned with cartarray, and the shared
        // item counter goes down by one.
        cartContents.remove(pos);
        CartManager.cartcounter--;

    }

    @Override
    public int getItemCount() {
        return cartContents.size();
    }
}
