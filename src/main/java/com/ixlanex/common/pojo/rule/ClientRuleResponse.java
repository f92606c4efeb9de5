/*
 * Pairs a status code with client rule data.
 */
package com.ixlanex.common.pojo.rule;

import java.io.Serializable;

public class ClientRuleResponse implements Serializable {

    public int code;
    public ClientRuleData data;
}
