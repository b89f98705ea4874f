/*
 * Fetches contact details for the merchant in Constants.MERCHANT_ID and passes them to a
 * ContactFragment. callPresenter stores the fragment and builds the connection checker before
 * getContactList shows a loading dialog and enqueues the request. A non-null success body is
 * cached and pushed to the fragment's setAdapters through publish.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.contactus.ContactUs;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.fragment.ContactFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsPresenter
{

    private ContactFragment context;
    /**
     * Kept as a public field, so the request stays reachable after getContactList returns.
     */
    public Call<ContactUs> call;
    private ConnectionDetector connectionDetector;
    private ContactUs data;

    private void getContactList()
    {
        if (connectionDetector.isConnectedToInternet()) {

            final ProgressDialog d = Dialogs.showLoading(context.getActivity());
            d.setCanceledOnTouchOutside(false);

            // Authenticates with Constants.API_KEY and no stored client token.
            call = RestClient.get().getContactList(Constants.API_KEY,Constants.MERCHANT_ID);
            call.enqueue(new Callback<ContactUs>() {
                @Override
                public void onResponse(Call<ContactUs> call, Response<ContactUs> response) {
                    if (response.isSuccessful()) {
                        ContactUs basePojo = response.body();
                        // An empty success body changes nothing on screen; only the dialog is
                        // dismissed.
                        if (basePojo != null) {

                            data = basePojo;
                            publish(context);

                        }
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        Dialogs.showMessage(context.getActivity(), errorBody);

                    }
                    d.dismiss();
                }

                @Override
                public void onFailure(Call<ContactUs> call, Throwable t) {
                    // The whole failure message is skipped when the fragment has lost its
                    // activity; otherwise a cancelled call gets its own toast instead of the
                    // generic error.
                    if (context.getActivity() != null) {
                        if (call.isCanceled()) {
                            Toast.makeText(context.getActivity(), "Request Cancelled", Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(context.getActivity(), Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();
                    }
                    d.dismiss();
                }
            });
        } else {
            Dialogs.showMessage(context.getActivity(), Constants.CHECK_CONNECTION_FALSE);
        }
    }

    /**
     * Entry point; it must run first because getContactList uses connectionDetector without a null
     * check.
     */
    public void callPresenter(ContactFragment context) {
        this.context = context;
        connectionDetector =new ConnectionDetector(context.getActivity());

        getContactList();
    }

    public void publish(ContactFragment view) {
        if (view != null && data!=null) {
            view.setAdapters(data);
        }
    }


}
