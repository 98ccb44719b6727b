package common

import android.os.Build

/**
 * The device's build facts that the page is told.
 */
object DeviceBuild {
    @JvmField
    val release: String? = Build.VERSION.RELEASE

    @JvmStatic
    fun model(): String? = Build.MODEL
}
