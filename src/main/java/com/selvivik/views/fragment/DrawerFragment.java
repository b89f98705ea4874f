/*
 * Builds the navigation drawer: entries that open screens in the activity's fragment_container,
 * share a store link, start login or log out, plus a toggle that ties the drawer to the toolbar.
 * Login state is read from the client_token preference, where an empty value means logged out, and
 * the logout, username and divider views follow it both when the view is built and on resume.
 * setUp must be called with the DrawerLayout before any entry is clicked, because onClick closes
 * the drawer through the field that setUp assigns.
 */
package com.selvivik.views.fragment;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.weranew.LoginActivity;

public class DrawerFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in setUp and null before that call.
     */
    public ActionBarDrawerToggle mDrawerToggle;
    private TextView profile, share, login, settings, contactus, logout, orderhistory;
    private PrefrencesStorege prefrencesStorege;
    private DrawerLayout drawerlayout;
    private LinearLayout login_layout;
    private FrameLayout drawer_banner;
    private int selectedPos = -1;
    private TextView username;
    private View logout_line;
    ImageView logout_image;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.drawer_fragment, container, false);
        profile = (TextView) view.findViewById(R.id.profile);
        share = (TextView) view.findViewById(R.id.share);
        login = (TextView) view.findViewById(R.id.login);
        login_layout = (LinearLayout) view.findViewById(R.id.login_layout);
        settings = (TextView) view.findViewById(R.id.settings);
        contactus = (TextView) view.findViewById(R.id.contact_us);
        logout = (TextView) view.findViewById(R.id.logout);
        logout_image = (ImageView) view.findViewById(R.id.logout_image);
        orderhistory = (TextView) view.findViewById(R.id.orderhistory);
        username = (TextView) view.findViewById(R.id.username);
        logout_line = (View) view.findViewById(R.id.logout_line);
        drawer_banner = (FrameLayout) view.findViewById(R.id.drawer_banner);
        prefrencesStorege = new PrefrencesStorege(getActivity());
        // An empty token hides the logout controls and the greeting. Otherwise the greeting reads
        // "Welcome " followed by the stored clientName.
        if (prefrencesStorege.getStringData("client_token").equals("")) {
            logout.setVisibility(View.GONE);
            logout_image.setVisibility(View.GONE);
            logout_line.setVisibility(View.GONE);
            username.setVisibility(View.GONE);
            login_layout.setVisibility(View.GONE);
        } else {
            logout.setVisibility(View.VISIBLE);
            logout_image.setVisibility(View.VISIBLE);
            logout_line.setVisibility(View.VISIBLE);
            username.setVisibility(View.VISIBLE);
            username.setText("Welcome " + prefrencesStorege.getStringData("clientName"));
            login_layout.setVisibility(View.GONE);
        }

        profile.setOnClickListener(this);
        share.setOnClickListener(this);
        settings.setOnClickListener(this);
        login.setOnClickListener(this);
        contactus.setOnClickListener(this);
        logout.setOnClickListener(this);
        orderhistory.setOnClickListener(this);
        return view;

    }

    /**
     * Repeats the token check so that a login or logout made elsewhere, such as in LoginActivity,
     * shows up when this fragment resumes.
     */
    public void onResume() {
        super.onResume();
        if (prefrencesStorege.getStringData("client_token").equals("")) {
            logout.setVisibility(View.GONE);
            logout_image.setVisibility(View.GONE);
            logout_line.setVisibility(View.GONE);
            username.setVisibility(View.GONE);
        } else {
            logout.setVisibility(View.VISIBLE);
            logout_image.setVisibility(View.VISIBLE);
            logout_line.setVisibility(View.VISIBLE);
            username.setVisibility(View.VISIBLE);
            username.setText("Welcome " + prefrencesStorege.getStringData("clientName"));
        }
    }


    @Override
    public void onClick(View v) {
        // The screens opened here are platform android.app.Fragment objects, so they go through
        // the activity's platform FragmentManager, not the support manager that owns this
        // fragment. A transaction is begun on every click but committed only in the cases that
        // open a screen.
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


        switch (v.getId()) {
            case R.id.profile:
                android.app.Fragment profileFragment = new ProfileFragment();
                // addToBackStack lets back return to the previous content. The name, here
                // "profile", is the label the entry can later be popped by.
                fragmentTransaction.replace(R.id.fragment_container, profileFragment);
                fragmentTransaction.addToBackStack("profile");
                fragmentTransaction.commit();
                drawerlayout.closeDrawers();
                break;
            case R.id.share:
                // Sends plain text through ACTION_SEND: the store listing link built from
                // Constants.PACKAGE_NAME. The chooser lets the user pick the app that receives it.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + Constants.PACKAGE_NAME);
                sendIntent.setType("text/plain");

                Intent chooser;
                chooser = Intent.createChooser(sendIntent, "Open Website.......");
                startActivity(chooser);


                break;
            case R.id.settings:


                android.app.Fragment settingfragment = new SettingFragment();
                fragmentTransaction.replace(R.id.fragment_container, settingfragment);
                fragmentTransaction.addToBackStack("setting");
                fragmentTransaction.commit();
                drawerlayout.closeDrawers();
                break;
            case R.id.orderhistory:
                android.app.Fragment orderhistoryfrag = new com.selvivik.views.fragment.OrderHistory();
                fragmentTransaction.replace(R.id.fragment_container, orderhistoryfrag);
                fragmentTransaction.addToBackStack("orderhistory");
                fragmentTransaction.commit();
                drawerlayout.closeDrawers();
                break;
            case R.id.contact_us:
                // The contact_us entry opens AddressBookFragment and uses the back stack name
                // "contact".
                com.selvivik.views.fragment.AddressBookFragment addressBookFragment = new com.selvivik.views.fragment.AddressBookFragment();
                fragmentTransaction.replace(R.id.fragment_container, addressBookFragment);
                fragmentTransaction.addToBackStack("contact");
                fragmentTransaction.commit();
                drawerlayout.closeDrawers();
                break;
            case R.id.logout:
                // Logging out empties client_token and is_login. The empty token is the value the
                // checks above read as logged out. The views are hidden at once instead of waiting
                // for onResume.
                prefrencesStorege.saveStringData("client_token", "");
                prefrencesStorege.saveStringData("is_login","");
                logout.setVisibility(View.GONE);
                logout_image.setVisibility(View.GONE);
                logout_line.setVisibility(View.GONE);
                username.setVisibility(View.GONE);
                login_layout.setVisibility(View.GONE);
                Dialogs.showMessage(getActivity(), "You have successfully logged out");
                drawerlayout.closeDrawers();
                break;
            case R.id.login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                drawerlayout.closeDrawers();
                break;
        }

    }

    /*
     * listening to click and open or close drawer
     */


    @SuppressLint("NewApi")
    public void setUp(DrawerLayout drawerlayout, Toolbar toolbar) {
        this.drawerlayout = drawerlayout;
        // The toggle links the toolbar's drawer indicator to the drawer's open and closed state.
        // On open, invalidateOptionsMenu makes the activity rebuild its options menu.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerlayout, toolbar, R.string.open_drawer, R.string.close_drawer) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                getActivity().invalidateOptionsMenu();
            }

            @SuppressLint("NewApi")
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }
        };

        // Registered as the drawer listener so the indicator follows drawer slides. syncState is
        // posted so it runs after pending layout, when the drawer's current state is known.
        drawerlayout.setDrawerListener(mDrawerToggle);
        drawerlayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }


}
