// Stand-in for the LogRocket SDK's configuration options, which SDK.init's callback sets. Nothing
// is recorded here, so none of them is kept.
package com.logrocket.core;

public class Options {

    public void setAppID(String appID) {
    }

    public void addRedactionTag(String tag) {
    }
}
