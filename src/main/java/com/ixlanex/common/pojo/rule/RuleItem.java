package com.ixlanex.common.pojo.rule;

import java.io.Serializable;

/**
 * One choice of the form rules (RulesData lists). Only its type is used.
 */
public class RuleItem implements Serializable {
}
