/*
 * Three distance, duration and point-count settings, each given as TimerData.
 */
package com.ixlanex.common.pojo.rule2;

import java.io.Serializable;

public class PubNubData implements Serializable {

    public TimerData distance;
    public TimerData duration;
    public TimerData pointsCount;

}
