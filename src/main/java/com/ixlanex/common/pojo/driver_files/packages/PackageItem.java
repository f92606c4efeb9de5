/*
 * Serializable package entry with a best flag and a list of advantage strings; every instance
 * starts with the same three fixed English advantages.
 */
package com.ixlanex.common.pojo.driver_files.packages;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class PackageItem implements Serializable {

    public boolean isBest;
    public List<String> advantages;

    public PackageItem(boolean b) {
        isBest = b;
        advantages = getSampleAdvantages();
    }

    /**
     * Builds a new LinkedList on each call, so instances never share one another's list.
     */
    private List<String> getSampleAdvantages(){
        List<String>advantages = new LinkedList<>();
        advantages.add("Enjoy your cash flow and moderate your balance ");
        advantages.add("EgoPlus Second priority on requests (30 days). ");
        advantages.add("The “Most Chosen” package. ");
        return advantages;
    }
}
