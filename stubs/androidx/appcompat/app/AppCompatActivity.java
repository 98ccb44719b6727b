// Stand-in for AndroidX AppCompat's AppCompatActivity (an AAR, not a jar on Maven Central): a plain
// Activity with the activity-result registry that WaActivity reaches through its fields.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.activity.result.ActivityResultRegistry;

import java.util.concurrent.atomic.AtomicInteger;

public class AppCompatActivity extends Activity {
    public final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry(this);
    public final AtomicInteger nextLocalRequestCode = new AtomicInteger();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        activityResultRegistry.dispatchPermissionsResult(requestCode, grantResults);
    }
}
