// Stand-in for Play services' GooglePlayServicesNotAvailableException (play-services-basement, an
// AAR, not a jar on Maven Central).
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available: " + errorCode);
    }
}
