// Stand-in for the LaunchDarkly Android client's LDConfig (SDK 5.x shape): holds the mobile key
// that LDClient sends with each flag request. The address of the flag service is not part of it:
// LDClient reads it from the JVM system property "launchdarkly.baseUri".
package com.launchdarkly.sdk.android;

public class LDConfig {

    private final String mobileKey;

    private LDConfig(String mobileKey) {
        this.mobileKey = mobileKey;
    }

    public String getMobileKey() {
        return mobileKey;
    }

    public static class Builder {

        /** Whether the SDK adds device/application contexts of its own; this stand-in adds none. */
        public enum AutoEnvAttributes { Disabled }

        private String mobileKey;

        public Builder(AutoEnvAttributes autoEnvAttributes) {
        }

        public Builder mobileKey(String mobileKey) {
            this.mobileKey = mobileKey;
            return this;
        }

        public LDConfig build() {
            return new LDConfig(mobileKey);
        }
    }
}
