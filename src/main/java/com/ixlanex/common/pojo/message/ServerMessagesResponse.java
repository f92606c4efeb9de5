/*
 * Holds one page of server messages with a status code and pagination, and lets later pages be
 * merged into it through add.
 */
package com.ixlanex.common.pojo.message;

import com.ixlanex.common.pojo.pagination.Pagination;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ServerMessagesResponse implements Serializable {

    public int code;
    public Pagination pagination;
    public List<ServerMessageItem> data = new LinkedList<ServerMessageItem>();

    /**
     * Appends the other response's items after the current ones, and overwrites code and
     * pagination with its values so the newest page's metadata wins; a null item list adds
     * nothing.
     */
    public void add(ServerMessagesResponse newData) {
        this.code = newData.code;
        this.pagination = newData.pagination;
        if (newData.data != null) {
            data.addAll(newData.data);
        }
    }
}
