// Stand-in for the LaunchDarkly Android client's FeatureFlagChangeListener: told the key of a flag
// whose value changed after LDClient fetched the flags again.
package com.launchdarkly.sdk.android;

public interface FeatureFlagChangeListener {
    void onFeatureFlagChange(String flagKey);
}
