package app.viewcompat;

import android.view.ContentInfo;
import android.view.View;

/**
 * Hands content to a view.
 */
public final class ViewCompat {
    /**
     * Returns what the view left of the content, or null when it took all of it. Before API 31 no
     * view takes content this way, so all of it is left.
     */
    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
        if (payload.info == null) {
            return payload;
        }
        ContentInfo remaining = view.performReceiveContent(payload.info);
        return remaining == null ? null : new ContentInfoCompat(remaining);
    }
}
