/*
 * Lists the option lists that can be requested, and each constant carries the path string it is
 * sent as. toString returns that string, and getOption maps such a string back to a constant.
 */
package com.ixlanex.option.enums;

public enum HelpOptions {

    DRIVER_GENERAL ("driver-general-help"),
    DRIVER_RIDE ("driver-ride-help"),
    CLIENT_CANCELLATION_REASONS ("client-cancellation-reasons"),
    DRIVER_CANCELLATION_REASONS ("driver-cancellation-reasons"),
    CLIENT_GENERAL ("client-general-help"),
    CLIENT_RIDE ("client-ride-help"),
    COUNTRIES ("countries"),
    VEHICLES ("vehicles"),
    NATIONALITIES ("nationalities");

    HelpOptions(String name) {
        this.type = name;
    }

    private String type;

    /**
     * Matches on the path string, not on the constant name, and covers four of the nine constants.
     * For example "client-ride-help" yields CLIENT_RIDE, while "countries", "CLIENT_RIDE" and null
     * all yield null.
     */
    public static HelpOptions getOption(String option) {

        if (option == null) {
            return null;
        } else if (option.equals(HelpOptions.CLIENT_GENERAL.toString())) {
            return HelpOptions.CLIENT_GENERAL;
        } else if (option.equals(HelpOptions.CLIENT_RIDE.toString())) {
            return HelpOptions.CLIENT_RIDE;
        } else if (option.equals(HelpOptions.CLIENT_CANCELLATION_REASONS.toString())) {
            return HelpOptions.CLIENT_CANCELLATION_REASONS;
        } else if (option.equals(HelpOptions.DRIVER_CANCELLATION_REASONS.toString())) {
            return HelpOptions.DRIVER_CANCELLATION_REASONS;
        } else {

            return null;

        }

    }

    /**
     * Overridden so the path segment is the hyphenated string rather than the constant name.
     */
    @Override
    public String toString() {
        return this.type;
    }

}
