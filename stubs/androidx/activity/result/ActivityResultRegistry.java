// Stand-in for AndroidX Activity's ActivityResultRegistry (an AAR, not a jar on Maven Central): it
// knows only permission requests, which it asks the activity for and answers from the activity's
// onRequestPermissionsResult.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.HashMap;
import java.util.Map;

public final class ActivityResultRegistry {
    public static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    public static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    private final Activity activity;
    private final Map<Integer, Registration> registrations = new HashMap<>();

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    private static final class Registration {
        final ActivityResultContract contract;
        final ActivityResultCallback callback;

        Registration(ActivityResultContract contract, ActivityResultCallback callback) {
            this.contract = contract;
            this.callback = callback;
        }
    }

    /** The request code is taken from the key's hash, as the real registry does. */
    public <I, O> ActivityResultLauncher<I> register(String key, Activity owner, ActivityResultContract<I, O> contract,
            ActivityResultCallback<? super O> callback) {
        int requestCode = key.hashCode() & 0xFFFF;
        registrations.put(requestCode, new Registration(contract, callback));
        return input -> activity.requestPermissions(
                contract.createIntent(activity, input).getStringArrayExtra(EXTRA_PERMISSIONS), requestCode);
    }

    @SuppressWarnings("unchecked")
    public void dispatchPermissionsResult(int requestCode, int[] grantResults) {
        Registration registration = registrations.get(requestCode);
        if (registration != null) {
            Intent result = new Intent().putExtra(EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
            registration.callback.onActivityResult(registration.contract.parseResult(Activity.RESULT_OK, result));
        }
    }
}
