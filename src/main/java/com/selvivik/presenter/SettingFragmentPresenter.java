/*
 * Reads and saves a device's settings for a SettingFragment. Both entry points store the fragment,
 * rebuild the connection checker and preference store, and read the device id saved under
 * "deviceId". callPresenter then fetches the settings into data and publishes them through
 * setAdapters. callPresenter2 sends the push value together with the client token and publishes
 * the reply through setAdapters2. Each request shows a loading dialog until its callback runs, and
 * the offline case shows a message instead of sending anything.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.settings.SaveSettings;
import com.selvivik.modal.pojo.settings.Settings;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.fragment.SettingFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingFragmentPresenter {
    private Settings data;
    private SettingFragment context;
    private SaveSettings savedSettings;
    private ConnectionDetector connectionDetector;
    private PrefrencesStorege prefrencesStorege;
    /**
     * Holds only the fetch request, not the save request, so that outside code can reach and
     * cancel it. A cancelled call reaches onFailure, where isCanceled() gives it its own message.
     */
    public Call<Settings> call;


    /**
     * The settings are looked up by device id only, with no client token. This differs from
     * saveSettings below.
     */
    private void getSettings(String deviceId) {
        if (connectionDetector.isConnectedToInternet()) {
            final ProgressDialog d=Dialogs.showLoading(context.getActivity());
            d.setCanceledOnTouchOutside(false);

            call = RestClient.get().getSettings(deviceId);
            call.enqueue(new Callback<Settings>() {
                @Override
                public void onResponse(Call<Settings> call, Response<Settings> response) {
                    if (response.isSuccessful()) {
                        Settings basePojo = response.body();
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
                public void onFailure(Call<Settings> call, Throwable t) {
                    // A detached fragment returns a null activity, so all toasts are skipped, but
                    // the dialog is still dismissed.
                    if (context.getActivity() != null) {
                        // Retrofit calls onFailure for a cancelled call too. This check shows
                        // "Request Cancelled" in that case instead of the generic error.
                        if (call.isCanceled()) {
                            Toast.makeText(context.getActivity(),"Request Cancelled",Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(context.getActivity(),Constants.SOMETHING_WRONG,Toast.LENGTH_LONG).show();
                        }
                    }

                    d.dismiss();
                }
            });
        } else {
            Dialogs.showMessage(context.getActivity(), Constants.CHECK_CONNECTION_FALSE);
        }
    }

    public void callPresenter(SettingFragment context) {
        this.context = context;
        connectionDetector = new ConnectionDetector(context.getActivity());
        prefrencesStorege = new PrefrencesStorege(context.getActivity());
        // If no device id was ever stored, the returned value is passed along as is. Whatever the
        // server does with it decides the result.
        String deviceId=prefrencesStorege.getStringData("deviceId");
        getSettings(deviceId);
    }

    public void publish(SettingFragment view) {
        if (view != null && data != null) {
            view.setAdapters(data);
        }
    }





    /**
     * The push value is passed through unchanged as a string. Its format is decided by the caller
     * and the API.
     */
    private void saveSettings(String deviceId,String push) {
        if (connectionDetector.isConnectedToInternet()) {
            final ProgressDialog d=Dialogs.showLoading(context.getActivity());
            d.setCanceledOnTouchOutside(false);

            // Uses a local Call, so the public call field still refers to the last fetch request.
            Call<SaveSettings> call = RestClient.get().saveSettings(prefrencesStorege.getStringData("client_token"),deviceId,push);
            call.enqueue(new Callback<SaveSettings>() {
                @Override
                public void onResponse(Call<SaveSettings> call, Response<SaveSettings> response) {
                    if (response.isSuccessful()) {
                        SaveSettings basePojo = response.body();
                        if (basePojo != null) {
                            savedSettings = basePojo;
                            publish2(context);
                        }
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        Dialogs.showMessage(context.getActivity(), errorBody);
                    }
                    d.dismiss();
                }

                @Override
                public void onFailure(Call<SaveSettings> call, Throwable t) {

                    Toast.makeText(context.getActivity(),Constants.SOMETHING_WRONG,Toast.LENGTH_LONG).show();
                    d.dismiss();
                }
            });
        } else {
            Dialogs.showMessage(context.getActivity(), Constants.CHECK_CONNECTION_FALSE);
        }
    }

    /**
     * Rebuilds the helpers even if callPresenter already ran, so it can be used on its own.
     */
    public void callPresenter2(SettingFragment context,String push) {
        this.context = context;
        connectionDetector = new ConnectionDetector(context.getActivity());
        prefrencesStorege = new PrefrencesStorege(context.getActivity());
        String deviceId=prefrencesStorege.getStringData("deviceId");
        saveSettings(deviceId,push);
    }

    public void publish2(SettingFragment view) {
        // Updates the fragment only after a save returns a non-null body.
        if (view != null && savedSettings != null) {
            view.setAdapters2(savedSettings);
        }
    }



}
