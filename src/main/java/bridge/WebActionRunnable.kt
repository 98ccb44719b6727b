package bridge

import android.view.View
import com.torlania.xpmv.WebActivity

/**
 * WebActivity's actions on the UI thread, told apart by kind: 0 shows the vt_tab button, whose tap
 * loads pageUrl; 1 sends the page its source path from the clipboard (posted a while after
 * onResume, once the window has the focus that reading the clipboard needs); 11 hides the button.
 */
class WebActionRunnable(private val activity: WebActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.tabButton?.apply {
                visibility = View.VISIBLE
                setOnClickListener { activity.pageUrl?.let { activity.webview.loadUrl(it) } }
            }
            1 -> activity.sourcePath
            11 -> activity.tabButton?.visibility = View.GONE
        }
    }
}
