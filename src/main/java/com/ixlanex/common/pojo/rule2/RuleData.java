/*
 * Collects the rule settings: date limits, arrival distance, location update intervals, referral
 * sharing text, PubNub settings, a required-update flag and map limits.
 */
package com.ixlanex.common.pojo.rule2;

import java.io.Serializable;

public class RuleData implements Serializable {

    public DateDataItem expiry;
    public DateDataItem birthdate;
    public TimerData maxArrivalDistance;
    public TimerData currentLocationOnDutySeconds;
    public TimerData currentLocationOnRideSeconds;

    public ShareReferralDataItem shareReferralCodeArea;

    public PubNubData pubnub;

    public UpdateRequired updateRequired;
    public MapData map;
}
