package com.bravaza.jaikoz.manipulate.autoformat;

/**
 * Is used to autocreate the version of tag the user wants they file
 * to be saved as.
 * <p/>
 * This isn't really a formatter but it is in this package any way.
 */
public abstract class TagVersionFormatter
{
    /**
     * These are package-private with no setters here, so only classes in this package assign them.
     */
    int action;
    int version;

    public final int getAction()
    {
        return action;
    }

    public final int getVersion()
    {
        return version;
    }

    public static final String IDENT = "$Id: TagVersionFormatter.java,v 1.3 2005/03/17 09:52:49 devuser Exp $";
}
