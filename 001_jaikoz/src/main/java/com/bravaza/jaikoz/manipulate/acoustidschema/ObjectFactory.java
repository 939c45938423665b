package com.bravaza.jaikoz.manipulate.acoustidschema;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * A reply of the AcoustID web service, version 2 XML (root response), as the lookups of
 * AcoustIdQuery read it. Artist, Release and Track extend the AcoustID library beans of the same name.
 */
@XmlRegistry
public class ObjectFactory {

    public Response createResponse() {
        return new Response();
    }
}
