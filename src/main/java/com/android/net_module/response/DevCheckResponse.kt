/*
 * Holds a four-field response; each field has a default used when absent from input.
 */
package com.android.net_module.response

import androidx.annotation.Keep

@Keep
data class DevCheckResponse(
    val bkbk: String = "",
    val ueue: String = "",
    val isQa: Int = 0,
    val oa: Int = 0
)
