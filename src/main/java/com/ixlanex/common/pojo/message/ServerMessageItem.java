/*
 * Plain serializable holder for one server message's text, identifiers, links, photo and time
 * strings.
 */
package com.ixlanex.common.pojo.message;

import java.io.Serializable;

public class ServerMessageItem implements Serializable {

    public String title;
    public String body;
    public String createdAt;
    public String id;
    public String website;
    public String photoUrl;
    public String createdAtDisplay;
}
