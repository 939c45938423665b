package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines all Musicbrainz Configuration
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "server",
    "searchserver",
    "writetrmids",
    "reusetrmids",
    "usesinglematch",
    "usebestguessmatch",
    "isignoreifhaveuniqueId",
    "isdonotmatchifhavenopuid",
    "overwriteartist",
    "overwritealbum",
    "overwritealbumartist",
    "overwritesortartist",
    "overwritesortalbumartist",
    "overwritealbumtype",
    "overwritealbumstatus",
    "overwritealbumcountry",
    "overwritealbumyear",
    "overwritetitle",
    "overwriteyear",
    "overwritetracknumber",
    "overwritetracktotal",
    "overwritediscno",
    "overwritedisctotal",
    "overwriterating",
    "overwriteartistid",
    "overwritealbumid",
    "overwritealbumartistid",
    "overwriteuniqueid",
    "overwritediscid",
    "overwriteamazonid",
    "overwriteiscompilation",
    "overwriteartwork",
    "overwritecomposer",
    "overwritesortcomposer",
    "overwritelabel",
    "overwritebarcode",
    "overwritecatalogno",
    "overwriteisrc",
    "overwritemedia",
    "overwritelyricist",
    "overwriteconductor",
    "overwriteremixer",
    "overwritemood",
    "overwritereleaseofficialsite",
    "overwritereleasewikipediasite",
    "overwritereleasediscogssite",
    "overwriteartistofficialsite",
    "overwriteartistwikipediasite",
    "overwriteartistdiscogssite",
    "overwritelanguage",
    "overwritescript",
    "overwritegenre",
    "overwritegrouping",
    "overwritefolksonomy",
    "overwritegenresource",
    "overwritegroupingsource",
    "overwritegenremaxfields",
    "overwritegroupingmaxfields",
    "overwriteoriginalartist",
    "overwriteoriginalalbum",
    "overwriteoriginallyricist",
    "overwriteoriginalyear",
    "overwriteproducer",
    "overwritedjmixer",
    "overwritemixer",
    "overwriteengineer",
    "overwritecountry",
    "metamatchrating",
    "puidmatchrating",
    "matchconcurrency",
    "matchconcurrencymin",
    "matchconcurrencymax",
    "matchconcurrencystep",
    "manualmatchsize",
    "manualmatchsizemin",
    "manualmatchsizemax",
    "manualmatchsizestep",
    "puidconcurrency",
    "puidconcurrencymin",
    "puidconcurrencymax",
    "puidconcurrencystep",
    "durationsize",
    "durationsizemin",
    "durationsizemax",
    "durationsizestep",
    "username",
    "password",
    "puidMustMatchRating",
    "isRetrieveExtraAlbumInfo",
    "isPreferReusingAlbums",
    "isPreferMatchAlbumsOfType",
    "preferMatchAlbumType",
    "isPreferOfficialAlbums",
    "isOnlyMatchAlbumsOfType",
    "onlyMatchAlbumType",
    "isOnlyMatchOfficialAlbums",
    "isMatchesMustMatchTrackDuration",
    "isAlwaysPreferAcousticId",
    "ratingTitle",
    "ratingArtist",
    "ratingAlbum",
    "ratingAlbumMetaMatch",
    "ratingAlbumReused",
    "ratingAlbumOfficial",
    "ratingAlbumOriginal",
    "ratingTrackNo",
    "ratingTrackDuration",
    "ratingPreferredCountry",
    "useReleaseEvent",
    "preferredCountryList",
    "translateForeignArtists",
    "preferredMedia",
    "retrieveAcousticIdsAsRequired",
    "doNotUpdateFromDiscogs",
    "isPutOriginalReleaseYearIntoYear",
    "isDoExtraSearchesToFindOriginalReleases",
    "puidCreateNew",
    "puidSaveWhenCreated"
})
@XmlRootElement(name = "musicbrainz")
public class Musicbrainz {

