/*
 * Mutable holder of fifteen text fields describing one menu category. Each field is read and
 * written through a plain getter and setter pair, with no validation or conversion. Every field
 * starts as null and keeps whatever string a setter last stored, including null or empty text. The
 * Details class in this package holds one instance, and toString renders all fifteen values for
 * logging.
 */
package com.selvivik.modal.pojo.Menu;

public class Category_info {
    private String dish;

    /**
     * Dates are kept as raw strings and never parsed here, so their format is whatever the
     * supplier of the value used.
     */
    private String date_modified;

    private String spicydish;

    /**
     * Stored independently of spicydish, and nothing ties the notes to that flag, so either can be
     * set without the other.
     */
    private String spicydish_notes;

    private String category_description;

    private String photo;

    /**
     * The _trans fields are separate from their base values and are never filled from them, so a
     * missing translation reads as null, not as the untranslated text.
     */
    private String category_description_trans;

    private String cat_id;

    private String ip_address;

    private String category_name;

    /**
     * Kept as text, so sorting categories by this value as strings puts "10" before "2"; parse it
     * to a number before ordering.
     */
    private String sequence;

    private String merchant_id;

    private String category_name_trans;

    private String status;

    private String date_created;

    public String getDish() {
        return dish;
    }

    public void setDish(String dish) {
        this.dish = dish;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate_modified() {
        return date_modified;
    }

    public void setDate_modified(String date_modified) {
        this.date_modified = date_modified;
    }

    public String getSpicydish() {
        return spicydish;
    }

    public void setSpicydish(String spicydish) {
        this.spicydish = spicydish;
    }

    public String getSpicydish_notes() {
        return spicydish_notes;
    }

    public void setSpicydish_notes(String spicydish_notes) {
        this.spicydish_notes = spicydish_notes;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getCategory_description() {
        return category_description;
    }

    public void setCategory_description(String category_description) {
        this.category_description = category_description;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCategory_description_trans() {
        return category_description_trans;
    }

    public void setCategory_description_trans(String category_description_trans) {
        this.category_description_trans = category_description_trans;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getCategory_name_trans() {
        return category_name_trans;
    }

    public void setCategory_name_trans(String category_name_trans) {
        this.category_name_trans = category_name_trans;
    }

    /**
     * Lists every field in a fixed order that differs from declaration order; the "ClassPojo"
     * prefix is a fixed label, not the class name.
     */
    @Override
    public String toString() {
        return "ClassPojo [dish = " + dish + ", status = " + status + ", date_modified = " + date_modified + ", spicydish = " + spicydish + ", spicydish_notes = " + spicydish_notes + ", date_created = " + date_created + ", category_description = " + category_description + ", photo = " + photo + ", category_description_trans = " + category_description_trans + ", cat_id = " + cat_id + ", ip_address = " + ip_address + ", category_name = " + category_name + ", sequence = " + sequence + ", merchant_id = " + merchant_id + ", category_name_trans = " + category_name_trans + "]";
    }
}
