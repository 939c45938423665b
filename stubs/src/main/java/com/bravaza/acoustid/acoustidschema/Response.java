package com.bravaza.acoustid.acoustidschema;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Stand-in for the AcoustID client library schema: the version 2 XML reply of the AcoustID web
 * service (root response).
 */
@XmlRootElement(name = "response")
public class Response {
    protected String status;
    protected Results results;
    protected Fingerprints fingerprints;
    protected Submissions submissions;
    protected Mbids mbids;
    protected User user;

    public String getStatus() {
        return status;
    }

    public Results getResults() {
        return results;
    }

    public Fingerprints getFingerprints() {
        return fingerprints;
    }

    public Submissions getSubmissions() {
        return submissions;
    }

    public Mbids getMbids() {
        return mbids;
    }

    public User getUser() {
        return user;
    }
}
