/* Stand-in for the JaplScript interface to the iTunes app (com.tagtraum.macos.itunes): a plain stand-in for a host program that is not here, held in memory by com.tagtraum.japlscript.InMemoryObject. */
package com.tagtraum.macos.itunes;

import com.tagtraum.japlscript.Reference;

public interface Track extends Reference
{
    String getName();

    void setName(String name);

    String getPersistentId();

    int getDatabaseId();

    int getId();

    void setArtist(String artist);

    void setSortArtist(String sortArtist);

    void setAlbum(String album);

    void setAlbumArtist(String albumArtist);

    void setSortAlbumArtist(String sortAlbumArtist);

    void setGenre(String genre);

    void setMovement(String movement);

    void setWork(String work);

    void setComposer(String composer);

    void setSortComposer(String sortComposer);

    void setBpm(int bpm);

    void setTrackNumber(int trackNumber);

    void setTrackCount(int trackCount);

    void setDiscNumber(int discNumber);

    void setDiscCount(int discCount);

    void setMovementNumber(int movementNumber);

    void setMovementCount(int movementCount);

    void setYear(int year);

    void setCompilation(boolean compilation);

    void setRating(int rating);
}
