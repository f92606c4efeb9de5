/*
 * Wrapper whose single data field carries the RulesData payload.
 */
package com.ixlanex.common.pojo.rule;

import java.io.Serializable;

public class Rules implements Serializable {

    public RulesData data;
}
