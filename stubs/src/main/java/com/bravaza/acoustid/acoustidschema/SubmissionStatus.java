package com.bravaza.acoustid.acoustidschema;

/**
 * Stand-in for the AcoustID client library schema: the version 2 XML reply of the AcoustID web
 * service (root response).
 */
public enum SubmissionStatus {
    PENDING("pending"),
    IMPORTED("imported");

    private final String value;

    SubmissionStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
