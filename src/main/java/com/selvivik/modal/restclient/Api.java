/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit generates the
 * implementation and resolves each relative path against the base URL of the Retrofit instance
 * that creates it. Each method returns a Call, which sends nothing until it is executed or
 * enqueued. Two styles appear: the "mobileapp/api4" paths are mostly POSTs with form-encoded
 * @Field bodies that carry api_key, while the "mobileapp/api2" paths are mostly GETs with @Query
 * parameters, many carrying client_token. The generated client omits a null @Field or @Query value
 * from the request instead of sending an empty one.
 */
package com.selvivik.modal.restclient;

import com.selvivik.modal.pojo.Menu.ProductOption.ProductOptionMain;
import com.selvivik.modal.pojo.Menu.RestroCategoryMenu;
import com.selvivik.modal.pojo.MenuCategory.RestroMenu;
import com.selvivik.modal.pojo.Profile.GetProfile;
import com.selvivik.modal.pojo.Profile.SaveProfile;
import com.selvivik.modal.pojo.addressBookDialog.AddressBookDialog;
import com.selvivik.modal.pojo.addressbook.AddressBook;
import com.selvivik.modal.pojo.areadetails.AreaDetails;
import com.selvivik.modal.pojo.cart.CartDetails;
import com.selvivik.modal.pojo.checkout.Checkout;
import com.selvivik.modal.pojo.contactus.ContactUs;
import com.selvivik.modal.pojo.login.ForgotPasswordPojo;
import com.selvivik.modal.pojo.login.Login;
import com.selvivik.modal.pojo.loginnew.SignUpLoginResponse;
import com.selvivik.modal.pojo.loginnew.otp.OtpVerificationResponse;
import com.selvivik.modal.pojo.loginnew.signin.LoginResponse;
import com.selvivik.modal.pojo.orderhistory.OrderHistoryPojo;
import com.selvivik.modal.pojo.orderhistorydetails.OrderHistoryDetailPojo;
import com.selvivik.modal.pojo.orderplace.OrderPlace;
import com.selvivik.modal.pojo.paymentOptions.PaymentOptions;
import com.selvivik.modal.pojo.restarurantlist.Restro;
import com.selvivik.modal.pojo.restrolistbysubarea.RestaurantList;
import com.selvivik.modal.pojo.review.Review;
import com.selvivik.modal.pojo.review.SubmitReview;
import com.selvivik.modal.pojo.settings.SaveSettings;
import com.selvivik.modal.pojo.settings.Settings;
import com.selvivik.modal.pojo.signup.Signup;
import com.selvivik.modal.pojo.versioncode.VersionCode;
import com.selvivik.modal.pojo.voucher.Voucher;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {

    /**
     * Unlike every other path here, this one has no "mobileapp/" prefix. The Java parameter
     * restaurantId goes out under the query key merchant_id. The reply is parsed into the same
     * Restro type that getRestaurantList uses.
     */
    @GET("registerMobile")
    Call<Restro> getRegisterMobile(@Query("registrationId") String registrationId,
                              @Query("device_platform") String device_platform,
                              @Query("merchant_id") String restaurantId,
                              @Query("client_token") String client_token);

    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<Restro> getRestaurantList(@Field("api_key") String api_key,
                                   @Field("restaurantId") String restaurantId);


    /**
     * The misspelled parameter merchent_id is sent under the correctly spelled key merchant_id,
     * because the annotation, not the Java name, sets the wire key.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/cities_by_merchant_id/")
    Call<AreaDetails> getArea(
            @Field("api_key") String api_key,
            @Field("merchant_id") String merchent_id);

    /**
     * Takes the same merchant_id as getArea plus sub_area_id and returns a RestaurantList.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/outlet_by_subarea_id/")
    Call<RestaurantList> getRestroListBySubArea(
            @Field("api_key") String api_key,
            @Field("merchant_id") String merchent_id,
            @Field("sub_area_id") String subsrea_id);



    /**
     * Sends only a mobile number and gets a SignUpLoginResponse back.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<SignUpLoginResponse> getLoginOrReigster(@Field("api_key") String api_key,
                                                 @Field("mobile") String mobile);

    /**
     * Sends the mobile number and parses the reply into ForgotPasswordPojo, the same type
     * resetPassword returns.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> forgotpassword(@Field("api_key") String api_key,
                                            @Field("mobile") String mobile);


    /**
     * Posts client_id and code to ValidateClient. The reply type, OtpVerificationResponse, is
     * shared with getOtpVerficationForgot.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication(@Field("api_key") String api_key,
                                                    @Field("client_id") String client_id,
                                                    @Field("code") String code);

    /**
     * Same fields as getOtpVerfication plus mobile, but posted to the forgot-password verification
     * path.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> getOtpVerficationForgot(@Field("api_key") String api_key,
                                                          @Field("client_id") String client_id,
                                                          @Field("code") String code,
                                                          @Field("mobile") String mobile);

    /**
     * The password goes in the form-encoded POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<LoginResponse> getlogin(@Field("api_key") String api_key,
                                 @Field("mobile") String mobile,
                                 @Field("password") String password);

    /**
     * Differs from getSignup below only by letter case. This one posts to the api4 path with five
     * fields and returns LoginResponse, the same type as getlogin.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<LoginResponse> getsignup(@Field("api_key") String api_key,
                                  @Field("contact_phone") String contact_phone,
                                  @Field("password") String password,
                                  @Field("email_address") String email_address,
                                  @Field("first_name") String first_name);

    /**
     * client_token comes first here. Form fields are written to the body in parameter order, and
     * the server matches them by key.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> resetPassword(@Field("client_token") String client_token,
                                           @Field("api_key") String api_key,
                                           @Field("password") String password
                                          );

    /**
     * Posts merchant_id and api_key to CheckVersion and parses the reply into VersionCode.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/CheckVersion/")
    Call<VersionCode> getVersionCode(
            @Field("merchant_id") String merchantId,
            @Field("api_key") String api_key);




    /**
     * An older api2 login that differs from getlogin by letter case. It uses email_address and
     * device_id, and sends the form key next_steps while the Java parameter is named next_step.
     */
    @FormUrlEncoded
    @POST("mobileapp/api2/login")
    Call<Login> getLogin(@Field("email_address") String email_address,
                         @Field("password") String password,
                         @Field("device_id") String device_id,
                         @Field("next_steps") String next_step);

    /**
     * Sends only device_id as a query parameter; no token or api_key is included.
     */
    @GET("mobileapp/api2/getSettings")
    Call<Settings> getSettings(@Query("device_id") String device_id);

    /**
     * Sends the password twice, as password and cpassword, plus device_id and next_step. The reply
     * type, Signup, is shared with getSignupFb.
     */
    @FormUrlEncoded
    @POST("mobileapp/api2/signup")
    Call<Signup> getSignup(@Field("first_name") String first_name,
                           @Field("last_name") String last_name,
                           @Field("contact_phone") String contact_phone,
                           @Field("email_address") String email_address,
                           @Field("password") String password,
                           @Field("cpassword") String cPassword,
                           @Field("device_id") String device_id,
                           @Field("next_step") String next_step
    );

    /**
     * A GET whose user details go in the query string. The email goes out under the key "email",
     * not "email_address" as in getSignup.
     */
    @GET("mobileapp/api2/registerUsingFb")
    Call<Signup> getSignupFb(@Query("first_name") String first_name,
                             @Query("last_name") String last_name,
                             @Query("email") String email_address,
                             @Query("fbid") String fbid,
                             @Query("device_id") String device_id,
                             @Query("next_step") String next_step);


    /**
     * First step of a menu lookup: list the categories for a merchant.
     */
    @GET("mobileapp/api2/menuCategory")
    Call<RestroMenu> getCategoryList(
            @Query("api_key") String api_key,
            @Query("merchant_id") String merchantId);

    /**
     * The cat_id value comes from a category returned by getCategoryList.
     */
    @GET("mobileapp/api2/getItemByCategory")
    Call<RestroCategoryMenu> getCategoryMenuList(
            @Query("api_key") String api_key,
            @Query("merchant_id") String merchantId,
            @Query("cat_id") String cat_id);

    /**
     * Narrows the menu lookup to a single item_id within a cat_id for the merchant.
     */
    @GET("mobileapp/api2/getItemDetails")
    Call<ProductOptionMain> getProductOptionList(
            @Query("api_key") String api_key,
            @Query("merchant_id") String merchantId,
            @Query("cat_id") String cat_id,
            @Query("item_id") String item_id);


    /**
     * The JSONArray cart is turned into a string (by default its toString(), i.e. JSON text) and
     * URL-encoded into the query. A large cart therefore lengthens the URL.
     */
    @GET("mobileapp/api2/loadCart")
    Call<CartDetails> getCartDetails(@Query("client_token") String client_token,
                                     @Query("merchant_id") String merchant_id,
                                     @Query("cart") JSONArray cart,
                                     @Query("search_address") String search_address,
                                     @Query("transaction_type") String transaction_type,
                                     @Query("delivery_date") String delivery_date,
                                     @Query("delivery_time") String delivery_time);


    /**
     * The cart totals are passed as preformatted strings, so no number formatting happens here.
     * The cart array is sent as encoded JSON text, as in getCartDetails.
     */
    @GET("mobileapp/api2/applyVoucher")
    Call<Voucher> getVoucher(@Query("client_token") String client_token,
                             @Query("merchant_id") String merchant_id,
                             @Query("voucher_code") String voucher_code,
                             @Query("cart_sub_total") String cart_sub_total,
                             @Query("cart_tax") String cart_tax,
                             @Query("cart_delivery_charges") String cart_delivery_charges,
                             @Query("cart_packaging") String cart_packaging,
                             @Query("cart") JSONArray cart);


    /**
     * Sends only merchant_id and client_token. The same path is also reached through saveShipping
     * with address fields.
     */
    @GET("mobileapp/api2/getPaymentOptions")
    Call<PaymentOptions> getPaymentOption(@Query("merchant_id") String merchant_id,
                                          @Query("client_token") String client_token);

    /**
     * All order details go as GET query parameters, with the cart as encoded JSON text. Any null
     * argument, such as a voucher_code left unset, is dropped from the URL instead of being sent
     * empty.
     */
    @GET("mobileapp/api2/placeOrder")
    Call<OrderPlace> placeOrder(@Query("client_token") String client_token,
                                @Query("merchant_id") String merchant_id,
                                @Query("street") String street,
                                @Query("city") String city,
                                @Query("state") String state,
                                @Query("contact_phone") String contact_phone,
                                @Query("zipcode") String zipcode,
                                @Query("location_name") String location_name,
                                @Query("delivery_date") String delivery_date,
                                @Query("delivery_time") String delivery_time,
                                @Query("search_address") String search_address,
                                @Query("transaction_type") String transaction_type,
                                @Query("payment_list") String payment_list,
                                @Query("voucher_code") String voucher_code,
                                @Query("voucher_amount") String voucher_amount,
                                @Query("voucher_type") String voucher_type,
                                @Query("cart") JSONArray cart);


    /**
     * as_default is a primitive int, so it is always sent (for example "0" or "1") even when the
     * String fields are null and left out. action is passed through as given.
     */
    @GET("mobileapp/api2/saveAddressBook")
    Call<AddressBook> saveAddressBook(@Query("client_token") String client_token,
                                      @Query("id") String id,
                                      @Query("street") String street,
                                      @Query("city") String city,
                                      @Query("state") String state,
                                      @Query("zipcode") String zipcode,
                                      @Query("location_name") String location_name,
                                      @Query("as_default") int as_default,
                                      @Query("action") String action
    );

    /**
     * Requires only client_token and returns the AddressBookDialog shape rather than AddressBook.
     */
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(
            @Query("client_token") String client_token);

    /**
     * Returns the same AddressBook type as saveAddressBook, sending only the token and the entry
     * id.
     */
    @GET("mobileapp/api2/deleteAddressBook")
    Call<AddressBook> deleteAddressBook(@Query("client_token") String client_token,
                                        @Query("id") String id);


    /**
     * Takes the same delivery parameters as getCartDetails but no cart array.
     */
    @GET("mobileapp/api2/checkout")
    Call<Checkout> getCheckout(@Query("client_token") String client_token,
                               @Query("merchant_id") String merchant_id,
                               @Query("search_address") String search_address,
                               @Query("transaction_type") String transaction_type,
                               @Query("delivery_date") String delivery_date,
                               @Query("delivery_time") String delivery_time);


    /**
     * Fetches the profile for the given client_token alone.
     */
    @GET("mobileapp/api2/getProfile")
    Call<GetProfile> getProfile(@Query("client_token") String client_token);

    /**
     * Profile fields, including the password, travel in a form-encoded POST body, not the URL.
     */
    @FormUrlEncoded
    @POST("mobileapp/api2/saveProfile")
    Call<SaveProfile> saveProfile(@Field("client_token") String client_token,
                                  @Field("first_name") String first_name,
                                  @Field("last_name") String last_name,
                                  @Field("email_address") String email_address,
                                  @Field("password") String password,
                                  @Field("contact_phone") String contact_phone
    );

    /**
     * Takes a single order_id; the list that supplies such IDs comes from getOrderHistory.
     */
    @GET("mobileapp/api2/ordersDetails")
    Call<OrderHistoryDetailPojo> getOrderHistoryDetails(
            @Query("client_token") String client_token,
            @Query("order_id") String order_id);

    /**
     * An api4 POST that, unlike the other api4 paths, has no trailing slash. The exact path string
     * is what gets requested.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistoryPojo> getOrderHistory(@Field("api_key") String api_key,
                                           @Field("client_token") String client_token,
                                           @Field("merchant_id") String merchant_id);


    /**
     * Hits the same getPaymentOptions path as getPaymentOption and parses the same PaymentOptions
     * type, but adds shipping address fields. save_address is a primitive int and is therefore
     * always present in the query.
     */
    @GET("mobileapp/api2/getPaymentOptions")
    Call<PaymentOptions> saveShipping(
            @Query("client_token") String client_token,
            @Query("merchant_id") String merchant_id,
            @Query("street") String street,
            @Query("city") String city,
            @Query("state") String state,
            @Query("contact_phone") String contact_phone,
            @Query("zipcode") String zipcode,
            @Query("location_name") String location_name,
            @Query("delivery_instruction") String delivery_instruction,
            @Query("save_address") int save_address,
            @Query("transaction_type") String transaction_type);

    /**
     * Fetches reviews by merchant_id only, with no token or api_key.
     */
    @GET("mobileapp/api2/merchantReviews")
    Call<Review> getRating(
            @Query("merchant_id") String merchantId);

    /**
     * rating is a boxed Float, so a null rating is left out of the query. A value such as 4.5f is
     * sent as "4.5".
     */
    @GET("mobileapp/api2/addReview")
    Call<SubmitReview> saveRating(
            @Query("client_token") String client_token,
            @Query("merchant_id") String merchantId,
            @Query("rating") Float rating,
            @Query("review") String review);


    /**
     * enabled_push is a String, so the caller chooses the exact text sent.
     */
    @GET("mobileapp/api2/saveSettings")
    Call<SaveSettings> saveSettings(@Query("client_token") String client_token,
                                @Query("device_id") String device_id,
                                @Query("enabled_push") String enabled_push

    );


    /**
     * Sits under api2 but takes api_key and restaurantId like the api4 calls, as GET query
     * parameters.
     */
    @GET("mobileapp/api2/ContactUs")
    Call<ContactUs> getContactList(@Query("api_key") String api_key,
                                   @Query("restaurantId") String restaurantId);
}
