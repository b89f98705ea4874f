/*
 * Collects a new password twice and, when the trimmed values are non-empty and equal, passes this
 * activity and the password to a ResetPresenter created once in init. The public setAdapters
 * method then clears the shared Constants.RESET_PASS flag that ForgotPasswordActivity set,
 * confirms with a toast and closes the screen.
 */
package com.selvivik.views.activity.weranew;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selvivik.R;
import com.selvivik.modal.pojo.login.ForgotPasswordPojo;
import com.selvivik.presenter.ResetPresenter;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;

/**
 * ResetPasswordActivity
 * <p>
 * This is the activity used to reset password
 */
public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText password_field, password_c_field;
    private Button reset_password;
    private ResetPresenter resetPresenter;
    private PrefrencesStorege prefrencesStorege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        init();
    }

    private void init() {
        resetPresenter = new ResetPresenter();
        prefrencesStorege = new PrefrencesStorege(this);
        password_field = findViewById(R.id.password_field);
        password_c_field = findViewById(R.id.password_c_field);
        reset_password = findViewById(R.id.reset_password_button);
        reset_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_password_button:
                // Trimming makes a password made only of spaces count as empty.
                if (password_field.getText().toString().trim().equals("")) {
                    Dialogs.showMessage(ResetPasswordActivity.this, "Please enter password");
                } else if (password_field.getText().toString().trim().equals(password_c_field.getText().toString().trim())) {
                    resetPresenter.callPresenter(this, password_field.getText().toString().trim());
                } else {
                    Dialogs.showMessage(ResetPasswordActivity.this, "Password could not match");
                }
                break;
        }
    }

    public void setAdapters(ForgotPasswordPojo data) {
        // The fields of data are not read; reaching this method is treated as success, and the
        // flag goes back to false.
        Constants.RESET_PASS = false;
        Toast.makeText(ResetPasswordActivity.this, "Password has been changed successfully", Toast.LENGTH_LONG).show();
        // Finishing returns to whichever screen lies below this one in the back stack.
        finish();
    }
}
