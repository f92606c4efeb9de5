/*
 * Holds the terms-of-use and privacy-policy link strings that RulesData carries.
 */
package com.ixlanex.common.pojo.rule;

import java.io.Serializable;

public class UrlsItem implements Serializable {

    public String termsOfUse;
    public String privacyPolicy;
}
