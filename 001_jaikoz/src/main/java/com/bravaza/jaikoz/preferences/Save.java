package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}v1tag"/>
 *         &lt;element ref="{}v2tag"/>
 *         &lt;element ref="{}deleteemptyfolderonsave"/>
 *         &lt;element ref="{}movedeletedfiles"/>
 *         &lt;element ref="{}deletedir"/>
 *         &lt;element ref="{}movedir"/>
 *         &lt;element ref="{}nounsynctagsonsave"/>
 *         &lt;element ref="{}textencodingv23"/>
 *         &lt;element ref="{}textencodingv24"/>
 *         &lt;element ref="{}textencodingunicodev24"/>
 *         &lt;element ref="{}textencodingrewrite"/>
 *         &lt;element ref="{}createsubfolders"/>
 *         &lt;element ref="{}itunesfriendlygenres"/>
 *         &lt;element ref="{}itunesUpdateAutoUpdate"/>
 *         &lt;element ref="{}itunesUpdateLibraryXmlFile"/>
 *         &lt;element ref="{}itunesUpdateCreatePlaylist"/>
 *         &lt;element ref="{}itunesUpdateDeleteTracks"/>
 *         &lt;element ref="{}itunesUpdateAddNewTracks"/>
 *         &lt;element ref="{}removeApeFromMp3"/>
 *         &lt;element ref="{}removeId3FromFlac"/>
 *         &lt;element ref="{}moveAssociatedFiles"/>
 *         &lt;element ref="{}loadRatingsFormat"/>
 *         &lt;element ref="{}saveRatingsFormat"/>
 *         &lt;element ref="{}artworkName"/>
 *         &lt;element ref="{}artworkFormat"/>
 *         &lt;element ref="{}writeMp4sGenresAsText"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "v1Tag",
        "v2Tag",
        "deleteemptyfolderonsave",
        "movedeletedfiles",
        "deletedir",
        "movedir",
        "nounsynctagsonsave",
        "textencodingv23",
        "textencodingv24",
        "textencodingunicodev24",
        "textencodingrewrite",
        "createsubfolders",
        "itunesfriendlygenres",
        "itunesUpdateAutoUpdate",
        "itunesUpdateLibraryXmlFile",
        "itunesUpdateCreatePlaylist",
        "itunesUpdateDeleteTracks",
        "itunesUpdateAddNewTracks",
        "removeApeFromMp3",
        "removeId3FromFlac",
        "moveAssociatedFiles",
        "loadRatingsFormat",
        "saveRatingsFormat",
        "artworkName",
        "artworkFormat",
        "writeMp4SGenresAsText"
})
@XmlRootElement(name = "save")
public class Save {

