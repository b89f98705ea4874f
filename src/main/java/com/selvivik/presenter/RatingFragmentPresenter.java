/*
 * Loads the review data for one fixed merchant and submits a new review, passing each result to a
 * RatingFragment. callPresenter and callPresenter2 each store the fragment, build a fresh
 * ConnectionDetector and PrefrencesStorege from its activity, and then start one asynchronous
 * Retrofit request with Constants.MERCHANT_ID_Major as the merchant. A successful, non-null body
 * is kept in a field and handed to the fragment through publish or publish2. Each request shows a
 * loading dialog that is dismissed on success, on an HTTP error and on a network failure. When
 * there is no connection, a message is shown and no request is made.
 */
package com.selvivik.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.selvivik.modal.pojo.review.Review;
import com.selvivik.modal.pojo.review.SubmitReview;
import com.selvivik.modal.restclient.RestClient;
import com.selvivik.utils.ConnectionDetector;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.fragment.RatingFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingFragmentPresenter {
    private Review data;
    private SubmitReview submitReview;
    private RatingFragment context;
    private ConnectionDetector connectionDetector;
    private PrefrencesStorege prefrencesStorege;
    /**
     * Public, so code holding the presenter can reach the in-flight review request, for example to
     * cancel it. Only getRating assigns it, and each call replaces the previous one.
     */
    public Call<Review> call;


    /**
     * Needs callPresenter to have set context and connectionDetector first, otherwise these
     * dereferences fail. The result arrives later through the callback, not as a return value.
     */
    private void getRating(String mid) {
        if (connectionDetector.isConnectedToInternet()) {
            // Touches outside the dialog do not close it, so it stays up until one of the
            // callbacks dismisses it.
            final ProgressDialog d=Dialogs.showLoading(context.getActivity());
            d.setCanceledOnTouchOutside(false);

            call = RestClient.get().getRating(mid);
            call.enqueue(new Callback<Review>() {
                @Override
                public void onResponse(Call<Review> call, Response<Review> response) {
                    if (response.isSuccessful()) {
                        Review basePojo = response.body();
                        // A successful response with an empty body is ignored: data keeps its
                        // previous value and the fragment is not updated.
                        if (basePojo != null) {
                            data = basePojo;
                            publish(context);
                        }
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        // For non-2xx responses, the raw error body goes to Dialogs.showMessage,
                        // and the dialog is still dismissed below.
                        Dialogs.showMessage(context.getActivity(), errorBody);
                    }
                    d.dismiss();
                }

                @Override
                public void onFailure(Call<Review> call, Throwable t) {

                    // Skips the toast when the fragment is no longer attached, because
                    // getActivity() then returns null.
                    if (context.getActivity() != null) {
                        Toast.makeText(context.getActivity(),Constants.SOMETHING_WRONG,Toast.LENGTH_LONG).show();
                    }
                    d.dismiss();
                }
            });
        } else {
            // The offline case uses a toast here, while saveRating uses a dialog message.
            Toast.makeText(context.getActivity(),Constants.CHECK_CONNECTION_FALSE,Toast.LENGTH_LONG).show();
        }
    }

    public void callPresenter(RatingFragment context) {
        this.context = context;
        connectionDetector = new ConnectionDetector(context.getActivity());
        prefrencesStorege = new PrefrencesStorege(context.getActivity());
        getRating(Constants.MERCHANT_ID_Major);
    }

    /**
     * Public so the fragment can push the last loaded data again, for example after it recreates
     * its views. It does nothing until a request has succeeded.
     */
    public void publish(RatingFragment view) {
        if (view != null && data != null) {
            view.setAdapter(data);
        }
    }



    //===============================================Set Review=========================================//




    private void saveRating(String mid,String review,Float rating) {
        if (connectionDetector.isConnectedToInternet()) {
            final ProgressDialog d=Dialogs.showLoading(context.getActivity());
            d.setCanceledOnTouchOutside(false);

            // The user's token is read from preferences under "client_token" on every submit. Note
            // the argument order: token, merchant, rating, review.
            Call<SubmitReview> call = RestClient.get().saveRating(prefrencesStorege.getStringData("client_token"),mid,rating,review);
            call.enqueue(new Callback<SubmitReview>() {
                @Override
                public void onResponse(Call<SubmitReview> call, Response<SubmitReview> response) {
                    if (response.isSuccessful()) {
                        SubmitReview basePojo = response.body();
                        if (basePojo != null) {
                            submitReview = basePojo;
                            publish2(context);
                        }
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        Dialogs.showMessage(context.getActivity(), errorBody);
                    }
                    d.dismiss();
                }

                @Override
                public void onFailure(Call<SubmitReview> call, Throwable t) {

                    Toast.makeText(context.getActivity(),Constants.SOMETHING_WRONG,Toast.LENGTH_LONG).show();
                    d.dismiss();
                }
            });
        } else {
            Dialogs.showMessage(context.getActivity(), Constants.CHECK_CONNECTION_FALSE);
        }
    }

    /**
     * The arguments arrive as (rating, review) but saveRating takes (review, rating). Keep that
     * swap in mind when editing either signature.
     */
    public void callPresenter2(RatingFragment context,Float rating,String review) {
        this.context = context;
        connectionDetector = new ConnectionDetector(context.getActivity());
        prefrencesStorege = new PrefrencesStorege(context.getActivity());
        saveRating(Constants.MERCHANT_ID_Major,review,rating);
    }

    public void publish2(RatingFragment view) {
        // Runs only after a submit has returned a non-null body.
        if (view != null && submitReview != null) {
            view.setAdapter2(submitReview);
        }
    }



}
