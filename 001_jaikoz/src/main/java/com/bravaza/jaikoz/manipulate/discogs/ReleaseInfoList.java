package com.bravaza.jaikoz.manipulate.discogs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ReleaseInfoList complex Type.
 * <p/>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p/>
 * <pre>
 * &lt;complexType name="ReleaseInfoList"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="release" type="ReleaseInfo" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReleaseInfoList", propOrder = {
        "release"
})
public class ReleaseInfoList {

    // Repeated release elements in document order. There is no setter, so entries are changed only
    // through getRelease.
    @XmlElement(required = true)
    private List<ReleaseInfo> release;

    /**
     * Gets the value of the release property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRelease().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link ReleaseInfo }
     */
    public List<ReleaseInfo> getRelease() {
        // Created on first call so callers never get null. An empty document section and a missing
        // one both yield an empty list.
        if (release == null) {
            release = new ArrayList<ReleaseInfo>();
        }
        // The live list is returned, so changes through it alter this object.
        return this.release;
    }

}
