/*
 * Binds a pair element holding a list of word children, with JAXB writing the field directly
 * during unmarshalling.
 */
package com.bravaza.jaikoz.preferences;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "word"
})
@XmlRootElement(name = "pair")
public class Pair {

    @XmlElement(required = true)
    protected List<Word> word;

    // Creates an empty list on first access and returns the live instance, so edits made by
    // callers are what gets marshalled.
    public List<Word> getWord() {
        if (word == null) {
            word = new ArrayList<Word>();
        }
        return this.word;
    }

}
