// Stand-in for the LogRocket SDK's configuration options: keeps the app id and redaction tags
// that SDK.init's callback sets.
package com.logrocket.core;

import java.util.ArrayList;
import java.util.List;

public class Options {

    private String appID;
    private final List<String> redactionTags = new ArrayList<>();

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppID() {
        return appID;
    }

    public void addRedactionTag(String tag) {
        redactionTags.add(tag);
    }

    public List<String> getRedactionTags() {
        return redactionTags;
    }
}