    // With XmlAccessType.FIELD, JAXB binds this field directly, and the XML element takes the
    // field's name, "server". Renaming the field renames the element. Preferences written under
    // the old name then load with this field left null.
    @XmlElement(required = true)
    protected Server server;
    // required = true only marks the element as minOccurs="1" in a generated schema. Unmarshalling
    // without a schema attached does not reject a document that lacks the element; the field just
    // stays null.
    @XmlElement(required = true)
    protected Searchserver searchserver;
    // The order of names in propOrder decides the order elements are written, not the order of
    // declarations. The two are kept identical here, so reading one list tells you the other.
    @XmlElement(required = true)
    protected Writetrmids writetrmids;
    // Because the class carries XmlRootElement(name = "musicbrainz"), an instance can be
    // marshalled on its own. A document unmarshalled into it must have musicbrainz as its outer
    // element.
    @XmlElement(required = true)
    protected Reusetrmids reusetrmids;
    // XmlType(name = "") makes the type anonymous, so a generated schema declares it inline inside
    // the musicbrainz element rather than as a named type.
    @XmlElement(required = true)
    protected Usesinglematch usesinglematch;
    // Unmarshalling without a schema matches elements by name. A hand-edited file whose elements
    // are out of propOrder order still loads; only marshalling follows propOrder.
    @XmlElement(required = true)
    protected Usebestguessmatch usebestguessmatch;
    // The element name is taken exactly as "isignoreifhaveuniqueId", with one capital I. XML names
    // are case-sensitive, so a tag spelled with different case is not bound and this field stays
    // null.
    @XmlElement(required = true)
    protected IsignoreifhaveuniqueId isignoreifhaveuniqueId;
    // The same rule applies here: the element must be spelled exactly "isdonotmatchifhavenopuid",
    // all lower case.
    @XmlElement(required = true)
    protected Isdonotmatchifhavenopuid isdonotmatchifhavenopuid;
    // The overwrite fields run from here through overwritecountry, each with its own element and
    // type. Adding another means adding the field, its type, a propOrder entry and the accessor
    // pair together.
    @XmlElement(required = true)
    protected Overwriteartist overwriteartist;
    // If a file repeats an element, each occurrence is assigned to the same field in turn and the
    // last one is kept.
    @XmlElement(required = true)
    protected Overwritealbum overwritealbum;
    @XmlElement(required = true)
    protected Overwritealbumartist overwritealbumartist;
    @XmlElement(required = true)
    protected Overwritesortartist overwritesortartist;
    @XmlElement(required = true)
    protected Overwritesortalbumartist overwritesortalbumartist;
    @XmlElement(required = true)
    protected Overwritealbumtype overwritealbumtype;
    @XmlElement(required = true)
    protected Overwritealbumstatus overwritealbumstatus;
    @XmlElement(required = true)
    protected Overwritealbumcountry overwritealbumcountry;
    @XmlElement(required = true)
    protected Overwritealbumyear overwritealbumyear;
    @XmlElement(required = true)
    protected Overwritetitle overwritetitle;
    @XmlElement(required = true)
    protected Overwriteyear overwriteyear;
    @XmlElement(required = true)
    protected Overwritetracknumber overwritetracknumber;
    @XmlElement(required = true)
    protected Overwritetracktotal overwritetracktotal;
    @XmlElement(required = true)
    protected Overwritediscno overwritediscno;
    @XmlElement(required = true)
    protected Overwritedisctotal overwritedisctotal;
    @XmlElement(required = true)
    protected Overwriterating overwriterating;
    @XmlElement(required = true)
    protected Overwriteartistid overwriteartistid;
    @XmlElement(required = true)
    protected Overwritealbumid overwritealbumid;
    @XmlElement(required = true)
    protected Overwritealbumartistid overwritealbumartistid;
    @XmlElement(required = true)
    protected Overwriteuniqueid overwriteuniqueid;
    @XmlElement(required = true)
    protected Overwritediscid overwritediscid;
    @XmlElement(required = true)
    protected Overwriteamazonid overwriteamazonid;
    @XmlElement(required = true)
    protected Overwriteiscompilation overwriteiscompilation;
    @XmlElement(required = true)
    protected Overwriteartwork overwriteartwork;
    @XmlElement(required = true)
    protected Overwritecomposer overwritecomposer;
    @XmlElement(required = true)
    protected Overwritesortcomposer overwritesortcomposer;
    @XmlElement(required = true)
    protected Overwritelabel overwritelabel;
    @XmlElement(required = true)
    protected Overwritebarcode overwritebarcode;
    @XmlElement(required = true)
    protected Overwritecatalogno overwritecatalogno;
    @XmlElement(required = true)
    protected Overwriteisrc overwriteisrc;
    @XmlElement(required = true)
    protected Overwritemedia overwritemedia;
    @XmlElement(required = true)
    protected Overwritelyricist overwritelyricist;
    @XmlElement(required = true)
    protected Overwriteconductor overwriteconductor;
    @XmlElement(required = true)
    protected Overwriteremixer overwriteremixer;
    @XmlElement(required = true)
    protected Overwritemood overwritemood;
    @XmlElement(required = true)
    protected Overwritereleaseofficialsite overwritereleaseofficialsite;
    @XmlElement(required = true)
    protected Overwritereleasewikipediasite overwritereleasewikipediasite;
    @XmlElement(required = true)
    protected Overwritereleasediscogssite overwritereleasediscogssite;
    @XmlElement(required = true)
    protected Overwriteartistofficialsite overwriteartistofficialsite;
    @XmlElement(required = true)
    protected Overwriteartistwikipediasite overwriteartistwikipediasite;
    @XmlElement(required = true)
    protected Overwriteartistdiscogssite overwriteartistdiscogssite;
    @XmlElement(required = true)
    protected Overwritelanguage overwritelanguage;
    @XmlElement(required = true)
    protected Overwritescript overwritescript;
    @XmlElement(required = true)
    protected Overwritegenre overwritegenre;
    @XmlElement(required = true)
    protected Overwritegrouping overwritegrouping;
    @XmlElement(required = true)
    protected Overwritefolksonomy overwritefolksonomy;
    @XmlElement(required = true)
    protected Overwritegenresource overwritegenresource;
    @XmlElement(required = true)
    protected Overwritegroupingsource overwritegroupingsource;
    // overwritegenremaxfields and overwritegroupingmaxfields are held like the other overwrite
    // fields; no bound on either is checked in this class.
    @XmlElement(required = true)
    protected Overwritegenremaxfields overwritegenremaxfields;
    @XmlElement(required = true)
    protected Overwritegroupingmaxfields overwritegroupingmaxfields;
    @XmlElement(required = true)
    protected Overwriteoriginalartist overwriteoriginalartist;
    @XmlElement(required = true)
    protected Overwriteoriginalalbum overwriteoriginalalbum;
    @XmlElement(required = true)
    protected Overwriteoriginallyricist overwriteoriginallyricist;
    @XmlElement(required = true)
    protected Overwriteoriginalyear overwriteoriginalyear;
    @XmlElement(required = true)
    protected Overwriteproducer overwriteproducer;
    @XmlElement(required = true)
    protected Overwritedjmixer overwritedjmixer;
    @XmlElement(required = true)
    protected Overwritemixer overwritemixer;
    @XmlElement(required = true)
    protected Overwriteengineer overwriteengineer;
    @XmlElement(required = true)
    protected Overwritecountry overwritecountry;
    // metamatchrating, puidmatchrating and, further down, puidMustMatchRating are three distinct
    // elements. Changing one leaves the others as they were.
    @XmlElement(required = true)
    protected Metamatchrating metamatchrating;
    @XmlElement(required = true)
    protected Puidmatchrating puidmatchrating;
    // matchconcurrency and its min, max and step are four independent elements. Nothing in this
    // class ties them together, so code reading them cannot assume min <= value <= max or a
    // nonzero step.
    @XmlElement(required = true)
    protected Matchconcurrency matchconcurrency;
    @XmlElement(required = true)
    protected Matchconcurrencymin matchconcurrencymin;
    @XmlElement(required = true)
    protected Matchconcurrencymax matchconcurrencymax;
    @XmlElement(required = true)
    protected Matchconcurrencystep matchconcurrencystep;
    // manualmatchsize follows the same value, min, max, step pattern, again with no range check
    // between the four.
    @XmlElement(required = true)
    protected Manualmatchsize manualmatchsize;
    @XmlElement(required = true)
    protected Manualmatchsizemin manualmatchsizemin;
    @XmlElement(required = true)
    protected Manualmatchsizemax manualmatchsizemax;
    @XmlElement(required = true)
    protected Manualmatchsizestep manualmatchsizestep;
    // puidconcurrency repeats the value, min, max, step pattern; none of the four is checked
    // against the others here.
    @XmlElement(required = true)
    protected Puidconcurrency puidconcurrency;
    @XmlElement(required = true)
    protected Puidconcurrencymin puidconcurrencymin;
    @XmlElement(required = true)
    protected Puidconcurrencymax puidconcurrencymax;
    @XmlElement(required = true)
    protected Puidconcurrencystep puidconcurrencystep;
    // durationsize follows the same pattern. A document can load with durationsizemin above
    // durationsizemax, and this class accepts it as it stands.
    @XmlElement(required = true)
    protected Durationsize durationsize;
    @XmlElement(required = true)
    protected Durationsizemin durationsizemin;
    @XmlElement(required = true)
    protected Durationsizemax durationsizemax;
    @XmlElement(required = true)
    protected Durationsizestep durationsizestep;
    // username and password are separate elements with separate types; setting one never touches
    // the other.
    @XmlElement(required = true)
    protected Username username;
    // Marshalling this object writes every field, so whatever the Password instance holds goes
    // into the same document as the other settings.
    @XmlElement(required = true)
    protected Password password;
    // This is distinct from puidmatchrating; the two are read and written independently.
    @XmlElement(required = true)
    protected PuidMustMatchRating puidMustMatchRating;
    @XmlElement(required = true)
    protected IsRetrieveExtraAlbumInfo isRetrieveExtraAlbumInfo;
    @XmlElement(required = true)
    protected IsPreferReusingAlbums isPreferReusingAlbums;
    // isPreferMatchAlbumsOfType and preferMatchAlbumType are separate elements. Neither setter
    // updates the other, so either can be present or null without the other.
    @XmlElement(required = true)
    protected IsPreferMatchAlbumsOfType isPreferMatchAlbumsOfType;
    @XmlElement(required = true)
    protected PreferMatchAlbumType preferMatchAlbumType;
    @XmlElement(required = true)
    protected IsPreferOfficialAlbums isPreferOfficialAlbums;
    // isOnlyMatchAlbumsOfType and onlyMatchAlbumType form the same kind of pair, again with no
    // link enforced in this class.
    @XmlElement(required = true)
    protected IsOnlyMatchAlbumsOfType isOnlyMatchAlbumsOfType;
    @XmlElement(required = true)
    protected OnlyMatchAlbumType onlyMatchAlbumType;
    // isPreferOfficialAlbums and isOnlyMatchOfficialAlbums are independent elements. Both may be
    // set at once, and nothing here decides between them.
    @XmlElement(required = true)
    protected IsOnlyMatchOfficialAlbums isOnlyMatchOfficialAlbums;
    @XmlElement(required = true)
    protected IsMatchesMustMatchTrackDuration isMatchesMustMatchTrackDuration;
    @XmlElement(required = true)
    protected IsAlwaysPreferAcousticId isAlwaysPreferAcousticId;
    // The rating fields from here through ratingPreferredCountry are each their own element. This
    // class does not relate them to each other or to any total.
    @XmlElement(required = true)
    protected RatingTitle ratingTitle;
    @XmlElement(required = true)
    protected RatingArtist ratingArtist;
    @XmlElement(required = true)
    protected RatingAlbum ratingAlbum;
    @XmlElement(required = true)
    protected RatingAlbumMetaMatch ratingAlbumMetaMatch;
    @XmlElement(required = true)
    protected RatingAlbumReused ratingAlbumReused;
    @XmlElement(required = true)
    protected RatingAlbumOfficial ratingAlbumOfficial;
    @XmlElement(required = true)
    protected RatingAlbumOriginal ratingAlbumOriginal;
    @XmlElement(required = true)
    protected RatingTrackNo ratingTrackNo;
    @XmlElement(required = true)
    protected RatingTrackDuration ratingTrackDuration;
    // ratingPreferredCountry is stored apart from preferredCountryList, and neither is checked
    // against the other.
    @XmlElement(required = true)
    protected RatingPreferredCountry ratingPreferredCountry;
    @XmlElement(required = true)
    protected UseReleaseEvent useReleaseEvent;
    // The countries live inside the PreferredCountryList object, and this class holds only the
    // reference. If the element is absent, the whole holder is null rather than an empty list.
    @XmlElement(required = true)
    protected PreferredCountryList preferredCountryList;
    @XmlElement(required = true)
    protected TranslateForeignArtists translateForeignArtists;
    @XmlElement(required = true)
    protected PreferredMedia preferredMedia;
    @XmlElement(required = true)
    protected RetrieveAcousticIdsAsRequired retrieveAcousticIdsAsRequired;
    @XmlElement(required = true)
    protected DoNotUpdateFromDiscogs doNotUpdateFromDiscogs;
    @XmlElement(required = true)
    protected IsPutOriginalReleaseYearIntoYear isPutOriginalReleaseYearIntoYear;
    @XmlElement(required = true)
    protected IsDoExtraSearchesToFindOriginalReleases isDoExtraSearchesToFindOriginalReleases;
    // An element in a loaded file that matches no field here is skipped by the default
    // unmarshaller. It is then gone from the file after the next marshal of this object.
    @XmlElement(required = true)
    protected PuidCreateNew puidCreateNew;
    // This is the last name in propOrder. Every field added to the class must also appear there
    // under its exact field name. Otherwise creating the JAXBContext fails with an
    // IllegalAnnotationsException naming the unlisted property.
    @XmlElement(required = true)
    protected PuidSaveWhenCreated puidSaveWhenCreated;

    /**
     * Gets the value of the server property.
     *
     * @return possible object is
     * {@link Server }
     */
    public Server getServer () {
        // Returns null when the loaded document had no server element or setServer(null) was
        // called. Callers must handle null even though the element is marked required.
        return server;
    }

    /**
     * Sets the value of the server property.
     *
     * @param value allowed object is
     * {@link Server }
     */
    public void setServer (Server value) {
        // Stores the reference as given, with no copy and no null check. JAXB never calls this
        // setter when loading, because access is by field, so a check added here would not cover
        // values read from a file.
        this.server = value;
    }

    /**
     * Gets the value of the searchserver property.
     *
     * @return possible object is
     * {@link Searchserver }
     */
    public Searchserver getSearchserver () {
        // Returns the instance held here, not a copy. Changes made through it are what the next
        // marshal of this object writes.
        return searchserver;
    }

    /**
     * Sets the value of the searchserver property.
     *
     * @param value allowed object is
     * {@link Searchserver }
     */
    public void setSearchserver (Searchserver value) {
        // Setting null leaves the field empty. On marshalling, JAXB then leaves out this
        // non-nillable element entirely, so the written document no longer meets the required
        // element of a generated schema.
        this.searchserver = value;
    }

    /**
     * Gets the value of the writetrmids property.
     *
     * @return possible object is
     * {@link Writetrmids }
     */
    public Writetrmids getWritetrmids () {
        return writetrmids;
    }

    /**
     * Sets the value of the writetrmids property.
     *
     * @param value allowed object is
     * {@link Writetrmids }
     */
    public void setWritetrmids (Writetrmids value) {
        this.writetrmids = value;
    }

    /**
     * Gets the value of the reusetrmids property.
     *
     * @return possible object is
     * {@link Reusetrmids }
     */
    public Reusetrmids getReusetrmids () {
        return reusetrmids;
    }

