/*
 * Runs whenever the system's primary clip changes and reads the current primary clip from the
 * ClipboardManager it was constructed with.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.content.ClipboardManager;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

    public final ClipboardManager manager;

    public ClipboardChangeListener(ClipboardManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onPrimaryClipChanged() {
        ClipboardManager manager = this.manager;
        Intrinsics.checkNotNullParameter(manager, "$manager");
        manager.getPrimaryClip();
    }
}
