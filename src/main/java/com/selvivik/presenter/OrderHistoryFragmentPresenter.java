/*
 * Loads the user's order history, and the details of a single order, for the OrderHistory
 * fragment. callPresenter fetches the list for the merchant id in Constants. callPresenter2
 * fetches one order by id. Each entry point sets the fragment, the ConnectionDetector and the
 * preferences before it starts its request, so either can be called first. Both requests send the
 * token saved under "client_token". Their results are kept in separate fields and delivered
 * through setAdapter and setAdapter2. A progress dialog covers each request and is dismissed on
 * every outcome.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.orderhistory.OrderHistoryPojo;
import com.selvivik.modal.pojo.orderhistorydetails.OrderHistoryDetailPojo;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.fragment.OrderHistory;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryFragmentPresenter
{

    private OrderHistory context;

    private ConnectionDetector connectionDetector;
    private OrderHistoryPojo data;
    private PrefrencesStorege prefrencesStorege;
    /**
     * Holds the list request after it starts, so code that has the presenter can reach it. The
     * details request is kept only in a local variable.
     */
    public Call<OrderHistoryPojo> call;

    private void getOrderHistory(String mid)
    {
        if (connectionDetector.isConnectedToInternet())
        {

            final ProgressDialog progressDialog = Dialogs.showLoading(context.getActivity());
            progressDialog.setCanceledOnTouchOutside(false);

            // Sends the API key, the saved client token and the merchant id. The details request
            // below sends only the token and the order id.
            call = RestClient.get().getOrderHistory(Constants.API_KEY,prefrencesStorege.getStringData("client_token"),mid);
            call.enqueue(new Callback<OrderHistoryPojo>() {
                @Override
                public void onResponse(Call<OrderHistoryPojo> call, Response<OrderHistoryPojo> response) {
                    if (response.isSuccessful()) {


                       OrderHistoryPojo basePojo = response.body();
                        if(basePojo!=null)
                        {

                            data = basePojo;
                            publish(context);
                        }




                    } else {


                        ResponseBody errorBody = response.errorBody();
                        Dialogs.showMessage(context.getActivity(), errorBody);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<OrderHistoryPojo> call, Throwable t) {
                    // Skips the toast when the fragment is no longer attached and getActivity()
                    // returns null, but still closes the dialog.
                    if (context.getActivity() != null) {
                        Toast.makeText(context.getActivity(), Constants.SOMETHING_WRONG,
                                Toast.LENGTH_LONG).show();
                    }
                    progressDialog.dismiss();
                }
            });

        }
        else
        {
            Dialogs.showMessage(context.getActivity(), Constants.CHECK_CONNECTION_FALSE);
        }

    }

    public void callPresenter(OrderHistory context)
    {
        this.context = context;
        connectionDetector = new ConnectionDetector(this.context.getActivity());
         // Must be set before getOrderHistory, which reads the token from it.
         prefrencesStorege = new PrefrencesStorege(context.getActivity());
        getOrderHistory(Constants.MERCHANT_ID);
    }

    public void publish(OrderHistory view)
    {
        if (view != null)
        {
            if (data != null)
            {

               view.setAdapter(data);
            }
        }
    }

    /**
     * Kept separate from data, so loading one order's details does not replace the list that
     * publish delivers.
     */
    private OrderHistoryDetailPojo data2;
    private void getOrderHistoryDetails(String oid)
    {
        if (connectionDetector.isConnectedToInternet())
        {

            final ProgressDialog progressDialog = Dialogs.showLoading(context.getActivity());
            progressDialog.setCanceledOnTouchOutside(false);

            Call<OrderHistoryDetailPojo> call = RestClient.get().getOrderHistoryDetails(prefrencesStorege.getStringData("client_token"),oid);
            call.enqueue(new Callback<OrderHistoryDetailPojo>() {
                @Override
                public void onResponse(Call<OrderHistoryDetailPojo> call, Response<OrderHistoryDetailPojo> response) {
                    if (response.isSuccessful()) {


                       OrderHistoryDetailPojo basePojo = response.body();
                        if(basePojo!=null)
                        {

                            data2 = basePojo;
                            publish2(context);
                        }




                    } else {


                        ResponseBody errorBody = response.errorBody();
                        Dialogs.showMessage(context.getActivity(), errorBody);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<OrderHistoryDetailPojo> call, Throwable t) {

                    // Retrofit reports a cancelled call through onFailure. isCanceled separates
                    // that case, which gets its own toast, from a real network error.
                    if (call.isCanceled())
                    {
                        Toast.makeText(context.getActivity(), "Request Cancelled", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(context.getActivity(), Constants.SOMETHING_WRONG,
                                Toast.LENGTH_LONG).show();
                    }
                    progressDialog.dismiss();
                }
            });

        }
        else
        {
            Dialogs.showMessage(context.getActivity(), Constants.CHECK_CONNECTION_FALSE);
        }

    }

    /**
     * Resets context, the detector and preferences itself, so it works even when callPresenter was
     * never called.
     */
    public void callPresenter2(OrderHistory context,String oid)
    {
        this.context = context;
        connectionDetector = new ConnectionDetector(this.context.getActivity());
        prefrencesStorege = new PrefrencesStorege(context.getActivity());

        getOrderHistoryDetails(oid);
    }

    /**
     * Delivers only the details, through setAdapter2; the list held in data is not resent.
     */
    public void publish2(OrderHistory view)
    {
        if (view != null)
        {
            if (data2 != null)
            {

                view.setAdapter2(data2);
            }
        }
    }

}
