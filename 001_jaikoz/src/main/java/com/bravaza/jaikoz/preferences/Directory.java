package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Representation of directory handling settings
 *
 * The directory section holds settings relating to how directories are read, should subdirectories be
 * included, which folders should be treated as base folders etc.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "readdir",
    "includesubdirs",
    "guessBaseFolder",
    "rootlevel",
    "isloadonstartup"
})
@XmlRootElement(name = "directory")
public class Directory {

    // JAXB reads and writes these fields directly, so the setters are not called when preferences
    // are loaded. Each element name comes from its field name, so renaming a field changes the
    // XML, and older files would then leave that field unset.
    @XmlElement(required = true)
    protected Readdir readdir;
    @XmlElement(required = true)
    protected Includesubdirs includesubdirs;
    @XmlElement(required = true)
    protected GuessBaseFolder guessBaseFolder;
    @XmlElement(required = true)
    protected Rootlevel rootlevel;

    /**
     * Should Jaikoz load last opened directory when Jaikoz starts
     */
    @XmlElement(required = true)
    protected Isloadonstartup isloadonstartup;

    // Returns the held instance, not a copy. It is null if the element was absent when loaded,
    // since required is not checked without schema validation.
    public Readdir getReaddir() {
        return readdir;
    }

    public void setReaddir(Readdir value) {
        this.readdir = value;
    }

    /**
     * @return Should subdirectories be included when loading files
     */
    public Includesubdirs getIncludesubdirs() {
        return includesubdirs;
    }

    /**
     * Should subdirectories be included when loading files
     *
     * @param value
     */
    public void setIncludesubdirs(Includesubdirs value) {
        this.includesubdirs = value;
    }

    /**
     * @return Should Jaikoz automatically try to determine the Music folders, and use this to determine the folder hierarchy. When this is set to yes Jaikoz will attempt to fill the basefolder list with values that match the current directory being opened.
     */
    public GuessBaseFolder getGuessBaseFolder() {
        return guessBaseFolder;
    }

    /**
     * Should Jaikoz automatically try to determine the Music folders, and use this to determine the folder hierarchy. When this is set to yes Jaikoz will attempt to fill the basefolder list with values that match the current directory being opened.
     * @param value
     */
    public void setGuessBaseFolder(GuessBaseFolder value) {
        this.guessBaseFolder = value;
    }

    /**
     * When using Root level category name use this as the name within SelectFile that covers all audio files at the root level of the music file hierarchy.
     *
     * @return
     */
    public Rootlevel getRootlevel() {
        return rootlevel;
    }

    /**
     * When using Root level category name use this as the name within SelectFile that covers all audio files at the root level of the music file hierarchy.
     * @param value
     */
    public void setRootlevel(Rootlevel value) {
        this.rootlevel = value;
    }

    /**
     * Should Jaikoz load last opened directory when Jaikoz starts
     * @return
     */
    public Isloadonstartup getIsloadonstartup() {
        return isloadonstartup;
    }

    /**
     *
     * Sets whether Jaikoz should load the last opened directory when Jaikoz starts
     * @param value
     */
    public void setIsloadonstartup(Isloadonstartup value) {
        // Null is accepted, and the element is then left out when the preferences are written.
        this.isloadonstartup = value;
    }

}
