package com.bravaza.acoustid.acoustidschema;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Stand-in for the AcoustID client library schema: the version 2 XML reply of the AcoustID web
 * service (root response).
 */
@XmlRegistry
public class ObjectFactory {

    public Response createResponse() {
        return new Response();
    }
}
