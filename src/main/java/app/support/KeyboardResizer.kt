/*
 * Listens for global layout changes on the activity's first content child and passes itself to a
 * GlobalLayoutListener. Its fields give that listener the view, its FrameLayout params, a stored
 * height and a viewport callback.
 */
package app.support

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import listener.ViewportListener

class KeyboardResizer constructor(activity: Activity, listener: ViewportListener) {

    @JvmField
    val contentParams: FrameLayout.LayoutParams
    @JvmField
    val contentView: View
    @JvmField
    var previousHeight: Int = 0
    @JvmField
    val listener: ViewportListener = listener

    init {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        contentView = content.getChildAt(0)
        val viewTreeObserver = contentView.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this))
        // This cast requires the child's parent to be a FrameLayout.
        contentParams = contentView.layoutParams as FrameLayout.LayoutParams
    }
}
