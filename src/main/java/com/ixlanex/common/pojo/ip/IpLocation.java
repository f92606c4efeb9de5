/*
 * Holds no fields, so any nested location object is read into an empty instance.
 */
package com.ixlanex.common.pojo.ip;

import java.io.Serializable;

public class IpLocation implements Serializable {

}
