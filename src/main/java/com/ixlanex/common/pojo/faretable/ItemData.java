/*
 * Fare table entry whose label is an Object, so it may hold text or any other type, paired with a
 * text value.
 */
package com.ixlanex.common.pojo.faretable;

import java.io.Serializable;

public class ItemData implements Serializable {

    public Object label;
    public String value;

    public ItemData() {
    }

    public ItemData(Object label, String value) {
        this.label = label;
        this.value = value;
    }
}
