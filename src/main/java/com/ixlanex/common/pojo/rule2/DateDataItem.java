/*
 * Holds a single item, min, for a date rule.
 */
package com.ixlanex.common.pojo.rule2;

import com.ixlanex.common.pojo.faretable.ItemData;

import java.io.Serializable;

public class DateDataItem implements Serializable {

    public ItemData min;
}
