// Stand-in for the OPPWA mobile SDK's OppThreeDSConfig: the 3-D Secure settings, here only
// whether challenges are shown in the app's own activity.
package com.oppwa.mobile.connect.threeds;

public class OppThreeDSConfig {

    private final boolean challengeInApp;

    public OppThreeDSConfig(boolean challengeInApp) {
        this.challengeInApp = challengeInApp;
    }

    public boolean isChallengeInApp() {
        return challengeInApp;
    }
}
