/*
 * Launch screen: shows a full-screen layout, hands itself to a SplashActivityPresenter, and starts
 * RegistrationIntentService only when Google Play services are usable. setAdapters takes a
 * VersionCode response, stores its merchant list in Constants, and compares its version with
 * Constants.APP_VERSION. A match leads, after a short delay, to area selection, restaurant search
 * or login, while a mismatch or an empty version shows a message instead. PrefrencesStorege
 * carries the login and area-wise flags between launches.
 */
package com.selvivik.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.selvivik.R;
import com.selvivik.RegistrationIntentService;
import com.selvivik.modal.pojo.versioncode.VersionCode;
import com.selvivik.presenter.SplashActivityPresenter;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.weranew.LoginActivity;
import com.selvivik.views.activity.weranew.SelectAreaActivity;

public class Splash extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    private SplashActivityPresenter presenter;

    private PrefrencesStorege prefrencesStorege;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        this.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // setAdapters reads and writes through this store, so it must exist before that method
        // runs.
        prefrencesStorege = new PrefrencesStorege(this);

        presenter = new SplashActivityPresenter();
        presenter.callPresenter(this);


        // On a false result the registration service is not started, because checkPlayServices has
        // already shown a dialog or finished the activity.
        if (checkPlayServices()) {
            startService(new Intent(this, RegistrationIntentService.class));
        }
    }

    /**
     * An empty version code means the app is unregistered. Otherwise the code is parsed as a
     * double and must equal Constants.APP_VERSION exactly: "2.0" matches 2.0, "2.1" shows the
     * update dialog, and a non-numeric code makes parseDouble throw.
     */
    public void setAdapters(final VersionCode data) {
        Constants.MERCHANT_ID = data.getDetails().getMerchant_list();

        if (data.getDetails().getVersion_code().equals("")) {
            Dialogs.showMessage(this, "App is not registered.\nPlease contact provider. ");
        } else if (Double.parseDouble(data.getDetails().getVersion_code()) == Constants.APP_VERSION) {
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    // A non-empty "is_login" value counts as logged in. Area-wise "1" opens area
                    // selection and "0" opens restaurant search; any other value starts no
                    // activity, yet the address fields are still cleared and the splash still
                    // finishes.
                    if (data.getDetails().getArea_wise().equals("1")) {
                        prefrencesStorege.saveStringData("is_area_wise", "true");
                        if (!prefrencesStorege.getStringData("is_login").equals("")) {
                            Intent intent = new Intent(getApplicationContext(), SelectAreaActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (data.getDetails().getArea_wise().equals("0")) {
                        prefrencesStorege.saveStringData("is_area_wise", "false");
                        if (!prefrencesStorege.getStringData("is_login").equals("")) {
                            Intent intent = new Intent(getApplicationContext(), FindRestaurantActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                        }

                    }

                    // Clears saved delivery address fields so each launch starts without a
                    // previous address.
                    prefrencesStorege.saveStringData("street", "");
                    prefrencesStorege.saveStringData("city", "");
                    prefrencesStorege.saveStringData("address", "");
                    prefrencesStorege.saveStringData("apartment", "");
                    prefrencesStorege.saveStringData("pickup_address", "");


                    finish();
                }
            }, 500);
        } else {

            // Only a force_update of "1" passes true to the out-of-date dialog.
            if (data.getDetails().getForce_update().equals("1")) {
                Dialogs.showMessageOutOfDate(this, "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.", true);
            } else {
                Dialogs.showMessageOutOfDate(this, "NEW VERSION OF APP IS AVAILABLE\nPLEASE UPDATE.", false);
            }
        }
    }



    /**
     * Returns true only on SUCCESS. A user-recoverable error shows the Play services dialog and
     * any other error logs and finishes the activity; both paths return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }


}
