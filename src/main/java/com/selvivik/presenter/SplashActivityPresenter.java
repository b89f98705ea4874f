/*
 * Asks the backend for the app's version information while the splash screen shows. callPresenter
 * stores the Splash activity and the connection check, then requests the version for
 * Constants.MERCHANT_ID_Major with the API key. A successful answer is kept in data and handed to
 * Splash.setAdapters through publish. Error bodies and offline state are shown in message dialogs,
 * and transport failures as a toast. No loading dialog is used.
 */
package com.selvivik.presenter;

import android.widget.Toast;

import com.selvivik.modal.pojo.versioncode.VersionCode;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.activity.Splash;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivityPresenter {

    private Splash context;
    private ConnectionDetector connectionDetector;
    /**
     * The last version answer. It stays null until a successful response arrives.
     */
    private VersionCode data;

    private void getVersionCode(String mid)
    {
        if (connectionDetector.isConnectedToInternet()) {

            Call<VersionCode> call = RestClient.get().getVersionCode(mid, Constants.API_KEY);
            call.enqueue(new Callback<VersionCode>() {
                @Override
                public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {
                    if (response.isSuccessful()) {
                        // A successful status with an empty body leaves data null, so publish then
                        // does nothing.
                        data = response.body();
                        publish(context);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        // Shows the server's error body as text. The splash screen stays open
                        // behind the dialog.
                        Dialogs.showMessage(context, errorBody);
                    }
                }

                @Override
                public void onFailure(Call<VersionCode> call, Throwable t) {
                    // Network or conversion failures show only a toast. Nothing is published.
                    Toast.makeText(context, Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // When offline, the check is skipped and only the connection message is shown.
            Dialogs.showMessage(context, Constants.CHECK_CONNECTION_FALSE);
        }
    }

    /**
     * Must run before the request: the callbacks and publish use the stored context, and
     * getVersionCode uses the connection check built here.
     */
    public void callPresenter(Splash context) {
        this.context = context;
        connectionDetector = new ConnectionDetector(context);
        getVersionCode(Constants.MERCHANT_ID_Major);
    }

    /**
     * Forwards the stored answer only when both the view and data are non-null.
     */
    public void publish(Splash view) {
        if (view != null && data != null) {
            view.setAdapters(data);
        }
    }
}
