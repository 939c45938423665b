/*
 * JAXB registry through which a context creates Response instances when unmarshalling.
 */
package com.bravaza.jaikoz.manipulate.acoustidschema;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public Response createResponse() {
        return new Response();
    }
}
