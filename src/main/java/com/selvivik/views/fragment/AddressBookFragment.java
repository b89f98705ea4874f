/*
 * Shows the user's saved addresses in a list and lets them pick a default, add, update or delete
 * one through a form that takes the list's place on screen. Each action goes to an
 * AddressBookPresenter, which answers by calling setAdapter for the list load, setAdapter2 for add
 * or update, and setAdapter3 for delete. Two fields carry state between these steps:
 * add_address_flag decides which request the save button sends, and id holds the address last
 * picked in the list. After a successful change the list is loaded again and the form is hidden.
 */
package com.selvivik.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivik.R;
import com.selvivik.adapter.AddressBookAdapter;
import com.selvivik.modal.pojo.addressBookDialog.AddressBookDialog;
import com.selvivik.modal.pojo.addressBookDialog.Details;
import com.selvivik.modal.pojo.addressbook.AddressBook;
import com.selvivik.presenter.AddressBookPresenter;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.weranew.SignInActivity;

public class AddressBookFragment extends Fragment implements View.OnClickListener {

    private TextView textView,backbutton,deleterecord;
    private AddressBookAdapter addressBookAdapter;
    private RecyclerView addressbook_recyclerview;
    private AddressBookPresenter addressBookPresenter;
    private Button saveaddress;
    private PrefrencesStorege prefrencesStorege;

    private ScrollView scrolllayout;
    private TextView addaddress;

    private EditText street,state,city,pincode,apartment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so any layout params on the layout's root are dropped.
        View view = inflater.inflate(R.layout.addressbookfragment, null);
        prefrencesStorege = new PrefrencesStorege(getActivity());
        textView = (TextView) view.findViewById(R.id.textView);
        backbutton = (TextView) view.findViewById(R.id.backbutton);
        deleterecord = (TextView) view.findViewById(R.id.deleterecord);
        deleterecord.setOnClickListener(this);
        saveaddress = (Button) view.findViewById(R.id.saveaddress);
        saveaddress.setOnClickListener(this);
        backbutton.setOnClickListener(this);
        addaddress = (TextView) view.findViewById(R.id.addaddress);
        street = (EditText) view.findViewById(R.id.street);
        state = (EditText) view.findViewById(R.id.state);
        city = (EditText) view.findViewById(R.id.city);
        pincode = (EditText) view.findViewById(R.id.pincode);
        apartment = (EditText) view.findViewById(R.id.apartment);
        addaddress.setOnClickListener(this);
        scrolllayout = (ScrollView) view.findViewById(R.id.saveaddress_layout);
        addressbook_recyclerview = (RecyclerView) view.findViewById(R.id.addressbook_recyclerview);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view shown as the title closes the screen: it removes this fragment, then
                // pops every back stack entry, because a null name with POP_BACK_STACK_INCLUSIVE
                // pops the whole stack.
                getFragmentManager().beginTransaction().remove(AddressBookFragment.this).commit();
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        // The adapter is given this fragment. onClick has a case for rows with the id address,
        // which carry a Details tag.
        addressBookAdapter = new AddressBookAdapter(this);
        LinearLayoutManager ll = new LinearLayoutManager(getActivity());
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        addressbook_recyclerview.setLayoutManager(ll);
        addressbook_recyclerview.setHasFixedSize(true);
        addressbook_recyclerview.setAdapter(addressBookAdapter);

