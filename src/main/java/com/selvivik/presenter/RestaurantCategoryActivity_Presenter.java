/*
 * Fetches a merchant's menu categories and shows them in a RestaurantCategoryActivity, or shows a
 * closing message when there is nothing to show. callPresenter stores the activity, builds a
 * ConnectionDetector and starts getCategory. On a successful response, the body's details are
 * checked: the category flag must equal "2" and the store must not be closed. Only then is the
 * category array copied into items and both items and the full response passed to publish. Every
 * other outcome shows a message, and the loading dialog is dismissed in all callback paths.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.MenuCategory.Menu_category;
import com.selvivik.modal.pojo.MenuCategory.RestroMenu;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.activity.RestaurantCategoryActivity;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurantCategoryActivity_Presenter {
   private RestaurantCategoryActivity context;
   /**
    * A mutable ArrayList copy of the menu_category array, because Arrays.asList alone would be
    * fixed-size.
    */
   private ArrayList<Menu_category> items;
   private RestroMenu data;
   private ConnectionDetector connectionDetector;

    private void getCategory(String merchant_id) {
        if (connectionDetector.isConnectedToInternet()) {
            final ProgressDialog d=Dialogs.showLoading(context);
            d.setCanceledOnTouchOutside(false);

            Call<RestroMenu> call = RestClient.get().getCategoryList(Constants.API_KEY,merchant_id);
            call.enqueue(new Callback<RestroMenu>() {
                @Override
                public void onResponse(Call<RestroMenu> call, Response<RestroMenu> response) {
                    if (response.isSuccessful()) {
                        RestroMenu basePojo = response.body();

                        if(basePojo!=null){
                            // Only the string "2" counts as having categories. Any other value,
                            // including "1" or "", leads to the "No Category Found." message.
                            if(basePojo.getDetails().getHas_menu_category().equals("2")){

                                // Even when categories exist, a closed store blocks publishing. In
                                // that case items and data keep their previous values.
                                if(!basePojo.getDetails().getMerchant_close_store()) {
                                    items = new ArrayList<>(Arrays.asList(basePojo.getDetails().getMenu_category()));
                                    data = basePojo;
                                    publish(context);
                                }
                                else {
                                    // Uses showMessageWithFinish, unlike the plain showMessage
                                    // used for HTTP errors and the offline case.
                                    Dialogs.showMessageWithFinish(context,"Restaurant is closed");
                                }


                            }else{
                                Dialogs.showMessageWithFinish(context,"No Category Found.");
                            }
                        }else{
                            // A null body is treated the same as having no categories.
                            Dialogs.showMessageWithFinish(context,"No Category Found.");
                        }


                    } else {
                        ResponseBody errorBody = response.errorBody();
                        Dialogs.showMessage(context, errorBody);
                    }
                    // Runs after every branch above, including the ones that show a finishing
                    // message, so the loading dialog never outlives the callback.
                    d.dismiss();
                }

                @Override
                public void onFailure(Call<RestroMenu> call, Throwable t) {
                    Toast.makeText(context,Constants.SOMETHING_WRONG,Toast.LENGTH_LONG).show();
                    d.dismiss();
                }
            });
        } else {
            Dialogs.showMessage(context, Constants.CHECK_CONNECTION_FALSE);
        }
    }

    public void callPresenter(RestaurantCategoryActivity context,String merchant_id) {
        this.context = context;
        connectionDetector=new ConnectionDetector(context);
        getCategory(merchant_id);
    }

    public void publish(RestaurantCategoryActivity view) {
        // Checks items rather than data. Both are set together in the success branch, so either
        // check gates the same case.
        if (view != null && items != null) {
            view.setAdapters(items,data);
        }
    }



}
