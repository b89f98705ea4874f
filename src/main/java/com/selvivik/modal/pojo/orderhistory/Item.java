/*
 * Describes one item of an order history entry: name, id, size, quantity, prices, notes and other
 * attributes as Strings, plus two sub-item arrays typed Sub_item and Sub_item_new. Order_detail
 * holds an array of these, and each Item holds its own Sub_item_new add-on rows, so data nests
 * from order to item to add-on. Accessors only read or replace fields, and arrays are held by
 * reference.
 */
package com.selvivik.modal.pojo.orderhistory;

public class Item
{
    private String ingredients;

    /**
     * Null until setSub_item_new runs, so callers must check before iterating; an empty array is
     * also accepted.
     */
    private Sub_item_new[] sub_item_new;

    /**
     * normal_price, discounted_price and total_price are independent strings; no method here
     * computes one from qty or from another price.
     */
    private String normal_price;

    private Sub_item[] sub_item;

    private String order_notes;

    private String item_name;

    private String item_id;

    private String discounted_price;

    private String size_name;

    private String qty;

    private String cooking_ref;

    private String size_words;

    private String non_taxable;

    private String total_price;

    public String getSize_name() {
        return size_name;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its elements changes this Item.
     */
    public Sub_item_new[] getSub_item_new() {
        return sub_item_new;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show
     * through this Item.
     */
    public void setSub_item_new(Sub_item_new[] sub_item_new) {
        this.sub_item_new = sub_item_new;
    }

    public String getNormal_price ()
    {
        return normal_price;
    }

    public void setNormal_price (String normal_price)
    {
        this.normal_price = normal_price;
    }

    public Sub_item[] getSub_item ()
    {
        return sub_item;
    }

    public void setSub_item (Sub_item[] sub_item)
    {
        this.sub_item = sub_item;
    }

    public String getOrder_notes ()
    {
        return order_notes;
    }

    public void setOrder_notes (String order_notes)
    {
        this.order_notes = order_notes;
    }

    public String getItem_name ()
    {
        return item_name;
    }

    public void setItem_name (String item_name)
    {
        this.item_name = item_name;
    }

    public String getItem_id ()
    {
        return item_id;
    }

    public void setItem_id (String item_id)
    {
        this.item_id = item_id;
    }

    public String getDiscounted_price ()
    {
        return discounted_price;
    }

    public void setDiscounted_price (String discounted_price)
    {
        this.discounted_price = discounted_price;
    }

    public String getQty ()
    {
        return qty;
    }

    public void setQty (String qty)
    {
        this.qty = qty;
    }

    public String getCooking_ref ()
    {
        return cooking_ref;
    }

    public void setCooking_ref (String cooking_ref)
    {
        this.cooking_ref = cooking_ref;
    }

    public String getSize_words ()
    {
        return size_words;
    }

    public void setSize_words (String size_words)
    {
        this.size_words = size_words;
    }

    public String getNon_taxable ()
    {
        return non_taxable;
    }

    public void setNon_taxable (String non_taxable)
    {
        this.non_taxable = non_taxable;
    }

    public String getTotal_price ()
    {
        return total_price;
    }

    public void setTotal_price (String total_price)
    {
        this.total_price = total_price;
    }

    /**
     * Leaves out size_name, and prints both arrays in the default Object form of type name and
     * hash code rather than their elements.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [ingredients = "+ingredients+", sub_item_new = "+sub_item_new+", normal_price = "+normal_price+", sub_item = "+sub_item+", order_notes = "+order_notes+", item_name = "+item_name+", item_id = "+item_id+", discounted_price = "+discounted_price+", qty = "+qty+", cooking_ref = "+cooking_ref+", size_words = "+size_words+", non_taxable = "+non_taxable+", total_price = "+total_price+"]";
    }
}
