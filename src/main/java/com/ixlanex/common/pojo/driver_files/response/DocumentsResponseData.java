/*
 * Serializable response holding driver document data, a list of vehicle documents and a code;
 * inflateData copies these from another instance.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.driver_files.documents.DriverDocumentsData;
import com.ixlanex.common.pojo.driver_files.documents.VehicleDocumentsData;

import java.io.Serializable;
import java.util.List;

public class DocumentsResponseData implements Serializable {

    public DriverDocumentsData data;
    public List<VehicleDocumentsData> vehicles;
    public int code;

    /**
     * A null argument resets data and vehicles to null and code to 0 instead of throwing, so this
     * also works as a clear operation.
     */
    public void inflateData(DocumentsResponseData data){
        this.data = data==null?null:data.data;
        this.vehicles = data==null ? null : data.vehicles;
        this.code = data == null ? 0 : data.code;
    }
}