    // The Java field is v1Tag but the XML element is v1tag. propOrder lists field names, not
    // element names, so it holds v1Tag. Renaming the field means changing propOrder too, while the
    // name attribute here keeps the XML unchanged.
    @XmlElement(name = "v1tag", required = true)
    protected V1Tag v1Tag;
    // This has the same split as v1Tag: the field is v2Tag and the element is v2tag.
    @XmlElement(name = "v2tag", required = true)
    protected V2Tag v2Tag;
    // From here on, fields carry no name attribute, so each field name is the element name.
    // Renaming one without adding name would stop existing files from filling it. Elements are
    // written in propOrder order, which follows the schema sequence.
    @XmlElement(required = true)
    protected Deleteemptyfolderonsave deleteemptyfolderonsave;
    @XmlElement(required = true)
    protected Movedeletedfiles movedeletedfiles;
    @XmlElement(required = true)
    protected Deletedir deletedir;
    @XmlElement(required = true)
    protected Movedir movedir;
    @XmlElement(required = true)
    protected Nounsynctagsonsave nounsynctagsonsave;
    // Field access means JAXB sets these fields directly on unmarshal and never calls the setters,
    // so a setter is not the place to check loaded values.
    @XmlElement(required = true)
    protected Textencodingv23 textencodingv23;
    @XmlElement(required = true)
    protected Textencodingv24 textencodingv24;
    @XmlElement(required = true)
    protected Textencodingunicodev24 textencodingunicodev24;
    @XmlElement(required = true)
    protected Textencodingrewrite textencodingrewrite;
    @XmlElement(required = true)
    protected Createsubfolders createsubfolders;
    @XmlElement(required = true)
    protected Itunesfriendlygenres itunesfriendlygenres;
    @XmlElement(required = true)
    protected ItunesUpdateAutoUpdate itunesUpdateAutoUpdate;
    @XmlElement(required = true)
    protected ItunesUpdateLibraryXmlFile itunesUpdateLibraryXmlFile;
    @XmlElement(required = true)
    protected ItunesUpdateCreatePlaylist itunesUpdateCreatePlaylist;
    @XmlElement(required = true)
    protected ItunesUpdateDeleteTracks itunesUpdateDeleteTracks;
    @XmlElement(required = true)
    protected ItunesUpdateAddNewTracks itunesUpdateAddNewTracks;
    // required=true is not enforced on unmarshal unless a schema is set, so a file missing any of
    // these elements leaves the matching field null.
    @XmlElement(required = true)
    protected RemoveApeFromMp3 removeApeFromMp3;
    @XmlElement(required = true)
    protected RemoveId3FromFlac removeId3FromFlac;
    @XmlElement(required = true)
    protected MoveAssociatedFiles moveAssociatedFiles;
    @XmlElement(required = true)
    protected LoadRatingsFormat loadRatingsFormat;
    @XmlElement(required = true)
    protected SaveRatingsFormat saveRatingsFormat;
    @XmlElement(required = true)
    protected ArtworkName artworkName;
    @XmlElement(required = true)
    protected ArtworkFormat artworkFormat;
    // The field is writeMp4SGenresAsText and the element is writeMp4sGenresAsText; only the case
    // of the s differs. propOrder uses the field spelling, and the name attribute keeps the
    // element spelling in the XML.
    @XmlElement(name = "writeMp4sGenresAsText", required = true)
    protected WriteMp4SGenresAsText writeMp4SGenresAsText;

    /**
     * Gets the value of the v1Tag property.
     *
     * @return possible object is
     *         {@link V1Tag }
     */
    public V1Tag getV1Tag() {
        // Returns null when v1tag was absent from the input or nothing was set. Every getter in
        // this class can return null the same way.
        return v1Tag;
    }

    /**
     * Sets the value of the v1Tag property.
     *
     * @param value allowed object is
     *              {@link V1Tag }
     */
    public void setV1Tag(V1Tag value) {
        // Setting null makes the next marshal omit v1tag, though the schema sequence lists it as
        // mandatory. All setters here behave alike.
        this.v1Tag = value;
    }

    /**
     * Gets the value of the v2Tag property.
     *
     * @return possible object is
     *         {@link V2Tag }
     */
    public V2Tag getV2Tag() {
        return v2Tag;
    }

    /**
     * Sets the value of the v2Tag property.
     *
     * @param value allowed object is
     *              {@link V2Tag }
     */
    public void setV2Tag(V2Tag value) {
        this.v2Tag = value;
    }

    /**
     * Gets the value of the deleteemptyfolderonsave property.
     *
     * @return possible object is
     *         {@link Deleteemptyfolderonsave }
     */
    public Deleteemptyfolderonsave getDeleteemptyfolderonsave() {
        return deleteemptyfolderonsave;
    }

    /**
     * Sets the value of the deleteemptyfolderonsave property.
     *
     * @param value allowed object is
     *              {@link Deleteemptyfolderonsave }
     */
    public void setDeleteemptyfolderonsave(Deleteemptyfolderonsave value) {
        this.deleteemptyfolderonsave = value;
    }

    /**
     * Gets the value of the movedeletedfiles property.
     *
     * @return possible object is
     *         {@link Movedeletedfiles }
     */
    public Movedeletedfiles getMovedeletedfiles() {
        return movedeletedfiles;
    }

