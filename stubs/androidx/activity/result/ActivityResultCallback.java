// Stand-in for AndroidX Activity's ActivityResultCallback (an AAR, not a jar on Maven Central).
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
