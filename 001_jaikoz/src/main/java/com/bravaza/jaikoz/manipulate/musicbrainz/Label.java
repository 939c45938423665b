package com.bravaza.jaikoz.manipulate.musicbrainz;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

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
 *         &lt;element ref="{http://musicbrainz.org/ns/mmd-1.0#}name" minOccurs="0"/>
 *         &lt;element ref="{http://musicbrainz.org/ns/mmd-1.0#}sort-name" minOccurs="0"/>
 *         &lt;element ref="{http://musicbrainz.org/ns/mmd-1.0#}label-code" minOccurs="0"/>
 *         &lt;element ref="{http://musicbrainz.org/ns/mmd-1.0#}disambiguation" minOccurs="0"/>
 *         &lt;element ref="{http://musicbrainz.org/ns/mmd-1.0#}country" minOccurs="0"/>
 *         &lt;element ref="{http://musicbrainz.org/ns/mmd-1.0#}life-span" minOccurs="0"/>
 *         &lt;element ref="{http://musicbrainz.org/ns/mmd-1.0#}alias-list" minOccurs="0"/>
 *         &lt;element ref="{http://musicbrainz.org/ns/mmd-1.0#}release-list" minOccurs="0"/>
 *         &lt;element ref="{http://musicbrainz.org/ns/mmd-1.0#}relation-list" maxOccurs="unbounded"/>
 *         &lt;element ref="{http://musicbrainz.org/ns/mmd-1.0#}tag-list" minOccurs="0"/>
 *         &lt;any/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;anyAttribute processContents='lax'/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "sortName",
    "labelCode",
    "disambiguation",
    "country",
    "lifeSpan",
    "aliasList",
    "releaseList",
    "relationList",
    "tagList",
    "defExtensionElement"
})
@XmlRootElement(name = "label")
public class Label {

    // With FIELD access JAXB binds these fields directly and ignores the accessors below. Each
    // optional element stays null when absent, and a null one is left out when marshalling.
    @XmlElement(namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected String name;
    @XmlElement(name = "sort-name", namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected String sortName;
    // The label code is read as an unbounded integer, not text. Leading zeros in the XML are
    // therefore not kept, and the value is null when the element is absent.
    @XmlElement(name = "label-code", namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected BigInteger labelCode;
    @XmlElement(namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected String disambiguation;
    // Country is a child element here, not an attribute as on Event.
    @XmlElement(namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected String country;
    // life-span, alias-list, release-list and tag-list are single optional wrappers. Each getter
    // may return null, so check before walking into them.
    @XmlElement(name = "life-span", namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected LifeSpan lifeSpan;
    @XmlElement(name = "alias-list", namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected AliasList aliasList;
    @XmlElement(name = "release-list", namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected ReleaseList releaseList;
    // A list because relation-list may repeat. required is not enforced on unmarshal without a
    // schema, so a label with none gives an empty list through the getter.
    @XmlElement(name = "relation-list", namespace = "http://musicbrainz.org/ns/mmd-1.0#", required = true)
    protected List<RelationList> relationList;
    @XmlElement(name = "tag-list", namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected TagList tagList;
    // Catches any child element not bound above as a raw DOM Element, so unknown content is
    // written back when marshalling. It is last in propOrder to match the trailing any in the
    // schema.
    @XmlAnyElement
    protected List<Element> defExtensionElement;
    // id and type are optional attributes and stay null when absent.
    @XmlAttribute
    protected String id;
    @XmlAttribute
    protected String type;
    // Holds every attribute not bound to id or type, keyed by qualified name. It is created
    // eagerly, so getOtherAttributes never returns null.
    @XmlAnyAttribute
    private Map<QName,String> otherAttributes = new HashMap<QName,String>();

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the sortName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSortName() {
        return sortName;
    }

    /**
     * Sets the value of the sortName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSortName(String value) {
        this.sortName = value;
    }

    /**
     * Gets the value of the labelCode property.
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getLabelCode() {
        return labelCode;
    }

    /**
     * Sets the value of the labelCode property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setLabelCode(BigInteger value) {
        this.labelCode = value;
    }

    /**
     * Gets the value of the disambiguation property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDisambiguation() {
        return disambiguation;
    }

    /**
     * Sets the value of the disambiguation property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDisambiguation(String value) {
        this.disambiguation = value;
    }

    /**
     * Gets the value of the country property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCountry() {
        return country;
    }

    /**
     * Sets the value of the country property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCountry(String value) {
        this.country = value;
    }

    /**
     * Gets the value of the lifeSpan property.
     *
     * @return possible object is
     * {@link LifeSpan }
     */
    public LifeSpan getLifeSpan() {
        return lifeSpan;
    }

    /**
     * Sets the value of the lifeSpan property.
     *
     * @param value allowed object is
     *              {@link LifeSpan }
     */
    public void setLifeSpan(LifeSpan value) {
        this.lifeSpan = value;
    }

    /**
     * Gets the value of the aliasList property.
     *
     * @return possible object is
     * {@link AliasList }
     */
    public AliasList getAliasList() {
        return aliasList;
    }

    /**
     * Sets the value of the aliasList property.
     *
     * @param value allowed object is
     *              {@link AliasList }
     */
    public void setAliasList(AliasList value) {
        this.aliasList = value;
    }

    /**
     * Gets the value of the releaseList property.
     *
     * @return possible object is
     * {@link ReleaseList }
     */
    public ReleaseList getReleaseList() {
        return releaseList;
    }

    /**
     * Sets the value of the releaseList property.
     *
     * @param value allowed object is
     *              {@link ReleaseList }
     */
    public void setReleaseList(ReleaseList value) {
        this.releaseList = value;
    }

    /**
     * Gets the value of the relationList property.
     * <p/>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the relationList property.
     * <p/>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRelationList().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RelationList }
     */
    public List<RelationList> getRelationList() {
        // Lazily created; the same instance is returned on every call, so items added through it
        // are marshalled.
        if (relationList == null) {
            relationList = new ArrayList<RelationList>();
        }
        return this.relationList;
    }

    /**
     * Gets the value of the tagList property.
     *
     * @return possible object is
     * {@link TagList }
     */
    public TagList getTagList() {
        return tagList;
    }

    /**
     * Sets the value of the tagList property.
     *
     * @param value allowed object is
     *              {@link TagList }
     */
    public void setTagList(TagList value) {
        this.tagList = value;
    }

    /**
     * Gets the value of the defExtensionElement property.
     * <p/>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the defExtensionElement property.
     * <p/>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDefExtensionElement().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Element }
     */
    public List<Element> getDefExtensionElement() {
        // Same lazy creation as getRelationList. An empty list means no unbound child elements
        // were read or added.
        if (defExtensionElement == null) {
            defExtensionElement = new ArrayList<Element>();
        }
        return this.defExtensionElement;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets a map that contains attributes that aren't bound to any typed property on this class.
     * <p/>
     * <p>
     * the map is keyed by the name of the attribute and
     * the value is the string value of the attribute.
     * <p/>
     * the map returned by this method is live, and you can add new attribute
     * by updating the map directly. Because of this design, there's no setter.
     *
     *
     * @return always non-null
     */
    public Map<QName,String> getOtherAttributes() {
        // Returned live, not copied, so changes to it show up in marshalled output.
        return otherAttributes;
    }

}