    /**
     * Sets the value of the movedeletedfiles property.
     *
     * @param value allowed object is
     *              {@link Movedeletedfiles }
     */
    public void setMovedeletedfiles(Movedeletedfiles value) {
        this.movedeletedfiles = value;
    }

    /**
     * Gets the value of the deletedir property.
     *
     * @return possible object is
     *         {@link Deletedir }
     */
    public Deletedir getDeletedir() {
        return deletedir;
    }

    /**
     * Sets the value of the deletedir property.
     *
     * @param value allowed object is
     *              {@link Deletedir }
     */
    public void setDeletedir(Deletedir value) {
        this.deletedir = value;
    }

    /**
     * Gets the value of the movedir property.
     *
     * @return possible object is
     *         {@link Movedir }
     */
    public Movedir getMovedir() {
        return movedir;
    }

    /**
     * Sets the value of the movedir property.
     *
     * @param value allowed object is
     *              {@link Movedir }
     */
    public void setMovedir(Movedir value) {
        this.movedir = value;
    }

    /**
     * Gets the value of the nounsynctagsonsave property.
     *
     * @return possible object is
     *         {@link Nounsynctagsonsave }
     */
    public Nounsynctagsonsave getNounsynctagsonsave() {
        return nounsynctagsonsave;
    }

    /**
     * Sets the value of the nounsynctagsonsave property.
     *
     * @param value allowed object is
     *              {@link Nounsynctagsonsave }
     */
    public void setNounsynctagsonsave(Nounsynctagsonsave value) {
        this.nounsynctagsonsave = value;
    }

    /**
     * Gets the value of the textencodingv23 property.
     *
     * @return possible object is
     *         {@link Textencodingv23 }
     */
    public Textencodingv23 getTextencodingv23() {
        return textencodingv23;
    }

    /**
     * Sets the value of the textencodingv23 property.
     *
     * @param value allowed object is
     *              {@link Textencodingv23 }
     */
    public void setTextencodingv23(Textencodingv23 value) {
        this.textencodingv23 = value;
    }

    /**
     * Gets the value of the textencodingv24 property.
     *
     * @return possible object is
     *         {@link Textencodingv24 }
     */
    public Textencodingv24 getTextencodingv24() {
        return textencodingv24;
    }

    /**
     * Sets the value of the textencodingv24 property.
     *
     * @param value allowed object is
     *              {@link Textencodingv24 }
     */
    public void setTextencodingv24(Textencodingv24 value) {
        this.textencodingv24 = value;
    }

    /**
     * Gets the value of the textencodingunicodev24 property.
     *
     * @return possible object is
     *         {@link Textencodingunicodev24 }
     */
    public Textencodingunicodev24 getTextencodingunicodev24() {
        return textencodingunicodev24;
    }

    /**
     * Sets the value of the textencodingunicodev24 property.
     *
     * @param value allowed object is
     *              {@link Textencodingunicodev24 }
     */
    public void setTextencodingunicodev24(Textencodingunicodev24 value) {
        this.textencodingunicodev24 = value;
    }

    /**
     * Gets the value of the textencodingrewrite property.
     *
     * @return possible object is
     *         {@link Textencodingrewrite }
     */
    public Textencodingrewrite getTextencodingrewrite() {
        return textencodingrewrite;
    }

    /**
     * Sets the value of the textencodingrewrite property.
     *
     * @param value allowed object is
     *              {@link Textencodingrewrite }
     */
    public void setTextencodingrewrite(Textencodingrewrite value) {
        this.textencodingrewrite = value;
    }

    /**
     * Gets the value of the createsubfolders property.
     *
     * @return possible object is
     *         {@link Createsubfolders }
     */
    public Createsubfolders getCreatesubfolders() {
        return createsubfolders;
    }

    /**
     * Sets the value of the createsubfolders property.
     *
     * @param value allowed object is
     *              {@link Createsubfolders }
     */
    public void setCreatesubfolders(Createsubfolders value) {
        this.createsubfolders = value;
    }

