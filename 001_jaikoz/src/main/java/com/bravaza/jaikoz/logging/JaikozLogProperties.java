/*
 * Builds a java.util.logging configuration in memory and loads it into the global LogManager.
 * Static fields hold the logger levels and the log file pattern. setLevelFromParameters fills
 * them, and constructing an instance turns them into properties and applies them, so call order
 * decides whether file logging is configured. Without an earlier setLevelFromParameters call, only
 * a console handler is set up, with both logger levels at SEVERE.
 */
package com.bravaza.jaikoz.logging;

import com.bravaza.jaikoz.cmdline.LogLevelMap;
import com.bravaza.jaikoz.settings.Platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogManager;

/**
 * JFC compatable logging properties
 */
public final class JaikozLogProperties
{
    private static boolean isObsfuscated = false;
    private static Level jaikozlevel = Level.SEVERE;
    private static Level jmlevel = Level.SEVERE;
    private static String logFilename = null;
    private static String xmlLogFilename = null;
    /**
     * This is read only when an instance is constructed, as the per-file size limit; changing it
     * afterwards has no effect until another instance is created.
     */
    public static int LOG_SIZE_IN_BYTES = 5000000;

    public static final String IDENT = "$Id: JaikozLogProperties.java,v 1.21 2009/11/05 14:57:06 builder Exp $";

    public static boolean isObsfuscated()
    {
        return isObsfuscated;
    }

    public static String getXMLLogFileName()
    {
        return xmlLogFilename;
    }
    
    /**
     * Set the log file and the logging levels from the given parameters
     */
    public static void setLevelFromParameters(int logLevel, int libLogLevel)
    {
        // In a FileHandler pattern, %u is a unique number and %g the rotation generation, so files
        // are named like jaikozdebug0-0.log, jaikozdebug0-1.log and so on.
        logFilename = Platform.getPlatformLogFolderInLogfileFormat() + "jaikozdebug%u-%g.log";
        String homedir = System.getProperty("user.home");
        // %h is the FileHandler token for the user's home folder; it is replaced only for this
        // printed path, and the pattern itself keeps the token for the handler.
        System.out.println("debuglogfile is:" + logFilename.replace("%h",homedir));
        // LogLevelMap turns both numbers into Level values: logLevel for the first logger level
        // set below, libLogLevel for the org.jaudiotagger loggers.
        jaikozlevel = LogLevelMap.getLogLevel(logLevel);
        jmlevel = LogLevelMap.getLogLevel(libLogLevel);
    }

    /**
     * Initialize the Properties Object
     */
    public JaikozLogProperties()
    {
        Properties props = new Properties();

        //For each logger try and set the logging level
        if(logFilename == null)
        {
                // With the root level OFF, only these two logger hierarchies produce output.
                props.setProperty("com.bravaza.level", jaikozlevel.toString());
                props.setProperty("org.jaudiotagger.level", jmlevel.toString());
                // The root level is OFF, so only the com.bravaza and org.jaudiotagger loggers
                // produce output. Handlers accept FINEST, so the logger levels decide what
                // appears.
                props.setProperty(".level", Level.OFF.toString());
                props.setProperty("handlers", "java.util.logging.ConsoleHandler");
                props.setProperty("java.util.logging.ConsoleHandler.formatter", "com.bravaza.jaikoz.logging.JaikozLogFormatter");
                props.setProperty("java.util.logging.ConsoleHandler.level", Level.FINEST.toString());
        }
        else
        {
                props.setProperty("com.bravaza.level", jaikozlevel.toString());
                props.setProperty("org.jaudiotagger.level", jmlevel.toString());
                props.setProperty(".level", Level.OFF.toString());
                // This uses the same levels and console setup as the other branch, plus a file
                // handler.
                props.setProperty("handlers", "java.util.logging.ConsoleHandler,java.util.logging.FileHandler");
                props.setProperty("java.util.logging.ConsoleHandler.formatter", "com.bravaza.jaikoz.logging.JaikozLogFormatter");
                props.setProperty("java.util.logging.ConsoleHandler.level", Level.FINEST.toString());
                props.setProperty("java.util.logging.FileHandler.formatter", "com.bravaza.jaikoz.logging.JaikozLogFormatter");
                props.setProperty("java.util.logging.FileHandler.level", Level.FINEST.toString());
                props.setProperty("java.util.logging.FileHandler.pattern", logFilename);
                // Output is appended across runs and rotated over 10 files of up to
                // LOG_SIZE_IN_BYTES each, 5000000 by default, so at most about 50 MB is kept.
                props.setProperty("java.util.logging.FileHandler.append", "true");
                props.setProperty("java.util.logging.FileHandler.count", "10");
                props.setProperty("java.util.logging.FileHandler.limit", String.valueOf(LOG_SIZE_IN_BYTES));
        }
        try
        {
            //Convert Properties to byte[]
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // readConfiguration takes a stream, so the properties are written to bytes and read
            // back; readConfiguration also resets existing loggers and handlers to this
            // configuration.
            props.store(baos, null);
            byte[] data = baos.toByteArray();
            baos.close();

            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            LogManager.getLogManager().readConfiguration(bais);
        } catch (IOException e)
        {
            // A failure is only printed, and the constructor still returns normally.
            e.printStackTrace();
        }
    }
}
