package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the written order: blacklist and the limits first, then the four use settings,
 * then the four submit settings. Each entry must match a field name exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "blacklist",
    "maxnoofgenres",
    "genreseperator",
    "uselabel",
    "useartist",
    "userelease",
    "usetrack",
    "submitlabel",
    "submitartist",
    "submitrelease",
    "submittrack"
})
@XmlRootElement(name = "genres")
public class Genres {

    // Each element name is taken from its field name, so renaming a field here changes the XML,
    // and older files would leave that field null.
    @XmlElement(required = true)
    protected Blacklist blacklist;
    @XmlElement(required = true)
    protected Maxnoofgenres maxnoofgenres;
    @XmlElement(required = true)
    protected Genreseperator genreseperator;
    @XmlElement(required = true)
    protected Uselabel uselabel;
    @XmlElement(required = true)
    protected Useartist useartist;
    @XmlElement(required = true)
    protected Userelease userelease;
    @XmlElement(required = true)
    protected Usetrack usetrack;
    @XmlElement(required = true)
    protected Submitlabel submitlabel;
    @XmlElement(required = true)
    protected Submitartist submitartist;
    @XmlElement(required = true)
    protected Submitrelease submitrelease;
    @XmlElement(required = true)
    protected Submittrack submittrack;

    /**
     * Genres on this list are blacklisted
     *
     * @return
     */
    public Blacklist getBlacklist() {
        return blacklist;
    }

    /**
     * Genres on this list are blacklisted
     *
     * @param value
     */
    public void setBlacklist(Blacklist value) {
        this.blacklist = value;
    }

    /**
     * The maximum number of genres that can be assigned to a file.
     *
     * @return
     */
    public Maxnoofgenres getMaxnoofgenres() {
        // Callers must read zero as no limit, as the setter states, and not as allowing no genres.
        return maxnoofgenres;
    }

    /**
     * This is the maximum number of genres that can be assigned to a file.
     * If zero is specified then there is no limit to the number of genres that can be applied to a file
     *
     * @param value
     */
    public void setMaxnoofgenres(Maxnoofgenres value) {
        this.maxnoofgenres = value;
    }

    /**
     * When Jaikoz determines a list of matching genre from web services this is the character that is used to separate the genres when storing in the text field.
     * Usually ; or , but can be any character or string. The value is read only the formatting of the genre list can be changed via the genre field format options.
     *
     * @return
     */
    public Genreseperator getGenreseperator() {
        // The field keeps the spelling genreseperator, and the XML element uses that same
        // spelling. Correcting it would stop existing files from loading this value.
        return genreseperator;
    }

    /**
     * When Jaikoz determines a list of matching genre from web services this is the character that is used to separate the genres when storing in the text field.
     * Usually ; or , but can be any character or string. The value is read only the formatting of the genre list can be changed via the genre field format options.
     *
     * @param value
     */
    public void setGenreseperator(Genreseperator value) {
        this.genreseperator = value;
    }

    /**
     * Can genre be derived from the label of the matching release
     *
     * @return
     */
    public Uselabel getUselabel() {
        return uselabel;
    }

    /**
     * Can genre be derived from the label of the matching release
     *
     * @param value
     */
    public void setUselabel(Uselabel value) {
        this.uselabel = value;
    }

    // Returns null if the element was absent on load, since required is not checked without schema
    // validation.
    public Useartist getUseartist() {
        return useartist;
    }

    public void setUseartist(Useartist value) {
        this.useartist = value;
    }

    public Userelease getUserelease() {
        return userelease;
    }

    public void setUserelease(Userelease value) {
        this.userelease = value;
    }

    public Usetrack getUsetrack() {
        return usetrack;
    }

    public void setUsetrack(Usetrack value) {
        this.usetrack = value;
    }

    // Use and submit settings are separate fields, so each is read and stored independently of its
    // use counterpart.
    public Submitlabel getSubmitlabel() {
        return submitlabel;
    }

    public void setSubmitlabel(Submitlabel value) {
        this.submitlabel = value;
    }

    public Submitartist getSubmitartist() {
        return submitartist;
    }

    public void setSubmitartist(Submitartist value) {
        this.submitartist = value;
    }

    public Submitrelease getSubmitrelease() {
        return submitrelease;
    }

    public void setSubmitrelease(Submitrelease value) {
        this.submitrelease = value;
    }

    public Submittrack getSubmittrack() {
        return submittrack;
    }

    public void setSubmittrack(Submittrack value) {
        this.submittrack = value;
    }

}
