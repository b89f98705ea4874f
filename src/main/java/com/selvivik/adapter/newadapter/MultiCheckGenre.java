/*
 * Expandable multi-check group that holds a title, its child items (sub-items or price options)
 * passed to the base group, and an icon resource id.
 */
package com.selvivik.adapter.newadapter;

import com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;
import com.selvivik.modal.pojo.Menu.ProductOption.Prices;
import com.selvivik.modal.pojo.Menu.ProductOption.Sub_item;

import java.util.List;

public class MultiCheckGenre extends MultiCheckExpandableGroup {

    private int iconResId;
    private String id;

    public MultiCheckGenre(String title, List<Sub_item> items, int iconResId) {
        super(title, items);
        this.iconResId = iconResId;
    }
    /**
     * The extra int is never read; it keeps this overload distinct, since both list parameters
     * erase to plain List.
     */
    public MultiCheckGenre(String title, List<Prices> items, int iconResId,int t) {
        super(title, items);
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }
    public String getItemId() {
        return id;
    }
}
