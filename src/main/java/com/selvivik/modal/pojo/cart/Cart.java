/*
 * Holds a cart's line items and its charge blocks (delivery charges, sub-total, discount, grand
 * total, tax and packaging), each a separate object, with accessors that store and return the
 * references as given. Nothing here computes one total from the others, so the values agree only
 * if whoever fills the object supplies agreeing values.
 */
package com.selvivik.modal.pojo.cart;

public class Cart
{
    /**
     * Stays null until setCart_content is called, so callers that iterate it need a null check.
     */
    private Cart_content[] cart_content;

    private Delivery_charges delivery_charges;

    private Sub_total sub_total;

    private Discount discount;

    private Grand_total grand_total;

    private Tax tax;

    private Packaging packaging;
  public  Delivery_charges getDelivery_charges() {
        return delivery_charges;
    }

    public void setDelivery_charges(Delivery_charges delivery_charges) {
        this.delivery_charges = delivery_charges;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public Tax getTax() {
        return tax;
    }

    public void setTax(Tax tax) {
        this.tax = tax;
    }

    public Packaging getPackaging() {
        return packaging;
    }

    public void setPackaging(Packaging packaging) {
        this.packaging = packaging;
    }

    public Cart_content[] getCart_content ()
    {
        return cart_content;
    }

    public void setCart_content (Cart_content[] cart_content)
    {
        this.cart_content = cart_content;
    }

    public Sub_total getSub_total ()
    {
        return sub_total;
    }

    public void setSub_total (Sub_total sub_total)
    {
        this.sub_total = sub_total;
    }

    public Grand_total getGrand_total ()
    {
        return grand_total;
    }

    public void setGrand_total (Grand_total grand_total)
    {
        this.grand_total = grand_total;
    }

    @Override
    public String toString()
    {
        // Prints only cart_content, sub_total and grand_total; cart_content is an array and shows
        // in its default array form.
        return "ClassPojo [cart_content = "+cart_content+", sub_total = "+sub_total+", grand_total = "+grand_total+"]";
    }
}
