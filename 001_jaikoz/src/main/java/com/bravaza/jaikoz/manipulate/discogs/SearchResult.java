/*
 * Holds one search hit that JAXB reads from XML directly through the fields. Title, anv, uri and
 * summary are child elements, written in that order when marshalled, and num and type are
 * attributes. Identity depends on uri alone: equals compares the uri strings, and hashCode is
 * taken from the uri's last path segment, so equal uris always hash the same.
 */
package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB bind the private fields directly, so the getters and setters below take
 * no part in binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchResult", propOrder = {"title", "anv", "uri", "summary"})
public class SearchResult {
    @XmlElement(required = true)
    private String title;

    private String anv;
    @XmlElement(required = true)
    private String uri;
    private String summary;
    @XmlAttribute
    private Integer num;
    @XmlAttribute
    private SearchResultType type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getAnv() {
        return anv;
    }

    public void setAnv(String value) {
        this.anv = value;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String value) {
        this.uri = value;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String value) {
        this.summary = value;
    }


    public Integer getNum() {
        return num;
    }


    public void setNum(Integer value) {
        this.num = value;
    }


    public SearchResultType getType() {
        return type;
    }

    public void setType(SearchResultType value) {
        this.type = value;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument also ends here, because instanceof is false for null.
        if (!(o instanceof SearchResult)) {
            return false;
        }
        SearchResult searchResult = (SearchResult) o;
        return getUri().equals(searchResult.getUri());
    }

    /**
     * Override hash to only use uri, taking the numeric release id at the end of it
     */
    @Override
    public int hashCode() {
        int result;
        try {
            // For "/release/12345", everything after the last '/' is "12345", giving 12345. With
            // no '/', lastIndexOf gives -1 and the whole uri is parsed. Text that is not numeric,
            // or a number too big for an int, gives 0 in the catch.
            String releaseId = uri.substring(uri.lastIndexOf('/') + 1);
            result = Integer.parseInt(releaseId);
        } catch (NumberFormatException nfe) {
            result = 0;
        }
        return result;
    }

}
