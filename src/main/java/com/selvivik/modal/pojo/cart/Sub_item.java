/*
 * Wraps the sub_item_content array of one cart line; the array is stored and returned by
 * reference, so changes made to it show through this object.
 */
package com.selvivik.modal.pojo.cart;

public class Sub_item
{
    private Sub_item_content[] sub_item_content;

    public Sub_item_content[] getSub_item_content ()
    {
        return sub_item_content;
    }

    public void setSub_item_content (Sub_item_content[] sub_item_content)
    {
        this.sub_item_content = sub_item_content;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [sub_item_content = "+sub_item_content+"]";
    }
}
