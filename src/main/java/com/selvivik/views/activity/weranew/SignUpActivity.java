/*
 * Registration screen for the phone number already stored in preferences. The user fills in name,
 * email and the password twice; the form is checked on the device and then sent through
 * GetSignUpPresenter. setAdapters takes the LoginResponse, stores the token and routes the user to
 * OTP verification, the cart, area selection or restaurant search, while the switch-account button
 * returns to LoginActivity.
 */
package com.selvivik.views.activity.weranew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvivik.R;
import com.selvivik.modal.pojo.loginnew.signin.LoginResponse;
import com.selvivik.presenter.GetSignUpPresenter;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.FindRestaurantActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    private Button sign_up_button,switch_account_button;
    private EditText phone_field,name_field,email_field,password_field,reEnterPassword_field;
    private PrefrencesStorege prefrencesStorege;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_sign_in layout, which must contain every field and button that init
        // looks up.
        setContentView(R.layout.activity_sign_in);
        prefrencesStorege=new PrefrencesStorege(this);
        init();
    }


    public void init()
    {
        phone_field=(EditText)findViewById(R.id.phone_field) ;
        name_field=(EditText)findViewById(R.id.name_field) ;
        email_field=(EditText)findViewById(R.id.email_field) ;
        password_field=(EditText)findViewById(R.id.password_field) ;
        reEnterPassword_field=(EditText)findViewById(R.id.reEnterPassword_field) ;
        switch_account_button=(Button)findViewById(R.id.switch_account_button);
        sign_up_button=(Button)findViewById(R.id.sign_up_button);

        switch_account_button.setOnClickListener(this);
        sign_up_button.setOnClickListener(this);

        // The phone number comes from preferences and can't be edited on this screen.
        phone_field.setText(prefrencesStorege.getStringData("phone"));
        phone_field.setEnabled(false);


    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.switch_account_button:
                startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                finish();
                break;
            case R.id.sign_up_button :
                 // The match check runs first. Two empty passwords count as matching, so they fall
                 // through to the empty-field check.
                 if(!password_field.getText().toString().equals(reEnterPassword_field.getText().toString())) {
                    Dialogs.showMessage(this,"Password could not match");
                 }
                 else if(email_field.getText().toString().equals("")||phone_field.getText().toString().equals("")||name_field.getText().toString().equals("")||password_field.getText().toString().equals(""))
                 {
                     Dialogs.showMessage(this,"please fill the details");
                 }
                 else {
                     GetSignUpPresenter getSignUpPresenter = new GetSignUpPresenter();
                     getSignUpPresenter.callPresenter(this, phone_field.getText().toString(), password_field.getText().toString(), email_field.getText().toString(), name_field.getText().toString());

                 }


                break;
            default :
                break;
        }
    }




    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Code "2" shows the server's message and keeps the form open. Code "1" saves client_token,
     * and client_id when it is present, before routing. Any other code just closes the screen
     * through the last finish.
     */
    public void setAdapters(LoginResponse data)
    {
        if(data.getCode().equals("2")) {
            Dialogs.showMessage(this, data.getMsg());
            return;
        }
        else if(data.getCode().equals("1"))
        {
            PrefrencesStorege prefrencesStorege=new PrefrencesStorege(this);
            prefrencesStorege.saveStringData("client_token",data.getDetails().getToken());
            if(data.getDetails().getClient_id()!=null)
            {
                prefrencesStorege.saveStringData("client_id",data.getDetails().getClient_id());
            }


            // While mobile verification is pending, is_login stays unset and the user goes to
            // OtpVerificationActivity.
            if (data.getDetails().getNext_steps().equals("mobile_verification"))
            {

                Intent intent = new Intent(getApplicationContext(), OtpVerificationActivity.class);

                startActivity(intent);
                finish();
            }
            else {
                prefrencesStorege.saveStringData("is_login","true");
                // When FROM_SHIPPING is set, the user goes to the cart. Otherwise an is_area_wise
                // value of "true" picks SelectAreaActivity over FindRestaurantActivity.
                if(!Constants.FROM_SHIPPING) {
                    if (prefrencesStorege.getStringData("is_area_wise").equals("true")) {
                        Intent intent = new Intent(getApplicationContext(), SelectAreaActivity.class);
                        startActivity(intent);

                    } else {

                        Intent intent = new Intent(getApplicationContext(), FindRestaurantActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
                else
                {
                    Intent intent = new Intent(getApplicationContext(), CartItemListActivity.class);

                    startActivity(intent);
                    finish();
                }
            }
        }
        finish();
    }
}
