package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.bravaza.jaikoz.preferences package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.bravaza.jaikoz.preferences
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Column }
     * 
     */
    public Column createColumn() {
        // JAXB reads the return type of each factory method in this @XmlRegistry class to learn
        // which classes it may bind. Removing a method can leave its class unknown to a context
        // built from this package name, unless another bound class refers to it. A new class in
        // the package that must be bound that way needs a matching method here.
        return new Column();
    }

    /**
     * Create an instance of {@link Punctuation }
     * 
     */
    public Punctuation createPunctuation() {
        // Every call hands back a new instance, and nothing is cached or shared, so a caller that
        // changes the returned object affects no other caller.
        return new Punctuation();
    }

    /**
     * Create an instance of {@link NeverMatchCompilation }
     * 
     */
    public NeverMatchCompilation createNeverMatchCompilation() {
        // The starting state of each returned object comes only from its class's no-argument
        // constructor. No field is set here, so a default value has to be changed in that class.
        return new NeverMatchCompilation();
    }

    /**
     * Create an instance of {@link RatingAlbumOfficial }
     * 
     */
    public RatingAlbumOfficial createRatingAlbumOfficial() {
        return new RatingAlbumOfficial();
    }

    /**
     * Create an instance of {@link Nounsynctagsonsave }
     * 
     */
    public Nounsynctagsonsave createNounsynctagsonsave() {
        return new Nounsynctagsonsave();
    }

    /**
     * Create an instance of {@link Amplifind }
     * 
     */
    public Amplifind createAmplifind() {
        return new Amplifind();
    }

    /**
     * Create an instance of {@link Overwritealbumcountry }
     * 
     */
    public Overwritealbumcountry createOverwritealbumcountry() {
        return new Overwritealbumcountry();
    }

    /**
     * Create an instance of {@link DoNotUpdateFromDiscogs }
     * 
     */
    public DoNotUpdateFromDiscogs createDoNotUpdateFromDiscogs() {
        return new DoNotUpdateFromDiscogs();
    }

    /**
     * Create an instance of {@link PuidCreateNew }
     * 
     */
    public PuidCreateNew createPuidCreateNew() {
        return new PuidCreateNew();
    }

    /**
     * Create an instance of {@link Overwriteartistwikipediasite }
     * 
     */
    public Overwriteartistwikipediasite createOverwriteartistwikipediasite() {
        return new Overwriteartistwikipediasite();
    }

    /**
     * Create an instance of {@link Submitrelease }
     * 
     */
    public Submitrelease createSubmitrelease() {
        return new Submitrelease();
    }

    /**
     * Create an instance of {@link Mpegcolumndisplay }
     * 
     */
    public Mpegcolumndisplay createMpegcolumndisplay() {
        return new Mpegcolumndisplay();
    }

    /**
     * Create an instance of {@link Composer }
     * 
     */
    public Composer createComposer() {
        return new Composer();
    }

    /**
     * Create an instance of {@link RatingTitle }
     * 
     */
    public RatingTitle createRatingTitle() {
        return new RatingTitle();
    }

    /**
     * Create an instance of {@link Matchconcurrency }
     * 
     */
    public Matchconcurrency createMatchconcurrency() {
        return new Matchconcurrency();
    }

    /**
     * Create an instance of {@link SelectDuplicateToDeleteList }
     * 
     */
    public SelectDuplicateToDeleteList createSelectDuplicateToDeleteList() {
        return new SelectDuplicateToDeleteList();
    }

    /**
     * Create an instance of {@link Overwriteoriginallyricist }
     * 
     */
    public Overwriteoriginallyricist createOverwriteoriginallyricist() {
        return new Overwriteoriginallyricist();
    }

    /**
     * Create an instance of {@link ItunesUpdateLibraryXmlFile }
     * 
     */
    public ItunesUpdateLibraryXmlFile createItunesUpdateLibraryXmlFile() {
        return new ItunesUpdateLibraryXmlFile();
    }

    /**
     * Create an instance of {@link Readdir }
     * 
     */
    public Readdir createReaddir() {
        return new Readdir();
    }

    /**
     * Create an instance of {@link Startup }
     * 
     */
    public Startup createStartup() {
        return new Startup();
    }

    /**
     * Create an instance of {@link Overwriteproducer }
     * 
     */
    public Overwriteproducer createOverwriteproducer() {
        return new Overwriteproducer();
    }

    /**
     * Create an instance of {@link Syncvertscroll }
     * 
     */
    public Syncvertscroll createSyncvertscroll() {
        return new Syncvertscroll();
    }

    /**
     * Create an instance of {@link Criteria }
     * 
     */
    public Criteria createCriteria() {
        return new Criteria();
    }

    /**
     * Create an instance of {@link PreferredMedia }
     * 
     */
    public PreferredMedia createPreferredMedia() {
        return new PreferredMedia();
    }

    /**
     * Create an instance of {@link UseReleaseEvent }
     * 
     */
    public UseReleaseEvent createUseReleaseEvent() {
        return new UseReleaseEvent();
    }

    /**
     * Create an instance of {@link Keeptotalnumtracks }
     * 
     */
    public Keeptotalnumtracks createKeeptotalnumtracks() {
        return new Keeptotalnumtracks();
    }

    /**
     * Create an instance of {@link SoundFile }
     * 
     */
    public SoundFile createSoundFile() {
        return new SoundFile();
    }

    /**
     * Create an instance of {@link Overwriteiscompilation }
     * 
     */
    public Overwriteiscompilation createOverwriteiscompilation() {
        return new Overwriteiscompilation();
    }

    /**
     * Create an instance of {@link Overwriteoriginalartist }
     * 
     */
    public Overwriteoriginalartist createOverwriteoriginalartist() {
        return new Overwriteoriginalartist();
    }

    /**
     * Create an instance of {@link RemoveApeFromMp3 }
     * 
     */
    public RemoveApeFromMp3 createRemoveApeFromMp3() {
        return new RemoveApeFromMp3();
    }

    /**
     * Create an instance of {@link Task }
     * 
     */
    public Task createTask() {
        return new Task();
    }

    /**
     * Create an instance of {@link IsDoExtraSearchesToFindOriginalReleases }
     * 
     */
    public IsDoExtraSearchesToFindOriginalReleases createIsDoExtraSearchesToFindOriginalReleases() {
        return new IsDoExtraSearchesToFindOriginalReleases();
    }

    /**
     * Create an instance of {@link P }
     * 
     */
    public P createP() {
        // Each method always returns the object it just built, never null, so callers need no null
        // check on a factory result.
        return new P();
    }

    /**
     * Create an instance of {@link Overwritesortartist }
     * 
     */
    public Overwritesortartist createOverwritesortartist() {
        return new Overwritesortartist();
    }

    /**
     * Create an instance of {@link Overwriteamazonid }
     * 
     */
    public Overwriteamazonid createOverwriteamazonid() {
        return new Overwriteamazonid();
    }

    /**
     * Create an instance of {@link Overwritealbumartist }
     * 
     */
    public Overwritealbumartist createOverwritealbumartist() {
        return new Overwritealbumartist();
    }

    /**
     * Create an instance of {@link Table }
     * 
     */
    public Table createTable() {
        return new Table();
    }

    /**
     * Create an instance of {@link Display }
     * 
     */
    public Display createDisplay() {
        return new Display();
    }

    /**
     * Create an instance of {@link Format }
     * 
     */
    public Format createFormat() {
        return new Format();
    }

    /**
     * Create an instance of {@link Overwritereleasewikipediasite }
     * 
     */
    public Overwritereleasewikipediasite createOverwritereleasewikipediasite() {
        return new Overwritereleasewikipediasite();
    }

    /**
     * Create an instance of {@link Overwritediscno }
     * 
     */
    public Overwritediscno createOverwritediscno() {
        return new Overwritediscno();
    }

    /**
     * Create an instance of {@link ItunesUpdateCreatePlaylist }
     * 
     */
    public ItunesUpdateCreatePlaylist createItunesUpdateCreatePlaylist() {
        return new ItunesUpdateCreatePlaylist();
    }

    /**
     * Create an instance of {@link Lookandfeel }
     * 
     */
    public Lookandfeel createLookandfeel() {
        return new Lookandfeel();
    }

    /**
     * Create an instance of {@link Overwriterating }
     * 
     */
    public Overwriterating createOverwriterating() {
        return new Overwriterating();
    }

    /**
     * Create an instance of {@link Renamemask }
     * 
     */
    public Renamemask createRenamemask() {
        return new Renamemask();
    }

    /**
     * Create an instance of {@link Wordremover }
     * 
     */
    public Wordremover createWordremover() {
        return new Wordremover();
    }

    /**
     * Create an instance of {@link Window }
     * 
     */
    public Window createWindow() {
        return new Window();
    }

    /**
     * Create an instance of {@link ArtworkName }
     * 
     */
    public ArtworkName createArtworkName() {
        return new ArtworkName();
    }

    /**
     * Create an instance of {@link IsLongestDuration }
     * 
     */
    public IsLongestDuration createIsLongestDuration() {
        return new IsLongestDuration();
    }

    /**
     * Create an instance of {@link Discogs }
     * 
     */
    public Discogs createDiscogs() {
        return new Discogs();
    }

    /**
     * Create an instance of {@link Lowercaselist }
     * 
     */
    public Lowercaselist createLowercaselist() {
        return new Lowercaselist();
    }

    /**
     * Create an instance of {@link Overwriteartistofficialsite }
     * 
     */
    public Overwriteartistofficialsite createOverwriteartistofficialsite() {
        return new Overwriteartistofficialsite();
    }

    /**
     * Create an instance of {@link Overwritelyricist }
     * 
     */
    public Overwritelyricist createOverwritelyricist() {
        return new Overwritelyricist();
    }

    /**
     * Create an instance of {@link Maxnumberofimagestoadd }
     * 
     */
    public Maxnumberofimagestoadd createMaxnumberofimagestoadd() {
        return new Maxnumberofimagestoadd();
    }

    /**
     * Create an instance of {@link Genres }
     * 
     */
    public Genres createGenres() {
        return new Genres();
    }

    /**
     * Create an instance of {@link Overwriteremixer }
     * 
     */
    public Overwriteremixer createOverwriteremixer() {
        return new Overwriteremixer();
    }

    /**
     * Create an instance of {@link Helponline }
     * 
     */
    public Helponline createHelponline() {
        return new Helponline();
    }

    /**
     * Create an instance of {@link BaseFolder }
     * 
     */
    public BaseFolder createBaseFolder() {
        return new BaseFolder();
    }

    /**
     * Create an instance of {@link Overwriteartwork }
     * 
     */
    public Overwriteartwork createOverwriteartwork() {
        return new Overwriteartwork();
    }

    /**
     * Create an instance of {@link Overwritealbumyear }
     * 
     */
    public Overwritealbumyear createOverwritealbumyear() {
        return new Overwritealbumyear();
    }

    /**
     * Create an instance of {@link IsMatchesMustMatchTrackDuration }
     * 
     */
    public IsMatchesMustMatchTrackDuration createIsMatchesMustMatchTrackDuration() {
        return new IsMatchesMustMatchTrackDuration();
    }

    /**
     * Create an instance of {@link Overwritemixer }
     * 
     */
    public Overwritemixer createOverwritemixer() {
        return new Overwritemixer();
    }

    /**
     * Create an instance of {@link Overwritecountry }
     * 
     */
    public Overwritecountry createOverwritecountry() {
        return new Overwritecountry();
    }

    /**
     * Create an instance of {@link Durationsize }
     * 
     */
    public Durationsize createDurationsize() {
        return new Durationsize();
    }

    /**
     * Create an instance of {@link Year }
     * 
     */
    public Year createYear() {
        return new Year();
    }

    /**
     * Create an instance of {@link Overwritealbumtype }
     * 
     */
    public Overwritealbumtype createOverwritealbumtype() {
        return new Overwritealbumtype();
    }

    /**
     * Create an instance of {@link PreferMatchAlbumType }
     * 
     */
    public PreferMatchAlbumType createPreferMatchAlbumType() {
        return new PreferMatchAlbumType();
    }

    /**
     * Create an instance of {@link Tagfromfilename }
     * 
     */
    public Tagfromfilename createTagfromfilename() {
        return new Tagfromfilename();
    }

    /**
     * Create an instance of {@link Yearformat }
     * 
     */
    public Yearformat createYearformat() {
        return new Yearformat();
    }

    /**
     * Create an instance of {@link ItunesUpdateAddNewTracks }
     * 
     */
    public ItunesUpdateAddNewTracks createItunesUpdateAddNewTracks() {
        return new ItunesUpdateAddNewTracks();
    }

    /**
     * Create an instance of {@link PlaySound }
     * 
     */
    public PlaySound createPlaySound() {
        return new PlaySound();
    }

    /**
     * Create an instance of {@link Overwriteoriginalyear }
     * 
     */
    public Overwriteoriginalyear createOverwriteoriginalyear() {
        return new Overwriteoriginalyear();
    }

    /**
     * Create an instance of {@link Isuseproxy }
     * 
     */
    public Isuseproxy createIsuseproxy() {
        return new Isuseproxy();
    }

    /**
     * Create an instance of {@link SaveRatingsFormat }
     * 
     */
    public SaveRatingsFormat createSaveRatingsFormat() {
        return new SaveRatingsFormat();
    }

    /**
     * Create an instance of {@link Overwritetracktotal }
     * 
     */
    public Overwritetracktotal createOverwritetracktotal() {
        return new Overwritetracktotal();
    }

    /**
     * Create an instance of {@link RatingTrackDuration }
     * 
     */
    public RatingTrackDuration createRatingTrackDuration() {
        return new RatingTrackDuration();
    }

    /**
     * Create an instance of {@link Synchorizscroll }
     * 
     */
    public Synchorizscroll createSynchorizscroll() {
        return new Synchorizscroll();
    }

    /**
     * Create an instance of {@link Textencodingv23 }
     * 
     */
    public Textencodingv23 createTextencodingv23() {
        return new Textencodingv23();
    }

    /**
     * Create an instance of {@link IsAddNonAlbumReleaseTypesToTitle }
     * 
     */
    public IsAddNonAlbumReleaseTypesToTitle createIsAddNonAlbumReleaseTypesToTitle() {
        return new IsAddNonAlbumReleaseTypesToTitle();
    }

    /**
     * Create an instance of {@link SelectDuplicateToDeleteOptions }
     * 
     */
    public SelectDuplicateToDeleteOptions createSelectDuplicateToDeleteOptions() {
        return new SelectDuplicateToDeleteOptions();
    }

    /**
     * Create an instance of {@link ReplaceWith }
     * 
     */
    public ReplaceWith createReplaceWith() {
        return new ReplaceWith();
    }

    /**
     * Create an instance of {@link Localartworkcorrect }
     * 
     */
    public Localartworkcorrect createLocalartworkcorrect() {
        return new Localartworkcorrect();
    }

    /**
     * Create an instance of {@link Overwritediscid }
     * 
     */
    public Overwritediscid createOverwritediscid() {
        return new Overwritediscid();
    }

    /**
     * Create an instance of {@link Textencodingunicodev24 }
     * 
     */
    public Textencodingunicodev24 createTextencodingunicodev24() {
        return new Textencodingunicodev24();
    }

    /**
     * Create an instance of {@link IsLargestFilesize }
     * 
     */
    public IsLargestFilesize createIsLargestFilesize() {
        return new IsLargestFilesize();
    }

    /**
     * Create an instance of {@link Manualmatchsizestep }
     * 
     */
    public Manualmatchsizestep createManualmatchsizestep() {
        return new Manualmatchsizestep();
    }

    /**
     * Create an instance of {@link Proxyhost }
     * 
     */
    public Proxyhost createProxyhost() {
        return new Proxyhost();
    }

    /**
     * Create an instance of {@link Helpid3Spec }
     * 
     */
    public Helpid3Spec createHelpid3Spec() {
        return new Helpid3Spec();
    }

    /**
     * Create an instance of {@link Renamefilename }
     * 
     */
    public Renamefilename createRenamefilename() {
        return new Renamefilename();
    }

    /**
     * Create an instance of {@link IsOnlyGroupByFolder }
     * 
     */
    public IsOnlyGroupByFolder createIsOnlyGroupByFolder() {
        return new IsOnlyGroupByFolder();
    }

    /**
     * Create an instance of {@link Componentstrut }
     * 
     */
    public Componentstrut createComponentstrut() {
        return new Componentstrut();
    }

    /**
     * Create an instance of {@link Uselabel }
     * 
     */
    public Uselabel createUselabel() {
        return new Uselabel();
    }

    /**
     * Create an instance of {@link Rename }
     * 
     */
    public Rename createRename() {
        return new Rename();
    }

    /**
     * Create an instance of {@link Overwritegrouping }
     * 
     */
    public Overwritegrouping createOverwritegrouping() {
        return new Overwritegrouping();
    }

    /**
     * Create an instance of {@link ReplaceNonAsciiChars }
     * 
     */
    public ReplaceNonAsciiChars createReplaceNonAsciiChars() {
        return new ReplaceNonAsciiChars();
    }

    /**
     * Create an instance of {@link DatabaseSize }
     * 
     */
    public DatabaseSize createDatabaseSize() {
        return new DatabaseSize();
    }

    /**
     * Create an instance of {@link IsExportNonEditableFields }
     * 
     */
    public IsExportNonEditableFields createIsExportNonEditableFields() {
        return new IsExportNonEditableFields();
    }

    /**
     * Create an instance of {@link ItunesUpdateDeleteTracks }
     * 
     */
    public ItunesUpdateDeleteTracks createItunesUpdateDeleteTracks() {
        return new ItunesUpdateDeleteTracks();
    }

    /**
     * Create an instance of {@link Defaultsetting }
     * 
     */
    public Defaultsetting createDefaultsetting() {
        return new Defaultsetting();
    }

    /**
     * Create an instance of {@link Fileformat }
     * 
     */
    public Fileformat createFileformat() {
        return new Fileformat();
    }

    /**
     * Create an instance of {@link IsIgnoreFileCount }
     * 
     */
    public IsIgnoreFileCount createIsIgnoreFileCount() {
        return new IsIgnoreFileCount();
    }

    /**
     * Create an instance of {@link Manualmatchsize }
     * 
     */
    public Manualmatchsize createManualmatchsize() {
        return new Manualmatchsize();
    }

    /**
     * Create an instance of {@link Formatquality }
     * 
     */
    public Formatquality createFormatquality() {
        return new Formatquality();
    }

    /**
     * Create an instance of {@link Capitalize }
     * 
     */
    public Capitalize createCapitalize() {
        return new Capitalize();
    }

    /**
     * Create an instance of {@link RatingAlbum }
     * 
     */
    public RatingAlbum createRatingAlbum() {
        return new RatingAlbum();
    }

    /**
     * Create an instance of {@link Overwriteartistdiscogssite }
     * 
     */
    public Overwriteartistdiscogssite createOverwriteartistdiscogssite() {
        return new Overwriteartistdiscogssite();
    }

    /**
     * Create an instance of {@link Isloadonstartup }
     * 
     */
    public Isloadonstartup createIsloadonstartup() {
        return new Isloadonstartup();
    }

    /**
     * Create an instance of {@link Lyrics }
     * 
     */
    public Lyrics createLyrics() {
        return new Lyrics();
    }

    /**
     * Create an instance of {@link Check2 }
     * 
     */
    public Check2 createCheck2() {
        return new Check2();
    }

    /**
     * Create an instance of {@link Browser }
     * 
     */
    public Browser createBrowser() {
        return new Browser();
    }

    /**
     * Create an instance of {@link Pair }
     * 
     */
    public Pair createPair() {
        return new Pair();
    }

    /**
     * Create an instance of {@link Renamedirmask }
     * 
     */
    public Renamedirmask createRenamedirmask() {
        return new Renamedirmask();
    }

    /**
     * Create an instance of {@link Usetrack }
     * 
     */
    public Usetrack createUsetrack() {
        return new Usetrack();
    }

    /**
     * Create an instance of {@link Directory }
     * 
     */
    public Directory createDirectory() {
        return new Directory();
    }

    /**
     * Create an instance of {@link Metacolumndisplay }
     * 
     */
    public Metacolumndisplay createMetacolumndisplay() {
        return new Metacolumndisplay();
    }

    /**
     * Create an instance of {@link Lf }
     * 
     */
    public Lf createLf() {
        return new Lf();
    }

    /**
     * Create an instance of {@link Overwritegroupingmaxfields }
     * 
     */
    public Overwritegroupingmaxfields createOverwritegroupingmaxfields() {
        return new Overwritegroupingmaxfields();
    }

    /**
     * Create an instance of {@link Formatqualitylist }
     * 
     */
    public Formatqualitylist createFormatqualitylist() {
        return new Formatqualitylist();
    }

    /**
     * Create an instance of {@link Overwriteartist }
     * 
     */
    public Overwriteartist createOverwriteartist() {
        return new Overwriteartist();
    }

    /**
     * Create an instance of {@link Buttonwidth }
     * 
     */
    public Buttonwidth createButtonwidth() {
        return new Buttonwidth();
    }

    /**
     * Create an instance of {@link Puidconcurrencymax }
     * 
     */
    public Puidconcurrencymax createPuidconcurrencymax() {
        return new Puidconcurrencymax();
    }

    /**
     * Create an instance of {@link Celldupcolour }
     * 
     */
    public Celldupcolour createCelldupcolour() {
        return new Celldupcolour();
    }

    /**
     * Create an instance of {@link Durationsizemin }
     * 
     */
    public Durationsizemin createDurationsizemin() {
        return new Durationsizemin();
    }

    /**
     * Create an instance of {@link Overwritesortcomposer }
     * 
     */
    public Overwritesortcomposer createOverwritesortcomposer() {
        return new Overwritesortcomposer();
    }

    /**
     * Create an instance of {@link Removewidespace }
     * 
     */
    public Removewidespace createRemovewidespace() {
        return new Removewidespace();
    }

    /**
     * Create an instance of {@link IsignoreifhaveuniqueId }
     * 
     */
    public IsignoreifhaveuniqueId createIsignoreifhaveuniqueId() {
        return new IsignoreifhaveuniqueId();
    }

    /**
     * Create an instance of {@link Firsttime }
     * 
     */
    public Firsttime createFirsttime() {
        return new Firsttime();
    }

    /**
     * Create an instance of {@link MoveAssociatedFiles }
     * 
     */
    public MoveAssociatedFiles createMoveAssociatedFiles() {
        return new MoveAssociatedFiles();
    }

    /**
     * Create an instance of {@link PreferredCountry }
     * 
     */
    public PreferredCountry createPreferredCountry() {
        return new PreferredCountry();
    }

    /**
     * Create an instance of {@link Removepunctuation }
     * 
     */
    public Removepunctuation createRemovepunctuation() {
        return new Removepunctuation();
    }

    /**
     * Create an instance of {@link AlbumType }
     * 
     */
    public AlbumType createAlbumType() {
        return new AlbumType();
    }

    /**
     * Create an instance of {@link Overwritedjmixer }
     * 
     */
    public Overwritedjmixer createOverwritedjmixer() {
        return new Overwritedjmixer();
    }

    /**
     * Create an instance of {@link IsMaxAccuracy }
     * 
     */
    public IsMaxAccuracy createIsMaxAccuracy() {
        return new IsMaxAccuracy();
    }

    /**
     * Create an instance of {@link IsLargestBitrate }
     * 
     */
    public IsLargestBitrate createIsLargestBitrate() {
        return new IsLargestBitrate();
    }

    /**
     * Create an instance of {@link BaseFolderList }
     * 
     */
    public BaseFolderList createBaseFolderList() {
        return new BaseFolderList();
    }

    /**
     * Create an instance of {@link OnlyMatchAlbumType }
     * 
     */
    public OnlyMatchAlbumType createOnlyMatchAlbumType() {
        return new OnlyMatchAlbumType();
    }

    /**
     * Create an instance of {@link Movedeletedfiles }
     * 
     */
    public Movedeletedfiles createMovedeletedfiles() {
        return new Movedeletedfiles();
    }

    /**
     * Create an instance of {@link WriteMp4SGenresAsText }
     * 
     */
    public WriteMp4SGenresAsText createWriteMp4SGenresAsText() {
        return new WriteMp4SGenresAsText();
    }

    /**
     * Create an instance of {@link ShowInfoPopups }
     * 
     */
    public ShowInfoPopups createShowInfoPopups() {
        return new ShowInfoPopups();
    }

    /**
     * Create an instance of {@link SpacesToUnderscore }
     * 
     */
    public SpacesToUnderscore createSpacesToUnderscore() {
        return new SpacesToUnderscore();
    }

    /**
     * Create an instance of {@link Overwritemedia }
     * 
     */
    public Overwritemedia createOverwritemedia() {
        return new Overwritemedia();
    }

    /**
     * Create an instance of {@link Overwriteuniqueid }
     * 
     */
    public Overwriteuniqueid createOverwriteuniqueid() {
        return new Overwriteuniqueid();
    }

    /**
     * Create an instance of {@link Helpunicodespec }
     * 
     */
    public Helpunicodespec createHelpunicodespec() {
        return new Helpunicodespec();
    }

    /**
     * Create an instance of {@link Overwritescript }
     * 
     */
    public Overwritescript createOverwritescript() {
        return new Overwritescript();
    }

    /**
     * Create an instance of {@link Overwriteoriginalalbum }
     * 
     */
    public Overwriteoriginalalbum createOverwriteoriginalalbum() {
        return new Overwriteoriginalalbum();
    }

    /**
     * Create an instance of {@link PuidMustMatchRating }
     * 
     */
    public PuidMustMatchRating createPuidMustMatchRating() {
        return new PuidMustMatchRating();
    }

    /**
     * Create an instance of {@link Deleteemptyfolderonsave }
     * 
     */
    public Deleteemptyfolderonsave createDeleteemptyfolderonsave() {
        return new Deleteemptyfolderonsave();
    }

    /**
     * Create an instance of {@link Match }
     * 
     */
    public Match createMatch() {
        return new Match();
    }

    /**
     * Create an instance of {@link PreferNoVa }
     * 
     */
    public PreferNoVa createPreferNoVa() {
        return new PreferNoVa();
    }

    /**
     * Create an instance of {@link MinImageSize }
     * 
     */
    public MinImageSize createMinImageSize() {
        return new MinImageSize();
    }

    /**
     * Create an instance of {@link Expired }
     * 
     */
    public Expired createExpired() {
        return new Expired();
    }

    /**
     * Create an instance of {@link Synccolresizing }
     * 
     */
    public Synccolresizing createSynccolresizing() {
        return new Synccolresizing();
    }

    /**
     * Create an instance of {@link Trackno }
     * 
     */
    public Trackno createTrackno() {
        return new Trackno();
    }

    /**
     * Create an instance of {@link Genreseperator }
     * 
     */
    public Genreseperator createGenreseperator() {
        return new Genreseperator();
    }

    /**
     * Create an instance of {@link Metamatchrating }
     * 
     */
    public Metamatchrating createMetamatchrating() {
        return new Metamatchrating();
    }

    /**
     * Create an instance of {@link Synccolsorting }
     * 
     */
    public Synccolsorting createSynccolsorting() {
        return new Synccolsorting();
    }

    /**
     * Create an instance of {@link Proxyuser }
     * 
     */
    public Proxyuser createProxyuser() {
        return new Proxyuser();
    }

    /**
     * Create an instance of {@link Album }
     * 
     */
    public Album createAlbum() {
        return new Album();
    }

    /**
     * Create an instance of {@link Server }
     * 
     */
    public Server createServer() {
        return new Server();
    }

    /**
     * Create an instance of {@link IsPreferReusingAlbums }
     * 
     */
    public IsPreferReusingAlbums createIsPreferReusingAlbums() {
        return new IsPreferReusingAlbums();
    }

    /**
     * Create an instance of {@link Renamedircompmask }
     * 
     */
    public Renamedircompmask createRenamedircompmask() {
        return new Renamedircompmask();
    }

    /**
     * Create an instance of {@link IsRetrieveExtraAlbumInfo }
     * 
     */
    public IsRetrieveExtraAlbumInfo createIsRetrieveExtraAlbumInfo() {
        return new IsRetrieveExtraAlbumInfo();
    }

    /**
     * Create an instance of {@link Jump3 }
     * 
     */
    public Jump3 createJump3() {
        return new Jump3();
    }

    /**
     * Create an instance of {@link Cellwhitespacecolour }
     * 
     */
    public Cellwhitespacecolour createCellwhitespacecolour() {
        return new Cellwhitespacecolour();
    }

    /**
     * Create an instance of {@link RatingArtist }
     * 
     */
    public RatingArtist createRatingArtist() {
        return new RatingArtist();
    }

    /**
     * Create an instance of {@link Ignorecase }
     * 
     */
    public Ignorecase createIgnorecase() {
        return new Ignorecase();
    }

    /**
     * Create an instance of {@link Ws }
     * 
     */
    public Ws createWs() {
        return new Ws();
    }

    /**
     * Create an instance of {@link Settings }
     * 
     */
    public Settings createSettings() {
        return new Settings();
    }

    /**
     * Create an instance of {@link Overwritebarcode }
     * 
     */
    public Overwritebarcode createOverwritebarcode() {
        return new Overwritebarcode();
    }

    /**
     * Create an instance of {@link IsBestFormat }
     * 
     */
    public IsBestFormat createIsBestFormat() {
        return new IsBestFormat();
    }

    /**
     * Create an instance of {@link Renamedirectory }
     * 
     */
    public Renamedirectory createRenamedirectory() {
        return new Renamedirectory();
    }

    /**
     * Create an instance of {@link Blacklist }
     * 
     */
    public Blacklist createBlacklist() {
        return new Blacklist();
    }

    /**
     * Create an instance of {@link Cellmissingcolour }
     * 
     */
    public Cellmissingcolour createCellmissingcolour() {
        return new Cellmissingcolour();
    }

    /**
     * Create an instance of {@link Capitalizer }
     * 
     */
    public Capitalizer createCapitalizer() {
        return new Capitalizer();
    }

    /**
     * Create an instance of {@link Overwritecatalogno }
     * 
     */
    public Overwritecatalogno createOverwritecatalogno() {
        return new Overwritecatalogno();
    }

    /**
     * Create an instance of {@link Overwriteconductor }
     * 
     */
    public Overwriteconductor createOverwriteconductor() {
        return new Overwriteconductor();
    }

    /**
     * Create an instance of {@link Puidconcurrencystep }
     * 
     */
    public Puidconcurrencystep createPuidconcurrencystep() {
        return new Puidconcurrencystep();
    }

    /**
     * Create an instance of {@link Overwritemood }
     * 
     */
    public Overwritemood createOverwritemood() {
        return new Overwritemood();
    }

    /**
     * Create an instance of {@link Syncchangecolouring }
     * 
     */
    public Syncchangecolouring createSyncchangecolouring() {
        return new Syncchangecolouring();
    }

    /**
     * Create an instance of {@link RemoveId3FromFlac }
     * 
     */
    public RemoveId3FromFlac createRemoveId3FromFlac() {
        return new RemoveId3FromFlac();
    }

    /**
     * Create an instance of {@link Seperators }
     * 
     */
    public Seperators createSeperators() {
        return new Seperators();
    }

    /**
     * Create an instance of {@link Helpoffline }
     * 
     */
    public Helpoffline createHelpoffline() {
        return new Helpoffline();
    }

    /**
     * Create an instance of {@link Replacewords }
     * 
     */
    public Replacewords createReplacewords() {
        return new Replacewords();
    }

    /**
     * Create an instance of {@link Wordseperator }
     * 
     */
    public Wordseperator createWordseperator() {
        return new Wordseperator();
    }

    /**
     * Create an instance of {@link Componentborder }
     * 
     */
    public Componentborder createComponentborder() {
        return new Componentborder();
    }

    /**
     * Create an instance of {@link IsPreferOfficialAlbums }
     * 
     */
    public IsPreferOfficialAlbums createIsPreferOfficialAlbums() {
        return new IsPreferOfficialAlbums();
    }

    /**
     * Create an instance of {@link TranslateForeignArtists }
     * 
     */
    public TranslateForeignArtists createTranslateForeignArtists() {
        return new TranslateForeignArtists();
    }

    /**
     * Create an instance of {@link Removewhitespace }
     * 
     */
    public Removewhitespace createRemovewhitespace() {
        return new Removewhitespace();
    }

    /**
     * Create an instance of {@link Proxypassword }
     * 
     */
    public Proxypassword createProxypassword() {
        return new Proxypassword();
    }

    /**
     * Create an instance of {@link Createsubfolders }
     * 
     */
    public Createsubfolders createCreatesubfolders() {
        return new Createsubfolders();
    }

    /**
     * Create an instance of {@link Puidmatchrating }
     * 
     */
    public Puidmatchrating createPuidmatchrating() {
        return new Puidmatchrating();
    }

    /**
     * Create an instance of {@link Overwritegroupingsource }
     * 
     */
    public Overwritegroupingsource createOverwritegroupingsource() {
        return new Overwritegroupingsource();
    }

    /**
     * Create an instance of {@link IsPutOriginalReleaseYearIntoYear }
     * 
     */
    public IsPutOriginalReleaseYearIntoYear createIsPutOriginalReleaseYearIntoYear() {
        return new IsPutOriginalReleaseYearIntoYear();
    }

    /**
     * Create an instance of {@link DatabasePath }
     * 
     */
    public DatabasePath createDatabasePath() {
        return new DatabasePath();
    }

    /**
     * Create an instance of {@link ItunesUpdateAutoUpdate }
     * 
     */
    public ItunesUpdateAutoUpdate createItunesUpdateAutoUpdate() {
        return new ItunesUpdateAutoUpdate();
    }

    /**
     * Create an instance of {@link Autocorrecter }
     * 
     */
    public Autocorrecter createAutocorrecter() {
        return new Autocorrecter();
    }

    /**
     * Create an instance of {@link Syncrowsorting }
     * 
     */
    public Syncrowsorting createSyncrowsorting() {
        return new Syncrowsorting();
    }

    /**
     * Create an instance of {@link Matchconcurrencymax }
     * 
     */
    public Matchconcurrencymax createMatchconcurrencymax() {
        return new Matchconcurrencymax();
    }

    /**
     * Create an instance of {@link Proxy }
     * 
     */
    public Proxy createProxy() {
        return new Proxy();
    }

    /**
     * Create an instance of {@link Connectives }
     * 
     */
    public Connectives createConnectives() {
        return new Connectives();
    }

    /**
     * Create an instance of {@link Overwritealbumartistid }
     * 
     */
    public Overwritealbumartistid createOverwritealbumartistid() {
        return new Overwritealbumartistid();
    }

    /**
     * Create an instance of {@link IsUseArtistName }
     * 
     */
    public IsUseArtistName createIsUseArtistName() {
        return new IsUseArtistName();
    }

    /**
     * Create an instance of {@link Punctuationremover }
     * 
     */
    public Punctuationremover createPunctuationremover() {
        return new Punctuationremover();
    }

    /**
     * Create an instance of {@link Word }
     * 
     */
    public Word createWord() {
        return new Word();
    }

    /**
     * Create an instance of {@link Path }
     * 
     */
    public Path createPath() {
        return new Path();
    }

    /**
     * Create an instance of {@link Overwritealbum }
     * 
     */
    public Overwritealbum createOverwritealbum() {
        return new Overwritealbum();
    }

    /**
     * Create an instance of {@link Maxnoofgenres }
     * 
     */
    public Maxnoofgenres createMaxnoofgenres() {
        return new Maxnoofgenres();
    }

    /**
     * Create an instance of {@link IsUseRecordingTitle }
     * 
     */
    public IsUseRecordingTitle createIsUseRecordingTitle() {
        return new IsUseRecordingTitle();
    }

    /**
     * Create an instance of {@link Renamecompmask }
     * 
     */
    public Renamecompmask createRenamecompmask() {
        return new Renamecompmask();
    }

    /**
     * Create an instance of {@link Username }
     * 
     */
    public Username createUsername() {
        return new Username();
    }

    /**
     * Create an instance of {@link Itunesdeleteifmovedduplicates }
     * 
     */
    public Itunesdeleteifmovedduplicates createItunesdeleteifmovedduplicates() {
        return new Itunesdeleteifmovedduplicates();
    }

    /**
     * Create an instance of {@link Isdonotmatchifhavenopuid }
     * 
     */
    public Isdonotmatchifhavenopuid createIsdonotmatchifhavenopuid() {
        return new Isdonotmatchifhavenopuid();
    }

    /**
     * Create an instance of {@link V2Tag }
     * 
     */
    public V2Tag createV2Tag() {
        return new V2Tag();
    }

    /**
     * Create an instance of {@link Itunesfriendlygenres }
     * 
     */
    public Itunesfriendlygenres createItunesfriendlygenres() {
        return new Itunesfriendlygenres();
    }

    /**
     * Create an instance of {@link Overwritereleaseofficialsite }
     * 
     */
    public Overwritereleaseofficialsite createOverwritereleaseofficialsite() {
        return new Overwritereleaseofficialsite();
    }

    /**
     * Create an instance of {@link Spelling }
     * 
     */
    public Spelling createSpelling() {
        return new Spelling();
    }

    /**
     * Create an instance of {@link Filename }
     * 
     */
    public Filename createFilename() {
        return new Filename();
    }

    /**
     * Create an instance of {@link Duplicatedir }
     * 
     */
    public Duplicatedir createDuplicatedir() {
        return new Duplicatedir();
    }

    /**
     * Create an instance of {@link Proxyport }
     * 
     */
    public Proxyport createProxyport() {
        return new Proxyport();
    }

    /**
     * Create an instance of {@link RatingAlbumMetaMatch }
     * 
     */
    public RatingAlbumMetaMatch createRatingAlbumMetaMatch() {
        return new RatingAlbumMetaMatch();
    }

    /**
     * Create an instance of {@link SavePrefsAuto }
     * 
     */
    public SavePrefsAuto createSavePrefsAuto() {
        return new SavePrefsAuto();
    }

    /**
     * Create an instance of {@link Rootlevel }
     * 
     */
    public Rootlevel createRootlevel() {
        return new Rootlevel();
    }

    /**
     * Create an instance of {@link Durationsizestep }
     * 
     */
    public Durationsizestep createDurationsizestep() {
        return new Durationsizestep();
    }

    /**
     * Create an instance of {@link Guilanguage }
     * 
     */
    public Guilanguage createGuilanguage() {
        return new Guilanguage();
    }

    /**
     * Create an instance of {@link PreferAlbum }
     * 
     */
    public PreferAlbum createPreferAlbum() {
        return new PreferAlbum();
    }

    /**
     * Create an instance of {@link Width }
     * 
     */
    public Width createWidth() {
        return new Width();
    }

    /**
     * Create an instance of {@link Searchserver }
     * 
     */
    public Searchserver createSearchserver() {
        return new Searchserver();
    }

    /**
     * Create an instance of {@link PuidSaveWhenCreated }
     * 
     */
    public PuidSaveWhenCreated createPuidSaveWhenCreated() {
        return new PuidSaveWhenCreated();
    }

    /**
     * Create an instance of {@link Ignoreorder }
     * 
     */
    public Ignoreorder createIgnoreorder() {
        return new Ignoreorder();
    }

    /**
     * Create an instance of {@link Artist }
     * 
     */
    public Artist createArtist() {
        return new Artist();
    }

    /**
     * Create an instance of {@link Userelease }
     * 
     */
    public Userelease createUserelease() {
        return new Userelease();
    }

    /**
     * Create an instance of {@link ReplaceOsChars }
     * 
     */
    public ReplaceOsChars createReplaceOsChars() {
        return new ReplaceOsChars();
    }

    /**
     * Create an instance of {@link Overwritetitle }
     * 
     */
    public Overwritetitle createOverwritetitle() {
        return new Overwritetitle();
    }

    /**
     * Create an instance of {@link Height }
     * 
     */
    public Height createHeight() {
        return new Height();
    }

    /**
     * Create an instance of {@link PreferNoSa }
     * 
     */
    public PreferNoSa createPreferNoSa() {
        return new PreferNoSa();
    }

    /**
     * Create an instance of {@link Overwritefields }
     * 
     */
    public Overwritefields createOverwritefields() {
        return new Overwritefields();
    }

    /**
     * Create an instance of {@link Language }
     * 
     */
    public Language createLanguage() {
        return new Language();
    }

    /**
     * Create an instance of {@link Columnordering }
     * 
     */
    public Columnordering createColumnordering() {
        return new Columnordering();
    }

    /**
     * Create an instance of {@link Movedir }
     * 
     */
    public Movedir createMovedir() {
        return new Movedir();
    }

    /**
     * Create an instance of {@link Manualmatchsizemin }
     * 
     */
    public Manualmatchsizemin createManualmatchsizemin() {
        return new Manualmatchsizemin();
    }

    /**
     * Create an instance of {@link Overwritedisctotal }
     * 
     */
    public Overwritedisctotal createOverwritedisctotal() {
        return new Overwritedisctotal();
    }

    /**
     * Create an instance of {@link IsUseRecordingArtistName }
     * 
     */
    public IsUseRecordingArtistName createIsUseRecordingArtistName() {
        return new IsUseRecordingArtistName();
    }

    /**
     * Create an instance of {@link Export }
     * 
     */
    public Export createExport() {
        return new Export();
    }

    /**
     * Create an instance of {@link Columnoptions }
     * 
     */
    public Columnoptions createColumnoptions() {
        return new Columnoptions();
    }

    /**
     * Create an instance of {@link Manualmatchsizemax }
     * 
     */
    public Manualmatchsizemax createManualmatchsizemax() {
        return new Manualmatchsizemax();
    }

    /**
     * Create an instance of {@link Duplicateif }
     * 
     */
    public Duplicateif createDuplicateif() {
        return new Duplicateif();
    }

    /**
     * Create an instance of {@link Durationsizemax }
     * 
     */
    public Durationsizemax createDurationsizemax() {
        return new Durationsizemax();
    }

    /**
     * Create an instance of {@link Overwriteengineer }
     * 
     */
    public Overwriteengineer createOverwriteengineer() {
        return new Overwriteengineer();
    }

    /**
     * Create an instance of {@link Duplicateaction }
     * 
     */
    public Duplicateaction createDuplicateaction() {
        return new Duplicateaction();
    }

    /**
     * Create an instance of {@link Zeropad }
     * 
     */
    public Zeropad createZeropad() {
        return new Zeropad();
    }

    /**
     * Create an instance of {@link Celldeletedcolour }
     * 
     */
    public Celldeletedcolour createCelldeletedcolour() {
        return new Celldeletedcolour();
    }

    /**
     * Create an instance of {@link Useartist }
     * 
     */
    public Useartist createUseartist() {
        return new Useartist();
    }

    /**
     * Create an instance of {@link CorrectIfHaveMusicbrainzId }
     * 
     */
    public CorrectIfHaveMusicbrainzId createCorrectIfHaveMusicbrainzId() {
        return new CorrectIfHaveMusicbrainzId();
    }

    /**
     * Create an instance of {@link Textencodingrewrite }
     * 
     */
    public Textencodingrewrite createTextencodingrewrite() {
        return new Textencodingrewrite();
    }

    /**
     * Create an instance of {@link Help }
     * 
     */
    public Help createHelp() {
        return new Help();
    }

    /**
     * Create an instance of {@link Overwritelyrics }
     * 
     */
    public Overwritelyrics createOverwritelyrics() {
        return new Overwritelyrics();
    }

    /**
     * Create an instance of {@link IsOnlyMatchAlbumsOfType }
     * 
     */
    public IsOnlyMatchAlbumsOfType createIsOnlyMatchAlbumsOfType() {
        return new IsOnlyMatchAlbumsOfType();
    }

    /**
     * Create an instance of {@link Submitartist }
     * 
     */
    public Submitartist createSubmitartist() {
        return new Submitartist();
    }

    /**
     * Create an instance of {@link LoadRatingsFormat }
     * 
     */
    public LoadRatingsFormat createLoadRatingsFormat() {
        return new LoadRatingsFormat();
    }

    /**
     * Create an instance of {@link Overwritefolksonomy }
     * 
     */
    public Overwritefolksonomy createOverwritefolksonomy() {
        return new Overwritefolksonomy();
    }

    /**
     * Create an instance of {@link Helpupdate }
     * 
     */
    public Helpupdate createHelpupdate() {
        return new Helpupdate();
    }

    /**
     * Create an instance of {@link Ignoreconnectives }
     * 
     */
    public Ignoreconnectives createIgnoreconnectives() {
        return new Ignoreconnectives();
    }

    /**
     * Create an instance of {@link Columndisplay }
     * 
     */
    public Columndisplay createColumndisplay() {
        return new Columndisplay();
    }

    /**
     * Create an instance of {@link Words }
     * 
     */
    public Words createWords() {
        return new Words();
    }

    /**
     * Create an instance of {@link Overwriteyear }
     * 
     */
    public Overwriteyear createOverwriteyear() {
        return new Overwriteyear();
    }

    /**
     * Create an instance of {@link Musicbrainz }
     * 
     */
    public Musicbrainz createMusicbrainz() {
        return new Musicbrainz();
    }

    /**
     * Create an instance of {@link V1Tag }
     * 
     */
    public V1Tag createV1Tag() {
        return new V1Tag();
    }

    /**
     * Create an instance of {@link Musicplayer }
     * 
     */
    public Musicplayer createMusicplayer() {
        return new Musicplayer();
    }

    /**
     * Create an instance of {@link Wr }
     * 
     */
    public Wr createWr() {
        return new Wr();
    }

    /**
     * Create an instance of {@link Puidconcurrency }
     * 
     */
    public Puidconcurrency createPuidconcurrency() {
        return new Puidconcurrency();
    }

    /**
     * Create an instance of {@link Gui }
     * 
     */
    public Gui createGui() {
        return new Gui();
    }

    /**
     * Create an instance of {@link General }
     * 
     */
    public General createGeneral() {
        return new General();
    }

    /**
     * Create an instance of {@link Genre }
     * 
     */
    public Genre createGenre() {
        return new Genre();
    }

    /**
     * Create an instance of {@link Wordreplacer }
     * 
     */
    public Wordreplacer createWordreplacer() {
        return new Wordreplacer();
    }

    /**
     * Create an instance of {@link Overwritetracknumber }
     * 
     */
    public Overwritetracknumber createOverwritetracknumber() {
        return new Overwritetracknumber();
    }

    /**
     * Create an instance of {@link Puidconcurrencymin }
     * 
     */
    public Puidconcurrencymin createPuidconcurrencymin() {
        return new Puidconcurrencymin();
    }

    /**
     * Create an instance of {@link RatingPreferredCountry }
     * 
     */
    public RatingPreferredCountry createRatingPreferredCountry() {
        return new RatingPreferredCountry();
    }

    /**
     * Create an instance of {@link Usebestguessmatch }
     * 
     */
    public Usebestguessmatch createUsebestguessmatch() {
        return new Usebestguessmatch();
    }

    /**
     * Create an instance of {@link IsOnlyMatchOfficialAlbums }
     * 
     */
    public IsOnlyMatchOfficialAlbums createIsOnlyMatchOfficialAlbums() {
        return new IsOnlyMatchOfficialAlbums();
    }

    /**
     * Create an instance of {@link Save }
     * 
     */
    public Save createSave() {
        return new Save();
    }

    /**
     * Create an instance of {@link Submittrack }
     * 
     */
    public Submittrack createSubmittrack() {
        return new Submittrack();
    }

    /**
     * Create an instance of {@link Textencodingv24 }
     * 
     */
    public Textencodingv24 createTextencodingv24() {
        return new Textencodingv24();
    }

    /**
     * Create an instance of {@link Uses }
     * 
     */
    public Uses createUses() {
        return new Uses();
    }

    /**
     * Create an instance of {@link Fixcontrolchar }
     * 
     */
    public Fixcontrolchar createFixcontrolchar() {
        return new Fixcontrolchar();
    }

    /**
     * Create an instance of {@link Completed }
     * 
     */
    public Completed createCompleted() {
        return new Completed();
    }

    /**
     * Create an instance of {@link Check3 }
     * 
     */
    public Check3 createCheck3() {
        return new Check3();
    }

    /**
     * Create an instance of {@link Maximagesize }
     * 
     */
    public Maximagesize createMaximagesize() {
        return new Maximagesize();
    }

    /**
     * Create an instance of {@link RatingAlbumOriginal }
     * 
     */
    public RatingAlbumOriginal createRatingAlbumOriginal() {
        return new RatingAlbumOriginal();
    }

    /**
     * Create an instance of {@link Writetrmids }
     * 
     */
    public Writetrmids createWritetrmids() {
        return new Writetrmids();
    }

    /**
     * Create an instance of {@link PreferredCountryList }
     * 
     */
    public PreferredCountryList createPreferredCountryList() {
        return new PreferredCountryList();
    }

    /**
     * Create an instance of {@link Overwritegenremaxfields }
     * 
     */
    public Overwritegenremaxfields createOverwritegenremaxfields() {
        return new Overwritegenremaxfields();
    }

    /**
     * Create an instance of {@link Title }
     * 
     */
    public Title createTitle() {
        return new Title();
    }

    /**
     * Create an instance of {@link Manualcorrectdisplay }
     * 
     */
    public Manualcorrectdisplay createManualcorrectdisplay() {
        return new Manualcorrectdisplay();
    }

    /**
     * Create an instance of {@link Overwritelabel }
     * 
     */
    public Overwritelabel createOverwritelabel() {
        return new Overwritelabel();
    }

    /**
     * Create an instance of {@link Includesubdirs }
     * 
     */
    public Includesubdirs createIncludesubdirs() {
        return new Includesubdirs();
    }

    /**
     * Create an instance of {@link Matchconcurrencymin }
     * 
     */
    public Matchconcurrencymin createMatchconcurrencymin() {
        return new Matchconcurrencymin();
    }

    /**
     * Create an instance of {@link Password }
     * 
     */
    public Password createPassword() {
        return new Password();
    }

    /**
     * Create an instance of {@link Overwriteisrc }
     * 
     */
    public Overwriteisrc createOverwriteisrc() {
        return new Overwriteisrc();
    }

    /**
     * Create an instance of {@link Overwriteartistid }
     * 
     */
    public Overwriteartistid createOverwriteartistid() {
        return new Overwriteartistid();
    }

    /**
     * Create an instance of {@link Submitlabel }
     * 
     */
    public Submitlabel createSubmitlabel() {
        return new Submitlabel();
    }

    /**
     * Create an instance of {@link Filenamemask }
     * 
     */
    public Filenamemask createFilenamemask() {
        return new Filenamemask();
    }

    /**
     * Create an instance of {@link Overwritecomposer }
     * 
     */
    public Overwritecomposer createOverwritecomposer() {
        return new Overwritecomposer();
    }

    /**
     * Create an instance of {@link Overwritegenre }
     * 
     */
    public Overwritegenre createOverwritegenre() {
        return new Overwritegenre();
    }

    /**
     * Create an instance of {@link Helpregister }
     * 
     */
    public Helpregister createHelpregister() {
        return new Helpregister();
    }

    /**
     * Create an instance of {@link R }
     * 
     */
    public R createR() {
        return new R();
    }

    /**
     * Create an instance of {@link Comments }
     * 
     */
    public Comments createComments() {
        return new Comments();
    }

    /**
     * Create an instance of {@link Overwritesortalbumartist }
     * 
     */
    public Overwritesortalbumartist createOverwritesortalbumartist() {
        return new Overwritesortalbumartist();
    }

    /**
     * Create an instance of {@link Matchconcurrencystep }
     * 
     */
    public Matchconcurrencystep createMatchconcurrencystep() {
        return new Matchconcurrencystep();
    }

    /**
     * Create an instance of {@link Usesinglematch }
     * 
     */
    public Usesinglematch createUsesinglematch() {
        return new Usesinglematch();
    }

    /**
     * Create an instance of {@link Overwritereleasediscogssite }
     * 
     */
    public Overwritereleasediscogssite createOverwritereleasediscogssite() {
        return new Overwritereleasediscogssite();
    }

    /**
     * Create an instance of {@link Uppercaselist }
     * 
     */
    public Uppercaselist createUppercaselist() {
        return new Uppercaselist();
    }

    /**
     * Create an instance of {@link ArtworkFormat }
     * 
     */
    public ArtworkFormat createArtworkFormat() {
        return new ArtworkFormat();
    }

    /**
     * Create an instance of {@link Reusetrmids }
     * 
     */
    public Reusetrmids createReusetrmids() {
        return new Reusetrmids();
    }

    /**
     * Create an instance of {@link Deleteduplicates }
     * 
     */
    public Deleteduplicates createDeleteduplicates() {
        return new Deleteduplicates();
    }

    /**
     * Create an instance of {@link Recordbyrecord }
     * 
     */
    public Recordbyrecord createRecordbyrecord() {
        return new Recordbyrecord();
    }

    /**
     * Create an instance of {@link Wizard }
     * 
     */
    public Wizard createWizard() {
        return new Wizard();
    }

    /**
     * Create an instance of {@link Overwritelanguage }
     * 
     */
    public Overwritelanguage createOverwritelanguage() {
        return new Overwritelanguage();
    }

    /**
     * Create an instance of {@link Helpmusicip }
     * 
     */
    public Helpmusicip createHelpmusicip() {
        return new Helpmusicip();
    }

    /**
     * Create an instance of {@link Browserpath }
     * 
     */
    public Browserpath createBrowserpath() {
        return new Browserpath();
    }

    /**
     * Create an instance of {@link Fileseperators }
     * 
     */
    public Fileseperators createFileseperators() {
        return new Fileseperators();
    }

    /**
     * Create an instance of {@link IsPreferMatchAlbumsOfType }
     * 
     */
    public IsPreferMatchAlbumsOfType createIsPreferMatchAlbumsOfType() {
        return new IsPreferMatchAlbumsOfType();
    }

    /**
     * Create an instance of {@link Overwritealbumstatus }
     * 
     */
    public Overwritealbumstatus createOverwritealbumstatus() {
        return new Overwritealbumstatus();
    }

    /**
     * Create an instance of {@link Cellchangedcolour }
     * 
     */
    public Cellchangedcolour createCellchangedcolour() {
        return new Cellchangedcolour();
    }

    /**
     * Create an instance of {@link Overwritegenresource }
     * 
     */
    public Overwritegenresource createOverwritegenresource() {
        return new Overwritegenresource();
    }

    /**
     * Create an instance of {@link RetrieveAcousticIdsAsRequired }
     * 
     */
    public RetrieveAcousticIdsAsRequired createRetrieveAcousticIdsAsRequired() {
        return new RetrieveAcousticIdsAsRequired();
    }

    /**
     * Create an instance of {@link IsAlwaysPreferAcousticId }
     * 
     */
    public IsAlwaysPreferAcousticId createIsAlwaysPreferAcousticId() {
        return new IsAlwaysPreferAcousticId();
    }

    /**
     * Create an instance of {@link Check4 }
     * 
     */
    public Check4 createCheck4() {
        return new Check4();
    }

    /**
     * Create an instance of {@link GuessBaseFolder }
     * 
     */
    public GuessBaseFolder createGuessBaseFolder() {
        return new GuessBaseFolder();
    }

    /**
     * Create an instance of {@link RatingAlbumReused }
     * 
     */
    public RatingAlbumReused createRatingAlbumReused() {
        return new RatingAlbumReused();
    }

    /**
     * Create an instance of {@link CheckForUpdatesAuto }
     * 
     */
    public CheckForUpdatesAuto createCheckForUpdatesAuto() {
        return new CheckForUpdatesAuto();
    }

    /**
     * Create an instance of {@link Colorder }
     * 
     */
    public Colorder createColorder() {
        return new Colorder();
    }

    /**
     * Create an instance of {@link Overwritealbumid }
     * 
     */
    public Overwritealbumid createOverwritealbumid() {
        return new Overwritealbumid();
    }

    /**
     * Create an instance of {@link Check }
     * 
     */
    public Check createCheck() {
        return new Check();
    }

    /**
     * Create an instance of {@link Helpmusicbrainz }
     * 
     */
    public Helpmusicbrainz createHelpmusicbrainz() {
        return new Helpmusicbrainz();
    }

    /**
     * Create an instance of {@link Aliasnaming }
     * 
     */
    public Aliasnaming createAliasnaming() {
        return new Aliasnaming();
    }

    /**
     * Create an instance of {@link Sync }
     * 
     */
    public Sync createSync() {
        return new Sync();
    }

    /**
     * Create an instance of {@link Deletedir }
     * 
     */
    public Deletedir createDeletedir() {
        return new Deletedir();
    }

    /**
     * Create an instance of {@link Defaultsettingvalue }
     * 
     */
    public Defaultsettingvalue createDefaultsettingvalue() {
        return new Defaultsettingvalue();
    }

    /**
     * Create an instance of {@link RatingTrackNo }
     * 
     */
    public RatingTrackNo createRatingTrackNo() {
        return new RatingTrackNo();
    }

}
