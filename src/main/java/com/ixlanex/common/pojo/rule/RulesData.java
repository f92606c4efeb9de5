/*
 * Reference values for forms: birthdate and expiry bounds as strings, the terms and privacy links,
 * the allowed vehicle years, and lists of countries, cities, nationalities, colors, languages and
 * manufacturers.
 */
package com.ixlanex.common.pojo.rule;

import com.ixlanex.common.pojo.help.ManufacturerItem;

import java.io.Serializable;
import java.util.List;

public class RulesData implements Serializable {

    public String minBirthdate;
    public String maxBirthdate;
    public String minExpiry;
    public String maxExpiry;
    public UrlsItem urls;
    public Integer[] vehicleYears;
    public List<RuleItem> countries;
    public List<RuleItem> cities;
    public List<RuleItem> nationalities;
    public List<RuleItem> colors;
    public List<RuleItem> languages;
    public List<ManufacturerItem> manufacturers;
}
