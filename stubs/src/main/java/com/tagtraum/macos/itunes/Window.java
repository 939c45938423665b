/* Stand-in for the JaplScript interface to the iTunes app (com.tagtraum.macos.itunes): a plain stand-in for a host program that is not here, held in memory by com.tagtraum.japlscript.InMemoryObject. */
package com.tagtraum.macos.itunes;

import com.tagtraum.japlscript.Reference;

public interface Window extends Reference
{
    boolean isVisible();
}
