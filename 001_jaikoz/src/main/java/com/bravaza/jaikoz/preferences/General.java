package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The comma after baseFolderList is legal in a Java array initializer. New settings go in this
 * list in the order they should be written, under their exact field names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "checkForUpdatesAuto",
    "savePrefsAuto",
    "playSound",
    "soundFile",
    "showInfoPopups",
    "databasePath",
    "databaseSize",
    "baseFolderList",
})
@XmlRootElement(name = "general")
/**
 * Preferences that do not fit into the other categories
 */
public class General {
    // Each setting is its own element type named after its field. Renaming a field renames the
    // element and stops older files from filling it.
    @XmlElement(required = true)
    protected CheckForUpdatesAuto checkForUpdatesAuto;
    @XmlElement(required = true)
    protected SavePrefsAuto savePrefsAuto;
    @XmlElement(required = true)
    protected PlaySound playSound;
    @XmlElement(required = true)
    protected SoundFile soundFile;
    @XmlElement(required = true)
    protected ShowInfoPopups showInfoPopups;
    @XmlElement(required = true)
    protected DatabasePath databasePath;
    @XmlElement(required = true)
    protected DatabaseSize databaseSize;
    @XmlElement(required = true)
    protected BaseFolderList baseFolderList;

    /**
     * Should the user automatically be notified (via a popup) if a new version of Jaikoz is available.
     * If set to "no", the user is informed when the Help->Updates->Check Now option is used
     * the updates page can be manually checked via the Help->Updates->Last Update Check
     * button
     */
    public CheckForUpdatesAuto getCheckForUpdatesAuto() {
        // Can return null when the loaded file lacks the element, since required is only enforced
        // by schema validation.
        return checkForUpdatesAuto;
    }

    /**
     * Set whether we should check for new versions of Jaikoz
     * @param value
     */
    public void setCheckForUpdatesAuto(CheckForUpdatesAuto value) {
        this.checkForUpdatesAuto = value;
    }

    /**
     * Should the preferences be saved automatically when the
     * user closes the application. If set to No the user is always prompted
     * when exiting the application.
     * @return
     */
    public SavePrefsAuto getSavePrefsAuto() {
        return savePrefsAuto;
    }

    public void setSavePrefsAuto(SavePrefsAuto value) {
        this.savePrefsAuto = value;
    }

    /**
     * Should a sound be played when an asynchronous task completes
     * @return
     */
    public PlaySound getPlaySound() {
        return playSound;
    }

    public void setPlaySound(PlaySound value) {
        this.playSound = value;
    }

    /**
     * The sound to be played when an asynchronous task completes
     * @return
     */
    public SoundFile getSoundFile() {
        // Returns the held object only, and playSound is not consulted here.
        return soundFile;
    }

    public void setSoundFile(SoundFile value) {
        this.soundFile = value;
    }

    /**
     * Should popup info dialogues be shown as usually they just tell you something you already know
     * @return
     */
    public ShowInfoPopups getShowInfoPopups() {
        return showInfoPopups;
    }

    public void setShowInfoPopups(ShowInfoPopups value) {
        this.showInfoPopups = value;
    }

    /**
     * Location of the user preferences database
     *
     * @return
     */
    public DatabasePath getDatabasePath() {
        return databasePath;
    }

    public void setDatabasePath(DatabasePath value) {
        this.databasePath = value;
    }

    /**
     * Size of the database, this is used on Mac OS to always specify number of MB to request
     * from the system at launchtime
     * @return
     */
    public DatabaseSize getDatabaseSize() {
        return databaseSize;
    }

    public void setDatabaseSize(DatabaseSize value) {
        this.databaseSize = value;
    }

    /**
     * When handling directories Jaikoz will treat these directories as being the base music directories in the file hierachies
     * @return
     */
    public BaseFolderList getBaseFolderList() {
        return baseFolderList;
    }

    // Stores the reference without copying, so getBaseFolderList returns this same instance.
    public void setBaseFolderList(BaseFolderList value) {
        this.baseFolderList = value;
    }
}