        addressBookPresenter = new AddressBookPresenter();
        // Starts the first load of the list; the answer arrives in setAdapter.
        addressBookPresenter.callPresenter(AddressBookFragment.this);
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the request held in the presenter's call field when the view is torn down.
        addressBookPresenter.call.cancel();
    }


    /**
     * set focus on layout and listener for key
     */
   public void onResume() {
        super.onResume();
        // The view must be focusable and hold focus to receive key events; without this the key
        // listener below is never called.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP handles each back press once, not on both key down and
                // key up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                    // The first back press closes an open form and returns to the list with the
                    // flag reset to 0. A press with no form open removes the fragment. Returning
                    // true consumes the key so the activity does not also handle it.
                    if (scrolllayout.getVisibility()==View.VISIBLE){
                        scrolllayout.setVisibility(View.GONE);
                        add_address_flag = 0;
                        addressbook_recyclerview.setVisibility(View.VISIBLE);
                    } else{
                        getActivity().getFragmentManager().beginTransaction().remove(AddressBookFragment.this).commit();
                    }
                    return true;
                }
                return false;


            }



        });
    }


    /**
     * Mode of the form: 0 means closed, 1 adding and 2 updating. saveaddress sends a request only
     * when it is 1 or 2.
     */
    int add_address_flag = 0;
    /**
     * Id of the address last picked in the list. It stays empty until a row is picked and is
     * cleared after a delete. It is sent as the record id with save and delete requests.
     */
    String id="";

    public void setAdapter(AddressBookDialog data) {
       // Code "5" is treated as an expired session. The stored client_token is set to an empty
       // string, which the drawer treats as logged out, and the sign-in screen is started.
       if (data.getCode().equals("5")) {
            new PrefrencesStorege(getActivity()).saveStringData("client_token", "");
            Toast.makeText(getActivity(), "Session Expired login again.", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getActivity(), SignInActivity.class));
        } else {
           // A "no results" reply still goes to the adapter, so the list shows this reply rather
           // than rows from an earlier load.
           if (data.getMsg().equals("no results")){
                Dialogs.showMessage(getActivity(),"No address stored\nAdd your address by clicking on plus button.");
                addressBookAdapter.setData(data);
                addressBookAdapter.notifyDataSetChanged();
            }

            else{
                addressBookAdapter.setData(data);
                addressBookAdapter.notifyDataSetChanged();
            }
        }

    }

    public void setAdapter2(AddressBook data) {
        // Only code "1" counts as success. Any other code shows the server's msg and leaves the
        // form open, so the typed values are kept.
        if (data.getCode().equals("1")){
            // The two branches differ only in the message. Both reload the list, whose answer
            // comes back through setAdapter, then show the list again and reset the flag to 0.
            if (add_address_flag == 2) {
                Dialogs.showMessage(getActivity(), "Updated Successfully");
                addressBookPresenter.callPresenter(AddressBookFragment.this);
                scrolllayout.setVisibility(View.GONE);
                addressbook_recyclerview.setVisibility(View.VISIBLE);
                backbutton.setVisibility(View.GONE);
                addaddress.setVisibility(View.VISIBLE);
                add_address_flag = 0;
            }else{
                Dialogs.showMessage(getActivity(), "Inserted Successfully");
                addressBookPresenter.callPresenter(AddressBookFragment.this);
                scrolllayout.setVisibility(View.GONE);
                addressbook_recyclerview.setVisibility(View.VISIBLE);
                backbutton.setVisibility(View.GONE);
                addaddress.setVisibility(View.VISIBLE);
                add_address_flag = 0;
            }
        }else{
            Dialogs.showMessage(getActivity(),data.getMsg());
        }
    }
    public void setAdapter3(AddressBook data) {
        if (data.getCode().equals("1")){
            Dialogs.showMessage(getActivity(), "Record Deleted");
            // Clearing id stops a later delete or update from sending the removed record's id.
            id = "";
            addressBookPresenter.callPresenter(AddressBookFragment.this);
            scrolllayout.setVisibility(View.GONE);
            addressbook_recyclerview.setVisibility(View.VISIBLE);
            backbutton.setVisibility(View.GONE);
            addaddress.setVisibility(View.VISIBLE);
            add_address_flag = 0;
        }else{
            Dialogs.showMessage(getActivity(),data.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.address:
                // The row's Details are stored as the default address fields. The combined address
                // is built as location name, street, city, zipcode, state, so "Home", "Park St",
                // "Springfield", "12345", "Ohio" become "Home, Park St, Springfield, 12345, Ohio".
                Details data = (Details) v.getTag(R.string.keyaddressid);
                prefrencesStorege.saveStringData("street", data.getStreet());
                prefrencesStorege.saveStringData("city", data.getCity());
                prefrencesStorege.saveStringData("postal", data.getZipcode());
                prefrencesStorege.saveStringData("state", data.getState());
                prefrencesStorege.saveStringData("apartment", data.getLocation_name());
                prefrencesStorege.saveStringData("address", data.getLocation_name() + ", " +
                        data.getStreet() + ", " + data.getCity() + ", " + data.getZipcode() + ", " + data.getState());
                Dialogs.showMessage(getActivity(), "Saved as default address.");
                // Remembers the picked record so deleterecord and an update can refer to it.
                id = String.valueOf(data.getId());
                break;
            case R.id.addaddress:
                // Opens the form for a new entry. The delete control is hidden while adding, and
                // the flag is set to 1 so save sends "add".
                scrolllayout.setVisibility(View.VISIBLE);
                addressbook_recyclerview.setVisibility(View.GONE);
                backbutton.setVisibility(View.VISIBLE);
                addaddress.setVisibility(View.GONE);
                deleterecord.setVisibility(View.GONE);
                add_address_flag = 1;
            break;
            case R.id.backbutton:
                scrolllayout.setVisibility(View.GONE);
                addressbook_recyclerview.setVisibility(View.VISIBLE);
                backbutton.setVisibility(View.GONE);
                addaddress.setVisibility(View.VISIBLE);
                add_address_flag = 0;
                break;
            case R.id.saveaddress:
                // Flag 2 sends an "update" request and flag 1 an "add" request, each with the five
                // field texts and the current id. Flag 0 sends nothing. The result arrives in
                // setAdapter2.
                if (add_address_flag == 2)
                    addressBookPresenter.callPresenter2(AddressBookFragment.this,street.getText().toString(),city.getText().toString(),state.getText().toString(),pincode.getText().toString(),apartment.getText().toString(),1,id,"update");
                else if (add_address_flag == 1)
                    addressBookPresenter.callPresenter2(AddressBookFragment.this,street.getText().toString(),city.getText().toString(),state.getText().toString(),pincode.getText().toString(),apartment.getText().toString(),1,id,"add");

                break;
            case R.id.deleterecord:
                // Sends a delete for the current id as it stands, which is empty if no row has
                // been picked; the result arrives in setAdapter3.
                addressBookPresenter.callPresenter3(AddressBookFragment.this,id);
                break;

        }
    }
}
