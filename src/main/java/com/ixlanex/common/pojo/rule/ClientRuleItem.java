/*
 * A rule with a label and an untyped value.
 */
package com.ixlanex.common.pojo.rule;

import java.io.Serializable;

public class ClientRuleItem implements Serializable {

    public String label;
    public Object value;
}
