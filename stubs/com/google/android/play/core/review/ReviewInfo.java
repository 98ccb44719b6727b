// Stand-in for Play In-App Review's ReviewInfo (com.google.android.play:review, not on Maven Central).
package com.google.android.play.core.review;

public final class ReviewInfo {
}
