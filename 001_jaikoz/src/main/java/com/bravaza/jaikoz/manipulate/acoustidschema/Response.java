package com.bravaza.jaikoz.manipulate.acoustidschema;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The reply of the AcoustID web service (version 2 XML, root response) that AcoustIdLookupQuery reads.
 * No class in the build reads its content: AcoustId reads replies through the AcoustID library schema.
 */
@XmlRootElement(name = "response")
public class Response {
}
