package app.support

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import app.viewport.ViewportListener
import com.torlania.xpmv.WebActivityCallbacks

/**
 * Requires the activity's content frame to already have a child with FrameLayout.LayoutParams, or
 * init throws.
 */
class KeyboardResizer constructor(activity: Activity, listener:  WebActivityCallbacks) {

    private val contentParams: FrameLayout.LayoutParams
    private val contentView: View
    private var previousHeight: Int = 0
    private val listener: ViewportListener = listener

    init {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        contentView = content.getChildAt(0)
        val viewTreeObserver = contentView.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
        contentParams = contentView.layoutParams as FrameLayout.LayoutParams
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = usableHeight
        // previousHeight starts at 0, so the first layout pass always counts as a change.
        if (usableHeightNow != previousHeight) {
            val screenHeight = contentView.rootView.height
            val keyboardHeight = screenHeight - usableHeightNow
            // Example: root 2000 px and visible 1200 px gives 800 > 500, so it counts as the
            // keyboard being shown. A 100 px gap from system bars stays below the quarter
            // threshold.
            if (keyboardHeight > screenHeight / 4) {
                // Keyboard is visible
                listener.notifyKeyBoard(true,keyboardHeight)
                listener.notifyKeyBoard(false,screenHeight)
            }
            // Stored even when no keyboard is detected, so the same height is not handled twice.
            previousHeight = usableHeightNow
        }
    }

    private val usableHeight: Int
        get() {
            val r = Rect()
            contentView.getWindowVisibleDisplayFrame(r)
            return r.bottom - r.top
        }

}
