/*
 * Serializable manufacturer entry with a label, a value and its list of model ItemData entries.
 */
package com.ixlanex.common.pojo.help;

import com.ixlanex.common.pojo.faretable.ItemData;

import java.io.Serializable;
import java.util.List;

public class ManufacturerItem implements Serializable {

    public String label;
    public String value;
    public List<ItemData> models;
}
