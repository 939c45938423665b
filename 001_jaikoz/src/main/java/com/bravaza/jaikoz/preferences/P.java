/*
 * Binds a p element that carries a required value attribute and a list of word children, with JAXB
 * reading and writing the fields directly.
 */
package com.bravaza.jaikoz.preferences;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "word"
})
@XmlRootElement(name = "p")
public class P {

    @XmlElement(required = true)
    protected List<Word> word;
    // Marked required for schema purposes only; unmarshalling leaves it null if the attribute is
    // absent.
    @XmlAttribute(required = true)
    protected String value;

    // Creates the list on first access, so it is never null. Callers change the words by editing
    // the returned live list.
    public List<Word> getWord() {
        if (word == null) {
            word = new ArrayList<Word>();
        }
        return this.word;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
