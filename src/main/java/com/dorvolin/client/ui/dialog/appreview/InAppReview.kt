/*
 * Asks Google Play for an in-app review and, if the request succeeds, launches the review flow
 * over the given activity. The activity is checked once before the request and again in its
 * callback, because it may finish while the request is pending. Failures are only logged or
 * swallowed, and the caller is never told the outcome.
 */
package com.dorvolin.client.ui.dialog.appreview

import android.app.Activity
import android.util.Log

import com.google.android.play.core.review.ReviewManagerFactory

class InAppReview(val activity: Activity) {
    private val TAG= "InAppReview"

    fun request(){
        if (activity.isFinishing || activity.isDestroyed)
            return

        try {
            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                Log.d(TAG, "request: ${task.isSuccessful}, ${task.exception}")
                if (task.isSuccessful) {
                    // We can get the ReviewInfo object
                    if (activity.isFinishing || activity.isDestroyed)
                        return@addOnCompleteListener
                    val reviewInfo = task.result
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener {
                        // The flow has finished.
                    }
                } else {
                    // There was some problem, continue regardless of the result.
                }
            }

        } catch (e: Exception) {
        }
    }
}