    /**
     * Sets the value of the reusetrmids property.
     *
     * @param value allowed object is
     * {@link Reusetrmids }
     */
    public void setReusetrmids (Reusetrmids value) {
        // These accessors are unsynchronized and the fields are not volatile. If the object is
        // shared between threads, outside synchronization is needed for one thread's set to be
        // seen by another thread's get.
        this.reusetrmids = value;
    }

    /**
     * Gets the value of the usesinglematch property.
     *
     * @return possible object is
     * {@link Usesinglematch }
     */
    public Usesinglematch getUsesinglematch () {
        return usesinglematch;
    }

    /**
     * Sets the value of the usesinglematch property.
     *
     * @param value allowed object is
     * {@link Usesinglematch }
     */
    public void setUsesinglematch (Usesinglematch value) {
        this.usesinglematch = value;
    }

    /**
     * Gets the value of the usebestguessmatch property.
     *
     * @return possible object is
     * {@link Usebestguessmatch }
     */
    public Usebestguessmatch getUsebestguessmatch () {
        return usebestguessmatch;
    }

    /**
     * Sets the value of the usebestguessmatch property.
     *
     * @param value allowed object is
     * {@link Usebestguessmatch }
     */
    public void setUsebestguessmatch (Usebestguessmatch value) {
        this.usebestguessmatch = value;
    }

    /**
     * Gets the value of the isignoreifhaveuniqueId property.
     *
     * @return possible object is
     * {@link IsignoreifhaveuniqueId }
     */
    public IsignoreifhaveuniqueId getIsignoreifhaveuniqueId () {
        return isignoreifhaveuniqueId;
    }

    /**
     * Sets the value of the isignoreifhaveuniqueId property.
     *
     * @param value allowed object is
     * {@link IsignoreifhaveuniqueId }
     */
    public void setIsignoreifhaveuniqueId (IsignoreifhaveuniqueId value) {
        this.isignoreifhaveuniqueId = value;
    }

    /**
     * Gets the value of the isdonotmatchifhavenopuid property.
     *
     * @return possible object is
     * {@link Isdonotmatchifhavenopuid }
     */
    public Isdonotmatchifhavenopuid getIsdonotmatchifhavenopuid () {
        return isdonotmatchifhavenopuid;
    }

    /**
     * Sets the value of the isdonotmatchifhavenopuid property.
     *
     * @param value allowed object is
     * {@link Isdonotmatchifhavenopuid }
     */
    public void setIsdonotmatchifhavenopuid (Isdonotmatchifhavenopuid value) {
        this.isdonotmatchifhavenopuid = value;
    }

    /**
     * Gets the value of the overwriteartist property.
     *
     * @return possible object is
     * {@link Overwriteartist }
     */
    public Overwriteartist getOverwriteartist () {
        return overwriteartist;
    }

    /**
     * Sets the value of the overwriteartist property.
     *
     * @param value allowed object is
     * {@link Overwriteartist }
     */
    public void setOverwriteartist (Overwriteartist value) {
        this.overwriteartist = value;
    }

    /**
     * Gets the value of the overwritealbum property.
     *
     * @return possible object is
     * {@link Overwritealbum }
     */
    public Overwritealbum getOverwritealbum () {
        return overwritealbum;
    }

    /**
     * Sets the value of the overwritealbum property.
     *
     * @param value allowed object is
     * {@link Overwritealbum }
     */
    public void setOverwritealbum (Overwritealbum value) {
        this.overwritealbum = value;
    }

    /**
     * Gets the value of the overwritealbumartist property.
     *
     * @return possible object is
     * {@link Overwritealbumartist }
     */
    public Overwritealbumartist getOverwritealbumartist () {
        return overwritealbumartist;
    }

    /**
     * Sets the value of the overwritealbumartist property.
     *
     * @param value allowed object is
     * {@link Overwritealbumartist }
     */
    public void setOverwritealbumartist (Overwritealbumartist value) {
        this.overwritealbumartist = value;
    }

    /**
     * Gets the value of the overwritesortartist property.
     *
     * @return possible object is
     * {@link Overwritesortartist }
     */
    public Overwritesortartist getOverwritesortartist () {
        return overwritesortartist;
    }

    /**
     * Sets the value of the overwritesortartist property.
     *
     * @param value allowed object is
     * {@link Overwritesortartist }
     */
    public void setOverwritesortartist (Overwritesortartist value) {
        this.overwritesortartist = value;
    }

    /**
     * Gets the value of the overwritesortalbumartist property.
     *
     * @return possible object is
     * {@link Overwritesortalbumartist }
     */
    public Overwritesortalbumartist getOverwritesortalbumartist () {
        return overwritesortalbumartist;
    }

    /**
     * Sets the value of the overwritesortalbumartist property.
     *
     * @param value allowed object is
     * {@link Overwritesortalbumartist }
     */
    public void setOverwritesortalbumartist (Overwritesortalbumartist value) {
        this.overwritesortalbumartist = value;
    }

    /**
     * Gets the value of the overwritealbumtype property.
     *
     * @return possible object is
     * {@link Overwritealbumtype }
     */
    public Overwritealbumtype getOverwritealbumtype () {
        return overwritealbumtype;
    }

    /**
     * Sets the value of the overwritealbumtype property.
     *
     * @param value allowed object is
     * {@link Overwritealbumtype }
     */
    public void setOverwritealbumtype (Overwritealbumtype value) {
        this.overwritealbumtype = value;
    }

    /**
     * Gets the value of the overwritealbumstatus property.
     *
     * @return possible object is
     * {@link Overwritealbumstatus }
     */
    public Overwritealbumstatus getOverwritealbumstatus () {
        return overwritealbumstatus;
    }

    /**
     * Sets the value of the overwritealbumstatus property.
     *
     * @param value allowed object is
     * {@link Overwritealbumstatus }
     */
    public void setOverwritealbumstatus (Overwritealbumstatus value) {
        this.overwritealbumstatus = value;
    }

    /**
     * Gets the value of the overwritealbumcountry property.
     *
     * @return possible object is
     * {@link Overwritealbumcountry }
     */
    public Overwritealbumcountry getOverwritealbumcountry () {
        return overwritealbumcountry;
    }

    /**
     * Sets the value of the overwritealbumcountry property.
     *
     * @param value allowed object is
     * {@link Overwritealbumcountry }
     */
    public void setOverwritealbumcountry (Overwritealbumcountry value) {
        this.overwritealbumcountry = value;
    }

    /**
     * Gets the value of the overwritealbumyear property.
     *
     * @return possible object is
     * {@link Overwritealbumyear }
     */
    public Overwritealbumyear getOverwritealbumyear () {
        return overwritealbumyear;
    }

    /**
     * Sets the value of the overwritealbumyear property.
     *
     * @param value allowed object is
     * {@link Overwritealbumyear }
     */
    public void setOverwritealbumyear (Overwritealbumyear value) {
        this.overwritealbumyear = value;
    }

    /**
     * Gets the value of the overwritetitle property.
     *
     * @return possible object is
     * {@link Overwritetitle }
     */
    public Overwritetitle getOverwritetitle () {
        return overwritetitle;
    }

    /**
     * Sets the value of the overwritetitle property.
     *
     * @param value allowed object is
     * {@link Overwritetitle }
     */
    public void setOverwritetitle (Overwritetitle value) {
        this.overwritetitle = value;
    }

    /**
     * Gets the value of the overwriteyear property.
     *
     * @return possible object is
     * {@link Overwriteyear }
     */
    public Overwriteyear getOverwriteyear () {
        return overwriteyear;
    }

    /**
     * Sets the value of the overwriteyear property.
     *
     * @param value allowed object is
     * {@link Overwriteyear }
     */
    public void setOverwriteyear (Overwriteyear value) {
        this.overwriteyear = value;
    }

    /**
     * Gets the value of the overwritetracknumber property.
     *
     * @return possible object is
     * {@link Overwritetracknumber }
     */
    public Overwritetracknumber getOverwritetracknumber () {
        return overwritetracknumber;
    }

    /**
     * Sets the value of the overwritetracknumber property.
     *
     * @param value allowed object is
     * {@link Overwritetracknumber }
     */
    public void setOverwritetracknumber (Overwritetracknumber value) {
        this.overwritetracknumber = value;
    }

    /**
     * Gets the value of the overwritetracktotal property.
     *
     * @return possible object is
     * {@link Overwritetracktotal }
     */
    public Overwritetracktotal getOverwritetracktotal () {
        return overwritetracktotal;
    }

    /**
     * Sets the value of the overwritetracktotal property.
     *
     * @param value allowed object is
     * {@link Overwritetracktotal }
     */
    public void setOverwritetracktotal (Overwritetracktotal value) {
        this.overwritetracktotal = value;
    }

    /**
     * Gets the value of the overwritediscno property.
     *
     * @return possible object is
     * {@link Overwritediscno }
     */
    public Overwritediscno getOverwritediscno () {
        return overwritediscno;
    }

    /**
     * Sets the value of the overwritediscno property.
     *
     * @param value allowed object is
     * {@link Overwritediscno }
     */
    public void setOverwritediscno (Overwritediscno value) {
        this.overwritediscno = value;
    }

    /**
     * Gets the value of the overwritedisctotal property.
     *
     * @return possible object is
     * {@link Overwritedisctotal }
     */
    public Overwritedisctotal getOverwritedisctotal () {
        return overwritedisctotal;
    }

    /**
     * Sets the value of the overwritedisctotal property.
     *
     * @param value allowed object is
     * {@link Overwritedisctotal }
     */
    public void setOverwritedisctotal (Overwritedisctotal value) {
        this.overwritedisctotal = value;
    }

    /**
     * Gets the value of the overwriterating property.
     *
     * @return possible object is
     * {@link Overwriterating }
     */
    public Overwriterating getOverwriterating () {
        return overwriterating;
    }

