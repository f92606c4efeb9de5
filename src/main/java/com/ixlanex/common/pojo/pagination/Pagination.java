package com.ixlanex.common.pojo.pagination;

import java.io.Serializable;

/**
 * Paging state of a server messages page (ServerMessagesResponse). Only its type is used.
 */
public class Pagination implements Serializable {
}
