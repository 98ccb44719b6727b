package com.torlania.xpmv

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * The app's start: hands WaActivity the "data" bundle it reads, with the page address from the
 * start_url setting, and finishes.
 */
class LaunchActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = Bundle()
        data.putString("url", getString(R.string.start_url))
        startActivity(Intent(this, WaActivity::class.java).putExtra("data", data))
        finish()
    }
}