    /**
     * Sets the value of the overwriterating property.
     *
     * @param value allowed object is
     * {@link Overwriterating }
     */
    public void setOverwriterating (Overwriterating value) {
        this.overwriterating = value;
    }

    /**
     * Gets the value of the overwriteartistid property.
     *
     * @return possible object is
     * {@link Overwriteartistid }
     */
    public Overwriteartistid getOverwriteartistid () {
        return overwriteartistid;
    }

    /**
     * Sets the value of the overwriteartistid property.
     *
     * @param value allowed object is
     * {@link Overwriteartistid }
     */
    public void setOverwriteartistid (Overwriteartistid value) {
        this.overwriteartistid = value;
    }

    /**
     * Gets the value of the overwritealbumid property.
     *
     * @return possible object is
     * {@link Overwritealbumid }
     */
    public Overwritealbumid getOverwritealbumid () {
        return overwritealbumid;
    }

    /**
     * Sets the value of the overwritealbumid property.
     *
     * @param value allowed object is
     * {@link Overwritealbumid }
     */
    public void setOverwritealbumid (Overwritealbumid value) {
        this.overwritealbumid = value;
    }

    /**
     * Gets the value of the overwritealbumartistid property.
     *
     * @return possible object is
     * {@link Overwritealbumartistid }
     */
    public Overwritealbumartistid getOverwritealbumartistid () {
        return overwritealbumartistid;
    }

    /**
     * Sets the value of the overwritealbumartistid property.
     *
     * @param value allowed object is
     * {@link Overwritealbumartistid }
     */
    public void setOverwritealbumartistid (Overwritealbumartistid value) {
        this.overwritealbumartistid = value;
    }

    /**
     * Gets the value of the overwriteuniqueid property.
     *
     * @return possible object is
     * {@link Overwriteuniqueid }
     */
    public Overwriteuniqueid getOverwriteuniqueid () {
        return overwriteuniqueid;
    }

    /**
     * Sets the value of the overwriteuniqueid property.
     *
     * @param value allowed object is
     * {@link Overwriteuniqueid }
     */
    public void setOverwriteuniqueid (Overwriteuniqueid value) {
        this.overwriteuniqueid = value;
    }

    /**
     * Gets the value of the overwritediscid property.
     *
     * @return possible object is
     * {@link Overwritediscid }
     */
    public Overwritediscid getOverwritediscid () {
        return overwritediscid;
    }

    /**
     * Sets the value of the overwritediscid property.
     *
     * @param value allowed object is
     * {@link Overwritediscid }
     */
    public void setOverwritediscid (Overwritediscid value) {
        this.overwritediscid = value;
    }

    /**
     * Gets the value of the overwriteamazonid property.
     *
     * @return possible object is
     * {@link Overwriteamazonid }
     */
    public Overwriteamazonid getOverwriteamazonid () {
        return overwriteamazonid;
    }

    /**
     * Sets the value of the overwriteamazonid property.
     *
     * @param value allowed object is
     * {@link Overwriteamazonid }
     */
    public void setOverwriteamazonid (Overwriteamazonid value) {
        this.overwriteamazonid = value;
    }

    /**
     * Gets the value of the overwriteiscompilation property.
     *
     * @return possible object is
     * {@link Overwriteiscompilation }
     */
    public Overwriteiscompilation getOverwriteiscompilation () {
        return overwriteiscompilation;
    }

    /**
     * Sets the value of the overwriteiscompilation property.
     *
     * @param value allowed object is
     * {@link Overwriteiscompilation }
     */
    public void setOverwriteiscompilation (Overwriteiscompilation value) {
        this.overwriteiscompilation = value;
    }

    /**
     * Gets the value of the overwriteartwork property.
     *
     * @return possible object is
     * {@link Overwriteartwork }
     */
    public Overwriteartwork getOverwriteartwork () {
        return overwriteartwork;
    }

    /**
     * Sets the value of the overwriteartwork property.
     *
     * @param value allowed object is
     * {@link Overwriteartwork }
     */
    public void setOverwriteartwork (Overwriteartwork value) {
        this.overwriteartwork = value;
    }

    /**
     * Gets the value of the overwritecomposer property.
     *
     * @return possible object is
     * {@link Overwritecomposer }
     */
    public Overwritecomposer getOverwritecomposer () {
        return overwritecomposer;
    }

    /**
     * Sets the value of the overwritecomposer property.
     *
     * @param value allowed object is
     * {@link Overwritecomposer }
     */
    public void setOverwritecomposer (Overwritecomposer value) {
        this.overwritecomposer = value;
    }

    /**
     * Gets the value of the overwritesortcomposer property.
     *
     * @return possible object is
     * {@link Overwritesortcomposer }
     */
    public Overwritesortcomposer getOverwritesortcomposer () {
        return overwritesortcomposer;
    }

    /**
     * Sets the value of the overwritesortcomposer property.
     *
     * @param value allowed object is
     * {@link Overwritesortcomposer }
     */
    public void setOverwritesortcomposer (Overwritesortcomposer value) {
        this.overwritesortcomposer = value;
    }

    /**
     * Gets the value of the overwritelabel property.
     *
     * @return possible object is
     * {@link Overwritelabel }
     */
    public Overwritelabel getOverwritelabel () {
        return overwritelabel;
    }

    /**
     * Sets the value of the overwritelabel property.
     *
     * @param value allowed object is
     * {@link Overwritelabel }
     */
    public void setOverwritelabel (Overwritelabel value) {
        this.overwritelabel = value;
    }

    /**
     * Gets the value of the overwritebarcode property.
     *
     * @return possible object is
     * {@link Overwritebarcode }
     */
    public Overwritebarcode getOverwritebarcode () {
        return overwritebarcode;
    }

    /**
     * Sets the value of the overwritebarcode property.
     *
     * @param value allowed object is
     * {@link Overwritebarcode }
     */
    public void setOverwritebarcode (Overwritebarcode value) {
        this.overwritebarcode = value;
    }

    /**
     * Gets the value of the overwritecatalogno property.
     *
     * @return possible object is
     * {@link Overwritecatalogno }
     */
    public Overwritecatalogno getOverwritecatalogno () {
        return overwritecatalogno;
    }

    /**
     * Sets the value of the overwritecatalogno property.
     *
     * @param value allowed object is
     * {@link Overwritecatalogno }
     */
    public void setOverwritecatalogno (Overwritecatalogno value) {
        this.overwritecatalogno = value;
    }

    /**
     * Gets the value of the overwriteisrc property.
     *
     * @return possible object is
     * {@link Overwriteisrc }
     */
    public Overwriteisrc getOverwriteisrc () {
        return overwriteisrc;
    }

    /**
     * Sets the value of the overwriteisrc property.
     *
     * @param value allowed object is
     * {@link Overwriteisrc }
     */
    public void setOverwriteisrc (Overwriteisrc value) {
        this.overwriteisrc = value;
    }

    /**
     * Gets the value of the overwritemedia property.
     *
     * @return possible object is
     * {@link Overwritemedia }
     */
    public Overwritemedia getOverwritemedia () {
        return overwritemedia;
    }

    /**
     * Sets the value of the overwritemedia property.
     *
     * @param value allowed object is
     * {@link Overwritemedia }
     */
    public void setOverwritemedia (Overwritemedia value) {
        this.overwritemedia = value;
    }

    /**
     * Gets the value of the overwritelyricist property.
     *
     * @return possible object is
     * {@link Overwritelyricist }
     */
    public Overwritelyricist getOverwritelyricist () {
        return overwritelyricist;
    }

    /**
     * Sets the value of the overwritelyricist property.
     *
     * @param value allowed object is
     * {@link Overwritelyricist }
     */
    public void setOverwritelyricist (Overwritelyricist value) {
        this.overwritelyricist = value;
    }

    /**
     * Gets the value of the overwriteconductor property.
     *
     * @return possible object is
     * {@link Overwriteconductor }
     */
    public Overwriteconductor getOverwriteconductor () {
        return overwriteconductor;
    }

    /**
     * Sets the value of the overwriteconductor property.
     *
     * @param value allowed object is
     * {@link Overwriteconductor }
     */
    public void setOverwriteconductor (Overwriteconductor value) {
        this.overwriteconductor = value;
    }

    /**
     * Gets the value of the overwriteremixer property.
     *
     * @return possible object is
     * {@link Overwriteremixer }
     */
    public Overwriteremixer getOverwriteremixer () {
        return overwriteremixer;
    }

    /**
     * Sets the value of the overwriteremixer property.
     *
     * @param value allowed object is
     * {@link Overwriteremixer }
     */
    public void setOverwriteremixer (Overwriteremixer value) {
        this.overwriteremixer = value;
    }

    /**
     * Gets the value of the overwritemood property.
     *
     * @return possible object is
     * {@link Overwritemood }
     */
    public Overwritemood getOverwritemood () {
        return overwritemood;
    }

    /**
     * Sets the value of the overwritemood property.
     *
     * @param value allowed object is
     * {@link Overwritemood }
     */
    public void setOverwritemood (Overwritemood value) {
        this.overwritemood = value;
    }

    /**
     * Gets the value of the overwritereleaseofficialsite property.
     *
     * @return possible object is
     * {@link Overwritereleaseofficialsite }
     */
    public Overwritereleaseofficialsite getOverwritereleaseofficialsite () {
        return overwritereleaseofficialsite;
    }

    /**
     * Sets the value of the overwritereleaseofficialsite property.
     *
     * @param value allowed object is
     * {@link Overwritereleaseofficialsite }
     */
    public void setOverwritereleaseofficialsite (Overwritereleaseofficialsite value) {
        this.overwritereleaseofficialsite = value;
    }

    /**
     * Gets the value of the overwritereleasewikipediasite property.
     *
     * @return possible object is
     * {@link Overwritereleasewikipediasite }
     */
    public Overwritereleasewikipediasite getOverwritereleasewikipediasite () {
        return overwritereleasewikipediasite;
    }

