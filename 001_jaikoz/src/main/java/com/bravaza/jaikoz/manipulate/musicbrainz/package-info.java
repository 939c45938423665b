/**
 * Default XML namespace for JAXB element names in this package's mapped classes.
 */
@XmlSchema(namespace = "http://musicbrainz.org/ns/mmd-1.0#")
package com.bravaza.jaikoz.manipulate.musicbrainz;

import javax.xml.bind.annotation.XmlSchema;
