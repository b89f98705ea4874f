/*
 * Loads the menu items of one category for a merchant and passes them to a MenuFragment.
 * callPresenter stores the fragment and builds the connection checker, then getMenuList enqueues
 * the request with a loading dialog. A successful body is checked first for disabled ordering,
 * then for an empty-menu message; only a body that passes both is cached and published to the
 * fragment's setAdapters.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.Menu.RestroCategoryMenu;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.fragment.MenuFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryMenuPresenter
    {
        /**
         * Fragment whose activity hosts the dialogs; callPresenter replaces it on every call.
         */
        private MenuFragment context;
        private ConnectionDetector connectionDetector;
        private RestroCategoryMenu data;

        /**
         * Requires callPresenter to have set connectionDetector first.
         */
        private void getMenuList(String merchantid, String catid)
        {
            if (connectionDetector.isConnectedToInternet()) {

                final ProgressDialog d = Dialogs.showLoading(context.getActivity());
                d.setCanceledOnTouchOutside(false);
                // Menu requests use the fixed Constants.API_KEY and no stored client token.
                final Call<RestroCategoryMenu> call = RestClient.get().getCategoryMenuList(Constants.API_KEY,merchantid,catid);
                call.enqueue(new Callback<RestroCategoryMenu>() {
                    @Override
                    public void onResponse(Call<RestroCategoryMenu> call, Response<RestroCategoryMenu> response) {
                        if (response.isSuccessful()) {
                            RestroCategoryMenu basePojo = response.body();


                            if (basePojo != null) {

                                // Disabled ordering is checked before the message, so a body with
                                // disabled_ordering "2" and msg "No food item found" shows only
                                // the ordering message and closes the activity.
                                if (basePojo.getDetails().getDisabled_ordering().equals("2"))
                                {
                                    Dialogs.showMessageWithFinish(context.getActivity(),"Online ordering is disabled for some time.Try again later");
                                } else if(basePojo.getMsg().equals("No food item found")) {

                                    Dialogs.showMessageWithFinish(context.getActivity(),"No Food Items Found.");
                                }

                                else {
                                    // Only a body that passes both checks replaces the cached
                                    // menu.
                                    data = basePojo;
                                    publish(context);

                                }


                            } else {
                                // A successful status with an empty body leaves the activity open
                                // and only shows a toast.
                                Toast.makeText(context.getActivity(), "No found", Toast.LENGTH_LONG).show();
                            }
                            d.dismiss();
                        } else {
                            ResponseBody errorBody = response.errorBody();
                            Dialogs.showMessage(context.getActivity(), errorBody);

                        }
                        d.dismiss();
                    }

                    @Override
                    public void onFailure(Call<RestroCategoryMenu> call, Throwable t) {

                        Toast.makeText(context.getActivity(), Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();
                        d.dismiss();

                    }
                });
            } else {
                Dialogs.showMessage(context.getActivity(), Constants.CHECK_CONNECTION_FALSE);
            }
        }

        /**
         * Entry point; the merchant and category ids are passed straight through to the request.
         */
        public void callPresenter(MenuFragment context,String merchantid,String catid) {
            this.context = context;
            connectionDetector =new ConnectionDetector(context.getActivity());
            getMenuList(merchantid,catid);
        }

        /**
         * Does nothing while no menu has been cached or if the view is null.
         */
        public void publish(MenuFragment view) {
            if (view != null && data!=null) {
                view.setAdapters(data);
            }
        }
    }