    /**
     * Sets the value of the overwritereleasewikipediasite property.
     *
     * @param value allowed object is
     * {@link Overwritereleasewikipediasite }
     */
    public void setOverwritereleasewikipediasite (Overwritereleasewikipediasite value) {
        this.overwritereleasewikipediasite = value;
    }

    /**
     * Gets the value of the overwritereleasediscogssite property.
     *
     * @return possible object is
     * {@link Overwritereleasediscogssite }
     */
    public Overwritereleasediscogssite getOverwritereleasediscogssite () {
        return overwritereleasediscogssite;
    }

    /**
     * Sets the value of the overwritereleasediscogssite property.
     *
     * @param value allowed object is
     * {@link Overwritereleasediscogssite }
     */
    public void setOverwritereleasediscogssite (Overwritereleasediscogssite value) {
        this.overwritereleasediscogssite = value;
    }

    /**
     * Gets the value of the overwriteartistofficialsite property.
     *
     * @return possible object is
     * {@link Overwriteartistofficialsite }
     */
    public Overwriteartistofficialsite getOverwriteartistofficialsite () {
        return overwriteartistofficialsite;
    }

    /**
     * Sets the value of the overwriteartistofficialsite property.
     *
     * @param value allowed object is
     * {@link Overwriteartistofficialsite }
     */
    public void setOverwriteartistofficialsite (Overwriteartistofficialsite value) {
        this.overwriteartistofficialsite = value;
    }

    /**
     * Gets the value of the overwriteartistwikipediasite property.
     *
     * @return possible object is
     * {@link Overwriteartistwikipediasite }
     */
    public Overwriteartistwikipediasite getOverwriteartistwikipediasite () {
        return overwriteartistwikipediasite;
    }

    /**
     * Sets the value of the overwriteartistwikipediasite property.
     *
     * @param value allowed object is
     * {@link Overwriteartistwikipediasite }
     */
    public void setOverwriteartistwikipediasite (Overwriteartistwikipediasite value) {
        this.overwriteartistwikipediasite = value;
    }

    /**
     * Gets the value of the overwriteartistdiscogssite property.
     *
     * @return possible object is
     * {@link Overwriteartistdiscogssite }
     */
    public Overwriteartistdiscogssite getOverwriteartistdiscogssite () {
        return overwriteartistdiscogssite;
    }

    /**
     * Sets the value of the overwriteartistdiscogssite property.
     *
     * @param value allowed object is
     * {@link Overwriteartistdiscogssite }
     */
    public void setOverwriteartistdiscogssite (Overwriteartistdiscogssite value) {
        this.overwriteartistdiscogssite = value;
    }

    /**
     * Gets the value of the overwritelanguage property.
     *
     * @return possible object is
     * {@link Overwritelanguage }
     */
    public Overwritelanguage getOverwritelanguage () {
        return overwritelanguage;
    }

    /**
     * Sets the value of the overwritelanguage property.
     *
     * @param value allowed object is
     * {@link Overwritelanguage }
     */
    public void setOverwritelanguage (Overwritelanguage value) {
        this.overwritelanguage = value;
    }

    /**
     * Gets the value of the overwritescript property.
     *
     * @return possible object is
     * {@link Overwritescript }
     */
    public Overwritescript getOverwritescript () {
        return overwritescript;
    }

    /**
     * Sets the value of the overwritescript property.
     *
     * @param value allowed object is
     * {@link Overwritescript }
     */
    public void setOverwritescript (Overwritescript value) {
        this.overwritescript = value;
    }

    /**
     * Gets the value of the overwritegenre property.
     *
     * @return possible object is
     * {@link Overwritegenre }
     */
    public Overwritegenre getOverwritegenre () {
        return overwritegenre;
    }

    /**
     * Sets the value of the overwritegenre property.
     *
     * @param value allowed object is
     * {@link Overwritegenre }
     */
    public void setOverwritegenre (Overwritegenre value) {
        this.overwritegenre = value;
    }

    /**
     * Gets the value of the overwritegrouping property.
     *
     * @return possible object is
     * {@link Overwritegrouping }
     */
    public Overwritegrouping getOverwritegrouping () {
        return overwritegrouping;
    }

    /**
     * Sets the value of the overwritegrouping property.
     *
     * @param value allowed object is
     * {@link Overwritegrouping }
     */
    public void setOverwritegrouping (Overwritegrouping value) {
        this.overwritegrouping = value;
    }

    /**
     * Gets the value of the overwritefolksonomy property.
     *
     * @return possible object is
     * {@link Overwritefolksonomy }
     */
    public Overwritefolksonomy getOverwritefolksonomy () {
        return overwritefolksonomy;
    }

    /**
     * Sets the value of the overwritefolksonomy property.
     *
     * @param value allowed object is
     * {@link Overwritefolksonomy }
     */
    public void setOverwritefolksonomy (Overwritefolksonomy value) {
        this.overwritefolksonomy = value;
    }

    /**
     * Gets the value of the overwritegenresource property.
     *
     * @return possible object is
     * {@link Overwritegenresource }
     */
    public Overwritegenresource getOverwritegenresource () {
        return overwritegenresource;
    }

    /**
     * Sets the value of the overwritegenresource property.
     *
     * @param value allowed object is
     * {@link Overwritegenresource }
     */
    public void setOverwritegenresource (Overwritegenresource value) {
        this.overwritegenresource = value;
    }

    /**
     * Gets the value of the overwritegroupingsource property.
     *
     * @return possible object is
     * {@link Overwritegroupingsource }
     */
    public Overwritegroupingsource getOverwritegroupingsource () {
        return overwritegroupingsource;
    }

    /**
     * Sets the value of the overwritegroupingsource property.
     *
     * @param value allowed object is
     * {@link Overwritegroupingsource }
     */
    public void setOverwritegroupingsource (Overwritegroupingsource value) {
        this.overwritegroupingsource = value;
    }

    /**
     * Gets the value of the overwritegenremaxfields property.
     *
     * @return possible object is
     * {@link Overwritegenremaxfields }
     */
    public Overwritegenremaxfields getOverwritegenremaxfields () {
        return overwritegenremaxfields;
    }

    /**
     * Sets the value of the overwritegenremaxfields property.
     *
     * @param value allowed object is
     * {@link Overwritegenremaxfields }
     */
    public void setOverwritegenremaxfields (Overwritegenremaxfields value) {
        this.overwritegenremaxfields = value;
    }

    /**
     * Gets the value of the overwritegroupingmaxfields property.
     *
     * @return possible object is
     * {@link Overwritegroupingmaxfields }
     */
    public Overwritegroupingmaxfields getOverwritegroupingmaxfields () {
        return overwritegroupingmaxfields;
    }

    /**
     * Sets the value of the overwritegroupingmaxfields property.
     *
     * @param value allowed object is
     * {@link Overwritegroupingmaxfields }
     */
    public void setOverwritegroupingmaxfields (Overwritegroupingmaxfields value) {
        this.overwritegroupingmaxfields = value;
    }

    /**
     * Gets the value of the overwriteoriginalartist property.
     *
     * @return possible object is
     * {@link Overwriteoriginalartist }
     */
    public Overwriteoriginalartist getOverwriteoriginalartist () {
        return overwriteoriginalartist;
    }

    /**
     * Sets the value of the overwriteoriginalartist property.
     *
     * @param value allowed object is
     * {@link Overwriteoriginalartist }
     */
    public void setOverwriteoriginalartist (Overwriteoriginalartist value) {
        this.overwriteoriginalartist = value;
    }

    /**
     * Gets the value of the overwriteoriginalalbum property.
     *
     * @return possible object is
     * {@link Overwriteoriginalalbum }
     */
    public Overwriteoriginalalbum getOverwriteoriginalalbum () {
        return overwriteoriginalalbum;
    }

    /**
     * Sets the value of the overwriteoriginalalbum property.
     *
     * @param value allowed object is
     * {@link Overwriteoriginalalbum }
     */
    public void setOverwriteoriginalalbum (Overwriteoriginalalbum value) {
        this.overwriteoriginalalbum = value;
    }

    /**
     * Gets the value of the overwriteoriginallyricist property.
     *
     * @return possible object is
     * {@link Overwriteoriginallyricist }
     */
    public Overwriteoriginallyricist getOverwriteoriginallyricist () {
        return overwriteoriginallyricist;
    }

    /**
     * Sets the value of the overwriteoriginallyricist property.
     *
     * @param value allowed object is
     * {@link Overwriteoriginallyricist }
     */
    public void setOverwriteoriginallyricist (Overwriteoriginallyricist value) {
        this.overwriteoriginallyricist = value;
    }

    /**
     * Gets the value of the overwriteoriginalyear property.
     *
     * @return possible object is
     * {@link Overwriteoriginalyear }
     */
    public Overwriteoriginalyear getOverwriteoriginalyear () {
        return overwriteoriginalyear;
    }

    /**
     * Sets the value of the overwriteoriginalyear property.
     *
     * @param value allowed object is
     * {@link Overwriteoriginalyear }
     */
    public void setOverwriteoriginalyear (Overwriteoriginalyear value) {
        this.overwriteoriginalyear = value;
    }

    /**
     * Gets the value of the overwriteproducer property.
     *
     * @return possible object is
     * {@link Overwriteproducer }
     */
    public Overwriteproducer getOverwriteproducer () {
        return overwriteproducer;
    }

    /**
     * Sets the value of the overwriteproducer property.
     *
     * @param value allowed object is
     * {@link Overwriteproducer }
     */
    public void setOverwriteproducer (Overwriteproducer value) {
        this.overwriteproducer = value;
    }

    /**
     * Gets the value of the overwritedjmixer property.
     *
     * @return possible object is
     * {@link Overwritedjmixer }
     */
    public Overwritedjmixer getOverwritedjmixer () {
        return overwritedjmixer;
    }