    /**
     * Gets the value of the itunesfriendlygenres property.
     *
     * @return possible object is
     *         {@link Itunesfriendlygenres }
     */
    public Itunesfriendlygenres getItunesfriendlygenres() {
        return itunesfriendlygenres;
    }

    /**
     * Sets the value of the itunesfriendlygenres property.
     *
     * @param value allowed object is
     *              {@link Itunesfriendlygenres }
     */
    public void setItunesfriendlygenres(Itunesfriendlygenres value) {
        this.itunesfriendlygenres = value;
    }

    /**
     * Gets the value of the itunesUpdateAutoUpdate property.
     *
     * @return possible object is
     *         {@link ItunesUpdateAutoUpdate }
     */
    public ItunesUpdateAutoUpdate getItunesUpdateAutoUpdate() {
        return itunesUpdateAutoUpdate;
    }

    /**
     * Sets the value of the itunesUpdateAutoUpdate property.
     *
     * @param value allowed object is
     *              {@link ItunesUpdateAutoUpdate }
     */
    public void setItunesUpdateAutoUpdate(ItunesUpdateAutoUpdate value) {
        this.itunesUpdateAutoUpdate = value;
    }

    /**
     * Gets the value of the itunesUpdateLibraryXmlFile property.
     *
     * @return possible object is
     *         {@link ItunesUpdateLibraryXmlFile }
     */
    public ItunesUpdateLibraryXmlFile getItunesUpdateLibraryXmlFile() {
        return itunesUpdateLibraryXmlFile;
    }

    /**
     * Sets the value of the itunesUpdateLibraryXmlFile property.
     *
     * @param value allowed object is
     *              {@link ItunesUpdateLibraryXmlFile }
     */
    public void setItunesUpdateLibraryXmlFile(ItunesUpdateLibraryXmlFile value) {
        this.itunesUpdateLibraryXmlFile = value;
    }

    /**
     * Gets the value of the itunesUpdateCreatePlaylist property.
     *
     * @return possible object is
     *         {@link ItunesUpdateCreatePlaylist }
     */
    public ItunesUpdateCreatePlaylist getItunesUpdateCreatePlaylist() {
        return itunesUpdateCreatePlaylist;
    }

    /**
     * Sets the value of the itunesUpdateCreatePlaylist property.
     *
     * @param value allowed object is
     *              {@link ItunesUpdateCreatePlaylist }
     */
    public void setItunesUpdateCreatePlaylist(ItunesUpdateCreatePlaylist value) {
        this.itunesUpdateCreatePlaylist = value;
    }

    /**
     * Gets the value of the itunesUpdateDeleteTracks property.
     *
     * @return possible object is
     *         {@link ItunesUpdateDeleteTracks }
     */
    public ItunesUpdateDeleteTracks getItunesUpdateDeleteTracks() {
        return itunesUpdateDeleteTracks;
    }

    /**
     * Sets the value of the itunesUpdateDeleteTracks property.
     *
     * @param value allowed object is
     *              {@link ItunesUpdateDeleteTracks }
     */
    public void setItunesUpdateDeleteTracks(ItunesUpdateDeleteTracks value) {
        this.itunesUpdateDeleteTracks = value;
    }

    /**
     * Gets the value of the itunesUpdateAddNewTracks property.
     *
     * @return possible object is
     *         {@link ItunesUpdateAddNewTracks }
     */
    public ItunesUpdateAddNewTracks getItunesUpdateAddNewTracks() {
        return itunesUpdateAddNewTracks;
    }

    /**
     * Sets the value of the itunesUpdateAddNewTracks property.
     *
     * @param value allowed object is
     *              {@link ItunesUpdateAddNewTracks }
     */
    public void setItunesUpdateAddNewTracks(ItunesUpdateAddNewTracks value) {
        this.itunesUpdateAddNewTracks = value;
    }

    /**
     * Gets the value of the removeApeFromMp3 property.
     *
     * @return possible object is
     *         {@link RemoveApeFromMp3 }
     */
    public RemoveApeFromMp3 getRemoveApeFromMp3() {
        return removeApeFromMp3;
    }

