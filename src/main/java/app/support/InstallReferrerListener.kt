package app.support

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import core.AppContextHolder
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.google.gson.internal.bind.JsonTreeWriter

/**
 * On OK, broadcasts "google_install_referrer" with the referrer JSON in "data". A RemoteException
 * there, or any other listed response code, broadcasts "" instead, so receivers still get one
 * answer.
 */
class InstallReferrerListener(
    private val referrerClient: InstallReferrerClient, private val context: Context
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(i: Int) {
        when (i) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // Connection established.
                val installReferrer: ReferrerDetails
                val jsonString: String?
                try {
                    installReferrer = referrerClient.installReferrer
                    installReferrer.installReferrer
                    val jsonSerializable = Gson()
                    val jsonWriter = JsonTreeWriter()
                    // Gson writes the ReferrerDetails object into a JSON tree so that all its
                    // fields come out as one JSON object string.
                    jsonSerializable.toJson(installReferrer, installReferrer.javaClass, jsonWriter)
                    jsonString = jsonWriter.get().asJsonObject.toString()
                    val intent = Intent("google_install_referrer")
                    if (jsonString != null) {
                        intent.putExtra("data", jsonString)
                    }
                    AppContextHolder.application.sendBroadcast(intent)
                    referrerClient.endConnection()
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    sendEmptyReferrer()
                }
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                // Connection couldn't be established.
                sendEmptyReferrer()
            }
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                // API not available on the device.
                //
                // 기기에서 API를 사용할 수 없습니다.
                sendEmptyReferrer()
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
                // Connection can't be established.
                //
                //연결을 설정할 수 없습니다.
                sendEmptyReferrer()}
            InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                // General error caused by incorrect usage of the API.
                sendEmptyReferrer()}
            InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR -> {
                // The app is not allowed to bind to the referrer service.
                sendEmptyReferrer()}
        }
    }

    /**
     * Event name example: version code 42 gives "Biwi_start_referrerv42". A failed lookup gives
     * "Biwi_start_referrerv".
     */
    override fun onInstallReferrerServiceDisconnected() {
        // Report the lost connection as an AppsFlyer event tagged with the app version.
        val infoTxt = "Biwi_start_referrer" + try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            "v" + PackageInfoCompat.getLongVersionCode(packageInfo)
        } catch (e: Exception) {
            Log.e("VersionInfo", "Exception", e)
            "v"
        }
        val value = mapOf(
            "Disconnected" to "onInstallReferrerServiceDisconnected"
        )
        // Any exception from AppsFlyer logging is caught and discarded here.
        try {
            AppsFlyerLib.getInstance().logEvent(
                AppContextHolder.application,
                infoTxt,
                value
            )
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Shared fallback for every non-OK outcome, with an empty "data" extra rather than a missing
     * one; the connection is then ended.
     */
    private fun sendEmptyReferrer() {
        val intent = Intent("google_install_referrer")
        intent.putExtra("data", "")
        AppContextHolder.application.sendBroadcast(intent)
        referrerClient.endConnection()
    }
}
