/*
 * Requests cart details and checkout results for a CartActivity and passes each result back to it.
 * The two callPresenter variants set the context, connection checker and preference store, then
 * start getCart or getCheckout, which depend on those fields. A cart response is either refused
 * with a closing dialog when its message reports an empty cart, or cached, published through
 * setAdapters and summarised into preference keys. A checkout response is cached in data2 and
 * published through setCheckout.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.cart.CartDetails;
import com.selvivik.modal.pojo.checkout.Checkout;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.CartManager;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.CartActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartActivityPresenter
{
    /**
     * Activity used for dialogs and toasts and as the target of both publish methods; each
     * callPresenter variant replaces it.
     */
    private CartActivity context;
    private ConnectionDetector connectionDetector;
    /**
     * Last cart response that was not the empty-cart message.
     */
    private CartDetails data;
    /**
     * Last non-null checkout response.
     */
    private Checkout data2;
    private PrefrencesStorege prefrencesStorege;

    /**
     * Precondition: callPresenter has set connectionDetector and prefrencesStorege before this
     * runs.
     */
    private void getCart(String merchantid,String address,String trans,String date,String time){
        if(connectionDetector.isConnectedToInternet())
        {
            final ProgressDialog d = Dialogs.showLoading(context);
            d.setCanceledOnTouchOutside(false);

           // The cart contents come from the static CartManager.cartarray at the moment of the
           // request, along with the address, trans, date and time arguments.
           Call<CartDetails> call = RestClient.get().getCartDetails(prefrencesStorege.getStringData("client_token"),merchantid,CartManager.cartarray,address, trans,date,time);
            call.enqueue(new Callback<CartDetails>() {
                @Override
                public void onResponse(Call<CartDetails> call, Response<CartDetails> response) {
                    if(response.isSuccessful())
                    {
                            CartDetails basePojo  = response.body();
                            if(basePojo!=null)
                            {

                                // When the message is "cart is empty", the activity is closed
                                // through showMessageWithFinish; data and the saved totals stay
                                // unchanged.
                                if(basePojo.getMsg().equals("cart is empty")) {

                                    Dialogs.showMessageWithFinish(context, "Cart is empty.\nPlease put some items in the cart");

                                }else {

                                    data = basePojo;

                                    // Publishing comes before the preference writes below, so
                                    // setAdapters runs while these keys still hold the values from
                                    // the previous cart response.
                                    publish(context);

                                    // A local store is created here and hides the field of the
                                    // same name, although both are built from the same activity.
                                    PrefrencesStorege prefrencesStorege = new PrefrencesStorege(context);
                                    prefrencesStorege.saveStringData("restroName", basePojo.getDetails().getMerchant_info().getRestaurant_name());
                                    prefrencesStorege.saveStringData("subTotal", basePojo.getDetails().getCart().getSub_total().getAmount());
                                    prefrencesStorege.saveStringData("tax", basePojo.getDetails().getCart().getTax().getAmount());
                                    // The delivery charge comes from the raw fee in the merchant
                                    // info, while the other amounts come from the cart section.
                                    prefrencesStorege.saveStringData("deliveryCharges", basePojo.getDetails().getMerchant_info().getDelivery_fee_raw());
                                    prefrencesStorege.saveStringData("packaging", basePojo.getDetails().getCart().getPackaging().getAmount());
                                    prefrencesStorege.saveStringData("grandTotal", basePojo.getDetails().getCart().getGrand_total().getAmount());
                                    prefrencesStorege.saveStringData("validationMessage", basePojo.getDetails().getValidation_msg());
                                }

                            }else
                                {
                                    // A successful status with an empty body is shown as a toast,
                                    // not as a closing dialog.
                                    Toast.makeText(context,"No items in cart",Toast.LENGTH_LONG).show();
                                }
                    }else {
                                ResponseBody errorBody = response.errorBody();
                                Dialogs.showMessage(context,errorBody);
                            }




                    d.dismiss();
                }

                @Override
                public void onFailure(Call<CartDetails> call, Throwable t) {
                    Toast.makeText(context,Constants.SOMETHING_WRONG,Toast.LENGTH_LONG).show();
                    d.dismiss();
                }
            });
        }else
        {
            Dialogs.showMessage(context,Constants.CHECK_CONNECTION_FALSE);
        }
    }

    /**
     * Entry point for loading the cart; it binds the helpers to this activity, then fetches.
     */
    public void callPresenter(CartActivity context,String merchantid,String address,String trans,String date,String time){
        this.context = context;
        connectionDetector =new ConnectionDetector(context);
        prefrencesStorege=new PrefrencesStorege(context);
        getCart(merchantid,address,trans,date,time);

    }
    public void publish(CartActivity view)
    {
        if(view != null && data != null)
        {
            view.setAdapters(data);
        }
    }

    //checkout

    private void getCheckout(String merchantid,String address,String trans,String date,String time){
        if(connectionDetector.isConnectedToInternet())
        {
            final ProgressDialog d = Dialogs.showLoading(context);
            d.setCanceledOnTouchOutside(false);
            Call<Checkout> call = RestClient.get().getCheckout(prefrencesStorege.getStringData("client_token"),merchantid,address, trans,date,time);
            call.enqueue(new Callback<Checkout>() {
                @Override
                public void onResponse(Call<Checkout> call, Response<Checkout> response) {
                    if(response.isSuccessful())
                    {
                        Checkout basePojo  = response.body();
                        if(basePojo!=null)
                        {

                            // Unlike the cart response, the checkout body gets no check on its
                            // message before it is cached and published.
                            data2=basePojo;

                            publish2(context);
                        }
                    }else {
                        ResponseBody errorBody = response.errorBody();
                        Dialogs.showMessage(context,errorBody);
                    }
                    d.dismiss();
                }

                @Override
                public void onFailure(Call<Checkout> call, Throwable t) {
                    Toast.makeText(context,Constants.SOMETHING_WRONG,Toast.LENGTH_LONG).show();
                    d.dismiss();
                }
            });
        }else
        {
            Dialogs.showMessage(context,Constants.CHECK_CONNECTION_FALSE);
        }
    }

    /**
     * Entry point for checkout, with the same setup order as callPresenter.
     */
    public void callPresenter2(CartActivity context,String merchantid,String address,String trans,String date,String time){
        this.context = context;
        connectionDetector =new ConnectionDetector(context);
        prefrencesStorege=new PrefrencesStorege(context);
        getCheckout(merchantid,address,trans,date,time);

    }
    /**
     * Does nothing until a checkout response has arrived or if the view is null.
     */
    public void publish2(CartActivity view)
    {
        if(view != null && data2 != null)
        {
            view.setCheckout(data2);
        }
    }




}
