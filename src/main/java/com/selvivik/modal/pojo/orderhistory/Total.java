/*
 * Gathers the money breakdown of one order as Strings: subtotals, tax, tips, delivery and
 * packaging charges, voucher and points deductions, discount amounts and a final total, plus
 * arrays of Discount entries, whose type is imported from the cart package, and Extra entries.
 * Order_detail holds one of these in its total field. No arithmetic happens here, so every amount,
 * total included, is exactly what was last set, and callers parse the strings themselves. Each
 * accessor reads or replaces one field, and arrays are kept by reference.
 */
package com.selvivik.modal.pojo.orderhistory;

import com.selvivik.modal.pojo.cart.Discount;

public class Total
{
    /**
     * Separate from discounted_amount and from the discount array; the class does not tie these
     * values together.
     */
    private String merchant_discount_amount;

    private String taxable_total;

    /**
     * subtotal, subtotal1, subtotal2 and subtotal_for_discount are four independent strings; none
     * is derived from another here.
     */
    private String subtotal2;

    private String subtotal1;

    private String delivery_charges;

    /**
     * tips_percent and tips are stored separately; changing the percent does not recompute the tip
     * amount.
     */
    private String tips_percent;

    private String pts_redeem_amt;

    /**
     * Held by reference and null until set; any length is accepted, including zero.
     */
    private Discount[] discount;


    private String tax_amt;

    /**
     * Not computed from the other amounts; getTotal returns the last value passed to setTotal, or
     * null.
     */
    private String total;

    private Extra[] extra;

    private String voucher_type;

    /**
     * tax and tax_amt are two separate fields with no link between them in this class.
     */
    private String tax;

    private String curr;

    private String tips;

    private String subtotal_for_discount;

    private String mid;

    private String merchant_packaging_charge;

    private String subtotal;

    private String less_voucher;

    private String discounted_amount;

    public String getTaxable_total() {
        return taxable_total;
    }

    public void setTaxable_total(String taxable_total) {
        this.taxable_total = taxable_total;
    }

    public String getDelivery_charges() {
        return delivery_charges;
    }

    public void setDelivery_charges(String delivery_charges) {
        this.delivery_charges = delivery_charges;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPts_redeem_amt() {
        return pts_redeem_amt;
    }

    public void setPts_redeem_amt(String pts_redeem_amt) {
        this.pts_redeem_amt = pts_redeem_amt;
    }

    public String getVoucher_type() {
        return voucher_type;
    }

    public void setVoucher_type(String voucher_type) {
        this.voucher_type = voucher_type;
    }

    /**
     * Returns the stored array itself, so writing to its elements changes this Total.
     */
    public Extra[] getExtra() {
        return extra;
    }

    /**
     * Stores the caller's array without copying; later changes to it by the caller show here.
     */
    public void setExtra(Extra[] extra) {
        this.extra = extra;
    }

    public String getMerchant_discount_amount() {
        return merchant_discount_amount;
    }

    public void setMerchant_discount_amount(String merchant_discount_amount) {
        this.merchant_discount_amount = merchant_discount_amount;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public Discount[] getDiscount() {
        return discount;
    }

    public void setDiscount(Discount[] discount) {
        this.discount = discount;
    }

    public String getSubtotal2() {
        return subtotal2;
    }

    public void setSubtotal2(String subtotal2) {
        this.subtotal2 = subtotal2;
    }

    public String getSubtotal1() {
        return subtotal1;
    }

    public void setSubtotal1(String subtotal1) {
        this.subtotal1 = subtotal1;
    }

    public String getTips_percent() {
        return tips_percent;
    }

    public void setTips_percent(String tips_percent) {
        this.tips_percent = tips_percent;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getTax_amt() {
        return tax_amt;
    }

    public void setTax_amt(String tax_amt) {
        this.tax_amt = tax_amt;
    }

    public String getCurr() {
        return curr;
    }

    public void setCurr(String curr) {
        this.curr = curr;
    }

    public String getSubtotal_for_discount() {
        return subtotal_for_discount;
    }

    public void setSubtotal_for_discount(String subtotal_for_discount) {
        this.subtotal_for_discount = subtotal_for_discount;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMerchant_packaging_charge() {
        return merchant_packaging_charge;
    }

    public void setMerchant_packaging_charge(String merchant_packaging_charge) {
        this.merchant_packaging_charge = merchant_packaging_charge;
    }

    public String getLess_voucher() {
        return less_voucher;
    }

    public void setLess_voucher(String less_voucher) {
        this.less_voucher = less_voucher;
    }

    public String getDiscounted_amount() {
        return discounted_amount;
    }

    public void setDiscounted_amount(String discounted_amount) {
        this.discounted_amount = discounted_amount;
    }

    /**
     * Prints all 21 fields in an order that differs from their declarations; discount and extra
     * print as the default array form of type and hash code, not their contents.
     */
    @Override
    public String toString() {
        return "ClassPojo [taxable_total = "+taxable_total+", delivery_charges = "+delivery_charges+", total = "+total+", pts_redeem_amt = "+pts_redeem_amt+", voucher_type = "+voucher_type+", extra = "+extra+", merchant_discount_amount = "+merchant_discount_amount+", subtotal = "+subtotal+", discount = "+discount+", subtotal2 = "+subtotal2+", subtotal1 = "+subtotal1+", tips_percent = "+tips_percent+", tax = "+tax+", tax_amt = "+tax_amt+", curr = "+curr+", subtotal_for_discount = "+subtotal_for_discount+", tips = "+tips+", mid = "+mid+", merchant_packaging_charge = "+merchant_packaging_charge+", less_voucher = "+less_voucher+", discounted_amount = "+discounted_amount+"]";
    }
}
