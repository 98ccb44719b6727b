// Stand-in for the Facebook SDK's CrashShieldHandler (facebook-core, an AAR, not a jar on Maven
// Central), under the names this code calls: a class whose code threw is flagged and skipped after.
package x2;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class CrashGuard {
    private static final Set<Class<?>> crashing = new CopyOnWriteArraySet<>();

    public static boolean isCrashing(Class<?> type) {
        return crashing.contains(type);
    }

    public static void handleThrowable(Class<?> type, Throwable throwable) {
        crashing.add(type);
    }
}
