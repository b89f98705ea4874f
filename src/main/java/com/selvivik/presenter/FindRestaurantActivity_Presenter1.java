/*
 * Fetches the restaurant list for a ContactFragment and passes it to the fragment's setAdapters1.
 * callPresenter must run first, because it stores the fragment and builds the ConnectionDetector
 * from the fragment's host activity, and getRestaurantList reads both. No progress dialog is shown
 * here. When there is no connection the method returns without a request or any message.
 */
package com.selvivik.presenter;

import android.widget.Toast;

import com.selvivik.modal.pojo.restarurantlist.Data;
import com.selvivik.modal.pojo.restarurantlist.Restro;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.fragment.ContactFragment;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindRestaurantActivity_Presenter1
{

    private ContactFragment context;
    public Call<Restro> call;

    private ConnectionDetector connectionDetector;

    private ArrayList<Data> data;

    private void getRestaurantList()
    {
        if (connectionDetector.isConnectedToInternet())
        {

            Call<Restro> call = RestClient.get().getRestaurantList(Constants.API_KEY,Constants.MERCHANT_ID);
            call.enqueue(new Callback<Restro>()
            {
                @Override
                public void onResponse(Call<Restro> call, Response<Restro> response)
                {
                    if (response.isSuccessful())
                    {
                        Restro basePojo = response.body();
                        if(basePojo!=null)
                        {
                            // Replaces any earlier list with a fresh ArrayList built from the
                            // response's data array, then publishes it at once.
                            data = new ArrayList<>(Arrays.asList(basePojo.getDetails().getData()));
                            publish(context);

                        }

                    } else
                    {
                        // Toasts and dialogs here take the fragment's host activity from
                        // getActivity() as their Context.
                        Dialogs.showMessage(context.getActivity(), response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<Restro> call, Throwable t)
                {
                    Toast.makeText(context.getActivity(), Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public void callPresenter(ContactFragment context)
    {
        this.context = context;
        connectionDetector = new ConnectionDetector(this.context.getActivity());
        getRestaurantList();
    }

    /**
     * Skips the call to setAdapters1 when the fragment is null or no successful body has been
     * received.
     */
    public void publish(ContactFragment view)
    {
        if (view != null)
        {
            if (data != null)
            {
                view.setAdapters1(data);
            }
        }
    }

}
