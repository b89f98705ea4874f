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
import com.selvivik.modal.pojo.login.Login;
import com.selvivik.presenter.LoginFragmentPresenter;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.activity.MainActivity;
import com.selvivik.views.activity.PaymentOption;
import com.selvivik.views.activity.ShippingActivity;

public class LoginFragment extends Fragment implements View.OnClickListener {

    private TextView close;
    private EditText emailid, password;
    private Button dologin;
    private LoginFragmentPresenter loginFragmentPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loginfragment, null);

        close = (TextView) view.findViewById(R.id.textView);
        close.setOnClickListener(this);

        emailid = (EditText) view.findViewById(R.id.emailid);
        password = (EditText) view.findViewById(R.id.password);

        dologin = (Button) view.findViewById(R.id.login);
        dologin.setOnClickListener(this);
        return view;
    }

    public void setAdapters(Login data) {
        if (data.getCode().equals("2")) {
            Dialogs.showMessage(getActivity(), data.getMsg());
        } else {
            if (data.getDetails().getNext_steps().equals("delivery")) {
                Intent intent = new Intent(getActivity(), ShippingActivity.class);
                intent.putExtra("location", getArguments().getSerializable("location"));
                startActivity(intent);
            } else if (data.getDetails().getNext_steps().equals("pickup")) {
                Intent intent = new Intent(getActivity(), PaymentOption.class);
                intent.putExtra("fromshipping", "no");
                startActivity(intent);
            } else if (data.getDetails().getNext_steps().equals("home")) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            } else {
                Dialogs.showMessage(getActivity(), "Something went wrong.\nTry again after sometime.");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView:
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.animator.enter, R.animator.exit);
                fragmentTransaction.remove(LoginFragment.this).commit();
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.login:
                if (emailid.getText().toString().equals("") || password.getText().toString().equals("")) {
                    Dialogs.showMessage(getActivity(), "Please fill all the details.");
                } else {
                    loginFragmentPresenter = new LoginFragmentPresenter();
                    loginFragmentPresenter.callPresenter(this, emailid.getText().toString(),
                            password.getText().toString(), getArguments().getString("next_step"));
                }
                break;
        }
    }
}
