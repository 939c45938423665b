/*
 * Binds a list of url strings, one for each url child element.
 */
package com.bravaza.jaikoz.manipulate.discogs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UrlList", propOrder = "url")
public class UrlList {
    @XmlElement(required = true)
    private List<String> url;


    /**
     * Never returns null, because an empty list is created first when needed. The live list is
     * returned.
     */
    public List<String> getUrl() {
        if (url == null) {
            url = new ArrayList<>();
        }
        return this.url;
    }

}
