// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), used only by a service the app
// never starts: a job, here only the service that runs it (the driver starts it at once, so its
// trigger, lifetime and replace-current setting change nothing). A job needs a tag and a service.
package com.firebase.jobdispatcher;

public class Job {

    final Class<? extends JobService> serviceClass;

    private Job(Class<? extends JobService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public static class Builder {

        private String tag;
        private Class<? extends JobService> serviceClass;

        Builder() {
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setService(Class<? extends JobService> serviceClass) {
            this.serviceClass = serviceClass;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            return this;
        }

        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            return this;
        }

        public Job build() {
            if (tag == null || serviceClass == null) {
                throw new IllegalStateException("A job needs a tag and a service");
            }
            return new Job(serviceClass);
        }
    }
}
