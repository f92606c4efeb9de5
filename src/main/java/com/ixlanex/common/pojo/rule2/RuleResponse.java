/*
 * Pairs a status code with rule data.
 */
package com.ixlanex.common.pojo.rule2;

import java.io.Serializable;

public class RuleResponse implements Serializable {

    public int code;
    public RuleData data;
}
