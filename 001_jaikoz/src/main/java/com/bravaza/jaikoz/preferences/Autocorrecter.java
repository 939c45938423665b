package com.bravaza.jaikoz.preferences;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}task" maxOccurs="unbounded"/>
 *         &lt;element ref="{}recordbyrecord"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "task",
        "recordbyrecord"
})
@XmlRootElement(name = "autocorrecter")
public class Autocorrecter {

    // Elements are written with all task entries first, then recordbyrecord, following propOrder.
    @XmlElement(required = true)
    protected List<Task> task;
    @XmlElement(required = true)
    protected Recordbyrecord recordbyrecord;

    /**
     * Gets the value of the task property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTask().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Task }
     */
    public List<Task> getTask() {
        // Created on first call, so this never returns null; there is no setter, and callers
        // change the list by editing the returned one.
        if (task == null) {
            task = new ArrayList<Task>();
        }
        return this.task;
    }

    /**
     * Gets the value of the recordbyrecord property.
     *
     * @return possible object is
     *         {@link Recordbyrecord }
     */
    public Recordbyrecord getRecordbyrecord() {
        // Returns null until set or read from XML.
        return recordbyrecord;
    }

    /**
     * Sets the value of the recordbyrecord property.
     *
     * @param value allowed object is
     *              {@link Recordbyrecord }
     */
    public void setRecordbyrecord(Recordbyrecord value) {
        // Null leaves recordbyrecord out of marshalled output.
        this.recordbyrecord = value;
    }

}
