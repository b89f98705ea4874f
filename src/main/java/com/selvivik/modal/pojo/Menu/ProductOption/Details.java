/*
 * Full record for one product: names and descriptions with translated variants, photo and gallery
 * data, currency code and symbol, discount, ingredients, a prices array, an add-on group array and
 * a nested category object. All values are kept exactly as set, and the class does no parsing,
 * formatting or cross-checking. Arrays are stored and returned by reference. Checked flags toggled
 * on a returned Prices or Addon_item element are therefore seen by every holder of this object.
 */
package com.selvivik.modal.pojo.Menu.ProductOption;

public class Details {
    private String dish;

    /**
     * Translated text sits beside each base value and is never substituted for it here, so an
     * unset translation returns null.
     */
    private String item_description_trans;

    private Category_info category_info;

    private String spicydish;

    /**
     * Each Addon_item carries its own checked flag and selection limits, so any selection state
     * kept on add-on groups lives inside these elements rather than in this class.
     */
    private Addon_item[] addon_item;

    private String item_description;

    private String photo;

    private String item_name_trans;

    private String discount;

    private String ingredients;

    private String item_name;

    private String item_id;

    /**
     * Symbol and code are separate inputs, and nothing here formats prices with either, so price
     * text from Prices is not prefixed automatically.
     */
    private String currency_symbol;

    /**
     * has_gallery, two_flavors and has_price are text flags, not booleans, so a test must compare
     * exact strings and also handle null.
     */
    private String has_gallery;

    /**
     * Each Prices element has its own checked flag starting at false. Marking one does not clear
     * the others, so enforcing a single choice is left to the caller.
     */
    private Prices[] prices;

    private String two_flavors;

    private String has_price;

    private String gallery_photo;

    private String merchant_id;

    private String currency_code;

    /**
     * Unlike the menu Item, this record has a setter for the add-on flag. The Boolean still starts
     * null, so unboxing it before a set throws NullPointerException.
     */
    private Boolean addon_item_exists;

    public Boolean getAddon_item_exists() {
        return addon_item_exists;
    }

    public void setAddon_item_exists(Boolean addon_item_exists) {
        this.addon_item_exists = addon_item_exists;
    }

    public String getDish() {
        return dish;
    }

    public void setDish(String dish) {
        this.dish = dish;
    }

    public String getItem_description_trans() {
        return item_description_trans;
    }

    public void setItem_description_trans(String item_description_trans) {
        this.item_description_trans = item_description_trans;
    }

    public Category_info getCategory_info() {
        return category_info;
    }

    public void setCategory_info(Category_info category_info) {
        this.category_info = category_info;
    }

    public String getSpicydish() {
        return spicydish;
    }

    public void setSpicydish(String spicydish) {
        this.spicydish = spicydish;
    }

    public Addon_item[] getAddon_item() {
        return addon_item;
    }

    public void setAddon_item(Addon_item[] addon_item) {
        this.addon_item = addon_item;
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

    public String getItem_name_trans() {
        return item_name_trans;
    }

    public void setItem_name_trans(String item_name_trans) {
        this.item_name_trans = item_name_trans;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public String getHas_gallery() {
        return has_gallery;
    }

    public void setHas_gallery(String has_gallery) {
        this.has_gallery = has_gallery;
    }

    public Prices[] getPrices() {
        return prices;
    }

    public void setPrices(Prices[] prices) {
        this.prices = prices;
    }

    public String getTwo_flavors() {
        return two_flavors;
    }

    public void setTwo_flavors(String two_flavors) {
        this.two_flavors = two_flavors;
    }

    public String getHas_price() {
        return has_price;
    }

    public void setHas_price(String has_price) {
        this.has_price = has_price;
    }

    public String getGallery_photo() {
        return gallery_photo;
    }

    public void setGallery_photo(String gallery_photo) {
        this.gallery_photo = gallery_photo;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    /**
     * Prints twenty fields but not addon_item_exists; addon_item and prices appear as array
     * reference tokens, not element lists.
     */
    @Override
    public String toString() {
        return "ClassPojo [dish = " + dish + ", item_description_trans = " + item_description_trans + ", category_info = " + category_info + ", spicydish = " + spicydish + ", addon_item = " + addon_item + ", item_description = " + item_description + ", photo = " + photo + ", item_name_trans = " + item_name_trans + ", discount = " + discount + ", ingredients = " + ingredients + ", item_name = " + item_name + ", item_id = " + item_id + ", currency_symbol = " + currency_symbol + ", has_gallery = " + has_gallery + ", prices = " + prices + ", two_flavors = " + two_flavors + ", has_price = " + has_price + ", gallery_photo = " + gallery_photo + ", merchant_id = " + merchant_id + ", currency_code = " + currency_code + "]";
    }
}
