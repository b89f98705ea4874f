// Stand-in for Google Play services' Place: the app only names the type.
package com.google.android.gms.location.places;

public interface Place {
}
