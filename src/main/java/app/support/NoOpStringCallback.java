/*
 * Stateless ValueCallback for places that require a script result callback but need no action.
 */
package app.support;

import android.webkit.ValueCallback;

public final class NoOpStringCallback implements ValueCallback<String> {
    public NoOpStringCallback() {
    }

    @Override
    public final void onReceiveValue(String str) {
        // The script result is ignored.
    }
}
