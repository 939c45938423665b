/* Stand-in for the JaplScript interface to the Music app (com.tagtraum.macos.music): a plain stand-in for a host program that is not here, held in memory by com.tagtraum.japlscript.InMemoryObject; it has the members of the iTunes one. */
package com.tagtraum.macos.music;

public interface BrowserWindow extends Window, com.tagtraum.macos.itunes.BrowserWindow
{
    Class<BrowserWindow> CLASS = BrowserWindow.class;

    Playlist getView();
}
