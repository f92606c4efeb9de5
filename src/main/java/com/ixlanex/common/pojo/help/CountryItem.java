package com.ixlanex.common.pojo.help;

import java.io.Serializable;

/**
 * Country of a driver's address (AddressData.country). Only its type is used.
 */
public class CountryItem implements Serializable {
}