    /**
     * Sets the value of the overwritedjmixer property.
     *
     * @param value allowed object is
     * {@link Overwritedjmixer }
     */
    public void setOverwritedjmixer (Overwritedjmixer value) {
        this.overwritedjmixer = value;
    }

    /**
     * Gets the value of the overwritemixer property.
     *
     * @return possible object is
     * {@link Overwritemixer }
     */
    public Overwritemixer getOverwritemixer () {
        return overwritemixer;
    }

    /**
     * Sets the value of the overwritemixer property.
     *
     * @param value allowed object is
     * {@link Overwritemixer }
     */
    public void setOverwritemixer (Overwritemixer value) {
        this.overwritemixer = value;
    }

    /**
     * Gets the value of the overwriteengineer property.
     *
     * @return possible object is
     * {@link Overwriteengineer }
     */
    public Overwriteengineer getOverwriteengineer () {
        return overwriteengineer;
    }

    /**
     * Sets the value of the overwriteengineer property.
     *
     * @param value allowed object is
     * {@link Overwriteengineer }
     */
    public void setOverwriteengineer (Overwriteengineer value) {
        this.overwriteengineer = value;
    }

    /**
     * Gets the value of the overwritecountry property.
     *
     * @return possible object is
     * {@link Overwritecountry }
     */
    public Overwritecountry getOverwritecountry () {
        return overwritecountry;
    }

    /**
     * Sets the value of the overwritecountry property.
     *
     * @param value allowed object is
     * {@link Overwritecountry }
     */
    public void setOverwritecountry (Overwritecountry value) {
        this.overwritecountry = value;
    }

    /**
     * Gets the value of the metamatchrating property.
     *
     * @return possible object is
     * {@link Metamatchrating }
     */
    public Metamatchrating getMetamatchrating () {
        return metamatchrating;
    }

    /**
     * Sets the value of the metamatchrating property.
     *
     * @param value allowed object is
     * {@link Metamatchrating }
     */
    public void setMetamatchrating (Metamatchrating value) {
        this.metamatchrating = value;
    }

    /**
     * Gets the value of the puidmatchrating property.
     *
     * @return possible object is
     * {@link Puidmatchrating }
     */
    public Puidmatchrating getPuidmatchrating () {
        return puidmatchrating;
    }

    /**
     * Sets the value of the puidmatchrating property.
     *
     * @param value allowed object is
     * {@link Puidmatchrating }
     */
    public void setPuidmatchrating (Puidmatchrating value) {
        this.puidmatchrating = value;
    }

    /**
     * Gets the value of the matchconcurrency property.
     *
     * @return possible object is
     * {@link Matchconcurrency }
     */
    public Matchconcurrency getMatchconcurrency () {
        return matchconcurrency;
    }

    /**
     * Sets the value of the matchconcurrency property.
     *
     * @param value allowed object is
     * {@link Matchconcurrency }
     */
    public void setMatchconcurrency (Matchconcurrency value) {
        // Not checked against matchconcurrencymin or matchconcurrencymax; a value outside that
        // range is stored as given.
        this.matchconcurrency = value;
    }

    /**
     * Gets the value of the matchconcurrencymin property.
     *
     * @return possible object is
     * {@link Matchconcurrencymin }
     */
    public Matchconcurrencymin getMatchconcurrencymin () {
        return matchconcurrencymin;
    }

    /**
     * Sets the value of the matchconcurrencymin property.
     *
     * @param value allowed object is
     * {@link Matchconcurrencymin }
     */
    public void setMatchconcurrencymin (Matchconcurrencymin value) {
        // Raising the minimum here does not adjust matchconcurrency, which can be left below the
        // new minimum.
        this.matchconcurrencymin = value;
    }

    /**
     * Gets the value of the matchconcurrencymax property.
     *
     * @return possible object is
     * {@link Matchconcurrencymax }
     */
    public Matchconcurrencymax getMatchconcurrencymax () {
        return matchconcurrencymax;
    }

    /**
     * Sets the value of the matchconcurrencymax property.
     *
     * @param value allowed object is
     * {@link Matchconcurrencymax }
     */
    public void setMatchconcurrencymax (Matchconcurrencymax value) {
        // Lowering the maximum does not clamp matchconcurrency either.
        this.matchconcurrencymax = value;
    }

    /**
     * Gets the value of the matchconcurrencystep property.
     *
     * @return possible object is
     * {@link Matchconcurrencystep }
     */
    public Matchconcurrencystep getMatchconcurrencystep () {
        return matchconcurrencystep;
    }

    /**
     * Sets the value of the matchconcurrencystep property.
     *
     * @param value allowed object is
     * {@link Matchconcurrencystep }
     */
    public void setMatchconcurrencystep (Matchconcurrencystep value) {
        // The step is stored as given; nothing here compares it with zero or with the width of the
        // min to max range.
        this.matchconcurrencystep = value;
    }

    /**
     * Gets the value of the manualmatchsize property.
     *
     * @return possible object is
     * {@link Manualmatchsize }
     */
    public Manualmatchsize getManualmatchsize () {
        return manualmatchsize;
    }

    /**
     * Sets the value of the manualmatchsize property.
     *
     * @param value allowed object is
     * {@link Manualmatchsize }
     */
    public void setManualmatchsize (Manualmatchsize value) {
        // Stored without reference to manualmatchsizemin or manualmatchsizemax.
        this.manualmatchsize = value;
    }

    /**
     * Gets the value of the manualmatchsizemin property.
     *
     * @return possible object is
     * {@link Manualmatchsizemin }
     */
    public Manualmatchsizemin getManualmatchsizemin () {
        return manualmatchsizemin;
    }

    /**
     * Sets the value of the manualmatchsizemin property.
     *
     * @param value allowed object is
     * {@link Manualmatchsizemin }
     */
    public void setManualmatchsizemin (Manualmatchsizemin value) {
        this.manualmatchsizemin = value;
    }

    /**
     * Gets the value of the manualmatchsizemax property.
     *
     * @return possible object is
     * {@link Manualmatchsizemax }
     */
    public Manualmatchsizemax getManualmatchsizemax () {
        return manualmatchsizemax;
    }

    /**
     * Sets the value of the manualmatchsizemax property.
     *
     * @param value allowed object is
     * {@link Manualmatchsizemax }
     */
    public void setManualmatchsizemax (Manualmatchsizemax value) {
        this.manualmatchsizemax = value;
    }

    /**
     * Gets the value of the manualmatchsizestep property.
     *
     * @return possible object is
     * {@link Manualmatchsizestep }
     */
    public Manualmatchsizestep getManualmatchsizestep () {
        return manualmatchsizestep;
    }

    /**
     * Sets the value of the manualmatchsizestep property.
     *
     * @param value allowed object is
     * {@link Manualmatchsizestep }
     */
    public void setManualmatchsizestep (Manualmatchsizestep value) {
        this.manualmatchsizestep = value;
    }

    /**
     * Gets the value of the puidconcurrency property.
     *
     * @return possible object is
     * {@link Puidconcurrency }
     */
    public Puidconcurrency getPuidconcurrency () {
        return puidconcurrency;
    }

    /**
     * Sets the value of the puidconcurrency property.
     *
     * @param value allowed object is
     * {@link Puidconcurrency }
     */
    public void setPuidconcurrency (Puidconcurrency value) {
        // Stored without reference to puidconcurrencymin or puidconcurrencymax.
        this.puidconcurrency = value;
    }

    /**
     * Gets the value of the puidconcurrencymin property.
     *
     * @return possible object is
     * {@link Puidconcurrencymin }
     */
    public Puidconcurrencymin getPuidconcurrencymin () {
        return puidconcurrencymin;
    }

    /**
     * Sets the value of the puidconcurrencymin property.
     *
     * @param value allowed object is
     * {@link Puidconcurrencymin }
     */
    public void setPuidconcurrencymin (Puidconcurrencymin value) {
        this.puidconcurrencymin = value;
    }

    /**
     * Gets the value of the puidconcurrencymax property.
     *
     * @return possible object is
     * {@link Puidconcurrencymax }
     */
    public Puidconcurrencymax getPuidconcurrencymax () {
        return puidconcurrencymax;
    }

    /**
     * Sets the value of the puidconcurrencymax property.
     *
     * @param value allowed object is
     * {@link Puidconcurrencymax }
     */
    public void setPuidconcurrencymax (Puidconcurrencymax value) {
        this.puidconcurrencymax = value;
    }

    /**
     * Gets the value of the puidconcurrencystep property.
     *
     * @return possible object is
     * {@link Puidconcurrencystep }
     */
    public Puidconcurrencystep getPuidconcurrencystep () {
        return puidconcurrencystep;
    }

    /**
     * Sets the value of the puidconcurrencystep property.
     *
     * @param value allowed object is
     * {@link Puidconcurrencystep }
     */
    public void setPuidconcurrencystep (Puidconcurrencystep value) {
        this.puidconcurrencystep = value;
    }

    /**
     * Gets the value of the durationsize property.
     *
     * @return possible object is
     * {@link Durationsize }
     */
    public Durationsize getDurationsize () {
        return durationsize;
    }

    /**
     * Sets the value of the durationsize property.
     *
     * @param value allowed object is
     * {@link Durationsize }
     */
    public void setDurationsize (Durationsize value) {
        // Stored without reference to durationsizemin or durationsizemax.
        this.durationsize = value;
    }

    /**
     * Gets the value of the durationsizemin property.
     *
     * @return possible object is
     * {@link Durationsizemin }
     */
    public Durationsizemin getDurationsizemin () {
        return durationsizemin;
    }

    /**
     * Sets the value of the durationsizemin property.
     *
     * @param value allowed object is
     * {@link Durationsizemin }
     */
    public void setDurationsizemin (Durationsizemin value) {
        this.durationsizemin = value;
    }

