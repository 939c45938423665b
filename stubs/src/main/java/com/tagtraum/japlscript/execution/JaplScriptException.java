/* Stand-in for the JaplScript bridge to Mac applications (com.tagtraum.japlscript): a plain stand-in for a host program that is not here. */
package com.tagtraum.japlscript.execution;

public class JaplScriptException extends RuntimeException
{
    public JaplScriptException(String message)
    {
        super(message);
    }
}
