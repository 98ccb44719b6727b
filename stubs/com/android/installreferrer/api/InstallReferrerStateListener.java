// Stand-in for the Play Install Referrer library's InstallReferrerStateListener (an AAR, not a jar on
// Maven Central).
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
