package com.ixlanex.common.pojo.help;

import java.io.Serializable;

/**
 * City of a driver's address (AddressData.city). Only its type is used.
 */
public class CityItem implements Serializable {
}
