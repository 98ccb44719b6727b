// Stand-in for Play services' GooglePlayServicesNotAvailableException (play-services-basement, an
// AAR, not a jar on Maven Central), under the name this code catches it by.
package a4;

public final class g_2 extends Exception {
    public g_2(int errorCode) {
        super("Google Play services not available: " + errorCode);
    }
}
