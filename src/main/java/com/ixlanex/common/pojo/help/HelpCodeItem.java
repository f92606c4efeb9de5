package com.ixlanex.common.pojo.help;

import java.io.Serializable;

/**
 * One help topic: its label and the page that answers it.
 */
public class HelpCodeItem implements Serializable {

    public String label;
    public String url;
}
