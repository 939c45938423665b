package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Named type with no root element: it only serves as a base, and subclasses marshal these fourteen
 * children first, in this order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "columnoptions", propOrder = {
        "spelling",
        "ignoreorder",
        "ignorecase",
        "ignoreconnectives",
        "connectives",
        "seperators",
        "capitalize",
        "fixcontrolchar",
        "replacewords",
        "words",
        "removepunctuation",
        "punctuation",
        "removewhitespace",
        "removewidespace"
})

public class Columnoptions {

    // Field access binds every field here; a new field must also be added to propOrder, or
    // JAXBContext creation fails for this type and every subclass.
    @XmlElement(required = true)
    protected Spelling spelling;
    @XmlElement(required = true)
    protected Ignoreorder ignoreorder;
    @XmlElement(required = true)
    protected Ignorecase ignorecase;
    // Element names are the field names as written, so renaming any field breaks reading existing
    // files.
    @XmlElement(required = true)
    protected Ignoreconnectives ignoreconnectives;
    @XmlElement(required = true)
    protected Connectives connectives;
    @XmlElement(required = true)
    protected Seperators seperators;
    @XmlElement(required = true)
    protected Capitalize capitalize;
    @XmlElement(required = true)
    protected Fixcontrolchar fixcontrolchar;
    @XmlElement(required = true)
    protected Replacewords replacewords;
    @XmlElement(required = true)
    protected Words words;
    @XmlElement(required = true)
    protected Removepunctuation removepunctuation;
    @XmlElement(required = true)
    protected Punctuation punctuation;
    @XmlElement(required = true)
    protected Removewhitespace removewhitespace;
    @XmlElement(required = true)
    protected Removewidespace removewidespace;



    /**
     * Gets the value of the spelling property.
     * 
     * @return
     *     possible object is
     *     {@link Spelling }
     *     
     */
    public Spelling getSpelling() {
        // Null when the file lacked the element; required is not enforced during plain
        // unmarshalling.
        return spelling;
    }

    /**
     * Sets the value of the spelling property.
     * 
     * @param value
     *     allowed object is
     *     {@link Spelling }
     *     
     */
    public void setSpelling(Spelling value) {
        // Passing null drops the element from the next marshal output.
        this.spelling = value;
    }

    /**
     * Gets the value of the ignoreorder property.
     * 
     * @return
     *     possible object is
     *     {@link Ignoreorder }
     *     
     */
    public Ignoreorder getIgnoreorder() {
        return ignoreorder;
    }

    /**
     * Sets the value of the ignoreorder property.
     * 
     * @param value
     *     allowed object is
     *     {@link Ignoreorder }
     *     
     */
    public void setIgnoreorder(Ignoreorder value) {
        this.ignoreorder = value;
    }

    /**
     * Gets the value of the ignorecase property.
     * 
     * @return
     *     possible object is
     *     {@link Ignorecase }
     *     
     */
    public Ignorecase getIgnorecase() {
        return ignorecase;
    }

    /**
     * Sets the value of the ignorecase property.
     * 
     * @param value
     *     allowed object is
     *     {@link Ignorecase }
     *     
     */
    public void setIgnorecase(Ignorecase value) {
        this.ignorecase = value;
    }

    /**
     * Gets the value of the ignoreconnectives property.
     * 
     * @return
     *     possible object is
     *     {@link Ignoreconnectives }
     *     
     */
    public Ignoreconnectives getIgnoreconnectives() {
        return ignoreconnectives;
    }

    /**
     * Sets the value of the ignoreconnectives property.
     * 
     * @param value
     *     allowed object is
     *     {@link Ignoreconnectives }
     *     
     */
    public void setIgnoreconnectives(Ignoreconnectives value) {
        this.ignoreconnectives = value;
    }

    /**
     * Gets the value of the connectives property.
     * 
     * @return
     *     possible object is
     *     {@link Connectives }
     *     
     */
    public Connectives getConnectives() {
        // Returns the held object itself, so changes made through it are written on the next
        // marshal.
        return connectives;
    }

    /**
     * Sets the value of the connectives property.
     * 
     * @param value
     *     allowed object is
     *     {@link Connectives }
     *     
     */
    public void setConnectives(Connectives value) {
        // Replacing the object affects every subclass instance only through its own field; each
        // column holds its own copy of these settings.
        this.connectives = value;
    }

