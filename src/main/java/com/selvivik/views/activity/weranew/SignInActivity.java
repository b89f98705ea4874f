/*
 * Sign-in screen. It fills in the saved phone number and lets the user skip login, switch account,
 * reset the password, or send phone and password to GetLoginPresenter. The login result comes back
 * through setAdapters, which uses the response code and message to open OTP verification, show the
 * server message, or store the token before moving on. After a skip or a successful login, the
 * "is_area_wise" preference picks area selection or restaurant search. On success, the
 * Constants.FROM_SHIPPING and FROM_CART flags can instead just close this screen or open the cart.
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

import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;
import com.selvivik.R;
import com.selvivik.modal.pojo.loginnew.signin.LoginResponse;
import com.selvivik.presenter.GetLoginPresenter;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.FindRestaurantActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignInActivity extends AppCompatActivity implements View.OnClickListener {
    private Button sign_up_button, switch_account_button;
    private TextView forgot_text, later_text;
    private ImageView later_button;
    private ShowHidePasswordEditText password_field;
    private EditText phone_field;
    /**
     * Created in onCreate before init runs, because init reads the saved phone number from it.
     */
    private PrefrencesStorege prefrencesStorege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in2);
        prefrencesStorege = new PrefrencesStorege(this);
        init();

    }

    /**
     * Must run after setContentView, because findViewById looks up views in that layout. All five
     * clickable views use this activity as their listener, and onClick tells them apart by view
     * id.
     */
    public void init() {


        phone_field = (EditText) findViewById(R.id.phone_field);
        password_field = (ShowHidePasswordEditText) findViewById(R.id.password_field);
        later_text = (TextView) findViewById(R.id.later_text);
        forgot_text = (TextView) findViewById(R.id.forgot_text);
        later_button = (ImageView) findViewById(R.id.later_button);
        sign_up_button = (Button) findViewById(R.id.sign_up_button);
        switch_account_button = (Button) findViewById(R.id.switch_account_button);
        later_button.setOnClickListener(this);
        later_text.setOnClickListener(this);
        forgot_text.setOnClickListener(this);
        sign_up_button.setOnClickListener(this);
        switch_account_button.setOnClickListener(this);
        // Fills in the phone number stored under "phone" by the last sign-in attempt in onClick.
        phone_field.setText(prefrencesStorege.getStringData("phone"));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.later_text:
                // Only the exact string "true" leads to area selection. Any other stored value
                // opens FindRestaurantActivity.
                if (new PrefrencesStorege(this).getStringData("is_area_wise").equals("true")) {
                    Intent intent = new Intent(getApplicationContext(), SelectAreaActivity.class);
                    startActivity(intent);

                } else {

                    Intent intent = new Intent(getApplicationContext(), FindRestaurantActivity.class);
                    startActivity(intent);
                }
                // Closing this screen here means pressing back from the next screen does not
                // return to sign-in.
                finish();
                break;

            case R.id.switch_account_button:
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
                break;

            case R.id.sign_up_button:
                // Only empty fields are rejected, so input made only of spaces still goes to the
                // presenter.
                if (phone_field.getText().toString().equals("") || password_field.getText().toString().equals("")) {
                    Dialogs.showMessage(this, "please enter phone and password");
                } else {
                    GetLoginPresenter getLoginPresenter = new GetLoginPresenter();
                    getLoginPresenter.callPresenter(this, phone_field.getText().toString(), password_field.getText().toString());
                    // The phone number is saved as soon as the request is sent, whether or not the
                    // login later succeeds.
                    prefrencesStorege.saveStringData("phone", phone_field.getText().toString());

                }
            break;
            case R.id.forgot_text:
                // This branch does not call finish, so leaving the forgot-password screen comes
                // back to sign-in.
                Intent intent = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Handles the login response by comparing the code as a string. "2" is handled as a rejection
     * and "1" as success. Any other code does nothing.
     */
    public void setAdapters(LoginResponse data)
    {
        if(data.getCode().equals("2")) {
            // Only this exact message text opens OTP verification. Any other message with code "2"
            // is shown in a dialog.
            if(data.getMsg().equals("mobile verification is required")) {
                Intent intent = new Intent(getApplicationContext(), OtpVerificationActivity.class);

                startActivity(intent);
            }
            else {
                Dialogs.showMessage(this, data.getMsg());
            }
        }
        else if(data.getCode().equals("1"))
        {
           // Token, login flag and client name are stored before any routing, so the next screen
           // can already read them.
           PrefrencesStorege prefrencesStorege = new PrefrencesStorege(this);
            prefrencesStorege.saveStringData("client_token",data.getDetails().getToken());
            prefrencesStorege.saveStringData("is_login","true");
            prefrencesStorege.saveStringData("clientName",data.getDetails().getClient_name_cookie());
            // FROM_SHIPPING is checked first, so when both flags are set the screen just closes.
            if(Constants.FROM_SHIPPING){
                finish();
            }
            else if (Constants.FROM_CART){

                Intent i = new Intent(this,CartItemListActivity.class);
                 // The cart screen receives the merchant id stored in preferences under
                 // "merchantId".
                 i.putExtra("merchant_id",prefrencesStorege.getStringData("merchantId"));
                startActivity(i);
                finish();
            }
            else {
                if (prefrencesStorege.getStringData("is_area_wise").equals("true")) {
                    Intent intent = new Intent(getApplicationContext(), SelectAreaActivity.class);

                    startActivity(intent);

                } else {

                    Intent intent = new Intent(getApplicationContext(), FindRestaurantActivity.class);
                    startActivity(intent);
                }
                finish();

            }
           }
    }
}
