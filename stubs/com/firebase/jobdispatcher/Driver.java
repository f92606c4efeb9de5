// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), used only by a service the app
// never starts: the scheduler behind a FirebaseJobDispatcher; it starts a job's service.
package com.firebase.jobdispatcher;

public interface Driver {
    void schedule(Job job);
}
