// Stand-in for Play services' GoogleApiAvailability (play-services-base, an AAR, not a jar on Maven
// Central). It answers as a device without Play services, unless a test sets status itself.
package com.google.android.gms.common;

import android.content.Context;

public final class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static int status = ConnectionResult.SERVICE_MISSING;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return status;
    }
}
