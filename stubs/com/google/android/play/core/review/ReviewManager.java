// Stand-in for Play In-App Review's ReviewManager (com.google.android.play:review, not on Maven
// Central). No Play Store runs here, so a review flow cannot be had.
package com.google.android.play.core.review;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forException(new IllegalStateException("No Play Store here"));
    }
}
