package com.bravaza.jaikoz.logging;

import java.io.IOException;
import java.util.logging.LogManager;

/**
 * LogManager that delegates reading of the logging configuration to the default implementation.
 */
final class JaikozLogManager extends LogManager
{
    public static final String IDENT = "$Id: JaikozLogManager.java,v 1.4 2007/08/02 13:23:36 devuser Exp $";
    
    /**
     * No state of its own; everything is inherited from LogManager.
     */
    public JaikozLogManager()
    {
     
    }

    /**
     * Reads the logging configuration using the default LogManager behaviour.
     *
     * @throws IOException
     * @throws SecurityException
     */
    public final void readConfiguration() throws IOException, SecurityException
    {
        // Keeps the standard configuration lookup unchanged. Being final, this behaviour cannot be
        // overridden further.
        super.readConfiguration();
    }
}
