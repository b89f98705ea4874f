/*
 * Lets the user request a password reset by phone number. The phone field is prefilled from stored
 * preferences. Once the field is non-empty, either action button sets the shared
 * Constants.RESET_PASS flag and passes this activity and the number to a new ForgotPresenter. The
 * public setAdapters method takes a ForgotPasswordPojo response and either opens OTP verification
 * or shows the message it carries.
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

import com.selvivik.R;
import com.selvivik.modal.pojo.login.ForgotPasswordPojo;
import com.selvivik.presenter.ForgotPresenter;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * ForgotPasswordActivity
 * <p>
 * This is the forgot password activity, which is used to set password
 */
public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private Button get_password_button, switch_account_button, reset_password_button;
    private ImageView back_button;
    private PrefrencesStorege prefrencesStorege;
    private EditText phone_field;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        init();
    }

    public void init() {
        prefrencesStorege = new PrefrencesStorege(this);
        phone_field = findViewById(R.id.phone_field);
        get_password_button = findViewById(R.id.get_password_button);
        reset_password_button = findViewById(R.id.reset_password_button);
        back_button = findViewById(R.id.back_button);
        get_password_button.setOnClickListener(this);
        reset_password_button.setOnClickListener(this);
        back_button.setOnClickListener(this);
        // Prefills the number saved under the "phone" preference key, so a returning user need not
        // retype it.
        phone_field.setText(prefrencesStorege.getStringData("phone"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_password_button:
                // Only an exactly empty field is rejected; the text is not trimmed, so a field
                // holding only spaces is still sent on.
                if (phone_field.getText().toString().equalsIgnoreCase("")) {
                    Dialogs.showMessage(this, "Please enter phone number");
                } else {
                    // Static flag shared across screens; ResetPasswordActivity sets it back to
                    // false once a new password is saved.
                    Constants.RESET_PASS = true;
                    ForgotPresenter forgotPresenter = new ForgotPresenter();
                    forgotPresenter.callPresenter(this, phone_field.getText().toString());
                }
                break;

            // Runs the same check and request as the get-password button.
            case R.id.reset_password_button:
                if (phone_field.getText().toString().equalsIgnoreCase("")) {
                    Dialogs.showMessage(this, "Please enter phone number");
                } else {
                    Constants.RESET_PASS = true;
                    ForgotPresenter forgotPresenter = new ForgotPresenter();
                    forgotPresenter.callPresenter(this, phone_field.getText().toString());
                }
                break;

            case R.id.back_button:
                finish();
                break;
        }
    }

    /**
     * attachBaseContext
     * <p>
     * This context is use to set customized font
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to the views inflated for
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * setAdapters
     * <p>
     * accepting the response and stating new activity for otp
     */
    public void setAdapters(ForgotPasswordPojo data) {
        // The code is compared as a string: "1" opens OTP verification, while any other value,
        // such as "0", shows data's message and stays here.
        if (data.getCode().equals("1")) {
            startActivity(new Intent(getApplicationContext(), OtpVerificationActivity.class).putExtra("from", "forgot"));
            // Finishing after starting the OTP screen removes this one from the back stack; the
            // extra "from"="forgot" records where the OTP screen was opened from.
            finish();
        } else {
            Dialogs.showMessage(this, data.getMsg());
        }
    }
}
