/*
 * Drives three server calls used at checkout: placing an order, loading the payment methods a
 * merchant offers, and checking a voucher code against the cart totals. Each public entry point
 * stores its screen, creates a fresh connection detector and preferences store, then starts its
 * request, so the private request methods rely on those fields being set first. Results are kept
 * in separate fields and pushed to the screen by publish, publish2 and publish3. The order and
 * payment calls report to the PaymentOption screen, while the voucher call reports only to the
 * CartActivity held in cartContext.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.selvivik.modal.pojo.orderplace.OrderPlace;
import com.selvivik.modal.pojo.paymentOptions.PaymentOptions;
import com.selvivik.modal.pojo.voucher.Voucher;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.CartManager;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.CartActivity;
import com.selvivik.views.activity.PaymentOption;
import com.selvivik.views.activity.weranew.SignInActivity;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentOptionPresenter {

    private ConnectionDetector connectionDetector;
    /**
     * Screen used for dialogs, toasts and results by the order and payment-option calls; set by
     * callPresenter and callPresenter2.
     */
    private PaymentOption context;
    private OrderPlace data;
    private PaymentOptions paymentOptionsData;
    private PrefrencesStorege prefrencesStorege;
    private Voucher voucher;
    /**
     * Screen used only by the voucher call; set by callPresenter3.
     */
    private CartActivity cartContext;



    /**
     * Sends every order field plus the cart array in one request. The client_token preference is
     * read when the call is built, so the token current at that moment is used.
     */
    private void placeOrder(String merchantid, String street, String city, String state, String phone, String pincode, String apartment, String delivery_date, String delivery_time, String search_address, String transaction_type, String payment_method, String vouchercode, String voucheramount, String vouchertype, JSONArray cart) {
        if (connectionDetector.isConnectedToInternet()) {
            final ProgressDialog dialog = Dialogs.showLoading(context);
            dialog.setCanceledOnTouchOutside(false);

            Call<OrderPlace> call = RestClient.get().placeOrder(prefrencesStorege.getStringData("client_token"),merchantid,street,city,state,phone,pincode,apartment,delivery_date,delivery_time,search_address,transaction_type,payment_method,vouchercode,voucheramount,vouchertype,cart);

            call.enqueue(new Callback<OrderPlace>() {
                @Override
                public void onResponse(Call<OrderPlace> call, Response<OrderPlace> response) {
                    if (response.isSuccessful()) {

                        JSONObject jObj;

                        // If the body's text is not valid JSON, this only prints a stack trace;
                        // the order result below is still taken from the typed body.
                        try {
                            jObj = new JSONObject(response.body().toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        OrderPlace basePojo = response.body();

                        // A null body keeps whatever order result was stored before, and the
                        // screen is not refreshed.
                        if (basePojo != null) {
                            data = basePojo;
                            publish(context);
                        }
                    }
                    else {
                        ResponseBody message = response.errorBody();
                        Dialogs.showMessage(context, message);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<OrderPlace> call, Throwable t) {
                    // A failure whose message contains IllegalStateException is treated as an
                    // expired session. It opens the sign-in screen and sets the shared
                    // Constants.FROM_CART flag to true, while any other failure only shows the
                    // generic toast.
                    if (t.getMessage() != null && t.getMessage().contains("java.lang.IllegalStateException")) {

                                Toast.makeText(context, "Session Expired Login again", Toast.LENGTH_LONG).show();
                                context.startActivity(new Intent(context, SignInActivity.class));
                                Constants.FROM_CART = true;

                    } else {
                        Toast.makeText(context, Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            });
        } else {
            Dialogs.showMessage(context, Constants.CHECK_CONNECTION_FALSE);
        }
    }

    /**
     * The sixteen order values pass through in the same order to placeOrder and then to the REST
     * call. Voucher code, amount and type all travel as strings.
     */
    public void callPresenter(PaymentOption context, String merchantid, String street, String city, String state, String phone, String pincode, String apartment, String delivery_date, String delivery_time, String search_address, String transaction_type, String payment_method, String vouchercode, String voucheramount, String vouchertype, JSONArray cart) {
        this.context = context;
        connectionDetector = new ConnectionDetector(context);
        prefrencesStorege = new PrefrencesStorege(context);
        placeOrder(merchantid,street,city,state,phone,pincode,apartment,delivery_date,delivery_time,search_address,transaction_type,payment_method,vouchercode,voucheramount,vouchertype,cart);
    }

    public void publish(PaymentOption view)
    {
        if(view != null && data != null) {
            view.setAdapters(data);
        }
    }

    /**
     * Asks the server which payment methods a merchant offers. Here the token is the second
     * argument, whereas placeOrder and getVoucherInfo pass it first.
     */
    private void getPaymentOptions(String merchantid) {
        if (connectionDetector.isConnectedToInternet()) {
            final ProgressDialog dialog = Dialogs.showLoading(context);
            dialog.setCanceledOnTouchOutside(false);

            Call<PaymentOptions> call = RestClient.get().getPaymentOption(merchantid,prefrencesStorege.getStringData("client_token"));

            call.enqueue(new Callback<PaymentOptions>() {
                @Override
                public void onResponse(Call<PaymentOptions> call, Response<PaymentOptions> response) {
                    if (response.isSuccessful()) {

                        PaymentOptions basePojo = response.body();

                        if (basePojo != null) {
                            paymentOptionsData = basePojo;
                            publish2(context);
                        }
                    }
                    else {
                        ResponseBody message = response.errorBody();
                        Dialogs.showMessage(context, message);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<PaymentOptions> call, Throwable t) {
                    Toast.makeText(context, Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            });
        } else {
            Dialogs.showMessage(context, Constants.CHECK_CONNECTION_FALSE);
        }
    }

    /**
     * Overwrites the same context, detector and preferences fields that the order call uses, so
     * whichever entry point ran last owns them.
     */
    public void callPresenter2(PaymentOption context, String merchantid) {
        this.context = context;
        connectionDetector = new ConnectionDetector(context);
        prefrencesStorege = new PrefrencesStorege(context);
        getPaymentOptions(merchantid);
    }

    public void publish2(PaymentOption view)
    {
        // Payment options go to setAdapters2, separate from the order result that publish sends to
        // setAdapters.
        if(view != null && paymentOptionsData != null) {
            view.setAdapters2(paymentOptionsData);

        }
    }

    /**
     * Sends the voucher code with the subtotal, tax, delivery and packaging amounts as strings,
     * together with the shared CartManager.cartarray as it stands when the call is built.
     */
    private void getVoucherInfo(String merchantID, String vcode, String subtotal, String tax, String deliveryfee, String packagingfee) {
        if (connectionDetector.isConnectedToInternet()) {
            // All dialogs and toasts on this path use cartContext, not context, because this call
            // is started from the cart screen.
            final ProgressDialog dialog = Dialogs.showLoading(cartContext);
            dialog.setCanceledOnTouchOutside(false);

            Call<Voucher> call = RestClient.get().getVoucher(prefrencesStorege.getStringData("client_token"),merchantID,vcode, subtotal, tax, deliveryfee,packagingfee,CartManager.cartarray);

            call.enqueue(new Callback<Voucher>() {
                @Override
                public void onResponse(Call<Voucher> call, Response<Voucher> response) {
                    if (response.isSuccessful()) {

                        Voucher basePojo = response.body();

                        if (basePojo != null) {
                            voucher = basePojo;
                            publish3(cartContext);
                        }
                    }
                    else {
                        ResponseBody message = response.errorBody();
                        Dialogs.showMessage(cartContext, message);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<Voucher> call, Throwable t) {
                    Toast.makeText(cartContext, Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            });
        } else {
            Dialogs.showMessage(cartContext, Constants.CHECK_CONNECTION_FALSE);
        }
    }

    /**
     * The price parts are read from preferences under subTotal, tax, deliveryCharges and
     * packaging, so they must already be stored before a voucher check is started.
     */
    public void callPresenter3(CartActivity context, String merchantID, String code) {
        this.cartContext = context;
        connectionDetector = new ConnectionDetector(context);
        prefrencesStorege = new PrefrencesStorege(context);
        getVoucherInfo(merchantID, code, prefrencesStorege.getStringData("subTotal"),prefrencesStorege.getStringData("tax"),prefrencesStorege.getStringData("deliveryCharges"),prefrencesStorege.getStringData("packaging"));
    }

    public void publish3(CartActivity view)
    {
        // Only a non-null voucher reply reaches the cart screen; an empty successful body leaves
        // the previous voucher in place.
        if(view != null && voucher != null) {
            view.setAdapters3(voucher);

        }
    }
}
