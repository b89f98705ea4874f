/*
 * Shows payment options as rows, each with a label and a radio image, built from the payment list
 * inside the PaymentOptions object given to setData. Tapping a row's label toggles that entry's
 * checked flag and clears the flag on every other entry, so at most one option is checked
 * afterwards. notifyDataSetChanged then rebinds all rows from those flags.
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
import com.selvivik.modal.pojo.paymentOptions.PaymentOptions;
import com.selvivik.modal.pojo.paymentOptions.Payment_list;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaymentOptionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Payment_list> items = new ArrayList<>();

    private Context context;
    private PaymentOptions data;

    public PaymentOptionRecyclerAdapter(Context context) {

        this.context = context;

    }

    public void setData(PaymentOptions data) {
        this.data = data;
        // Arrays.asList gives a fixed-size list backed by the array, so setChecked changes the
        // objects held in data itself. No refresh is triggered here.
        items = Arrays.asList(data.getDetails().getPayment_list());

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.paymentoptionrecyclerview, parent, false);

        // create a new view holder
        RecyclerView.ViewHolder viewHolder = new PaymentViewHolder(v);

        return viewHolder;
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ((PaymentViewHolder)holder).size_name.setText(items.get(position).getLabel());


        // Both branches set an image because a recycled holder still shows the previous row's
        // image.
        if(items.get(position).getChecked())
        {
            ((PaymentViewHolder)holder).radioimage.setImageResource(R.drawable.cradio);
        }else
        {
            ((PaymentViewHolder)holder).radioimage.setImageResource(R.drawable.uradio);
        }

        ((PaymentViewHolder)holder).size_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped entry flips its flag and every other entry is forced false. For
                // example, with three options and option 0 checked, tapping option 2 leaves only
                // option 2 checked, and tapping it again leaves none checked.
                for(int i = 0;i< items.size();i++)
                {
                    if(i == position)
                    {
                        if(items.get(position).getChecked()) {
                            items.get(position).setChecked(false);
                            ((PaymentViewHolder) holder).radioimage.setImageResource(R.drawable.uradio);
                        }else
                        {
                            items.get(position).setChecked(true);
                            ((PaymentViewHolder)holder).radioimage.setImageResource(R.drawable.cradio);
                        }
                    }else
                    {
                        items.get(i).setChecked(false);
                    }
                }
                // The direct image change above only updates the tapped row, so a full rebind is
                // needed to show the cleared entries as unchecked.
                notifyDataSetChanged();



            }



        });




    }



    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holds the label and radio image views, which are looked up once per inflated row.
     */
    class PaymentViewHolder extends RecyclerView.ViewHolder   {

        private TextView size_name;
        private ImageView radioimage;


        public PaymentViewHolder(View itemView) {
            super(itemView);

            size_name = (TextView) itemView.findViewById(R.id.size_name);
            radioimage = (ImageView)itemView.findViewById(R.id.radioimage);

        }








    }

}
