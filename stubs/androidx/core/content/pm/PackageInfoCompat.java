// Stand-in for AndroidX Core's PackageInfoCompat (an AAR, not a jar on Maven Central).
package androidx.core.content.pm;

import android.content.pm.PackageInfo;

public final class PackageInfoCompat {
    public static long getLongVersionCode(PackageInfo info) {
        return info.getLongVersionCode();
    }
}
