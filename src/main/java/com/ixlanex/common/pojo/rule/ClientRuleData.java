package com.ixlanex.common.pojo.rule;

import com.ixlanex.common.pojo.rule2.MapData;
import com.ixlanex.common.pojo.rule2.UpdateRequired;

import java.io.Serializable;

public class ClientRuleData implements Serializable {

    public ClientRuleItem nearbyDriversSeconds;
    public ClientRuleItem privacyPolicyUrl;
    public ClientRuleItem termsOfUseUrl;
    public ClientRuleItem noChatSupport;
    /**
     * Warnings shown while the pickup is being moved: how often it may move, and a point outside the
     * allowed radius.
     */
    public ClientRuleItem changePickupNumberOfTries;
    public ClientRuleItem changePickupOutsideRadius;

    /**
     * Reuses rule2 types that RuleData also uses, so changes affect both.
     */
    public UpdateRequired updateRequired;
    public MapData map;
}
