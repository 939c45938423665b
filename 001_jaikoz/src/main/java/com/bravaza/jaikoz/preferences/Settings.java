package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Jaikoz Settings
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "help",
    "window",
    "general",
    "directory",
    "proxy",
    "save",
    "lf",
    "table",
    "musicplayer",
    "browser",
    "autocorrecter",
    "column",
    "localartworkcorrect",
    "match",
    "format",
    "musicbrainz",
    "amplifind",
    "discogs",
    "rename",
    "renamefilename",
    "renamedirectory",
    "wordremover",
    "wordseperator",
    "wordreplacer",
    "punctuationremover",
    "capitalizer",
    "language",
    "deleteduplicates",
    "lyrics",
    "genres",
    "export",
    "gui",
    "wizard",
    "startup",
    "uses",
    "expired",
    "toolbar",
    "check",
    "check2",
    "check3",
    "check4"
})
@XmlRootElement(name = "settings")
public class Settings {

    // FIELD access binds these fields directly, so the getters and setters below play no part in
    // reading or writing the XML. Each field name is the element name, and every mapped field must
    // appear exactly once in propOrder; otherwise creating the JAXBContext fails.
    @XmlElement(required = true)
    protected Help help;
    // required=true only sets minOccurs=1 in a schema generated from these classes. Without a
    // Schema on the unmarshaller, a settings document that lacks help still loads, with this field
    // left null.
    @XmlElement(required = true)
    protected Window window;
    // propOrder, not the order of the field declarations, fixes the order of the written child
    // elements. Without schema validation, unmarshalling accepts them in any order.
    @XmlElement(required = true)
    protected General general;
    @XmlElement(required = true)
    protected Directory directory;
    @XmlElement(required = true)
    protected Proxy proxy;
    @XmlElement(required = true)
    protected Save save;
    @XmlElement(required = true)
    protected Lf lf;
    @XmlElement(required = true)
    protected Table table;
    @XmlElement(required = true)
    protected Musicplayer musicplayer;
    @XmlElement(required = true)
    protected Browser browser;
    @XmlElement(required = true)
    protected Autocorrecter autocorrecter;
    @XmlElement(required = true)
    protected Column column;
    @XmlElement(required = true)
    protected Localartworkcorrect localartworkcorrect;
    @XmlElement(required = true)
    protected Match match;
    @XmlElement(required = true)
    protected Format format;
    @XmlElement(required = true)
    protected Musicbrainz musicbrainz;
    @XmlElement(required = true)
    protected Amplifind amplifind;
    @XmlElement(required = true)
    protected Discogs discogs;
    @XmlElement(required = true)
    protected Rename rename;
    @XmlElement(required = true)
    protected Renamefilename renamefilename;
    @XmlElement(required = true)
    protected Renamedirectory renamedirectory;
    @XmlElement(required = true)
    protected Wordremover wordremover;
    // The element name is this field name as spelled. Correcting the spelling would stop existing
    // settings files from filling this field.
    @XmlElement(required = true)
    protected Wordseperator wordseperator;
    @XmlElement(required = true)
    protected Wordreplacer wordreplacer;
    @XmlElement(required = true)
    protected Punctuationremover punctuationremover;
    @XmlElement(required = true)
    protected Capitalizer capitalizer;
    @XmlElement(required = true)
    protected Language language;
    @XmlElement(required = true)
    protected Deleteduplicates deleteduplicates;
    @XmlElement(required = true)
    protected Lyrics lyrics;
    @XmlElement(required = true)
    protected Genres genres;
    @XmlElement(required = true)
    protected Export export;
    @XmlElement(required = true)
    protected Gui gui;
    @XmlElement(required = true)
    protected Wizard wizard;
    @XmlElement(required = true)
    protected Startup startup;
    @XmlElement(required = true)
    protected Uses uses;
    @XmlElement(required = true)
    protected Expired expired;
    // The list in Toolbar is created by its getter on first use, so a toolbar element with no
    // entries reads back as an empty list rather than null.
    @XmlElement(required = true)
    protected Toolbar toolbar;
    // These four fields have no @XmlElement, so they are optional elements named after the field.
    // An absent element leaves the field null, and a null field is omitted on marshal. They must
    // still be listed in propOrder.
    protected Check check;
    protected Check2 check2;
    protected Check3 check3;
    // check4 is last in propOrder. Any field added after it must also be added there, or the
    // JAXBContext cannot be created.
    protected Check4 check4;

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Help }
     *     
     */
    public Help getHelp() {
        // This is null when the document had no help element. Callers must check before
        // dereferencing.
        return help;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Help }
     *     
     */
    public void setHelp(Help value) {
        // Null is accepted, and the help element is then left out when the settings are next
        // marshalled.
        this.help = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Window }
     *     
     */
    public Window getWindow() {
        // This returns the held object itself, so edits made through it are written out when these
        // settings are next marshalled.
        return window;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Window }
     *     
     */
    public void setWindow(Window value) {
        // The argument is kept, not copied, so the caller and these settings share one object
        // afterwards.
        this.window = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link General }
     *     
     */
    public General getGeneral() {
        return general;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link General }
     *     
     */
    public void setGeneral(General value) {
        this.general = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Directory }
     *     
     */
    public Directory getDirectory() {
        return directory;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Directory }
     *     
     */
    public void setDirectory(Directory value) {
        this.directory = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Proxy }
     *     
     */
    public Proxy getProxy() {
        return proxy;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Proxy }
     *     
     */
    public void setProxy(Proxy value) {
        this.proxy = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Save }
     *     
     */
    public Save getSave() {
        return save;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Save }
     *     
     */
    public void setSave(Save value) {
        this.save = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Lf }
     *     
     */
    public Lf getLf() {
        return lf;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Lf }
     *     
     */
    public void setLf(Lf value) {
        this.lf = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Table }
     *     
     */
    public Table getTable() {
        return table;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Table }
     *     
     */
    public void setTable(Table value) {
        this.table = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Musicplayer }
     *     
     */
    public Musicplayer getMusicplayer() {
        return musicplayer;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Musicplayer }
     *     
     */
    public void setMusicplayer(Musicplayer value) {
        this.musicplayer = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Browser }
     *     
     */
    public Browser getBrowser() {
        return browser;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Browser }
     *     
     */
    public void setBrowser(Browser value) {
        this.browser = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Autocorrecter }
     *     
     */
    public Autocorrecter getAutocorrecter() {
        return autocorrecter;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Autocorrecter }
     *     
     */
    public void setAutocorrecter(Autocorrecter value) {
        this.autocorrecter = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Column }
     *     
     */
    public Column getColumn() {
        return column;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Column }
     *     
     */
    public void setColumn(Column value) {
        this.column = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Localartworkcorrect }
     *     
     */
    public Localartworkcorrect getLocalartworkcorrect() {
        return localartworkcorrect;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Localartworkcorrect }
     *     
     */
    public void setLocalartworkcorrect(Localartworkcorrect value) {
        this.localartworkcorrect = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Match }
     *     
     */
    public Match getMatch() {
        return match;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Match }
     *     
     */
    public void setMatch(Match value) {
        this.match = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Format }
     *     
     */
    public Format getFormat() {
        return format;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Format }
     *     
     */
    public void setFormat(Format value) {
        this.format = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Musicbrainz }
     *     
     */
    public Musicbrainz getMusicbrainz() {
        return musicbrainz;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Musicbrainz }
     *     
     */
    public void setMusicbrainz(Musicbrainz value) {
        this.musicbrainz = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Amplifind }
     *     
     */
    public Amplifind getAmplifind() {
        return amplifind;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Amplifind }
     *     
     */
    public void setAmplifind(Amplifind value) {
        this.amplifind = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Discogs }
     *     
     */
    public Discogs getDiscogs() {
        return discogs;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Discogs }
     *     
     */
    public void setDiscogs(Discogs value) {
        this.discogs = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Rename }
     *     
     */
    public Rename getRename() {
        return rename;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Rename }
     *     
     */
    public void setRename(Rename value) {
        this.rename = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Renamefilename }
     *     
     */
    public Renamefilename getRenamefilename() {
        return renamefilename;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Renamefilename }
     *     
     */
    public void setRenamefilename(Renamefilename value) {
        this.renamefilename = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Renamedirectory }
     *     
     */
    public Renamedirectory getRenamedirectory() {
        return renamedirectory;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Renamedirectory }
     *     
     */
    public void setRenamedirectory(Renamedirectory value) {
        this.renamedirectory = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Wordremover }
     *     
     */
    public Wordremover getWordremover() {
        return wordremover;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Wordremover }
     *     
     */
    public void setWordremover(Wordremover value) {
        this.wordremover = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Wordseperator }
     *     
     */
    public Wordseperator getWordseperator() {
        return wordseperator;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Wordseperator }
     *     
     */
    public void setWordseperator(Wordseperator value) {
        this.wordseperator = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Wordreplacer }
     *     
     */
    public Wordreplacer getWordreplacer() {
        return wordreplacer;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Wordreplacer }
     *     
     */
    public void setWordreplacer(Wordreplacer value) {
        this.wordreplacer = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Punctuationremover }
     *     
     */
    public Punctuationremover getPunctuationremover() {
        return punctuationremover;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Punctuationremover }
     *     
     */
    public void setPunctuationremover(Punctuationremover value) {
        this.punctuationremover = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Capitalizer }
     *     
     */
    public Capitalizer getCapitalizer() {
        return capitalizer;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Capitalizer }
     *     
     */
    public void setCapitalizer(Capitalizer value) {
        this.capitalizer = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Language }
     *     
     */
    public Language getLanguage() {
        return language;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Language }
     *     
     */
    public void setLanguage(Language value) {
        this.language = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Deleteduplicates }
     *     
     */
    public Deleteduplicates getDeleteduplicates() {
        return deleteduplicates;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Deleteduplicates }
     *     
     */
    public void setDeleteduplicates(Deleteduplicates value) {
        this.deleteduplicates = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Lyrics }
     *     
     */
    public Lyrics getLyrics() {
        return lyrics;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Lyrics }
     *     
     */
    public void setLyrics(Lyrics value) {
        this.lyrics = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Genres }
     *     
     */
    public Genres getGenres() {
        return genres;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Genres }
     *     
     */
    public void setGenres(Genres value) {
        this.genres = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Export }
     *     
     */
    public Export getExport() {
        return export;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Export }
     *     
     */
    public void setExport(Export value) {
        this.export = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Gui }
     *     
     */
    public Gui getGui() {
        return gui;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Gui }
     *     
     */
    public void setGui(Gui value) {
        this.gui = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Wizard }
     *     
     */
    public Wizard getWizard() {
        return wizard;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Wizard }
     *     
     */
    public void setWizard(Wizard value) {
        this.wizard = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Startup }
     *     
     */
    public Startup getStartup() {
        return startup;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Startup }
     *     
     */
    public void setStartup(Startup value) {
        this.startup = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Uses }
     *     
     */
    public Uses getUses() {
        return uses;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Uses }
     *     
     */
    public void setUses(Uses value) {
        this.uses = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Expired }
     *     
     */
    public Expired getExpired() {
        return expired;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Expired }
     *     
     */
    public void setExpired(Expired value) {
        this.expired = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Toolbar }
     *     
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Toolbar }
     *     
     */
    public void setToolbar(Toolbar value) {
        this.toolbar = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Check }
     *     
     */
    public Check getCheck() {
        // Expect null here more often than from the required getters, because a check element may
        // legitimately be missing from a valid document.
        return check;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Check }
     *     
     */
    public void setCheck(Check value) {
        // Setting null removes the check element from the next marshalled output without making
        // the document invalid.
        this.check = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Check2 }
     *     
     */
    public Check2 getCheck2() {
        return check2;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Check2 }
     *     
     */
    public void setCheck2(Check2 value) {
        this.check2 = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Check3 }
     *     
     */
    public Check3 getCheck3() {
        return check3;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Check3 }
     *     
     */
    public void setCheck3(Check3 value) {
        this.check3 = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Check4 }
     *     
     */
    public Check4 getCheck4() {
        return check4;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Check4 }
     *     
     */
    public void setCheck4(Check4 value) {
        this.check4 = value;
    }
}
