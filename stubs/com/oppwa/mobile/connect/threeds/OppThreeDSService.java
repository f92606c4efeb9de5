// Stand-in for the OPPWA mobile SDK's OppThreeDSService: the one 3-D Secure service and the
// configuration it holds.
package com.oppwa.mobile.connect.threeds;

public class OppThreeDSService {

    private static final OppThreeDSService INSTANCE = new OppThreeDSService();

    private final OppThreeDSConfig config = new OppThreeDSConfig();

    private OppThreeDSService() {
    }

    public static OppThreeDSService getInstance() {
        return INSTANCE;
    }

    public OppThreeDSConfig getConfig() {
        return config;
    }
}
