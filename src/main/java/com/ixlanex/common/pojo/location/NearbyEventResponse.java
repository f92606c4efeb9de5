/*
 * Serializable response carrying a title, active and inactive icon strings, a default-icon flag
 * and a code.
 */
package com.ixlanex.common.pojo.location;

import java.io.Serializable;

public class NearbyEventResponse implements Serializable {

    public String title;
    public String activeIcon;
    public String inactiveIcon;
    public boolean useDefaultIcon;
    public int code;
}
