/*
 * Fetches the restaurant list for either the main screen or the restaurant search screen, and
 * hands it back to whichever screen asked for it. A caller uses one of the two callPresenter
 * overloads. Each one stores the activity and builds a ConnectionDetector around it before it
 * starts getRestaurantList, which reads both fields. The Retrofit callback fills the list fields.
 * It then checks the runtime type of context and calls the matching publish overload. A progress
 * dialog stays up while the request is in flight.
 */
package com.selvivik.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.restarurantlist.Data;
import com.selvivik.modal.pojo.restarurantlist.Restro;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.activity.FindRestaurantActivity;
import com.selvivik.views.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindRestaurantActivity_Presenter
{

    /**
     * Typed as a plain Activity so one field can hold either screen; the callback casts it back to
     * the concrete type before publishing.
     */
    private Activity context;

    private ConnectionDetector connectionDetector;
    private ArrayList<Data> data;
    private ArrayList<Data> data1;
    /**
     * When there is no connection, only a message is shown: no request is sent and no dialog is
     * opened. The dialog is dismissed after a success, an unsuccessful status and a transport
     * failure alike. A successful call with a null body publishes nothing.
     */
    private void getRestaurantList()
    {
        if (connectionDetector.isConnectedToInternet())
        {
            final ProgressDialog progressDialog = Dialogs.showLoading(context);
            progressDialog.setCanceledOnTouchOutside(false);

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
                            // Arrays.asList wraps the response array, and the new ArrayList gives
                            // a resizable list of the same elements.
                            data = new ArrayList<>(Arrays.asList(basePojo.getDetails().getData()));
                            data1 = new ArrayList<>(Arrays.asList(basePojo.getDetails().getData()));
                            // Any context that is not a MainActivity is cast to
                            // FindRestaurantActivity. Only the two callPresenter overloads set
                            // context, so it always holds one of these two types.
                            if (context instanceof MainActivity) publish((MainActivity) context); else publish((FindRestaurantActivity) context);

                        }


                    } else
                    {
                        int statusCode = response.code();
                        // On a non-2xx reply the user sees only the numeric HTTP status, for
                        // example "404".
                        Dialogs.showMessage(context, statusCode + "");
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<Restro> call, Throwable t)
                {
                    Toast.makeText(context, Constants.SOMETHING_WRONG,
                            Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });
        }
        else
        {
            Dialogs.showMessage(context, Constants.CHECK_CONNECTION_FALSE);
        }
    }

    public void callPresenter(FindRestaurantActivity context)
    {
        this.context = context;
        connectionDetector = new ConnectionDetector(this.context);
        getRestaurantList();
    }

    public void callPresenter(MainActivity context)
    {
        this.context = context;
        connectionDetector = new ConnectionDetector(this.context);
        getRestaurantList();
    }

    public void publish(MainActivity view)
    {
        if (view != null)
        {
            if (data != null)
            {
                view.setAdapters(data);
            }
        }
    }

    /**
     * Does nothing when the view is null or no list has arrived yet.
     */
    public void publish(FindRestaurantActivity view)
    {
        if (view != null)
        {
            if (data != null)
            {
                view.setAdapters(data);
            }
        }
    }

}
