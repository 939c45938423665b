package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.bravaza.jaikoz.manipulate.discogs package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.bravaza.jaikoz.manipulate.discogs
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ArtistDetails }
     */
    public ArtistDetails createArtistDetails() {
        // This XmlRegistry class is where a JAXBContext built from the package name starts, so the
        // types such a context can handle are the ones reachable from these create methods. Each
        // method returns a new instance with nothing set.
        return new ArtistDetails();
    }

    /**
     * Create an instance of {@link Resp }
     */
    public Resp createResp() {
        // The new Resp has stat null and version 0 until set. Its required attributes are not
        // filled in, so marshalling it as is writes no stat value.
        return new Resp();
    }

    /**
     * Create an instance of {@link ReleaseInfoList }
     */
    public ReleaseInfoList createReleaseInfoList() {
        return new ReleaseInfoList();
    }

    /**
     * Create an instance of {@link ImageInfo }
     */
    public ImageInfo createImageInfo() {
        return new ImageInfo();
    }

    /**
     * Create an instance of {@link LabelInfoList }
     */
    public LabelInfoList createLabelInfoList() {
        return new LabelInfoList();
    }

    /**
     * Create an instance of {@link SearchResult }
     */
    public SearchResult createSearchResult() {
        return new SearchResult();
    }

    /**
     * Create an instance of {@link ReleaseInfo }
     */
    public ReleaseInfo createReleaseInfo() {
        return new ReleaseInfo();
    }

    /**
     * Create an instance of {@link SearchResultList }
     */
    public SearchResultList createSearchResultList() {
        return new SearchResultList();
    }

    /**
     * Create an instance of {@link LabelInfo }
     */
    public LabelInfo createLabelInfo() {
        return new LabelInfo();
    }

    /**
     * Create an instance of {@link UrlList }
     */
    public UrlList createUrlList() {
        return new UrlList();
    }

    /**
     * Create an instance of {@link FormatInfo }
     */
    public FormatInfo createFormatInfo() {
        // The new FormatInfo has name null and qty 0, and its descriptions list appears only on
        // the first getDescriptions call.
        return new FormatInfo();
    }

    /**
     * Create an instance of {@link FormatDescription }
     */
    public FormatDescription createFormatDescription() {
        return new FormatDescription();
    }

    /**
     * Create an instance of {@link GenreList }
     */
    public GenreList createGenreList() {
        return new GenreList();
    }

    /**
     * Create an instance of {@link TrackInfoList }
     */
    public TrackInfoList createTrackInfoList() {
        return new TrackInfoList();
    }

    /**
     * Create an instance of {@link ArtistInfo }
     */
    public ArtistInfo createArtistInfo() {
        return new ArtistInfo();
    }

    /**
     * Create an instance of {@link LabelList }
     */
    public LabelList createLabelList() {
        return new LabelList();
    }

    /**
     * Create an instance of {@link LabelDetails }
     */
    public LabelDetails createLabelDetails() {
        return new LabelDetails();
    }

    /**
     * Create an instance of {@link TrackInfo }
     */
    public TrackInfo createTrackInfo() {
        return new TrackInfo();
    }

    /**
     * Create an instance of {@link ImageInfoList }
     */
    public ImageInfoList createImageInfoList() {
        return new ImageInfoList();
    }

    /**
     * Create an instance of {@link ArtistInfoList }
     */
    public ArtistInfoList createArtistInfoList() {
        return new ArtistInfoList();
    }

    /**
     * Create an instance of {@link ReleaseDetails }
     */
    public ReleaseDetails createReleaseDetails() {
        // The new ReleaseDetails has id 0 and every object field null, including the required
        // ones.
        return new ReleaseDetails();
    }

    /**
     * Create an instance of {@link NamevariationNameList }
     */
    public NamevariationNameList createNamevariationNameList() {
        return new NamevariationNameList();
    }

    /**
     * Create an instance of {@link MemberNameList }
     */
    public MemberNameList createMemberNameList() {
        return new MemberNameList();
    }

    /**
     * Create an instance of {@link AliasNameList }
     */
    public AliasNameList createAliasNameList() {
        return new AliasNameList();
    }

    /**
     * Create an instance of {@link StyleList }
     */
    public StyleList createStyleList() {
        return new StyleList();
    }

    /**
     * Create an instance of {@link GroupNameList }
     */
    public GroupNameList createGroupNameList() {
        return new GroupNameList();
    }

    /**
     * Create an instance of {@link FormatInfoList }
     */
    public FormatInfoList createFormatInfoList() {
        return new FormatInfoList();
    }

}
