/* Stand-in for the JaplScript bridge to Mac applications (com.tagtraum.japlscript): a plain stand-in for a host program that is not here. */
package com.tagtraum.japlscript.execution;

/**
 * Groups calls to the application; the objects here are held in memory, so each call takes effect at once.
 */
public class Session
{
    public static Session startSession()
    {
        return new Session();
    }

    public void commit()
    {
    }
}
