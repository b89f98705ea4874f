/*
 * Starts sign-in from a phone number. The sign-in button sends a non-empty number to
 * GetLoginRegisterPresenter. The "later" text skips login and goes to area selection or restaurant
 * search, depending on the stored "is_area_wise" preference. setAdapters takes a
 * SignUpLoginResponse, stores the entered phone number under "phone" and picks the next screen
 * from the reply's next_step value. Every navigation path out of this screen finishes it.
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
import com.selvivik.modal.pojo.loginnew.SignUpLoginResponse;
import com.selvivik.presenter.GetLoginRegisterPresenter;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.FindRestaurantActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * LoginActivity
 * <p>
 * This activity performs the user functionality related to login functionality
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private Button proceed;
    private ImageView later_button;
    private TextView later_text;
    private EditText phone_field;
    /**
     * Preference store used by setAdapters to save the phone number.
     */
    private PrefrencesStorege prefrencesStorege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    public void init() {
        prefrencesStorege = new PrefrencesStorege(this);
        proceed = findViewById(R.id.sign_in_button);
        phone_field = findViewById(R.id.phone_field);
        later_text = findViewById(R.id.later_text);
        later_button = findViewById(R.id.later_button);
        proceed.setOnClickListener(this);
        later_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.sign_in_button:
                // Only an exactly empty field is rejected, so input of spaces is still sent to the
                // presenter.
                if (phone_field.getText().toString().equals("")) {
                    Dialogs.showMessage(this, "Please enter phone number.");
                } else {
                    GetLoginRegisterPresenter getLoginRegisterPresenter = new GetLoginRegisterPresenter();
                    getLoginRegisterPresenter.callPresenter(this, phone_field.getText().toString());
                }
                break;

            /*Skip login and continue to area or restaurant selection*/
            case R.id.later_text:
                // A fresh PrefrencesStorege is read here. Only the exact string "true" selects
                // SelectAreaActivity, and any other stored value leads to FindRestaurantActivity.
                if(new PrefrencesStorege(this).getStringData("is_area_wise").equals("true")){
                    Intent intent = new Intent(getApplicationContext(), SelectAreaActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getApplicationContext(), FindRestaurantActivity.class);
                    startActivity(intent);
                }
                // Closes login so Back does not return to it. The case has no break, but it only
                // falls into the empty default.
                finish();
            default:
        }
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

    /**
     * setAdapters
     * <p>
     * accepting the response and stating new activity on the basis on next step
     */
    public void setAdapters(SignUpLoginResponse data) {
        // The number is saved before routing because later screens read "phone". For example,
        // OtpVerificationActivity reads it in its forgot-password path.
        prefrencesStorege.saveStringData("phone", phone_field.getText().toString());
        // next_step "login" opens SignInActivity. "mobile_verification" stores client_id and opens
        // OtpVerificationActivity. Any other value opens SignUpActivity.
        if (data.getDetails().getNext_step().equals("login")) {
            startActivity(new Intent(getApplicationContext(), SignInActivity.class));
        } else if (data.getDetails().getNext_step().equals("mobile_verification")) {
            PrefrencesStorege prefrencesStorege = new PrefrencesStorege(this);
            prefrencesStorege.saveStringData("client_id", data.getDetails().getClient_id());
            startActivity(new Intent(getApplicationContext(), OtpVerificationActivity.class));
        } else {
            startActivity(new Intent(getApplicationContext(), SignUpActivity.class));
        }
        // Runs after whichever branch was taken, so this screen closes in all three cases.
        finish();
    }
}
