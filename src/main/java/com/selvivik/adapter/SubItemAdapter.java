/*
 * Shows the sub-items of one cart entry and can edit their quantities, keeping the shared
 * CartManager.cartarray in step. setData must run before any binding. It fixes which cart entry
 * (prePosition) the rows belong to and copies that entry's sub-item contents. setEditFlag and
 * setApplyFlag switch the adapter between an editable mode and an apply mode. In apply mode, each
 * bound row writes its quantity back into the matching "sub_item" element of that cart entry.
 * removeItem deletes one sub-item from both the JSON cart and the local list.
 */
package com.selvivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.cart.Sub_item;
import com.selvivik.modal.pojo.cart.Sub_item_content;
import com.selvivik.utils.CartManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * prePosition indexes CartManager.cartarray. editFlag and applyFlag are set so that at most
     * one of them is 1, and that picks the branch in onBindViewHolder.
     */
    private int prePosition,editFlag =0,applyFlag = 0,countflag = 0,pos = 0;
    private Context context;

    private Sub_item sub_item;
    private List<Sub_item_content> sub_item_contents  = new ArrayList<>();



    public SubItemAdapter(Context context) {

        this.context = context;

    }

    public void setData(Sub_item sub_item, int prePosition) {
     this.sub_item = sub_item;
     this.prePosition = prePosition;
        // Copied into an ArrayList because Arrays.asList is fixed-size and removeItem needs
        // remove(pos).
        sub_item_contents = new ArrayList<>(Arrays.asList(sub_item.getSub_item_content()));
      notifyDataSetChanged();
    }

    /**
     * Edit mode enables the quantity views and leaves their text as it is.
     */
    public void setEditFlag() {
        editFlag = 1;
        applyFlag = 0;
        notifyDataSetChanged();
    }

    /**
     * Apply mode disables editing and triggers a rebind, and that rebind is what writes each row's
     * quantity into the cart.
     */
    public void setApplyFlag() {
        editFlag = 0;
        applyFlag = 1;
        countflag = 0;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.subitem_recyclerview, parent, false);

        // create a new view holder
        RecyclerView.ViewHolder viewHolder = new TextViewHolder(v);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // There are three cases: edit enables input, apply shows the quantity and saves it to the
        // cart, and otherwise the quantity is only displayed.
        if(editFlag == 1)
        {  ((TextViewHolder)holder).quantity.setEnabled(true);

        }else if(applyFlag == 1)
        {
            ((TextViewHolder)holder).quantity.setEnabled(false);
            ((TextViewHolder)holder).quantity.setText(sub_item_contents.get(position).getQty()+"   x");
            // Writes happen per bound row, so only rows that get bound are saved. A qty of "2"
            // shows as "2   x" and is stored as the integer 2. A non-numeric qty makes parseInt
            // throw NumberFormatException, which this catch does not handle.
            try {

                // A prePosition or position outside the JSON arrays raises JSONException, which is
                // printed and skips the save.
                JSONObject obj = (JSONObject) CartManager.cartarray.get(prePosition);
                JSONArray subitemarry = obj.getJSONArray("sub_item");
                JSONObject subobj = (JSONObject) subitemarry.get(position);
                subobj.put("qty",Integer.parseInt(sub_item_contents.get(position).getQty()));
                subitemarry.put(position,subobj);
                obj.put("sub_item",subitemarry);
                CartManager.cartarray.put(prePosition,obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else
        {
            ((TextViewHolder)holder).quantity.setText(sub_item_contents.get(position).getQty()+"   x");
        }
       ((TextViewHolder)holder).item_name.setText("( "+sub_item_contents.get(position).getSub_item_name()+" )");
       ((TextViewHolder)holder).peritem.setText("\u20b9 "+sub_item_contents.get(position).getPrice_pretty());
       ((TextViewHolder)holder).total.setText("\u20b9 "+sub_item_contents.get(position).getTotal_pretty());



    }

    /**
     * Builds a new array holding every element except index pos. With length 3 and pos 1, elements
     * 0 and 2 are kept and shift to 0 and 1. The result then replaces "sub_item" in the cart entry
     * at prepos.
     */
    public void removeItem(int pos,int prepos)
    {   try {
        /*get the cart item data from cart manager*/
        JSONObject obj = (JSONObject) CartManager.cartarray.get(prepos);
        JSONArray subitemarry = obj.getJSONArray("sub_item");

        JSONArray list = new JSONArray();

        int len = subitemarry.length();
        if (subitemarry != null) {
            for (int i=0;i<len;i++){
                //Excluding the item at position
                if(i != pos ) {

                    try {
                        list.put(subitemarry.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        subitemarry = list;
        obj.put("sub_item", subitemarry);
        /*replacing and rechanging  cart details*/
        CartManager.cartarray.put(prepos, obj);
    } catch (JSONException e) {
        e.printStackTrace();

    }
      // Runs whether or not the JSON update succeeded. No notify is sent here, so the caller must
      // refresh the list.
      sub_item_contents.remove(pos);

    }





    @Override
    public int getItemCount() {

        return sub_item_contents.size();
    }


    /**
     * Holds the four text views of one sub-item row, looked up once when the row layout is
     * inflated.
     */
    class TextViewHolder extends RecyclerView.ViewHolder   {

        private TextView item_name,quantity,peritem,total;


        public TextViewHolder(View itemView) {
            super(itemView);



            item_name = (TextView) itemView.findViewById(R.id.item_name);
            peritem = (TextView) itemView.findViewById(R.id.peritem);
            total = (TextView) itemView.findViewById(R.id.total);
            quantity = (TextView) itemView.findViewById(R.id.quantity);

        }








    }

}
