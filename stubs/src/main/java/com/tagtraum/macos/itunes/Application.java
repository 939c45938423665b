/* Stand-in for the JaplScript interface to the iTunes app (com.tagtraum.macos.itunes): a plain stand-in for a host program that is not here, held in memory by com.tagtraum.japlscript.InMemoryObject. */
package com.tagtraum.macos.itunes;

import com.tagtraum.japlscript.InMemoryObject;
import com.tagtraum.japlscript.Reference;
import com.tagtraum.japlscript.language.JaplScriptFile;

public interface Application extends Reference
{
    static Application getInstance()
    {
        return InMemoryObject.application(Application.class, LibraryPlaylist.class, FileTrack.class);
    }

    Playlist[] getPlaylists();

    Playlist[] getPlaylists(String name);

    Playlist getPlaylist(int index);

    Window[] getWindows();

    <T> T make(Class<T> type);

    Reference make(Class<?> type, Reference at, Object properties);

    Track[] add(JaplScriptFile[] files, Reference to);

    void duplicate(Reference reference, Reference to);

    void delete(Reference reference);

    void refresh(Reference track);
}