    /**
     * Gets the value of the durationsizemax property.
     *
     * @return possible object is
     * {@link Durationsizemax }
     */
    public Durationsizemax getDurationsizemax () {
        return durationsizemax;
    }

    /**
     * Sets the value of the durationsizemax property.
     *
     * @param value allowed object is
     * {@link Durationsizemax }
     */
    public void setDurationsizemax (Durationsizemax value) {
        this.durationsizemax = value;
    }

    /**
     * Gets the value of the durationsizestep property.
     *
     * @return possible object is
     * {@link Durationsizestep }
     */
    public Durationsizestep getDurationsizestep () {
        return durationsizestep;
    }

    /**
     * Sets the value of the durationsizestep property.
     *
     * @param value allowed object is
     * {@link Durationsizestep }
     */
    public void setDurationsizestep (Durationsizestep value) {
        this.durationsizestep = value;
    }

    /**
     * Gets the value of the username property.
     *
     * @return possible object is
     * {@link Username }
     */
    public Username getUsername () {
        return username;
    }

    /**
     * Sets the value of the username property.
     *
     * @param value allowed object is
     * {@link Username }
     */
    public void setUsername (Username value) {
        // No check is made on the value; null is stored as given, and the element is then left out
        // when marshalled.
        this.username = value;
    }

    /**
     * Gets the value of the password property.
     *
     * @return possible object is
     * {@link Password }
     */
    public Password getPassword () {
        // Returns the held object itself, not a copy.
        return password;
    }

    /**
     * Sets the value of the password property.
     *
     * @param value allowed object is
     * {@link Password }
     */
    public void setPassword (Password value) {
        // Keeps the passed object itself. Later changes to that object show up here and in the
        // next marshal.
        this.password = value;
    }

    /**
     * Gets the value of the puidMustMatchRating property.
     *
     * @return possible object is
     * {@link PuidMustMatchRating }
     */
    public PuidMustMatchRating getPuidMustMatchRating () {
        return puidMustMatchRating;
    }

    /**
     * Sets the value of the puidMustMatchRating property.
     *
     * @param value allowed object is
     * {@link PuidMustMatchRating }
     */
    public void setPuidMustMatchRating (PuidMustMatchRating value) {
        this.puidMustMatchRating = value;
    }

    /**
     * Gets the value of the isRetrieveExtraAlbumInfo property.
     *
     * @return possible object is
     * {@link IsRetrieveExtraAlbumInfo }
     */
    public IsRetrieveExtraAlbumInfo getIsRetrieveExtraAlbumInfo () {
        return isRetrieveExtraAlbumInfo;
    }

    /**
     * Sets the value of the isRetrieveExtraAlbumInfo property.
     *
     * @param value allowed object is
     * {@link IsRetrieveExtraAlbumInfo }
     */
    public void setIsRetrieveExtraAlbumInfo (IsRetrieveExtraAlbumInfo value) {
        this.isRetrieveExtraAlbumInfo = value;
    }

    /**
     * Gets the value of the isPreferReusingAlbums property.
     *
     * @return possible object is
     * {@link IsPreferReusingAlbums }
     */
    public IsPreferReusingAlbums getIsPreferReusingAlbums () {
        return isPreferReusingAlbums;
    }

    /**
     * Sets the value of the isPreferReusingAlbums property.
     *
     * @param value allowed object is
     * {@link IsPreferReusingAlbums }
     */
    public void setIsPreferReusingAlbums (IsPreferReusingAlbums value) {
        this.isPreferReusingAlbums = value;
    }

    /**
     * Gets the value of the isPreferMatchAlbumsOfType property.
     *
     * @return possible object is
     * {@link IsPreferMatchAlbumsOfType }
     */
    public IsPreferMatchAlbumsOfType getIsPreferMatchAlbumsOfType () {
        return isPreferMatchAlbumsOfType;
    }

    /**
     * Sets the value of the isPreferMatchAlbumsOfType property.
     *
     * @param value allowed object is
     * {@link IsPreferMatchAlbumsOfType }
     */
    public void setIsPreferMatchAlbumsOfType (IsPreferMatchAlbumsOfType value) {
        // Does not touch preferMatchAlbumType; the flag can be set while that field is null.
        this.isPreferMatchAlbumsOfType = value;
    }

    /**
     * Gets the value of the preferMatchAlbumType property.
     *
     * @return possible object is
     * {@link PreferMatchAlbumType }
     */
    public PreferMatchAlbumType getPreferMatchAlbumType () {
        return preferMatchAlbumType;
    }

    /**
     * Sets the value of the preferMatchAlbumType property.
     *
     * @param value allowed object is
     * {@link PreferMatchAlbumType }
     */
    public void setPreferMatchAlbumType (PreferMatchAlbumType value) {
        // Does not touch isPreferMatchAlbumsOfType.
        this.preferMatchAlbumType = value;
    }

    /**
     * Gets the value of the isPreferOfficialAlbums property.
     *
     * @return possible object is
     * {@link IsPreferOfficialAlbums }
     */
    public IsPreferOfficialAlbums getIsPreferOfficialAlbums () {
        return isPreferOfficialAlbums;
    }

    /**
     * Sets the value of the isPreferOfficialAlbums property.
     *
     * @param value allowed object is
     * {@link IsPreferOfficialAlbums }
     */
    public void setIsPreferOfficialAlbums (IsPreferOfficialAlbums value) {
        this.isPreferOfficialAlbums = value;
    }

    /**
     * Gets the value of the isOnlyMatchAlbumsOfType property.
     *
     * @return possible object is
     * {@link IsOnlyMatchAlbumsOfType }
     */
    public IsOnlyMatchAlbumsOfType getIsOnlyMatchAlbumsOfType () {
        return isOnlyMatchAlbumsOfType;
    }

    /**
     * Sets the value of the isOnlyMatchAlbumsOfType property.
     *
     * @param value allowed object is
     * {@link IsOnlyMatchAlbumsOfType }
     */
    public void setIsOnlyMatchAlbumsOfType (IsOnlyMatchAlbumsOfType value) {
        // Does not touch onlyMatchAlbumType; the flag can be set while that field is null.
        this.isOnlyMatchAlbumsOfType = value;
    }

    /**
     * Gets the value of the onlyMatchAlbumType property.
     *
     * @return possible object is
     * {@link OnlyMatchAlbumType }
     */
    public OnlyMatchAlbumType getOnlyMatchAlbumType () {
        return onlyMatchAlbumType;
    }

    /**
     * Sets the value of the onlyMatchAlbumType property.
     *
     * @param value allowed object is
     * {@link OnlyMatchAlbumType }
     */
    public void setOnlyMatchAlbumType (OnlyMatchAlbumType value) {
        // Does not touch isOnlyMatchAlbumsOfType.
        this.onlyMatchAlbumType = value;
    }

    /**
     * Gets the value of the isOnlyMatchOfficialAlbums property.
     *
     * @return possible object is
     * {@link IsOnlyMatchOfficialAlbums }
     */
    public IsOnlyMatchOfficialAlbums getIsOnlyMatchOfficialAlbums () {
        return isOnlyMatchOfficialAlbums;
    }

    /**
     * Sets the value of the isOnlyMatchOfficialAlbums property.
     *
     * @param value allowed object is
     * {@link IsOnlyMatchOfficialAlbums }
     */
    public void setIsOnlyMatchOfficialAlbums (IsOnlyMatchOfficialAlbums value) {
        this.isOnlyMatchOfficialAlbums = value;
    }

    /**
     * Gets the value of the isMatchesMustMatchTrackDuration property.
     *
     * @return possible object is
     * {@link IsMatchesMustMatchTrackDuration }
     */
    public IsMatchesMustMatchTrackDuration getIsMatchesMustMatchTrackDuration () {
        return isMatchesMustMatchTrackDuration;
    }

    /**
     * Sets the value of the isMatchesMustMatchTrackDuration property.
     *
     * @param value allowed object is
     * {@link IsMatchesMustMatchTrackDuration }
     */
    public void setIsMatchesMustMatchTrackDuration (IsMatchesMustMatchTrackDuration value) {
        this.isMatchesMustMatchTrackDuration = value;
    }

    /**
     * Gets the value of the isAlwaysPreferAcousticId property.
     *
     * @return possible object is
     * {@link IsAlwaysPreferAcousticId }
     */
    public IsAlwaysPreferAcousticId getIsAlwaysPreferAcousticId () {
        return isAlwaysPreferAcousticId;
    }

    /**
     * Sets the value of the isAlwaysPreferAcousticId property.
     *
     * @param value allowed object is
     * {@link IsAlwaysPreferAcousticId }
     */
    public void setIsAlwaysPreferAcousticId (IsAlwaysPreferAcousticId value) {
        this.isAlwaysPreferAcousticId = value;
    }

    /**
     * Gets the value of the ratingTitle property.
     *
     * @return possible object is
     * {@link RatingTitle }
     */
    public RatingTitle getRatingTitle () {
        return ratingTitle;
    }

    /**
     * Sets the value of the ratingTitle property.
     *
     * @param value allowed object is
     * {@link RatingTitle }
     */
    public void setRatingTitle (RatingTitle value) {
        // Changing one rating leaves every other rating field as it was; nothing is rebalanced.
        this.ratingTitle = value;
    }

    /**
     * Gets the value of the ratingArtist property.
     *
     * @return possible object is
     * {@link RatingArtist }
     */
    public RatingArtist getRatingArtist () {
        return ratingArtist;
    }

    /**
     * Sets the value of the ratingArtist property.
     *
     * @param value allowed object is
     * {@link RatingArtist }
     */
    public void setRatingArtist (RatingArtist value) {
        this.ratingArtist = value;
    }

    /**
     * Gets the value of the ratingAlbum property.
     *
     * @return possible object is
     * {@link RatingAlbum }
     */
    public RatingAlbum getRatingAlbum () {
        return ratingAlbum;
    }

