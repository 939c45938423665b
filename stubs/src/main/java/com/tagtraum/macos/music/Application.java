/* Stand-in for the JaplScript interface to the Music app (com.tagtraum.macos.music): a plain stand-in for a host program that is not here, held in memory by com.tagtraum.japlscript.InMemoryObject; it has the members of the iTunes one. */
package com.tagtraum.macos.music;

import com.tagtraum.japlscript.InMemoryObject;
import com.tagtraum.japlscript.Reference;
import com.tagtraum.japlscript.language.JaplScriptFile;

public interface Application extends com.tagtraum.macos.itunes.Application
{
    static Application getInstance()
    {
        return InMemoryObject.application(Application.class, LibraryPlaylist.class, FileTrack.class);
    }

    Playlist[] getPlaylists();

    Playlist[] getPlaylists(String name);

    Playlist getPlaylist(int index);

    Window[] getWindows();

    Track[] add(JaplScriptFile[] files, Reference to);
}
