// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), used only by a service the app
// never starts: what a JobService is told about the job it runs (the app's service reads nothing
// of it).
package com.firebase.jobdispatcher;

public interface JobParameters {
}
