/*
 * Sends the delivery address for the current order and loads the user's saved address book, for a
 * ShippingActivity. callPresenter stores the activity, creates the connection checker and
 * preference store, and posts the address with the client token and CartManager.transaction_type.
 * The reply comes back as PaymentOptions in data and is passed to setAdapters. callPresenter2
 * follows the same setup, but fetches the address book into addressBook and passes it to
 * setAdapters2. Both requests show a loading dialog until a callback runs and report HTTP errors
 * with the server's error body.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.addressBookDialog.AddressBookDialog;
import com.selvivik.modal.pojo.paymentOptions.PaymentOptions;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.CartManager;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.ShippingActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShippingActivityPresenter {
   private ShippingActivity context;
    private PaymentOptions data;
    private AddressBookDialog addressBook;
    private ConnectionDetector connectionDetector;
    private PrefrencesStorege prefrencesStorege;

    /**
     * All fields are sent as given, with no validation here. saveaddress is an int flag passed
     * straight to the API.
     */
    private void saveShipping(String merchantid,String street,String city,String state,String phone,String pincode,String apartment,String deliveryinstr,int saveaddress,String transactionType) {
        if (connectionDetector.isConnectedToInternet()) {
            final ProgressDialog d=Dialogs.showLoading(context);
            d.setCanceledOnTouchOutside(false);

            // The client token is read from preferences at send time. The argument order must
            // match RestClient's saveShipping exactly, because most parameters are plain strings
            // and a swap would not be caught at compile time.
            Call<PaymentOptions> call = RestClient.get().saveShipping(prefrencesStorege.getStringData("client_token"),merchantid,street,city,state,phone,pincode,apartment,deliveryinstr,saveaddress,transactionType);
            call.enqueue(new Callback<PaymentOptions>() {
                @Override
                public void onResponse(Call<PaymentOptions> call, Response<PaymentOptions> response) {
                    if (response.isSuccessful()) {
                        PaymentOptions basePojo = response.body();
                        if (basePojo != null) {
                            // A successful save is answered with the payment options for the next
                            // step, not with the saved address.
                            data = basePojo;
                            publish(context);
                        }
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        Dialogs.showMessage(context, errorBody);
                    }
                    d.dismiss();
                }

                @Override
                public void onFailure(Call<PaymentOptions> call, Throwable t) {
                    // Network failures show only a generic toast. data keeps any earlier value.
                    Toast.makeText(context,Constants.SOMETHING_WRONG,Toast.LENGTH_LONG).show();
                    d.dismiss();
                }
            });
        } else {
            Dialogs.showMessage(context, Constants.CHECK_CONNECTION_FALSE);
        }
    }

    public void callPresenter(ShippingActivity context,String merchantid,String street,String city,String state,String phone,String pincode,String apartment,String deliveryinstr,int saveaddress) {
        this.context = context;
        connectionDetector = new ConnectionDetector(context);
        prefrencesStorege = new PrefrencesStorege(context);
        // The transaction type is read from CartManager's static field when this runs. A later
        // change to it does not affect a request already sent.
        saveShipping(merchantid,street,city,state,phone,pincode,apartment,deliveryinstr,saveaddress, CartManager.transaction_type);
    }

    public void publish(ShippingActivity view) {
        // Does nothing if no save has returned a non-null body yet.
        if (view != null && data != null) {
            view.setAdapters(data);
        }
    }




    /**
     * Depends on callPresenter2 (or callPresenter) having set context, connectionDetector and
     * prefrencesStorege.
     */
    private void getAddressBook() {
        if (connectionDetector.isConnectedToInternet()) {
            final ProgressDialog d=Dialogs.showLoading(context);
            d.setCanceledOnTouchOutside(false);

            // The address book is requested with the client token alone.
            Call<AddressBookDialog> call = RestClient.get().getAddressBook(prefrencesStorege.getStringData("client_token"));
            call.enqueue(new Callback<AddressBookDialog>() {
                @Override
                public void onResponse(Call<AddressBookDialog> call, Response<AddressBookDialog> response) {
                    if (response.isSuccessful()) {
                        AddressBookDialog basePojo = response.body();
                        if (basePojo != null) {
                            addressBook = basePojo;
                            publish2(context);
                        }
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        Dialogs.showMessage(context, errorBody);
                    }
                    d.dismiss();
                }

                @Override
                public void onFailure(Call<AddressBookDialog> call, Throwable t) {
                    Toast.makeText(context,Constants.SOMETHING_WRONG,Toast.LENGTH_LONG).show();
                    d.dismiss();
                }
            });
        } else {
            Dialogs.showMessage(context, Constants.CHECK_CONNECTION_FALSE);
        }
    }

    /**
     * Can run independently of callPresenter. Both overwrite the same context and helper fields.
     */
    public void callPresenter2(ShippingActivity context) {
        this.context = context;
        connectionDetector = new ConnectionDetector(context);
        prefrencesStorege = new PrefrencesStorege(context);
        getAddressBook();
    }

    public void publish2(ShippingActivity view) {
        // Runs only after the address book request has returned a non-null body.
        if (view != null && addressBook != null) {
            view.setAdapters2(addressBook);
        }
    }



}
