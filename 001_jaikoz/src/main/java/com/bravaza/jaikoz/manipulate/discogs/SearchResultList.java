/*
 * Binds one page of search results: each result element becomes an entry in the list, and start,
 * end and numResults come from attributes on the list element.
 */
package com.bravaza.jaikoz.manipulate.discogs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchResultList", propOrder = "result")
public class SearchResultList {
    @XmlElement(required = true)
    private List<SearchResult> result;

    @XmlAttribute
    private Integer end;
    @XmlAttribute
    private Integer numResults;
    @XmlAttribute
    private Integer start;


    /**
     * Creates an empty list when unmarshalling found no result elements, so this never returns
     * null. The list itself is returned, so adding to it changes this object; there is no setter.
     */
    public List<SearchResult> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return this.result;
    }

    public Integer getEnd() {
        return end;
    }

    public void setEnd(Integer value) {
        this.end = value;
    }


    public Integer getNumResults() {
        return numResults;
    }


    public void setNumResults(Integer value) {
        this.numResults = value;
    }


    public Integer getStart() {
        return start;
    }


    public void setStart(Integer value) {
        this.start = value;
    }

}
