/*
 * A labelled float value used by several rule settings.
 */
package com.ixlanex.common.pojo.rule2;

import java.io.Serializable;

public class TimerData implements Serializable {

    public String label;
    public float value;
}
