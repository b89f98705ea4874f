/*
 * Takes an address typed by the user and starts GeocodeAddressIntentService with a ResultReceiver
 * to hear back. On success it finishes and hands the found location to the caller; on failure it
 * shows the service's message and stays open. Each tap on the find button starts a separate lookup
 * with its own receiver.
 */
package com.selvivik.views.activity.getlocation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivik.R;

/**
 * MarkerActivity
 * <p>
 * Lets the user choose the delivery location by its address. The address is looked up by
 * GeocodeAddressIntentService; the location found goes back to the caller as "location" with result code 10.
 */
public class MarkerActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText address_field;
    private TextView result_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marker);
        address_field = (EditText) findViewById(R.id.address_field);
        result_text = (TextView) findViewById(R.id.result_text);
        Button find_button = (Button) findViewById(R.id.find_button);
        // The activity is the click listener for find_button only, so onClick needs no check of
        // which view was tapped.
        find_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, GeocodeAddressIntentService.class);
        // The Handler is created here on the main thread, so onReceiveResult runs there and can
        // update result_text and call finish directly.
        intent.putExtra(Constants.RECEIVER, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == Constants.SUCCESS_RESULT) {
                    setResult(10, new Intent().putExtra("location", resultData.getSerializable("location")));
                    finish();
                } else {
                    // Any code other than SUCCESS_RESULT shows the text the service put under
                    // RESULT_DATA_KEY and leaves the screen open for another try.
                    result_text.setText(resultData.getString(Constants.RESULT_DATA_KEY));
                }
            }
        });
        // FETCH_TYPE_EXTRA selects lookup by address name, so the service reads the text given
        // under LOCATION_NAME_DATA_EXTRA; an empty field is sent as it is.
        intent.putExtra(Constants.FETCH_TYPE_EXTRA, Constants.USE_ADDRESS_NAME);
        intent.putExtra(Constants.LOCATION_NAME_DATA_EXTRA, address_field.getText().toString());
        startService(intent);
    }
}
