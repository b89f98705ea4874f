/*
 * Background geocoding worker: each intent asks for either a place name or a latitude/longitude
 * pair to be resolved, with at most one result requested from Android's Geocoder. Resolved fields
 * are copied into a fresh LocationModel, the first address's lines are joined into a message, and
 * deliverResultToReceiver packs model, Address and message into a Bundle for the ResultReceiver
 * sent in the intent. When nothing resolves, the receiver gets FAILURE_RESULT with an error text,
 * a null Address and an empty model. IntentService runs onHandleIntent on one worker thread, one
 * intent at a time.
 */
package com.selvivik.views.activity.getlocation;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeAddressIntentService extends IntentService {
    private static final String TAG = "GEO_ADDY_SERVICE";
    /**
     * Set from each intent's Constants.RECEIVER extra and used by deliverResultToReceiver, so
     * every request must carry a receiver under that key.
     */
    protected ResultReceiver resultReceiver;
    public LocationModel locationModel=new LocationModel();

    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "onHandleIntent");
        // A new model per intent keeps values from an earlier request out of this reply.
        locationModel=new LocationModel();

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        String errorMessage = "";
        List<Address> addresses = null;

        // Get the type of address to fetch - latitude/longitude or name
        int mFetchType = intent.getIntExtra(Constants.FETCH_TYPE_EXTRA, 0);
        Log.e(TAG, "fetchType == "+mFetchType);

        // Any other fetch type leaves addresses null, so the reply is a failure carrying "Unknown
        // Type".
        if (mFetchType == Constants.USE_ADDRESS_NAME) {
            String locationName = intent.getStringExtra(Constants.LOCATION_NAME_DATA_EXTRA);
            try {
                addresses = geocoder.getFromLocationName(locationName, 1);
            } catch (IOException serviceNotAvailableException) {
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, serviceNotAvailableException);
            }

        } else if (mFetchType == Constants.USE_ADDRESS_LOCATION) {
            // Missing extras default to 0, so an intent without coordinates geocodes the point 0,0
            // rather than failing.
            double latitude = intent.getDoubleExtra(Constants.LOCATION_LATITUDE_DATA_EXTRA, 0);
            double longitude = intent.getDoubleExtra(Constants.LOCATION_LONGITUDE_DATA_EXTRA, 0);

            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems
                errorMessage = "Service Not Available";
                Log.e(TAG, errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e(TAG, errorMessage + ". " +
                        "Latitude = " + latitude + ", Longitude = " +
                        longitude, illegalArgumentException);
            }
        } else {
            // set error message
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }

        resultReceiver = intent.getParcelableExtra(Constants.RECEIVER);

        // Empty results cover both a lookup that threw and one that found nothing; only the latter
        // gets "Not Found", so a recorded exception message is kept.
        if (addresses == null || addresses.size() == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }
            deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage, null,locationModel);

        } else {

               // Only street is reset for each address, so with several addresses a field missing
               // from a later one keeps the earlier address's value while present fields are
               // overwritten.
               for (Address address : addresses)
               {

                   String result = "";
                   // Every address line is joined with " --- " only for the log; this string is
                   // not delivered.
                   for (int i=0; i<=address.getMaxAddressLineIndex(); i++)
                   {
                       result += " --- " + address.getAddressLine(i);
                   }
                   Log.e("GEO_ADDY_SERVICE" + "Hello", result);
                   // Street is built from premises, feature name and sub-locality in that order,
                   // the first two each followed by ", ". For example premises null, feature "12"
                   // and sub-locality "Old Town" give "12, Old Town"; if sub-locality is null the
                   // street keeps a trailing ", ".
                   locationModel.setStreet("");
                   if (address.getPremises()!=null) {
                       Log.e("GEO_ADDY_SERVICE",address.getPremises());
                       locationModel.setStreet(locationModel.getStreet()+address.getPremises()+", ");
                   } else {
                       Log.e("GEO_ADDY_SERVICE","address.getPremises() null");
                   }
                   if (address.getFeatureName()!=null) {
                       Log.e("GEO_ADDY_SERVICE",address.getFeatureName());
                       locationModel.setStreet(locationModel.getStreet()+address.getFeatureName()+", ");
                   } else {
                       Log.e("GEO_ADDY_SERVICE","address.getFeatureName() null");
                   }
                   if (address.getSubLocality()!=null) {
                       Log.e("GEO_ADDY_SERVICE",address.getSubLocality());
                       locationModel.setStreet(locationModel.getStreet()+address.getSubLocality());
                       Log.e("GEO_ADDY_SERVICE",locationModel.getStreet());
                   } else {
                       Log.e("GEO_ADDY_SERVICE"+"Street","address.getSubLocality() null");
                   }

                   // Locality is preferred for the city, falling back to the sub-admin area; if
                   // both are null the city is left as the model already had it.
                   if (address.getLocality()!=null) {
                       Log.e("GEO_ADDY_SERVICE",address.getLocality());
                       locationModel.setCity(address.getLocality());
                   } else {
                       Log.e("GEO_ADDY_SERVICE","address.getLocality() null");
                       if (address.getSubAdminArea()!=null)
                       {
                           Log.e("GEO_ADDY_SERVICE",address.getSubAdminArea());
                           locationModel.setCity(address.getSubAdminArea());
                       } else {
                           Log.e("GEO_ADDY_SERVICE","address.getSubAdminArea() null");
                       }

                   }
                   if (address.getAdminArea()!=null) {
                       Log.e("GEO_ADDY_SERVICE",address.getAdminArea());
                       locationModel.setState(address.getAdminArea());
                   } else {
                       Log.e("GEO_ADDY_SERVICE","address.getAdminArea() null");
                   }
                   if (address.getCountryName()!=null) {
                       Log.e("GEO_ADDY_SERVICE",address.getCountryName());
                       locationModel.setCountry(address.getCountryName());
                   } else {
                       Log.e("GEO_ADDY_SERVICE","address.getCountryName() null");
                   }
                   if (address.getCountryCode()!=null) {
                       Log.e("GEO_ADDY_SERVICE",address.getCountryCode());
                       locationModel.setCountryCode(address.getCountryCode());
                   } else {
                       Log.e("GEO_ADDY_SERVICE","address.getCountryCode() null");
                   }
                   if (address.getPostalCode()!=null) {
                       Log.e("GEO_ADDY_SERVICE",address.getPostalCode());
                       locationModel.setPincode(address.getPostalCode());
                   } else {
                       Log.e("GEO_ADDY_SERVICE","address.getPostalCode() null");
                   }
                   // Coordinates are stored as strings by concatenation, so 12.5 becomes "12.5";
                   // they come from the geocoded address, not from the request extras.
                   if (address.hasLatitude()) {
                       Log.e("GEO_ADDY_SERVICE",""+address.getLatitude());
                       locationModel.setLatitude(""+address.getLatitude());

                   } else {
                       Log.e("GEO_ADDY_SERVICE","address.getLatitude() null");
                   }
                   if(address.hasLongitude()) {
                       Log.e("GEO_ADDY_SERVICE",""+address.getLongitude());
                       locationModel.setLongitude(""+address.getLongitude());
                   } else {
                       Log.e("GEO_ADDY_SERVICE","address.getLongitude() null");
                   }
               }
               // The message uses only the first address's lines joined with the platform line
               // separator; if it has no lines, getMaxAddressLineIndex returns -1 and the message
               // is empty.
               Address address = addresses.get(0);
               ArrayList<String> addressFragments = new ArrayList<String>();

               // Fetch the address lines using getAddressLine,
               // join them, and send them to the thread.
               for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                   addressFragments.add(address.getAddressLine(i));
               }

               Log.i(TAG, "Address Found");
               deliverResultToReceiver(Constants.SUCCESS_RESULT,
                       TextUtils.join(System.getProperty("line.separator"),
                               addressFragments), address, locationModel);


            }
    }

    /**
     * Sends a resultCode and message to the receiver.
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address, LocationModel location) {

        // The receiver reads the keys "location", Constants.RESULT_ADDRESS and
        // Constants.RESULT_DATA_KEY; the model goes in as Serializable and the Address as
        // Parcelable, and on failure the Address entry is null.
        Bundle bundle = new Bundle();
        bundle.putSerializable("location",location);
        bundle.putParcelable(Constants.RESULT_ADDRESS, address);
        bundle.putString(Constants.RESULT_DATA_KEY, message);
        resultReceiver.send(resultCode, bundle);
    }
}