    /**
     * Gets the value of the seperators property.
     * 
     * @return
     *     possible object is
     *     {@link Seperators }
     *     
     */
    public Seperators getSeperators() {
        // Null if the element was missing when the file was read.
        return seperators;
    }

    /**
     * Sets the value of the seperators property.
     * 
     * @param value
     *     allowed object is
     *     {@link Seperators }
     *     
     */
    public void setSeperators(Seperators value) {
        this.seperators = value;
    }

    /**
     * Gets the value of the capitalize property.
     * 
     * @return
     *     possible object is
     *     {@link Capitalize }
     *     
     */
    public Capitalize getCapitalize() {
        return capitalize;
    }

    /**
     * Sets the value of the capitalize property.
     * 
     * @param value
     *     allowed object is
     *     {@link Capitalize }
     *     
     */
    public void setCapitalize(Capitalize value) {
        this.capitalize = value;
    }

    /**
     * Gets the value of the fixcontrolchar property.
     * 
     * @return
     *     possible object is
     *     {@link Fixcontrolchar }
     *     
     */
    public Fixcontrolchar getFixcontrolchar() {
        return fixcontrolchar;
    }

    /**
     * Sets the value of the fixcontrolchar property.
     * 
     * @param value
     *     allowed object is
     *     {@link Fixcontrolchar }
     *     
     */
    public void setFixcontrolchar(Fixcontrolchar value) {
        this.fixcontrolchar = value;
    }

    /**
     * Gets the value of the replacewords property.
     * 
     * @return
     *     possible object is
     *     {@link Replacewords }
     *     
     */
    public Replacewords getReplacewords() {
        // Null when absent; callers reading this should expect that.
        return replacewords;
    }

    /**
     * Sets the value of the replacewords property.
     * 
     * @param value
     *     allowed object is
     *     {@link Replacewords }
     *     
     */
    public void setReplacewords(Replacewords value) {
        this.replacewords = value;
    }

    /**
     * Gets the value of the words property.
     * 
     * @return
     *     possible object is
     *     {@link Words }
     *     
     */
    public Words getWords() {
        // Returns the held object itself; changes through it are marshalled.
        return words;
    }

    /**
     * Sets the value of the words property.
     * 
     * @param value
     *     allowed object is
     *     {@link Words }
     *     
     */
    public void setWords(Words value) {
        this.words = value;
    }

    /**
     * Gets the value of the removepunctuation property.
     * 
     * @return
     *     possible object is
     *     {@link Removepunctuation }
     *     
     */
    public Removepunctuation getRemovepunctuation() {
        return removepunctuation;
    }

    /**
     * Sets the value of the removepunctuation property.
     * 
     * @param value
     *     allowed object is
     *     {@link Removepunctuation }
     *     
     */
    public void setRemovepunctuation(Removepunctuation value) {
        this.removepunctuation = value;
    }

    /**
     * Gets the value of the punctuation property.
     * 
     * @return
     *     possible object is
     *     {@link Punctuation }
     *     
     */
    public Punctuation getPunctuation() {
        // Null when the element was missing from the file.
        return punctuation;
    }

    /**
     * Sets the value of the punctuation property.
     * 
     * @param value
     *     allowed object is
     *     {@link Punctuation }
     *     
     */
    public void setPunctuation(Punctuation value) {
        this.punctuation = value;
    }

    /**
     * Gets the value of the removewhitespace property.
     * 
     * @return
     *     possible object is
     *     {@link Removewhitespace }
     *     
     */
    public Removewhitespace getRemovewhitespace() {
        return removewhitespace;
    }

    /**
     * Sets the value of the removewhitespace property.
     * 
     * @param value
     *     allowed object is
     *     {@link Removewhitespace }
     *     
     */
    public void setRemovewhitespace(Removewhitespace value) {
        this.removewhitespace = value;
    }

    /**
     * Gets the value of the removewidespace property.
     * 
     * @return
     *     possible object is
     *     {@link Removewidespace }
     *     
     */
    public Removewidespace getRemovewidespace() {
        // Last in propOrder, so its element is the final inherited child written.
        return removewidespace;
    }

    /**
     * Sets the value of the removewidespace property.
     * 
     * @param value
     *     allowed object is
     *     {@link Removewidespace }
     *     
     */
    public void setRemovewidespace(Removewidespace value) {
        // Null omits the element when marshalling.
        this.removewidespace = value;
    }

}
