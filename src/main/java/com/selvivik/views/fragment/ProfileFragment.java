/*
 * Loads the user's profile into editable fields and sends changes back through the presenter.
 * onCreateView starts the presenter, which returns the profile to setAdapters. setAdapters fills
 * the fields and keeps the stored password value that a later save is checked against. Saving
 * converts the typed current password with Md5Conversion, compares the result with that value, and
 * only on a match calls callPresenter2. The save result comes back to setAdapters2 as a message,
 * and the close label removes the fragment and empties the back stack.
 */
package com.selvivik.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.Profile.GetProfile;
import com.selvivik.modal.pojo.Profile.SaveProfile;
import com.selvivik.presenter.ProfileFragmentPresenter;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.Md5Conversion;

public class ProfileFragment extends Fragment implements View.OnClickListener{

    private TextView textView;
    private Button saveprofile;
    private ProfileFragmentPresenter profileFragmentPresenter;
    private EditText fname, lname, email, phone, pre_password, new_password;
    /**
     * Holds the password value from the last successful profile load. onClick compares the
     * converted current-password input with it before allowing a save.
     */
    private String previous_password = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profilefragment, null);
        textView = (TextView) view.findViewById(R.id.textView);
        fname = (EditText) view.findViewById(R.id.fname);
        lname = (EditText) view.findViewById(R.id.lname);
        email = (EditText) view.findViewById(R.id.email_address);
        pre_password = (EditText) view.findViewById(R.id.previous_password);
        new_password = (EditText) view.findViewById(R.id.new_password);
        phone = (EditText) view.findViewById(R.id.phone);
        saveprofile = (Button) view.findViewById(R.id.save_profile);
        saveprofile.setOnClickListener(this);

        profileFragmentPresenter = new ProfileFragmentPresenter();
        profileFragmentPresenter.callPresenter(this);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().remove(ProfileFragment.this).commit();
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the presenter's pending request when the views are destroyed. The presenter's
        // call field must be non-null here.
        profileFragmentPresenter.call.cancel();
    }

    /**
     * Code "1" fills the fields and replaces previous_password. Any other code shows the server
     * message and leaves the fields and previous_password as they were.
     */
    public void setAdapters(GetProfile data) {
        if(data.getCode().equals("1")){
            fname.setText(data.getDetails().getFirst_name());
            lname.setText(data.getDetails().getLast_name());
            email.setText(data.getDetails().getEmail_address());
            phone.setText(data.getDetails().getContact_phone());
            previous_password = data.getDetails().getPassword();
        }else{
            //error
            Dialogs.showMessage(getActivity(),data.getMsg());
        }
    }

    public void setAdapters2(SaveProfile data) {
        Dialogs.showMessage(getActivity(),data.getMsg());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_profile:
                // First name, last name, phone and current password are required, but email is
                // not. The check matches only an exact empty string, so a field holding spaces
                // passes.
                if (fname.getText().toString().equals("") || lname.getText().toString().equals("") ||
                        phone.getText().toString().equals("") ||
                        pre_password.getText().toString().equals("")) {
                    Dialogs.showMessage(getActivity(), "Please fill all the details.");
                } else {
                    // Both branches require the converted current password to equal
                    // previous_password. For example, typing "abc" passes only when
                    // Md5Conversion.convert("abc") equals the stored value. With no new password,
                    // the typed current password is sent as the password; otherwise the new
                    // password is sent. In both cases the password goes to the presenter as typed,
                    // without conversion.
                    if(new_password.getText().toString().equals("")) {
                        if(previous_password.equals(Md5Conversion.convert(pre_password.getText().toString()))){
                            profileFragmentPresenter.callPresenter2(this, fname.getText().toString(),
                                    lname.getText().toString(), email.getText().toString(),
                                    pre_password.getText().toString(), phone.getText().toString());
                        }else {
                        Dialogs.showMessage(getActivity(), "Password is Incorrect");
                        }
                    }else{
                        if(previous_password.equals(Md5Conversion.convert(pre_password.getText().toString()))){
                            profileFragmentPresenter.callPresenter2(this, fname.getText().toString(),
                                    lname.getText().toString(), email.getText().toString(),
                                    new_password.getText().toString(), phone.getText().toString());
                        }else {
                            Dialogs.showMessage(getActivity(), "Previous Password is Incorrect");
                        }
                    }
                }
                break;
        }
    }
}
