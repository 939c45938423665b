/* Stand-in for the JaplScript interface to the iTunes app (com.tagtraum.macos.itunes): a plain stand-in for a host program that is not here, held in memory by com.tagtraum.japlscript.InMemoryObject. */
package com.tagtraum.macos.itunes;

import com.tagtraum.japlscript.Reference;

public interface Playlist extends Reference
{
    String getName();

    void setName(String name);

    Track[] getTracks();

    /**
     * The tracks whose property has the value, for example {@code persistent ID = "ABC"}.
     */
    Track[] getTracks(String filter);

    FileTrack[] getFileTracks();
}
