package com.ixlanex.common.pojo.help;

import java.io.Serializable;
import java.util.List;

/**
 * Help options response: the response code and the help categories.
 */
public class HelpResponseData implements Serializable {

    public int code;
    public List<HelpCategoryItem> data;
}