    /**
     * Sets the value of the ratingAlbum property.
     *
     * @param value allowed object is
     * {@link RatingAlbum }
     */
    public void setRatingAlbum (RatingAlbum value) {
        this.ratingAlbum = value;
    }

    /**
     * Gets the value of the ratingAlbumMetaMatch property.
     *
     * @return possible object is
     * {@link RatingAlbumMetaMatch }
     */
    public RatingAlbumMetaMatch getRatingAlbumMetaMatch () {
        return ratingAlbumMetaMatch;
    }

    /**
     * Sets the value of the ratingAlbumMetaMatch property.
     *
     * @param value allowed object is
     * {@link RatingAlbumMetaMatch }
     */
    public void setRatingAlbumMetaMatch (RatingAlbumMetaMatch value) {
        this.ratingAlbumMetaMatch = value;
    }

    /**
     * Gets the value of the ratingAlbumReused property.
     *
     * @return possible object is
     * {@link RatingAlbumReused }
     */
    public RatingAlbumReused getRatingAlbumReused () {
        return ratingAlbumReused;
    }

    /**
     * Sets the value of the ratingAlbumReused property.
     *
     * @param value allowed object is
     * {@link RatingAlbumReused }
     */
    public void setRatingAlbumReused (RatingAlbumReused value) {
        this.ratingAlbumReused = value;
    }

    /**
     * Gets the value of the ratingAlbumOfficial property.
     *
     * @return possible object is
     * {@link RatingAlbumOfficial }
     */
    public RatingAlbumOfficial getRatingAlbumOfficial () {
        return ratingAlbumOfficial;
    }

    /**
     * Sets the value of the ratingAlbumOfficial property.
     *
     * @param value allowed object is
     * {@link RatingAlbumOfficial }
     */
    public void setRatingAlbumOfficial (RatingAlbumOfficial value) {
        this.ratingAlbumOfficial = value;
    }

    /**
     * Gets the value of the ratingAlbumOriginal property.
     *
     * @return possible object is
     * {@link RatingAlbumOriginal }
     */
    public RatingAlbumOriginal getRatingAlbumOriginal () {
        return ratingAlbumOriginal;
    }

    /**
     * Sets the value of the ratingAlbumOriginal property.
     *
     * @param value allowed object is
     * {@link RatingAlbumOriginal }
     */
    public void setRatingAlbumOriginal (RatingAlbumOriginal value) {
        this.ratingAlbumOriginal = value;
    }

    /**
     * Gets the value of the ratingTrackNo property.
     *
     * @return possible object is
     * {@link RatingTrackNo }
     */
    public RatingTrackNo getRatingTrackNo () {
        return ratingTrackNo;
    }

    /**
     * Sets the value of the ratingTrackNo property.
     *
     * @param value allowed object is
     * {@link RatingTrackNo }
     */
    public void setRatingTrackNo (RatingTrackNo value) {
        this.ratingTrackNo = value;
    }

    /**
     * Gets the value of the ratingTrackDuration property.
     *
     * @return possible object is
     * {@link RatingTrackDuration }
     */
    public RatingTrackDuration getRatingTrackDuration () {
        return ratingTrackDuration;
    }

    /**
     * Sets the value of the ratingTrackDuration property.
     *
     * @param value allowed object is
     * {@link RatingTrackDuration }
     */
    public void setRatingTrackDuration (RatingTrackDuration value) {
        this.ratingTrackDuration = value;
    }

    /**
     * Gets the value of the ratingPreferredCountry property.
     *
     * @return possible object is
     * {@link RatingPreferredCountry }
     */
    public RatingPreferredCountry getRatingPreferredCountry () {
        return ratingPreferredCountry;
    }

    /**
     * Sets the value of the ratingPreferredCountry property.
     *
     * @param value allowed object is
     * {@link RatingPreferredCountry }
     */
    public void setRatingPreferredCountry (RatingPreferredCountry value) {
        // Stored without reference to preferredCountryList.
        this.ratingPreferredCountry = value;
    }

    /**
     * Gets the value of the useReleaseEvent property.
     *
     * @return possible object is
     * {@link UseReleaseEvent }
     */
    public UseReleaseEvent getUseReleaseEvent () {
        return useReleaseEvent;
    }

    /**
     * Sets the value of the useReleaseEvent property.
     *
     * @param value allowed object is
     * {@link UseReleaseEvent }
     */
    public void setUseReleaseEvent (UseReleaseEvent value) {
        this.useReleaseEvent = value;
    }

    /**
     * Gets the value of the preferredCountryList property.
     *
     * @return possible object is
     * {@link PreferredCountryList }
     */
    public PreferredCountryList getPreferredCountryList () {
        // Returns the holder itself. Editing its contents changes what the next marshal writes,
        // without any call to the setter.
        return preferredCountryList;
    }

    /**
     * Sets the value of the preferredCountryList property.
     *
     * @param value allowed object is
     * {@link PreferredCountryList }
     */
    public void setPreferredCountryList (PreferredCountryList value) {
        // Replaces the whole holder; nothing from the previous one is merged in.
        this.preferredCountryList = value;
    }

    /**
     * Gets the value of the translateForeignArtists property.
     *
     * @return possible object is
     * {@link TranslateForeignArtists }
     */
    public TranslateForeignArtists getTranslateForeignArtists () {
        return translateForeignArtists;
    }

    /**
     * Sets the value of the translateForeignArtists property.
     *
     * @param value allowed object is
     * {@link TranslateForeignArtists }
     */
    public void setTranslateForeignArtists (TranslateForeignArtists value) {
        this.translateForeignArtists = value;
    }

    /**
     * Gets the value of the preferredMedia property.
     *
     * @return possible object is
     * {@link PreferredMedia }
     */
    public PreferredMedia getPreferredMedia () {
        return preferredMedia;
    }

    /**
     * Sets the value of the preferredMedia property.
     *
     * @param value allowed object is
     * {@link PreferredMedia }
     */
    public void setPreferredMedia (PreferredMedia value) {
        this.preferredMedia = value;
    }

    /**
     * Gets the value of the retrieveAcousticIdsAsRequired property.
     *
     * @return possible object is
     * {@link RetrieveAcousticIdsAsRequired }
     */
    public RetrieveAcousticIdsAsRequired getRetrieveAcousticIdsAsRequired () {
        return retrieveAcousticIdsAsRequired;
    }

    /**
     * Sets the value of the retrieveAcousticIdsAsRequired property.
     *
     * @param value allowed object is
     * {@link RetrieveAcousticIdsAsRequired }
     */
    public void setRetrieveAcousticIdsAsRequired (RetrieveAcousticIdsAsRequired value) {
        this.retrieveAcousticIdsAsRequired = value;
    }

    /**
     * Gets the value of the doNotUpdateFromDiscogs property.
     *
     * @return possible object is
     * {@link DoNotUpdateFromDiscogs }
     */
    public DoNotUpdateFromDiscogs getDoNotUpdateFromDiscogs () {
        return doNotUpdateFromDiscogs;
    }

    /**
     * Sets the value of the doNotUpdateFromDiscogs property.
     *
     * @param value allowed object is
     * {@link DoNotUpdateFromDiscogs }
     */
    public void setDoNotUpdateFromDiscogs (DoNotUpdateFromDiscogs value) {
        this.doNotUpdateFromDiscogs = value;
    }

    /**
     * Gets the value of the isPutOriginalReleaseYearIntoYear property.
     *
     * @return possible object is
     * {@link IsPutOriginalReleaseYearIntoYear }
     */
    public IsPutOriginalReleaseYearIntoYear getIsPutOriginalReleaseYearIntoYear () {
        return isPutOriginalReleaseYearIntoYear;
    }

    /**
     * Sets the value of the isPutOriginalReleaseYearIntoYear property.
     *
     * @param value allowed object is
     * {@link IsPutOriginalReleaseYearIntoYear }
     */
    public void setIsPutOriginalReleaseYearIntoYear (IsPutOriginalReleaseYearIntoYear value) {
        this.isPutOriginalReleaseYearIntoYear = value;
    }

    /**
     * Gets the value of the isDoExtraSearchesToFindOriginalReleases property.
     *
     * @return possible object is
     * {@link IsDoExtraSearchesToFindOriginalReleases }
     */
    public IsDoExtraSearchesToFindOriginalReleases getIsDoExtraSearchesToFindOriginalReleases () {
        return isDoExtraSearchesToFindOriginalReleases;
    }

    /**
     * Sets the value of the isDoExtraSearchesToFindOriginalReleases property.
     *
     * @param value allowed object is
     * {@link IsDoExtraSearchesToFindOriginalReleases }
     */
    public void setIsDoExtraSearchesToFindOriginalReleases (IsDoExtraSearchesToFindOriginalReleases value) {
        this.isDoExtraSearchesToFindOriginalReleases = value;
    }

    /**
     * Gets the value of the puidCreateNew property.
     *
     * @return possible object is
     * {@link PuidCreateNew }
     */
    public PuidCreateNew getPuidCreateNew () {
        return puidCreateNew;
    }

    /**
     * Sets the value of the puidCreateNew property.
     *
     * @param value allowed object is
     * {@link PuidCreateNew }
     */
    public void setPuidCreateNew (PuidCreateNew value) {
        // Does not touch puidSaveWhenCreated.
        this.puidCreateNew = value;
    }

    /**
     * Gets the value of the puidSaveWhenCreated property.
     *
     * @return possible object is
     * {@link PuidSaveWhenCreated }
     */
    public PuidSaveWhenCreated getPuidSaveWhenCreated () {
        return puidSaveWhenCreated;
    }

    /**
     * Sets the value of the puidSaveWhenCreated property.
     *
     * @param value allowed object is
     * {@link PuidSaveWhenCreated }
     */
    public void setPuidSaveWhenCreated (PuidSaveWhenCreated value) {
        // Independent of puidCreateNew; either can be set while the other is null.
        this.puidSaveWhenCreated = value;
    }
}
