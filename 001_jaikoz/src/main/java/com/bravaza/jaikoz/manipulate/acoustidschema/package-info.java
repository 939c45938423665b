/**
 * A reply of the AcoustID web service, version 2 XML (root response), as the lookups of
 * AcoustIdQuery read it. Artist, Release and Track extend the AcoustID library beans of the same name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package com.bravaza.jaikoz.manipulate.acoustidschema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
