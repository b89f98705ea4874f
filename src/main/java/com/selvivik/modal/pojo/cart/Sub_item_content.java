/*
 * Holds one sub-item line as nine String fields, each read and written through a matching getter
 * and setter with no checks or conversion, so numeric values such as qty, price and total stay as
 * text and any parsing falls to the caller. Every field is null until its setter runs.
 */
package com.selvivik.modal.pojo.cart;

public class Sub_item_content
{
    /**
     * No method derives total from price and qty; the getter returns whatever was last set, even
     * if it does not equal price times qty.
     */
    private String total;

    private String price;

    /**
     * price_pretty and total_pretty are separate strings from price and total; setting one leaves
     * the other unchanged.
     */
    private String price_pretty;

    private String category_name;

    private String subcat_id;

    private String qty;

    private String total_pretty;

    private String sub_item_name;

    private String sub_item_id;

    public String getTotal ()
    {
        return total;
    }

    public void setTotal (String total)
    {
        this.total = total;
    }

    public String getPrice ()
    {
        return price;
    }

    public void setPrice (String price)
    {
        this.price = price;
    }

    public String getPrice_pretty ()
    {
        return price_pretty;
    }

    public void setPrice_pretty (String price_pretty)
    {
        this.price_pretty = price_pretty;
    }

    public String getCategory_name ()
    {
        return category_name;
    }

    public void setCategory_name (String category_name)
    {
        this.category_name = category_name;
    }

    public String getSubcat_id ()
    {
        return subcat_id;
    }

    public void setSubcat_id (String subcat_id)
    {
        this.subcat_id = subcat_id;
    }

    public String getQty ()
    {
        return qty;
    }

    public void setQty (String qty)
    {
        this.qty = qty;
    }

    public String getTotal_pretty ()
    {
        return total_pretty;
    }

    public void setTotal_pretty (String total_pretty)
    {
        this.total_pretty = total_pretty;
    }

    public String getSub_item_name ()
    {
        return sub_item_name;
    }

    public void setSub_item_name (String sub_item_name)
    {
        this.sub_item_name = sub_item_name;
    }

    public String getSub_item_id ()
    {
        return sub_item_id;
    }

    public void setSub_item_id (String sub_item_id)
    {
        this.sub_item_id = sub_item_id;
    }

    /**
     * Prints all nine fields in declaration order; string concatenation turns a null field into
     * the text null instead of throwing.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [total = "+total+", price = "+price+", price_pretty = "+price_pretty+", category_name = "+category_name+", subcat_id = "+subcat_id+", qty = "+qty+", total_pretty = "+total_pretty+", sub_item_name = "+sub_item_name+", sub_item_id = "+sub_item_id+"]";
    }
}
