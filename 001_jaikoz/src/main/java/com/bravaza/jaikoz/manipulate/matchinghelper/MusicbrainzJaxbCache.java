/*
 * Holds two JAXB contexts for the com.bravaza.musicschema package, built once when the class
 * loads. A creation failure is rethrown unchecked, so class initialisation fails and later uses of
 * the class error.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class MusicbrainzJaxbCache
{
    private static JAXBContext jc;
    private static JAXBContext jcNew;
    static
    {
        try
        {
            jc = JAXBContext.newInstance("com.bravaza.musicschema");
        }
        catch (JAXBException e)
        {
          throw new RuntimeException("Unable to create JaxbContext:" + e.getMessage(),e);
        }

        try
        {
            // A second context built from the same package name, handed out by getContextNew.
            jcNew = JAXBContext.newInstance("com.bravaza.musicschema");
        }
        catch (JAXBException e)
        {
          throw new RuntimeException("Unable to create JaxbContext:" + e.getMessage(),e);
        }
    }

    public static JAXBContext getContext()
    {
        return jc;
    }

    public static JAXBContext getContextNew()
    {
        return jcNew;
    }
}
