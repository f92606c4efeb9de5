// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), used only by a service the app
// never starts: hands jobs to its driver.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        driver.schedule(job);
    }
}
