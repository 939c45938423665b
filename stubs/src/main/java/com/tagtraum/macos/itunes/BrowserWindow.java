/* Stand-in for the JaplScript interface to the iTunes app (com.tagtraum.macos.itunes): a plain stand-in for a host program that is not here, held in memory by com.tagtraum.japlscript.InMemoryObject. */
package com.tagtraum.macos.itunes;

public interface BrowserWindow extends Window
{
    Class<BrowserWindow> CLASS = BrowserWindow.class;

    Playlist getView();
}
