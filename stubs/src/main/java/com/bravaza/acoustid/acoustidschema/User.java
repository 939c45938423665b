package com.bravaza.acoustid.acoustidschema;

/**
 * Stand-in for the AcoustID client library schema: the version 2 XML reply of the AcoustID web
 * service (root response).
 */
public class User {
    protected String apikey;

    public String getApikey() {
        return apikey;
    }
}
