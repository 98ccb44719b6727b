/*
 * Reads the plain-text first item of the system clipboard through an application reference that
 * must be set before the read.
 */
package app.support

import android.annotation.SuppressLint
import android.app.Application
import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.Context

object ClipboardUtil {
    /**
     * Must be assigned before readClipboardText runs; if it is not, the lateinit access throws
     * inside the try and the caller gets an empty string.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var mApplication: Application

    fun readClipboardText(): String {
        var clipboardText = ""
        try {
            val clipboard = ClipboardUtil.mApplication.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            val clipDescription = clipboard!!.primaryClipDescription
            val clipData = clipboard!!.primaryClip
            // Each call adds another ClipboardChangeListener to the manager.
            clipboard.addPrimaryClipChangedListener(ClipboardChangeListener(clipboard))
            clipboard!!.hasPrimaryClip()
            if (clipboard!!.hasPrimaryClip()) {
                clipboard!!.primaryClipDescription
                clipboard!!.primaryClipDescription!!.hasMimeType(MIMETYPE_TEXT_PLAIN)
                clipboard!!.primaryClip
            } else {
                // With no primary clip, the method returns early and never reads the item.
                return ""
            }
            // Only the description read before the checks decides whether the text is taken
            if (clipDescription != null && clipDescription!!.hasMimeType(MIMETYPE_TEXT_PLAIN)) {
                clipData?.let {
                    // Only item 0 is taken, and null text becomes "". A clip whose first item
                    // holds "abc" returns "abc".
                    clipboardText = it.getItemAt(0)?.text?.toString() ?: ""
                }
            } else return ""
        } catch (e: Exception) {
            // Any exception leaves clipboardText at its initial empty value.
            e.printStackTrace()
        }
        return clipboardText
    }

}
