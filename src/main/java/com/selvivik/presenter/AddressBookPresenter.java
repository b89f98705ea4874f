/*
 * Loads, saves and deletes address-book entries for an AddressBookFragment through RestClient,
 * then hands each result back to that fragment. Every public callPresenter variant first stores
 * the fragment and builds the connection checker and preference store, and only then starts its
 * private request method, which depends on both. Each request is skipped with a message when
 * offline; otherwise it shows a loading dialog, sends the token saved under "client_token" and
 * enqueues the call. A non-empty success body is cached in data (load) or data2 (save and delete)
 * and pushed to the fragment through the matching publish method.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.addressBookDialog.AddressBookDialog;
import com.selvivik.modal.pojo.addressbook.AddressBook;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.fragment.AddressBookFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressBookPresenter
    {

        /**
         * Fragment that supplies the activity for dialogs and toasts and receives results; each
         * callPresenter variant replaces it, so the most recent caller gets the callbacks.
         */
        private AddressBookFragment context;
        /**
         * Kept in a public field, so the load request stays reachable after getAddressBook
         * returns; the save and delete requests live only in local variables.
         */
        public Call<AddressBookDialog> call;
        private ConnectionDetector connectionDetector;
        /**
         * Last address list that loaded successfully; publish reads it, so it stays null until a
         * load returns a non-null body.
         */
        private AddressBookDialog data;
        /**
         * Shared by save and delete, so it holds whichever of the two last returned a non-null
         * body.
         */
        private AddressBook data2;
        private PrefrencesStorege prefrencesStorege;


        /**
         * Precondition: callPresenter has already set connectionDetector and prefrencesStorege,
         * since both are dereferenced here without a null check.
         */
        private void getAddressBook()
        {
            if (connectionDetector.isConnectedToInternet()) {

                // The loading dialog ignores outside touches and is dismissed in both callbacks,
                // so it blocks the screen until the request ends either way.
                final ProgressDialog d = Dialogs.showLoading(context.getActivity());
                d.setCanceledOnTouchOutside(false);

                // The token is read from preferences on every call, so a token saved after login
                // is used without rebuilding the presenter.
                call = RestClient.get().getAddressBook(prefrencesStorege.getStringData("client_token"));
                call.enqueue(new Callback<AddressBookDialog>() {
                    @Override
                    public void onResponse(Call<AddressBookDialog> call, Response<AddressBookDialog> response) {
                        if (response.isSuccessful()) {
                            AddressBookDialog basePojo = response.body();
                            // A successful response with an empty body publishes nothing; only the
                            // loading dialog is dismissed.
                            if (basePojo != null) {

                                data = basePojo;
                                publish(context);
                            }
                        } else {
                            ResponseBody errorBody = response.errorBody();
                            // For a non-2xx status, the raw error body goes to Dialogs.showMessage
                            // instead of being parsed into an AddressBookDialog.
                            Dialogs.showMessage(context.getActivity(), errorBody);

                        }
                        d.dismiss();
                    }

                    @Override
                    public void onFailure(Call<AddressBookDialog> call, Throwable t) {
                        // If the fragment is no longer attached, getActivity returns null, and the
                        // toast is skipped.
                        if (context.getActivity() != null) {
                            Toast.makeText(context.getActivity(), Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();
                        }
                        d.dismiss();
                    }
                });
            } else {
                // When offline, no request is made and no loading dialog is created.
                Dialogs.showMessage(context.getActivity(), Constants.CHECK_CONNECTION_FALSE);
            }
        }

        /**
         * Entry point for loading the list; it wires the helpers to this fragment's activity
         * before requesting.
         */
        public void callPresenter(AddressBookFragment context) {
            this.context = context;
            connectionDetector =new ConnectionDetector(context.getActivity());
            prefrencesStorege=new PrefrencesStorege(context.getActivity());

            getAddressBook();
        }

        /**
         * Public so the cached list can be pushed again later; it does nothing until a load has
         * succeeded or if the view is null.
         */
        public void publish(AddressBookFragment view) {
            if (view != null && data!=null) {
                view.setAdapter(data);
            }
        }

    //save address book

        private void saveAddressBook(String street,String city,String state,String pincode,String apartment,int saveaddress,String id,String action)
        {
            if (connectionDetector.isConnectedToInternet()) {

                final ProgressDialog d = Dialogs.showLoading(context.getActivity());
                d.setCanceledOnTouchOutside(false);
                // Every form field is forwarded unchanged together with id and action, so the
                // server decides from those values what kind of save this is.
                Call<AddressBook> call = RestClient.get().saveAddressBook(prefrencesStorege.getStringData("client_token"),id,street,city,state,pincode,apartment,saveaddress,action);
                call.enqueue(new Callback<AddressBook>() {
                    @Override
                    public void onResponse(Call<AddressBook> call, Response<AddressBook> response) {
                        if (response.isSuccessful()) {
                            AddressBook basePojo = response.body();
                            if (basePojo != null) {

                                data2 = basePojo;
                                publish2(context);
                            }
                        } else {
                            ResponseBody errorBody = response.errorBody();
                            Dialogs.showMessage(context.getActivity(), errorBody);

                        }
                        d.dismiss();
                    }

                    @Override
                    public void onFailure(Call<AddressBook> call, Throwable t) {
                        // A cancelled call gets its own toast, so the message tells a cancellation
                        // apart from a network or parse failure.
                        if (call.isCanceled()) {
                            Toast.makeText(context.getActivity(), "Request Cancelled", Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(context.getActivity(), Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();
                        d.dismiss();
                    }
                });
            } else {
                Dialogs.showMessage(context.getActivity(), Constants.CHECK_CONNECTION_FALSE);
            }
        }

        /**
         * Entry point for saving; like callPresenter, it rebinds the context and helpers before
         * starting the request.
         */
        public void callPresenter2(AddressBookFragment context,String street,String city,String state,String pincode,String apartment,int saveaddress,String id,String action) {
            this.context = context;
            connectionDetector =new ConnectionDetector(context.getActivity());
            prefrencesStorege=new PrefrencesStorege(context.getActivity());
            saveAddressBook(street,city,state,pincode,apartment,saveaddress,id,action);
        }

        /**
         * Passes the save result to setAdapter2; the delete result uses the same field but goes
         * through publish3.
         */
        public void publish2(AddressBookFragment view) {
            if (view != null && data2!=null) {
                view.setAdapter2(data2);
            }
        }

        private void deleteAddressBook(String id)
        {
            if (connectionDetector.isConnectedToInternet()) {

                final ProgressDialog d = Dialogs.showLoading(context.getActivity());
                d.setCanceledOnTouchOutside(false);
                // Only the token and the entry id are sent for a delete.
                Call<AddressBook> call = RestClient.get().deleteAddressBook(prefrencesStorege.getStringData("client_token"),id);
                call.enqueue(new Callback<AddressBook>() {
                    @Override
                    public void onResponse(Call<AddressBook> call, Response<AddressBook> response) {
                        if (response.isSuccessful()) {
                            AddressBook basePojo = response.body();
                            if (basePojo != null) {

                                // Overwrites any earlier save result in data2, so a later publish2
                                // call would pass this delete response.
                                data2 = basePojo;

                                publish3(context);
                            }
                        } else {
                            ResponseBody errorBody = response.errorBody();
                            Dialogs.showMessage(context.getActivity(), errorBody);

                        }
                        d.dismiss();
                    }

                    @Override
                    public void onFailure(Call<AddressBook> call, Throwable t) {
                        Toast.makeText(context.getActivity(), Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();
                        d.dismiss();
                    }
                });
            } else {
                Dialogs.showMessage(context.getActivity(), Constants.CHECK_CONNECTION_FALSE);
            }
        }

        /**
         * Entry point for deleting one entry by id, with the same setup order as the other entry
         * points.
         */
        public void callPresenter3(AddressBookFragment context,String id) {
            this.context = context;
            connectionDetector =new ConnectionDetector(context.getActivity());
            prefrencesStorege=new PrefrencesStorege(context.getActivity());
            deleteAddressBook(id);
        }

        /**
         * Passes the delete result to setAdapter3, the handler for deletes.
         */
        public void publish3(AddressBookFragment view) {
            if (view != null && data2!=null) {
                view.setAdapter3(data2);
            }
        }


    }
