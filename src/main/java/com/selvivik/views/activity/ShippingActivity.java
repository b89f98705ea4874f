/*
 * Collects a delivery address, typed in or picked from an address book, and sends it to the
 * presenter before moving on to the cart. onCreate sets the layout, then init binds the fields and
 * pre-fills them from saved preferences. The payment button submits the form, and setAdapters
 * forwards the address to CartActivity as extras when the reply has code "1" and message "OK". The
 * address-book link requests saved addresses, setAdapters2 shows them in a dialog, and onClick
 * also handles views with the address id, reading a Details from their tag to fill the form.
 */
package com.selvivik.views.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.addressBookDialog.AddressBookDialog;
import com.selvivik.modal.pojo.addressBookDialog.Details;
import com.selvivik.modal.pojo.paymentOptions.PaymentOptions;
import com.selvivik.presenter.ShippingActivityPresenter;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.getlocation.LocationModel;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShippingActivity extends BaseActivity implements View.OnClickListener {
    private EditText street,city,state,pincode,apartment,deliveryinstruction,phone;

    /**
     * 1 means do not save to the address book and 2 means save; it is reset from the checkbox on
     * every submit.
     */
    private int savebookvalue=1;

    private String mid;

    private CheckBox savetobook;

    private ShippingActivityPresenter shippingActivityPresenter;
    private PrefrencesStorege prefrencesStorege;

    LocationModel locationModel;


    private Button select_payment_method_button;

    private TextView select_from_address_book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping);
        prefrencesStorege=new PrefrencesStorege(this);



        // init must follow setContentView because it looks up views in that layout.
        init();
        mid = prefrencesStorege.getStringData("merchantId");

        // Created after init, but the listeners wired there use it only on a click, by which time
        // it exists.
        shippingActivityPresenter = new ShippingActivityPresenter();
    }

    public void setAdapters(PaymentOptions data) {
        // Success needs both code "1" and message "OK"; code "1" with any other message shows that
        // text and stays on this screen.
        if(data.getCode().equals("1")){

            if(!data.getMsg().equals("OK"))
            {
                Dialogs.showMessage(this,data.getMsg());
            }
            else
            {
                // The keys "fromshipping", "street", "city", "state", "phone", "pincode" and
                // "apartment" match those PaymentOption reads for the order call.
                Intent i=new Intent(getApplicationContext(),CartActivity.class);
                i.putExtra("merchant_id",mid);
                i.putExtra("fromshipping","yes");
                i.putExtra("street",street.getText().toString());
                i.putExtra("city",city.getText().toString());
                i.putExtra("state",state.getText().toString());
                i.putExtra("phone","");
                i.putExtra("pincode",pincode.getText().toString());
                i.putExtra("apartment",apartment.getText().toString());
                i.putExtra("deliveryins",deliveryinstruction.getText().toString());
                startActivity(i);
            }
        }
        else
            Dialogs.showMessage(this,data.getMsg());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Same code and message rule as setAdapters; only an "OK" reply opens the dialog with the
     * returned addresses.
     */
    public void setAdapters2(AddressBookDialog data) {
        if(data.getCode().equals("1")){

            if(!data.getMsg().equals("OK"))
            {
                Dialogs.showMessage(this,data.getMsg());
            }
            else
            {
                Dialogs.showAddressBookDialog(this,data);
            }
        }
        else
            Dialogs.showMessage(this,data.getMsg());
    }
    public void init()
    {

        street=findViewById(R.id.street);
        city=findViewById(R.id.city);
        pincode=findViewById(R.id.pincode);
        phone=findViewById(R.id.phone);
        apartment=findViewById(R.id.apartment);
        state=findViewById(R.id.state);
        deliveryinstruction=findViewById(R.id.deliveryinstruction);
        savetobook=findViewById(R.id.savetoaddressbook);
        select_payment_method_button=findViewById(R.id.select_payment_method_button);
        select_from_address_book=findViewById(R.id.select_from_address_book);

        select_from_address_book.setOnClickListener(this);



        select_payment_method_button.setOnClickListener(this);
        // The pincode field is filled from the "postal" key while the others use matching names;
        // phone and delivery instruction are not pre-filled.
        street.setText(prefrencesStorege.getStringData("street"));
        city.setText(prefrencesStorege.getStringData("city"));
        pincode.setText(prefrencesStorege.getStringData("postal"));
        state.setText(prefrencesStorege.getStringData("state"));
        apartment.setText(prefrencesStorege.getStringData("apartment"));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.select_payment_method_button:
                // Only apartment is checked for emptiness, so every other field may be blank when
                // submitted.
                if(apartment.getText().toString().equals(""))
                {
                    Dialogs.showMessage(this,"Please fill details");
                }
                else {
                    if (savetobook.isChecked()) {
                        savebookvalue = 2;
                    } else {
                        savebookvalue = 1;
                    }
                    shippingActivityPresenter.callPresenter(this, mid, street.getText().toString(),
                            city.getText().toString(), state.getText().toString(), phone.getText().toString(),
                            pincode.getText().toString(), apartment.getText().toString(),
                            deliveryinstruction.getText().toString(), savebookvalue);
                }
                break;

            case R.id.select_from_address_book:
                shippingActivityPresenter.callPresenter2(this);
                break;

            // The clicked view must carry a Details under the R.string.keyaddressid tag key; state
            // and delivery instruction keep their current text.
            case R.id.address:
                // Fill the form from the address picked in the address book dialog
                Details data= (Details) view.getTag(R.string.keyaddressid);
                street.setText(data.getStreet());
                city.setText(data.getCity());
                pincode.setText(data.getZipcode());
                phone.setText(data.getContact_phone());
                apartment.setText(data.getLocation_name());
                break;
        }

    }
}
