// Stand-in for a Firebase Analytics measurement task (not a jar on Maven Central), under the name
// this code calls it by. Kind 1 sets the default event parameters.
package u4;

import android.os.Bundle;

public final class AnalyticsTask implements Runnable {
    private final AnalyticsCore core;
    private final Bundle parameters;
    private final int kind;

    public AnalyticsTask(AnalyticsCore core, Bundle parameters, int kind) {
        this.core = core;
        this.parameters = parameters;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            core.defaultEventParameters = parameters;
        }
    }
}
