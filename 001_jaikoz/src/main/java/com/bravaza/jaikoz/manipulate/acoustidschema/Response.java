package com.bravaza.jaikoz.manipulate.acoustidschema;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "response")
public class Response {
    protected String status;
    protected Results results;
    protected Fingerprints fingerprints;

    public String getStatus() {
        return status;
    }

    public Results getResults() {
        return results;
    }

    public Fingerprints getFingerprints() {
        return fingerprints;
    }
}
