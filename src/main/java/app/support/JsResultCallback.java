package app.support;

import android.webkit.ValueCallback;

/**
 * Holds the name of the script function it was created for.
 */
public final class JsResultCallback implements ValueCallback<String> {

    public final String functionName;

    public JsResultCallback(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public final void onReceiveValue(String status) {
        ia.g_2.f(functionName, "$functionName");
    }
}
