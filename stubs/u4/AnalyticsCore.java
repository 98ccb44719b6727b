// Stand-in for Firebase Analytics' measurement core (not a jar on Maven Central), under the name this
// code calls it by. It runs its tasks at once and keeps what it is given: the events logged and the
// default event parameters.
package u4;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsCore {
    public final List<String> events = new ArrayList<>();
    public volatile Bundle defaultEventParameters;

    public void execute(Runnable task) {
        task.run();
    }
}
