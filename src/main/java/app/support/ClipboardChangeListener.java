package app.support;

import android.content.ClipboardManager;

/**
 * Called on each change of the primary clip, using the manager that was given at construction.
 */
public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

    public final ClipboardManager manager;

    public ClipboardChangeListener(ClipboardManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onPrimaryClipChanged() {
        ClipboardManager manager = this.manager;
        ia.g_2.f(manager, "$manager");
        manager.getPrimaryClip();
    }
}
