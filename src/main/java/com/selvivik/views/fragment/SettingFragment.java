/*
 * Shows and saves the user's push-notification preference as a single switch. onCreateView starts
 * the presenter, whose result reaches setAdapters. With code "1", setAdapters sets the switch from
 * the enabled-push value; any other code shows the server message. Saving sends "1" for on and "2"
 * for off, and setAdapters2 shows the resulting message.
 */
package com.selvivik.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.settings.SaveSettings;
import com.selvivik.modal.pojo.settings.Settings;
import com.selvivik.presenter.SettingFragmentPresenter;
import com.selvivik.utils.Dialogs;

public class SettingFragment extends Fragment implements View.OnClickListener {

    private TextView textView;
    private SwitchCompat notification;
    private Button savesettings;
    private SettingFragmentPresenter settingFragmentPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settingfragment, null);
        textView = (TextView) view.findViewById(R.id.textView);
        notification = (SwitchCompat) view.findViewById(R.id.notification);
        savesettings = (Button) view.findViewById(R.id.save_setting);
        savesettings.setOnClickListener(this);

        settingFragmentPresenter = new SettingFragmentPresenter();
        settingFragmentPresenter.callPresenter(this);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().remove(SettingFragment.this).commit();
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        return view;
    }

    public void setAdapters(Settings data) {
        if(data.getCode().equals("1")){
          // Only the exact value "1" turns the switch on. Any other value, including "2", which
          // this screen sends for off, turns it off.
          if(data.getDetails().getEnabled_push().equals("1")){
              notification.setChecked(true);
          }else {
              notification.setChecked(false);
          }
        }else {
         Dialogs.showMessage(getActivity(),data.getMsg());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the presenter's pending request when the views are destroyed. The presenter's
        // call field must be non-null here.
        settingFragmentPresenter.call.cancel();
    }

    public void setAdapters2(SaveSettings data) {
        Dialogs.showMessage(getActivity(),data.getMsg());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.save_setting:
                // The switch state is sent as "1" for on or "2" for off, never as a boolean.
                // Reading it back through setAdapters gives the same switch position.
                if(notification.isChecked()){
                    settingFragmentPresenter.callPresenter2(this,"1");
                }else {
                    settingFragmentPresenter.callPresenter2(this,"2");
                }
                break;
        }
    }
}
