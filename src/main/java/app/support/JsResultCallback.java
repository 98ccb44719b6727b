/*
 * Receives a script result string. It checks only that the stored function name is non-null and
 * does nothing with the status value.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.webkit.ValueCallback;

public final class JsResultCallback implements ValueCallback<String> {

    public final String functionName;

    public JsResultCallback(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public final void onReceiveValue(String status) {
        Intrinsics.checkNotNullParameter(functionName, "$functionName");
    }
}