    /**
     * Sets the value of the removeApeFromMp3 property.
     *
     * @param value allowed object is
     *              {@link RemoveApeFromMp3 }
     */
    public void setRemoveApeFromMp3(RemoveApeFromMp3 value) {
        this.removeApeFromMp3 = value;
    }

    /**
     * Gets the value of the removeId3FromFlac property.
     *
     * @return possible object is
     *         {@link RemoveId3FromFlac }
     */
    public RemoveId3FromFlac getRemoveId3FromFlac() {
        return removeId3FromFlac;
    }

    /**
     * Sets the value of the removeId3FromFlac property.
     *
     * @param value allowed object is
     *              {@link RemoveId3FromFlac }
     */
    public void setRemoveId3FromFlac(RemoveId3FromFlac value) {
        this.removeId3FromFlac = value;
    }

    /**
     * Gets the value of the moveAssociatedFiles property.
     *
     * @return possible object is
     *         {@link MoveAssociatedFiles }
     */
    public MoveAssociatedFiles getMoveAssociatedFiles() {
        return moveAssociatedFiles;
    }

    /**
     * Sets the value of the moveAssociatedFiles property.
     *
     * @param value allowed object is
     *              {@link MoveAssociatedFiles }
     */
    public void setMoveAssociatedFiles(MoveAssociatedFiles value) {
        this.moveAssociatedFiles = value;
    }

    /**
     * Gets the value of the loadRatingsFormat property.
     *
     * @return possible object is
     *         {@link LoadRatingsFormat }
     */
    public LoadRatingsFormat getLoadRatingsFormat() {
        return loadRatingsFormat;
    }

    /**
     * Sets the value of the loadRatingsFormat property.
     *
     * @param value allowed object is
     *              {@link LoadRatingsFormat }
     */
    public void setLoadRatingsFormat(LoadRatingsFormat value) {
        this.loadRatingsFormat = value;
    }

    /**
     * Gets the value of the saveRatingsFormat property.
     *
     * @return possible object is
     *         {@link SaveRatingsFormat }
     */
    public SaveRatingsFormat getSaveRatingsFormat() {
        return saveRatingsFormat;
    }

    /**
     * Sets the value of the saveRatingsFormat property.
     *
     * @param value allowed object is
     *              {@link SaveRatingsFormat }
     */
    public void setSaveRatingsFormat(SaveRatingsFormat value) {
        this.saveRatingsFormat = value;
    }

    /**
     * Gets the value of the artworkName property.
     *
     * @return possible object is
     *         {@link ArtworkName }
     */
    public ArtworkName getArtworkName() {
        return artworkName;
    }

    /**
     * Sets the value of the artworkName property.
     *
     * @param value allowed object is
     *              {@link ArtworkName }
     */
    public void setArtworkName(ArtworkName value) {
        this.artworkName = value;
    }

    /**
     * Gets the value of the artworkFormat property.
     *
     * @return possible object is
     *         {@link ArtworkFormat }
     */
    public ArtworkFormat getArtworkFormat() {
        return artworkFormat;
    }

    /**
     * Sets the value of the artworkFormat property.
     *
     * @param value allowed object is
     *              {@link ArtworkFormat }
     */
    public void setArtworkFormat(ArtworkFormat value) {
        this.artworkFormat = value;
    }

    /**
     * Gets the value of the writeMp4SGenresAsText property.
     *
     * @return possible object is
     *         {@link WriteMp4SGenresAsText }
     */
    public WriteMp4SGenresAsText getWriteMp4SGenresAsText() {
        // Accessor names follow the field spelling with a capital S, not the element name
        // writeMp4sGenresAsText.
        return writeMp4SGenresAsText;
    }

    /**
     * Sets the value of the writeMp4SGenresAsText property.
     *
     * @param value allowed object is
     *              {@link WriteMp4SGenresAsText }
     */
    public void setWriteMp4SGenresAsText(WriteMp4SGenresAsText value) {
        this.writeMp4SGenresAsText = value;
    }

}
