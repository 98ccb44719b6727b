// Stand-in for Play services' ConnectionResult (play-services-basement, an AAR, not a jar on Maven
// Central): the status codes used here.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
