// Stand-in for Play In-App Review's ReviewManagerFactory (com.google.android.play:review, not on
// Maven Central).
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
