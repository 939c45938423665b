/*
 * Binds the album XML root element to the options inherited from Columnoptions, adding no fields.
 */
package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An empty type name makes this an anonymous XML type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "album")
public class Album extends Columnoptions {

}
