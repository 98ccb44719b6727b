// Stand-in for AndroidX Activity's ActivityResultLauncher (an AAR, not a jar on Maven Central).
package androidx.activity.result;

public interface ActivityResultLauncher<I> {
    void launch(I input);
}
