/*
 * Serializable holder for one public boolean flag, false until set.
 */
package com.ixlanex.maps_module.config.location;

import java.io.Serializable;

public class GPSState implements Serializable {

    public boolean isEnable = false;

}
