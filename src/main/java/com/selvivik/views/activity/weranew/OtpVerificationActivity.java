/*
 * Verifies a one-time code. Submit sends the entered code to OtpVerificationPresenter. If the
 * launching intent carries a "from" extra, it goes instead to OtpVerificationForgotPresenter
 * together with the stored phone number. setAdapters and setAdapterForgot take the
 * OtpVerificationResponse. A listed error message is shown and the screen stays open. Any other
 * message is treated as success: the client token and is_login "true" are saved, and the next
 * screen is chosen from the static Constants flags and the "is_area_wise" preference.
 */
package com.selvivik.views.activity.weranew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.loginnew.otp.OtpVerificationResponse;
import com.selvivik.presenter.OtpVerificationForgotPresenter;
import com.selvivik.presenter.OtpVerificationPresenter;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.FindRestaurantActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * OtpVerificationActivity
 * <p>
 * This is the Otp verfication activity, which is used to verify the otp of user
 */
public class OtpVerificationActivity extends AppCompatActivity implements View.OnClickListener {
    private Button submit_button, resend_button, switch_account_button;
    private EditText otp_field;
    private ImageView later_button;
    private TextView error_message_text;
    private TextView later_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        init();
    }

    public void init() {
        otp_field = findViewById(R.id.otp_field);
        resend_button = findViewById(R.id.resend_button);
        // Hidden from the start. onClick has no case for this button, so its clicks fall into the
        // default case.
        resend_button.setVisibility(View.GONE);
        submit_button = findViewById(R.id.submit_button);
        switch_account_button = findViewById(R.id.switch_account_button);
        later_button = findViewById(R.id.next_button);
        error_message_text = findViewById(R.id.error_msg_text);
        later_text = findViewById(R.id.later_text);
        submit_button.setOnClickListener(this);
        later_text.setOnClickListener(this);
        resend_button.setOnClickListener(this);
        switch_account_button.setOnClickListener(this);
    }

    /**
     * attachBaseContext
     * <p>
     * This context is use to set customized font
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.later_text:
                if(new PrefrencesStorege(this).getStringData("is_area_wise").equals("true")){
                    Intent intent = new Intent(getApplicationContext(), SelectAreaActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getApplicationContext(), FindRestaurantActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.switch_account_button:
                // Returns to phone entry so a different number can be used, and closes this
                // screen.
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
                break;
            case R.id.submit_button:
                if (otp_field.getText().toString().equals("")) {
                    Dialogs.showMessage(this, "please enter otp");
                } else {
                    // Only the presence of "from" matters. Its value is never read, so any
                    // non-null value, even an empty one, selects the forgot-password flow.
                    if(getIntent().getStringExtra("from")==null){
                        OtpVerificationPresenter otpVerificationPresenter = new OtpVerificationPresenter();
                        otpVerificationPresenter.callPresenter(this, otp_field.getText().toString());
                    }else {
                        PrefrencesStorege prefrencesStorege=new PrefrencesStorege(this);
                        OtpVerificationForgotPresenter otpVerificationPresenter = new OtpVerificationForgotPresenter();
                        // The phone number here is the one LoginActivity saved under "phone"
                        // before opening this screen.
                        otpVerificationPresenter.callPresenter(this, otp_field.getText().toString(),prefrencesStorege.getStringData("phone"));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * setAdapters
     * <p>
     * accepting the response and stating new activity for otp verification
     */
    public void setAdapters(OtpVerificationResponse data) {
        // Only these two exact messages count as failure. Any other message takes the success
        // branch and reads getDetails().getToken().
        if (data.getMsg().equals("validation type unrecognize") || data.getMsg().equals("verification code is invalid")) {
            error_message_text.setText(data.getMsg());
            error_message_text.setVisibility(View.VISIBLE);
        } else {
            error_message_text.setVisibility(View.GONE);
            PrefrencesStorege prefrencesStorege = new PrefrencesStorege(this);
            prefrencesStorege.saveStringData("client_token", data.getDetails().getToken());
            prefrencesStorege.saveStringData("is_login", "true");
            // FROM_SHIPPING is tested first, so when both flags are set, shipping wins. That
            // branch only finishes, returning to whatever screen lies beneath.
            if(Constants.FROM_SHIPPING){
                finish();
            }else if(Constants.FROM_CART){
                Intent i=new Intent(this,CartItemListActivity.class);
                // Carries the stored "merchantId" preference to the cart screen under the extra
                // name "merchant_id".
                i.putExtra("merchant_id",prefrencesStorege.getStringData("merchantId"));
                startActivity(i);
                finish();
          }else {
                // Used when neither flag is set. The choice follows the same "is_area_wise" rule
                // as the "later" option.
                if(prefrencesStorege.getStringData("is_area_wise").equals("true")){
                    Intent intent = new Intent(getApplicationContext(), SelectAreaActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getApplicationContext(), FindRestaurantActivity.class);
                    startActivity(intent);
                }
            }
            // Closes the screen on every success path, including the area and restaurant branches,
            // which have no finish of their own.
            finish();
        }
    }


    /**
     * setAdapterForgot
     * <p>
     * accepting the response of the forgot password otp verification and stating the next activity
     */
    public void setAdapterForgot(OtpVerificationResponse data) {
        // The forgot flow treats "Code do not match" as a failure in place of "validation type
        // unrecognize". Any other message is taken as success.
        if (data.getMsg().equals("Code do not match") || data.getMsg().equals("verification code is invalid")) {
            error_message_text.setText(data.getMsg());
            error_message_text.setVisibility(View.VISIBLE);
        } else {
            error_message_text.setVisibility(View.GONE);
            PrefrencesStorege prefrencesStorege = new PrefrencesStorege(this);
            // The token and login flag are saved before the RESET_PASS check, so the user counts
            // as logged in even when the reset screen comes next.
            prefrencesStorege.saveStringData("client_token", data.getDetails().getToken());
            prefrencesStorege.saveStringData("is_login", "true");
            // When RESET_PASS is false, routing matches setAdapters. When it is true,
            // ResetPasswordActivity opens whatever the shipping and cart flags say.
            if(!Constants.RESET_PASS){
                if(Constants.FROM_SHIPPING){
                    finish();
                }else if(Constants.FROM_CART){
                    Intent i=new Intent(this,CartItemListActivity.class);
                    i.putExtra("merchant_id",prefrencesStorege.getStringData("merchantId"));
                    startActivity(i);
                    finish();
                }else {
                    if(prefrencesStorege.getStringData("is_area_wise").equals("true")){
                        Intent intent = new Intent(getApplicationContext(), SelectAreaActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getApplicationContext(), FindRestaurantActivity.class);
                        startActivity(intent);
                    }
                }
            }else {
                Intent intent = new Intent(getApplicationContext(), ResetPasswordActivity.class);
                startActivity(intent);
            }

            // Finishes after any success path, whether reset or normal routing.
            finish();
        }
    }
}
