/*
 * Collects sign-up details, checks them locally and, after the presenter replies, opens the screen
 * named by the server's next step. The fragment's arguments must hold "next_step", which is sent
 * with the sign-up request. Any "location" argument is forwarded to ShippingActivity, and the
 * whole argument bundle is passed on when switching to LoginFragment. Unlike the other screens,
 * the presenter is created only when a valid form is submitted, so this screen makes no network
 * call on open.
 */
package com.selvivik.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.signup.Signup;
import com.selvivik.presenter.SignupFragmentPresenter;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.activity.MainActivity;
import com.selvivik.views.activity.PaymentOption;
import com.selvivik.views.activity.ShippingActivity;

public class SignupFragment extends Fragment implements View.OnClickListener {

    private TextView close, login_link;
    private EditText name, lastname, phone, emailid, password, confirmpass;
    private Button dosignup;
    private SignupFragmentPresenter signupFragmentPresenter;
    private String next;
    private Fragment loginFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signupfragment, null);

        // getArguments() must be non-null here. If the key is absent, next is null and is sent to
        // the presenter as null.
        next = getArguments().getString("next_step");

        close = (TextView) view.findViewById(R.id.textView);
        close.setOnClickListener(this);

        login_link = (TextView)view.findViewById(R.id.login_link);
        login_link.setOnClickListener(this);

        name = (EditText) view.findViewById(R.id.firstname);
        lastname = (EditText) view.findViewById(R.id.lastname);
        phone = (EditText) view.findViewById(R.id.phone);
        emailid = (EditText) view.findViewById(R.id.emailid);
        password = (EditText) view.findViewById(R.id.password);
        confirmpass = (EditText) view.findViewById(R.id.confirmpassword);

        dosignup = (Button) view.findViewById(R.id.signup);
        dosignup.setOnClickListener(this);
        return view;
    }

    /**
     * Code "2" shows the server message. Otherwise the next step chooses the screen: "delivery"
     * opens ShippingActivity with the original location argument, "pickup" opens PaymentOption
     * with fromshipping set to "no", "home" opens MainActivity, and any other value shows a
     * generic retry message.
     */
    public void setAdapters(Signup data) {
        if (data.getCode().equals("2")) {
            Dialogs.showMessage(getActivity(),data.getMsg());
        } else {
            if(data.getDetails().getNext_step().equals("delivery")){
                Intent intent = new Intent(getActivity(), ShippingActivity.class);
                intent.putExtra("location",getArguments().getSerializable("location"));
                startActivity(intent);
            }else if(data.getDetails().getNext_step().equals("pickup")){
                Intent intent = new Intent(getActivity(), PaymentOption.class);
                intent.putExtra("fromshipping","no");
                startActivity(intent);
            }else if(data.getDetails().getNext_step().equals("home")){
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            }else {
                Dialogs.showMessage(getActivity(),"Something went wrong.\nTry again after sometime.");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Removal plays the enter and exit animators, and then every back stack
                        // entry is popped.
                        fragmentTransaction.setCustomAnimations(R.animator.enter, R.animator.exit);
                        fragmentTransaction.remove(SignupFragment.this).commit();
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                });
                break;
            case R.id.login_link:
                loginFragment = new LoginFragment();
                // LoginFragment receives the same argument bundle, so next_step and location are
                // still available after the switch. The transaction is added to the back stack as
                // "login", so Back returns to this form.
                loginFragment.setArguments(getArguments());
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, loginFragment);
                transaction.addToBackStack("login");
                transaction.commit();
                break;
            case R.id.signup:

                // All six fields are required, and only an exact empty string counts as missing.
                if (name.getText().toString().equals("") || lastname.getText().toString().equals("") ||
                        phone.getText().toString().equals("") || emailid.getText().toString().equals("") ||
                        password.getText().toString().equals("") || confirmpass.getText().toString().equals("")) {
                    Dialogs.showMessage(getActivity(),"Please fill all the details.");
                } else {
                    // The passwords must match exactly, including case, before a request is made.
                    // Both values are still passed to the presenter along with next.
                    if (password.getText().toString().equals(confirmpass.getText().toString())) {
                        // A new presenter is created for each valid submission, so the presenter
                        // field is null until the first valid submit.
                        signupFragmentPresenter = new SignupFragmentPresenter();
                        signupFragmentPresenter.callPresenter(this, name.getText().toString(),
                                lastname.getText().toString(), phone.getText().toString(),
                                emailid.getText().toString(), password.getText().toString(),
                                confirmpass.getText().toString(),next);
                    } else {
                        Dialogs.showMessage(getActivity(),"Password and confirm password do not match.\n Try again");
                    }
                }
                break;
        }
    }

}
