/*
 * Holds one sub-item choice of a product option as plain String fields plus a Boolean selection
 * flag, read and written only through getters and setters with no validation or conversion. Every
 * price field stays a String, so any arithmetic must parse it first.
 */
package com.selvivik.modal.pojo.Menu.ProductOption;

public class Sub_item
{
    private String item_description;

    private String photo;
    /**
     * Kept as its own String next to price; neither is derived from the other here, so both must
     * be set.
     */
    private String pretty_price;

    private String item_description_trans;

    private String price;

    private String sub_item_name_trans;

    private String sub_item_name;

    private String sub_item_id;

    /**
     * Starts false, so a new instance reads as unselected; as a boxed Boolean it can still be set
     * to null, and then getChecked returns null and unboxing it into a boolean throws
     * NullPointerException.
     */
    private  Boolean isChecked=false;

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public String getPretty_price() {
        return pretty_price;
    }

    public void setPretty_price(String pretty_price) {
        this.pretty_price = pretty_price;
    }

    public String getItem_description_trans() {
        return item_description_trans;
    }

    public void setItem_description_trans(String item_description_trans) {
        this.item_description_trans = item_description_trans;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSub_item_name_trans() {
        return sub_item_name_trans;
    }

    public void setSub_item_name_trans(String sub_item_name_trans) {
        this.sub_item_name_trans = sub_item_name_trans;
    }

    public String getItem_description() {
        return item_description;
    }

    public void setItem_description(String item_description) {
        this.item_description = item_description;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSub_item_name() {
        return sub_item_name;
    }

    public void setSub_item_name(String sub_item_name) {
        this.sub_item_name = sub_item_name;
    }

    public String getSub_item_id() {
        return sub_item_id;
    }

    public void setSub_item_id(String sub_item_id) {
        this.sub_item_id = sub_item_id;
    }

    @Override
    public String toString()
    {
        // Lists every field except isChecked, so the selection state does not appear in the
        // output; unset fields print as the text null.
        return "ClassPojo [pretty_price = "+pretty_price+", item_description_trans = "+item_description_trans+", price = "+price+", sub_item_name_trans = "+sub_item_name_trans+", item_description = "+item_description+", photo = "+photo+", sub_item_name = "+sub_item_name+", sub_item_id = "+sub_item_id+"]";
    }
}
