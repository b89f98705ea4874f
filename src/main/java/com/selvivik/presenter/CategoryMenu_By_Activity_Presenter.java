/*
 * Loads the menu items of one category for a merchant and passes them to a CategoryMenu activity,
 * using that activity directly as the context. callPresenter stores the activity, builds the
 * connection checker and calls getMenuList, which shows a loading dialog and enqueues the request.
 * A successful body is checked for disabled ordering, then for the empty-menu message; only a body
 * that passes both checks is cached and published through setAdapters.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.Menu.RestroCategoryMenu;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.activity.CategoryMenu;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryMenu_By_Activity_Presenter
    {
        /**
         * Activity used for dialogs and toasts and as the publish target; it is replaced on each
         * callPresenter call.
         */
        private CategoryMenu context;
        private ConnectionDetector connectionDetector;
        private RestroCategoryMenu data;

        /**
         * Depends on connectionDetector, which callPresenter sets before calling this.
         */
        private void getMenuList(String merchantid, String catid)
        {
            if (connectionDetector.isConnectedToInternet()) {

                final ProgressDialog d = Dialogs.showLoading(context);
                d.setCanceledOnTouchOutside(false);
                // Sends the fixed Constants.API_KEY with the merchant and category ids; no client
                // token is involved.
                final Call<RestroCategoryMenu> call = RestClient.get().getCategoryMenuList(Constants.API_KEY,merchantid,catid);
                call.enqueue(new Callback<RestroCategoryMenu>() {
                    @Override
                    public void onResponse(Call<RestroCategoryMenu> call, Response<RestroCategoryMenu> response) {
                        if (response.isSuccessful()) {
                            RestroCategoryMenu basePojo = response.body();


                            if (basePojo != null) {

                                // The check order matters: disabled_ordering "2" wins over the
                                // empty-menu message, and both branches close the activity through
                                // showMessageWithFinish.
                                if (basePojo.getDetails().getDisabled_ordering().equals("2"))
                                {
                                    Dialogs.showMessageWithFinish(context,"Online ordering is disabled for some time.Try again later");
                                } else if(basePojo.getMsg().equals("No food item found")) {

                                    Dialogs.showMessageWithFinish(context,"No Food Items Found.");
                                }

                                else {
                                    // The cache changes only when the menu is usable, so a
                                    // rejected response leaves any earlier menu in data.
                                    data = basePojo;
                                    publish(context);

                                }


                            } else {
                                // An empty body is reported with a toast, and the activity stays
                                // open.
                                Toast.makeText(context, "No found", Toast.LENGTH_LONG).show();
                            }
                            d.dismiss();
                        } else {
                            ResponseBody errorBody = response.errorBody();
                            Dialogs.showMessage(context, errorBody);

                        }
                        d.dismiss();
                    }

                    @Override
                    public void onFailure(Call<RestroCategoryMenu> call, Throwable t) {

                        Toast.makeText(context, Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();
                        d.dismiss();

                    }
                });
            } else {
                Dialogs.showMessage(context, Constants.CHECK_CONNECTION_FALSE);
            }
        }

        /**
         * Entry point; the ids are forwarded unchanged to getMenuList.
         */
        public void callPresenter(CategoryMenu context, String merchantid, String catid) {
            this.context = context;
            connectionDetector =new ConnectionDetector(context);
            getMenuList(merchantid,catid);
        }

        /**
         * Does nothing until a usable menu has been cached or if the view is null.
         */
        public void publish(CategoryMenu view) {
            if (view != null && data!=null) {
                view.setAdapters(data);
            }
        }
    }
