/*
 * Carries one recording's id, title, length, artist credit, ISRCs, relation lists, AcoustIDs,
 * tempo and key, eleven decimal mood and type values, and an id, name and type for each of works
 * one to eight. Only some fields have setters: the ISRC list, AcoustID list and all work fields
 * can only be read here. The relation list starts empty, so its getter never returns null unless
 * the field is replaced directly.
 */
package com.bravaza.musicschema;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class Recording {
    @XmlAttribute
    protected String id;
    protected String title;
    protected Integer length;
    @XmlElement(name = "artist-credit")
    protected ArtistCredit artistCredit;
    @XmlElement(name = "isrc-list")
    protected IsrcList isrcList;
    @XmlElement(name = "relation-list")
    protected List<RelationList> relationList = new ArrayList<>();
    @XmlElement(name = "acoustid-list")
    protected AcoustidList acoustidList;
    protected String bpm;
    @XmlElement(name = "key-scale")
    protected String keyScale;
    @XmlElement(name = "mood-aggressive")
    protected BigDecimal moodAggressive;
    @XmlElement(name = "mood-danceability")
    protected BigDecimal moodDanceability;
    @XmlElement(name = "mood-happy")
    protected BigDecimal moodHappy;
    @XmlElement(name = "mood-party")
    protected BigDecimal moodParty;
    @XmlElement(name = "mood-relaxed")
    protected BigDecimal moodRelaxed;
    @XmlElement(name = "mood-sad")
    protected BigDecimal moodSad;
    @XmlElement(name = "type-acoustic")
    protected BigDecimal typeAcoustic;
    @XmlElement(name = "type-electronic")
    protected BigDecimal typeElectronic;
    @XmlElement(name = "type-instrumental")
    protected BigDecimal typeInstrumental;
    @XmlElement(name = "type-timbre")
    protected BigDecimal typeTimbre;
    @XmlElement(name = "type-tonality")
    protected BigDecimal typeTonality;
    @XmlElement(name = "work1-id")
    protected String work1Id;
    @XmlElement(name = "work1-name")
    protected String work1Name;
    @XmlElement(name = "work1-type")
    protected String work1Type;
    @XmlElement(name = "work2-id")
    protected String work2Id;
    @XmlElement(name = "work2-name")
    protected String work2Name;
    @XmlElement(name = "work2-type")
    protected String work2Type;
    @XmlElement(name = "work3-id")
    protected String work3Id;
    @XmlElement(name = "work3-name")
    protected String work3Name;
    @XmlElement(name = "work3-type")
    protected String work3Type;
    @XmlElement(name = "work4-id")
    protected String work4Id;
    @XmlElement(name = "work4-name")
    protected String work4Name;
    @XmlElement(name = "work4-type")
    protected String work4Type;
    @XmlElement(name = "work5-id")
    protected String work5Id;
    @XmlElement(name = "work5-name")
    protected String work5Name;
    @XmlElement(name = "work5-type")
    protected String work5Type;
    @XmlElement(name = "work6-id")
    protected String work6Id;
    @XmlElement(name = "work6-name")
    protected String work6Name;
    @XmlElement(name = "work6-type")
    protected String work6Type;
    @XmlElement(name = "work7-id")
    protected String work7Id;
    @XmlElement(name = "work7-name")
    protected String work7Name;
    @XmlElement(name = "work7-type")
    protected String work7Type;
    @XmlElement(name = "work8-id")
    protected String work8Id;
    @XmlElement(name = "work8-name")
    protected String work8Name;
    @XmlElement(name = "work8-type")
    protected String work8Type;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public Integer getLength() {
        return length;
    }

    /**
     * The length arrives as BigInteger and is stored with intValue, so null stays null and a value
     * beyond int range keeps only its low 32 bits.
     */
    public void setLength(BigInteger value) {
        this.length = value == null ? null : value.intValue();
    }

    public ArtistCredit getArtistCredit() {
        return artistCredit;
    }

    public void setArtistCredit(ArtistCredit value) {
        this.artistCredit = value;
    }

    public IsrcList getIsrcList() {
        return isrcList;
    }

    public List<RelationList> getRelationList() {
        return relationList;
    }

    public AcoustidList getAcoustidList() {
        return acoustidList;
    }

    public String getBpm() {
        return bpm;
    }

    public void setBpm(String value) {
        this.bpm = value;
    }

    public String getKeyScale() {
        return keyScale;
    }

    public void setKeyScale(String value) {
        this.keyScale = value;
    }

    public BigDecimal getMoodAggressive() {
        return moodAggressive;
    }

    public void setMoodAggressive(BigDecimal value) {
        this.moodAggressive = value;
    }

    public BigDecimal getMoodDanceability() {
        return moodDanceability;
    }

    public void setMoodDanceability(BigDecimal value) {
        this.moodDanceability = value;
    }

    public BigDecimal getMoodHappy() {
        return moodHappy;
    }

    public void setMoodHappy(BigDecimal value) {
        this.moodHappy = value;
    }

    public BigDecimal getMoodParty() {
        return moodParty;
    }

    public void setMoodParty(BigDecimal value) {
        this.moodParty = value;
    }

    public BigDecimal getMoodRelaxed() {
        return moodRelaxed;
    }

    public void setMoodRelaxed(BigDecimal value) {
        this.moodRelaxed = value;
    }

    public BigDecimal getMoodSad() {
        return moodSad;
    }

    public void setMoodSad(BigDecimal value) {
        this.moodSad = value;
    }

    public BigDecimal getTypeAcoustic() {
        return typeAcoustic;
    }

    public void setTypeAcoustic(BigDecimal value) {
        this.typeAcoustic = value;
    }

    public BigDecimal getTypeElectronic() {
        return typeElectronic;
    }

    public void setTypeElectronic(BigDecimal value) {
        this.typeElectronic = value;
    }

    public BigDecimal getTypeInstrumental() {
        return typeInstrumental;
    }

    public void setTypeInstrumental(BigDecimal value) {
        this.typeInstrumental = value;
    }

    public BigDecimal getTypeTimbre() {
        return typeTimbre;
    }

    public void setTypeTimbre(BigDecimal value) {
        this.typeTimbre = value;
    }

    public BigDecimal getTypeTonality() {
        return typeTonality;
    }

    public void setTypeTonality(BigDecimal value) {
        this.typeTonality = value;
    }

    public String getWork1Id() {
        return work1Id;
    }

    public String getWork1Name() {
        return work1Name;
    }

    public String getWork1Type() {
        return work1Type;
    }

    public String getWork2Id() {
        return work2Id;
    }

    public String getWork2Name() {
        return work2Name;
    }

    public String getWork2Type() {
        return work2Type;
    }

    public String getWork3Id() {
        return work3Id;
    }

    public String getWork3Name() {
        return work3Name;
    }

    public String getWork3Type() {
        return work3Type;
    }

    public String getWork4Id() {
        return work4Id;
    }

    public String getWork4Name() {
        return work4Name;
    }

    public String getWork4Type() {
        return work4Type;
    }

    public String getWork5Id() {
        return work5Id;
    }

    public String getWork5Name() {
        return work5Name;
    }

    public String getWork5Type() {
        return work5Type;
    }

    public String getWork6Id() {
        return work6Id;
    }

    public String getWork6Name() {
        return work6Name;
    }

    public String getWork6Type() {
        return work6Type;
    }

    public String getWork7Id() {
        return work7Id;
    }

    public String getWork7Name() {
        return work7Name;
    }

    public String getWork7Type() {
        return work7Type;
    }

    public String getWork8Id() {
        return work8Id;
    }

    public String getWork8Name() {
        return work8Name;
    }

    public String getWork8Type() {
        return work8Type;
    }
}
