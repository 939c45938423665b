/*
 * Creates empty instances of the bound MusicBrainz classes, and wraps plain String or BigInteger
 * values as named XML elements so a JAXB context can build and write the object graph. Each
 * no-argument create method returns a fresh object with no fields set. Each wrapper method pairs
 * its value with one of the QName constants declared below. The XmlElementDecl on that method and
 * the constant name the same element, so the two must change together. The class has no mutable
 * state: its only fields are static final names.
 */
package com.bravaza.jaikoz.manipulate.musicbrainz;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * XmlRegistry lets JAXB find the element declarations on the methods below when this class or its
 * package is handed to a context.
 */
@XmlRegistry
public class ObjectFactory
{
    /**
     * Every constant here uses the same namespace string as the XmlElementDecl annotations. If a
     * constant's namespace or local name drifted from its annotation, the written element would
     * not match the declared one.
     */
    private static final QName _SortName_QNAME = new QName("http://musicbrainz.org/ns/mmd-1.0#", "sort-name");
    private static final QName _Name_QNAME = new QName("http://musicbrainz.org/ns/mmd-1.0#", "name");
    private static final QName _Asin_QNAME = new QName("http://musicbrainz.org/ns/mmd-1.0#", "asin");
    private static final QName _Disambiguation_QNAME = new QName("http://musicbrainz.org/ns/mmd-1.0#", "disambiguation");
    private static final QName _Duration_QNAME = new QName("http://musicbrainz.org/ns/mmd-1.0#", "duration");
    private static final QName _Title_QNAME = new QName("http://musicbrainz.org/ns/mmd-1.0#", "title");
    private static final QName _LabelCode_QNAME = new QName("http://musicbrainz.org/ns/mmd-1.0#", "label-code");
    private static final QName _Country_QNAME = new QName("http://musicbrainz.org/ns/mmd-1.0#", "country");

    /**
     * JAXB needs a public no-argument constructor to instantiate the registry reflectively.
     */
    public ObjectFactory() {
    }

    /**
     * Returns a new Tag whose content and count are both unset; the caller fills them before
     * marshalling.
     */
    public Tag createTag() {
        return new Tag();
    }

    public DiscList createDiscList() {
        return new DiscList();
    }

    public ReleaseList createReleaseList() {
        return new ReleaseList();
    }

    public TagList createTagList() {
        return new TagList();
    }

    public ReleaseEventList createReleaseEventList() {
        return new ReleaseEventList();
    }

    public LifeSpan createLifeSpan() {
        return new LifeSpan();
    }

    public Disc createDisc() {
        return new Disc();
    }

    public Artist createArtist() {
        return new Artist();
    }

    public TextRepresentation createTextRepresentation() {
        return new TextRepresentation();
    }

    public Event createEvent() {
        return new Event();
    }

    public RelationList createRelationList() {
        return new RelationList();
    }

    public Alias createAlias() {
        return new Alias();
    }

    public LabelList createLabelList() {
        return new LabelList();
    }

    public PuidList createPuidList() {
        return new PuidList();
    }

    public ArtistList createArtistList() {
        return new ArtistList();
    }

    public Track createTrack() {
        return new Track();
    }

    public TrackList createTrackList() {
        return new TrackList();
    }

    public Metadata createMetadata() {
        return new Metadata();
    }

    public Relation createRelation() {
        return new Relation();
    }

    public AliasList createAliasList() {
        return new AliasList();
    }

    public Release createRelease() {
        return new Release();
    }

    public Label createLabel() {
        return new Label();
    }

    public Puid createPuid() {
        return new Puid();
    }

    /**
     * The null scope argument marks these as global elements, not tied to any enclosing type. The
     * declared class argument must match the generic type of the wrapper.
     */
    @XmlElementDecl(namespace = "http://musicbrainz.org/ns/mmd-1.0#", name = "sort-name")
    public JAXBElement<String> createSortName(String value) {
        return new JAXBElement<String>(_SortName_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "http://musicbrainz.org/ns/mmd-1.0#", name = "name")
    public JAXBElement<String> createName(String value) {
        return new JAXBElement<String>(_Name_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "http://musicbrainz.org/ns/mmd-1.0#", name = "asin")
    public JAXBElement<String> createAsin(String value) {
        return new JAXBElement<String>(_Asin_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "http://musicbrainz.org/ns/mmd-1.0#", name = "disambiguation")
    public JAXBElement<String> createDisambiguation(String value) {
        return new JAXBElement<String>(_Disambiguation_QNAME, String.class, null, value);
    }

    /**
     * Duration is carried as a BigInteger, so integers beyond the long range are kept as given. No
     * unit conversion or range check happens here.
     */
    @XmlElementDecl(namespace = "http://musicbrainz.org/ns/mmd-1.0#", name = "duration")
    public JAXBElement<BigInteger> createDuration(BigInteger value) {
        return new JAXBElement<BigInteger>(_Duration_QNAME, BigInteger.class, null, value);
    }

    @XmlElementDecl(namespace = "http://musicbrainz.org/ns/mmd-1.0#", name = "title")
    public JAXBElement<String> createTitle(String value) {
        return new JAXBElement<String>(_Title_QNAME, String.class, null, value);
    }

    /**
     * Like duration, the label code is wrapped as a BigInteger with no validation of sign or size.
     */
    @XmlElementDecl(namespace = "http://musicbrainz.org/ns/mmd-1.0#", name = "label-code")
    public JAXBElement<BigInteger> createLabelCode(BigInteger value) {
        return new JAXBElement<BigInteger>(_LabelCode_QNAME, BigInteger.class, null, value);
    }

    @XmlElementDecl(namespace = "http://musicbrainz.org/ns/mmd-1.0#", name = "country")
    public JAXBElement<String> createCountry(String value) {
        return new JAXBElement<String>(_Country_QNAME, String.class, null, value);
    }

}
