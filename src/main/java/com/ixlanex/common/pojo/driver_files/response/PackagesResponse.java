/*
 * Serializable packages response whose constructor preloads three sample PackageItem entries, with
 * only the middle one marked best.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.driver_files.packages.PackageItem;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class PackagesResponse implements Serializable {

    public int code;

    public List<PackageItem> data;

    /**
     * A deserializer that calls this constructor builds the sample list first, and that list is
     * replaced only if the input supplies data.
     */
    public PackagesResponse() {
        data = getSamplePackage();
    }

    List<PackageItem> getSamplePackage(){
        List<PackageItem> packageItems = new LinkedList<>();
        packageItems.add(new PackageItem(false));
        packageItems.add(new PackageItem(true));
        packageItems.add(new PackageItem(false));
        return packageItems;
    }
}
