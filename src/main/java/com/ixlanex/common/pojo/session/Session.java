package com.ixlanex.common.pojo.session;

import java.io.Serializable;

/**
 * Session returned with a driver's personal info (PostPersonalInfoResponse). Only its type is used.
 */
public class Session implements Serializable {
}
