/* Stand-in for the JaplScript bridge to Mac applications (com.tagtraum.japlscript): a plain stand-in for a host program that is not here. */
package com.tagtraum.japlscript;

/**
 * An object of a scripted application. Each type that it has is a view on the same object.
 */
public interface Reference
{
    <T> T cast(Class<T> type);

    boolean isInstanceOf(Class<?> type);
}
