package com.bravaza.acoustid.acoustidschema;

/**
 * Stand-in for the AcoustID client library schema: the version 2 XML reply of the AcoustID web
 * service (root response).
 */
public class Submission {
    protected int index;
    protected String status;
    protected Result result;

    public int getIndex() {
        return index;
    }

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }
}
