/*
 * Reuses the parent's inflation and header binding but binds each child as a size option, labelled
 * with its size and showing a price.
 */
package com.selvivik.adapter.newadapter;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.selvivik.modal.pojo.Menu.ProductOption.Prices;

import java.util.List;

// Size groups: each child is a Prices entry; the fragment keeps only one size checked.
public class MultiCheckGenreAdapter2 extends MultiCheckGenreAdapter {

    public MultiCheckGenreAdapter2(List<MultiCheckGenre> groups) {
        super(groups);
    }

    @Override
    public void onBindCheckChildViewHolder(MultiCheckArtistViewHolder holder, int flatPosition, CheckedExpandableGroup group, int childIndex) {
        Prices prices = (Prices) group.getItems().get(childIndex);
        holder.setArtistName(prices.getSize());
        String discounted = prices.getDiscounted_price();
        // A null or empty discounted price falls back to the regular price. Any other discounted
        // value is shown in its place, even one equal to the regular price.
        if (discounted != null && !discounted.equals("")) {
            holder.setPrice(discounted);
        } else {
            holder.setPrice(prices.getPrice());
        }
    }
}
