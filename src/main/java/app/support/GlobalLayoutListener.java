/*
 * Resizes a KeyboardResizer's content view to the visible window area. On each layout pass it
 * compares the visible height with the stored previousHeight. Only when that height changed does
 * it notify the resizer's listener, set contentParams.height, request a new layout and store the
 * new height.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final KeyboardResizer owner;

    public GlobalLayoutListener(KeyboardResizer owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        KeyboardResizer resizer = owner;
        Intrinsics.checkNotNullParameter(resizer, "this$0");
        Rect r2 = new Rect();
        resizer.contentView.getWindowVisibleDisplayFrame(r2);
        int usableHeightNow = r2.bottom - r2.top;
        // Skipping unchanged heights stops the requestLayout call from triggering endless layout
        // passes.
        if (usableHeightNow != resizer.previousHeight) {
            int viewHeight = resizer.contentView.getRootView().getHeight();
            int heightDifference = viewHeight - usableHeightNow;
            // The keyboard counts as open when it covers more than a quarter of the root view.
            boolean isKeyboardOpened = heightDifference > viewHeight / 4;
            FrameLayout.LayoutParams layoutParams = resizer.contentParams;
            int h = viewHeight;
            if (isKeyboardOpened) {
                resizer.listener.onViewportHidden();
                // Example: a root height of 2000 and a visible height of 1200 give a difference of
                // 800, which is more than 500. The content height becomes 1200. A visible height
                // of 1950 leaves the height at 2000.
                h -= heightDifference;
            } else {
                resizer.listener.onViewportShown();
            }
            layoutParams.height = h;
            resizer.contentView.requestLayout();
            resizer.previousHeight = usableHeightNow;
        }
    }
}
