package com.bravaza.jaikoz.settings;

/**
 * Exception if cannot load files properly
 */
final class ConfigurationException extends Exception
{
    /**
     * CVS Information
     */
    public static final String IDENT = "$Id: ConfigurationException.java,v 1.3 2005/03/17 09:52:51 devuser Exp $";


    /**
     * Constucts a new instance.
     *
     * @param message a description of the error or exception.
     */
    public ConfigurationException(String message)
    {
        super(message);
    }

    /**
     * Constucts a new instance.
     *
     * @param e the original exception that was thrown.
     */
    public ConfigurationException(Throwable e)
    {
        super(e.getMessage());
    }
}
