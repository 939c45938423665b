package com.bravaza.jaikoz.server;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.bravaza.jaikoz.server package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory
{
    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes.
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link Server }
     * @return The instance
     */
    public Server createServer()
    {
        // Each call returns a new Server whose attributes are null until set or filled by
        // unmarshalling; no instance is shared.
        return new Server();
    }
}
