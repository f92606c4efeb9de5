// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), used only by a service the app
// never starts: when a job should run.
package com.firebase.jobdispatcher;

public class JobTrigger {

    JobTrigger() {
    }
}
