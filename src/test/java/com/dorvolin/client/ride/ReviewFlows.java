/*
 * A Robolectric shadow that records each activity passed to a ReviewManager's launchReviewFlow,
 * then lets the real method run, so a test can count the flows and see which screen asked.
 */
package com.dorvolin.client.ride;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.gms.tasks.Task;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Counts the review flows the app launches on the review stand-in (which shows nothing here). */
@Implements(ReviewManager.class)
public class ReviewFlows {
    /**
     * RideJourneyTest expects one entry after the rating, and that entry must be an ActivityHome.
     */
    static final List<Activity> launched = new ArrayList<>();

    @RealObject
    private ReviewManager real;

    @Implementation
    protected Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launched.add(activity);
        // directlyOn calls the unshadowed method, so the caller still gets the real Task and the
        // call does not loop back into this shadow.
        return Shadow.directlyOn(real, ReviewManager.class, "launchReviewFlow",
                ReflectionHelpers.ClassParameter.from(Activity.class, activity),
                ReflectionHelpers.ClassParameter.from(ReviewInfo.class, reviewInfo));
    }
}
