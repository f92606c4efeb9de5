package com.ixlanex.common.pojo.help;

import java.io.Serializable;
import java.util.List;

/**
 * One help category: its label and the help topics under it.
 */
public class HelpCategoryItem implements Serializable {

    public String label;
    public List<HelpCodeItem> codes;
}
