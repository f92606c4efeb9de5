// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), used only by a service the app
// never starts: a job: its tag, service, trigger, lifetime and whether it replaces a
// pending job with the same tag.
package com.firebase.jobdispatcher;

public class Job implements JobParameters {

    private final String tag;
    private final Class<? extends JobService> serviceClass;
    private final JobTrigger trigger;
    private final int lifetime;
    private final boolean replaceCurrent;

    private Job(Builder builder) {
        tag = builder.tag;
        serviceClass = builder.serviceClass;
        trigger = builder.trigger;
        lifetime = builder.lifetime;
        replaceCurrent = builder.replaceCurrent;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getService() {
        return serviceClass.getName();
    }

    Class<? extends JobService> getServiceClass() {
        return serviceClass;
    }

    public JobTrigger getTrigger() {
        return trigger;
    }

    public int getLifetime() {
        return lifetime;
    }

    public boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    public static class Builder {

        private String tag;
        private Class<? extends JobService> serviceClass;
        private JobTrigger trigger = Trigger.NOW;
        private int lifetime;
        private boolean replaceCurrent;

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
            this.trigger = trigger;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Job build() {
            if (tag == null || serviceClass == null) {
                throw new IllegalStateException("A job needs a tag and a service");
            }
            return new Job(this);
        }
    }
}
