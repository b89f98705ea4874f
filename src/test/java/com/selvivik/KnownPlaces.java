/*
 * Answers Geocoder name lookups during Robolectric tests. A query matching NAME, ignoring case and
 * surrounding spaces, yields one fully filled Address with fixed coordinates. Any other query
 * yields an empty list.
 */
package com.selvivik;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's geocoder for the tests (robolectric.properties): it knows one place by name, as a map service would. */
@Implements(Geocoder.class)
public class KnownPlaces {

    static final String NAME = "Powai Lake";

    @Implementation
    protected List<Address> getFromLocationName(String name, int max) {
        // Trimming first means "  powai lake " matches as well. The max argument is never
        // consulted, since at most one address can ever be returned.
        if (!NAME.equalsIgnoreCase(name.trim())) {
            return new ArrayList<>();
        }
        Address a = new Address(Locale.getDefault());
        a.setPremises("Lake Castle");
        a.setFeatureName("Hiranandani Gardens");
        a.setSubLocality("Powai");
        a.setLocality("Mumbai");
        a.setAdminArea("Maharashtra");
        a.setPostalCode("400076");
        a.setCountryName("India");
        a.setCountryCode("IN");
        a.setLatitude(19.1276);
        a.setLongitude(72.9056);
        return Collections.singletonList(a);
    }
}
