/*
 * Loads and saves the signed-in user's profile for a fragment, using the client_token preference
 * as the credential for both calls. callPresenter fetches the profile into data, which publish
 * hands to setAdapters; callPresenter2 sends edited fields and keeps the reply in saveProfileData,
 * which publish2 hands to setAdapters2. Both entry points reset the fragment, connection detector
 * and preferences store before their request. The live calls are exposed as public fields, and the
 * fetch's failure handler tells a cancelled call apart from other failures.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.Profile.GetProfile;
import com.selvivik.modal.pojo.Profile.SaveProfile;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.fragment.ProfileFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragmentPresenter {

    private ConnectionDetector connectionDetector;
    private ProfileFragment context;
    private GetProfile data;
    private SaveProfile saveProfileData;
    private PrefrencesStorege prefrencesStorege;
    /**
     * Holds the most recent profile fetch. Each callPresenter replaces it, so only the newest
     * request is reachable through this field.
     */
    public Call<GetProfile> call;
    /**
     * Holds the most recent save request, replaced on each callPresenter2.
     */
    public Call<SaveProfile> call_saveprofile;

    public ProfileFragmentPresenter(){
    }

    /**
     * The token is passed in already read, so the caller decides which stored value is used.
     * Offline, a toast is shown instead of a message dialog.
     */
    private void getProfile(String token) {
        if (connectionDetector.isConnectedToInternet()) {
            final ProgressDialog dialog = Dialogs.showLoading(context.getActivity());
            dialog.setCanceledOnTouchOutside(false);

            call = RestClient.get().getProfile(token);

            call.enqueue(new Callback<GetProfile>() {
                @Override
                public void onResponse(Call<GetProfile> call, Response<GetProfile> response) {
                    if (response.isSuccessful()) {
                        // A null body on a successful status leaves data unchanged and the
                        // fragment is not updated.
                        GetProfile basePojo = response.body();

                        if (basePojo != null) {
                            data = basePojo;
                            publish(context);
                        }
                    }
                    else {
                        ResponseBody message = response.errorBody();
                        Dialogs.showMessage(context.getActivity(), message);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<GetProfile> call, Throwable t) {
                    // getActivity() returns null once a fragment is detached, so the toast is
                    // skipped then. The loading dialog is still dismissed in every case.
                    if (context.getActivity() != null) {
                        // A call cancelled through the stored Call reaches onFailure with
                        // isCanceled true and gets its own message instead of the generic one.
                        if (call.isCanceled()) {
                            Toast.makeText(context.getActivity(),"Request Cancelled",Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(context.getActivity(), Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();
                        }
                    }



                    dialog.dismiss();
                }
            });
        } else {
            // Offline, nothing is sent and only a long toast tells the user to check the
            // connection.
            Toast.makeText(context.getActivity(), Constants.CHECK_CONNECTION_FALSE, Toast.LENGTH_LONG).show();
        }
    }



    public void callPresenter(ProfileFragment context) {
        this.context = context;
        connectionDetector = new ConnectionDetector(context.getActivity());
        prefrencesStorege = new PrefrencesStorege(context.getActivity());
        String token = prefrencesStorege.getStringData("client_token");
        getProfile(token);
    }
    public void publish(ProfileFragment view)
    {
        if(view != null && data != null) {
            view.setAdapters(data);
        }
    }

    /**
     * Name, email, password and phone go together in one request, authenticated by the token read
     * from preferences when the call is built.
     */
    private void saveProfile(String firstName,String lastName,String email,String password,String phoneNumber) {
        if (connectionDetector.isConnectedToInternet()) {
            final ProgressDialog dialog = Dialogs.showLoading(context.getActivity());
            dialog.setCanceledOnTouchOutside(false);

            call_saveprofile = RestClient.get().saveProfile(prefrencesStorege.getStringData("client_token"),firstName,lastName,email,password,phoneNumber);

            call_saveprofile.enqueue(new Callback<SaveProfile>() {
                @Override
                public void onResponse(Call<SaveProfile> call, Response<SaveProfile> response) {
                    if (response.isSuccessful()) {
                        SaveProfile basePojo = response.body();

                        if (basePojo != null) {
                            // Only a non-null reply is stored and published, so an empty
                            // successful body leaves the previous save result in place.
                            saveProfileData = basePojo;
                            publish2(context);
                        }
                    }
                    else {
                        // Server error statuses are shown from the raw error body, the same way as
                        // in the fetch path.
                        ResponseBody message = response.errorBody();
                        Dialogs.showMessage(context.getActivity(), message);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<SaveProfile> call, Throwable t) {
                    Toast.makeText(context.getActivity(), Constants.SOMETHING_WRONG, Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            });
        } else {
            Toast.makeText(context.getActivity(), Constants.CHECK_CONNECTION_FALSE, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every field is forwarded as given, and the stored token is read later, inside saveProfile,
     * when the request is built.
     */
    public void callPresenter2(ProfileFragment context,String firstName,String lastName,String email,String password,String phoneNumber) {
        this.context = context;
        connectionDetector = new ConnectionDetector(context.getActivity());
        prefrencesStorege = new PrefrencesStorege(context.getActivity());

        saveProfile(firstName,lastName,email,password,phoneNumber);
    }

    public void publish2(ProfileFragment view)
    {
        // The save result goes to setAdapters2, kept apart from the fetched profile that publish
        // sends to setAdapters.
        if(view != null && saveProfileData != null) {
            view.setAdapters2(saveProfileData);
        }
    }
}
