/*
 * A label with a boolean that says whether an update is required.
 */
package com.ixlanex.common.pojo.rule2;

import java.io.Serializable;

public class UpdateRequired implements Serializable {

    public String label;
    public boolean value;
}
