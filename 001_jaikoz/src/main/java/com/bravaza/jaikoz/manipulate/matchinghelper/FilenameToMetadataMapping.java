/*
 * Takes a snapshot of a song's artist, album, title, disc number and track number when
 * constructed. parse fills gaps by running the filename parser on the song when any of those five
 * values is empty, and resetDerivedValue writes the snapshot back afterwards. Construct the object
 * before calling parse so the snapshot holds the values from before parsing. Pass parse's result
 * to resetDerivedValue so values are restored only when parsing happened. The setters change the
 * snapshot, and whatever they set is what resetDerivedValue writes into the song.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;

public class FilenameToMetadataMapping
{
    /**
     * The song itself; both parse and resetDerivedValue change its fields.
     */
    private MetadataChangedWrapper song;

    private String artist;
    private String album;
    private String title;
    private String discno;
    private String trackno;

    public FilenameToMetadataMapping(MetadataChangedWrapper song)
    {
        this.song = song;
        artist = song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST);
        album = song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM);
        title = song.getFieldValueOrEmptyString(JaikozFieldName.TITLE);
        discno = song.getFieldValueOrEmptyString(JaikozFieldName.DISC_NO);
        trackno = song.getFieldValueOrEmptyString(JaikozFieldName.TRACK_NO);
    }

    /**
     * Parse metadata from the filename if any of the fields are empty
     *
     * @return true if the filename was parsed
     */
    public boolean parse()
    {
        boolean parsedFolderForData = false;
        // One empty field is enough, so a song missing only its disc number still goes through the
        // filename parser.
        if (Strings.isNullOrEmpty(artist)
                || Strings.isNullOrEmpty(album)
                || Strings.isNullOrEmpty(title)
                || Strings.isNullOrEmpty(discno)
                || Strings.isNullOrEmpty(trackno))
        {
            ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
            parsedFolderForData = true;
        }
        return parsedFolderForData;
    }

    /**
     * Restore the original values if the filename was parsed
     *
     * @param parsedFolderForData
     */
    public void resetDerivedValue(boolean parsedFolderForData)
    {
        if (parsedFolderForData)
        {
            // Writes back every snapshot value, including empty ones, so a field that was empty
            // before parsing gets its empty value back.
            song.setCellValue(JaikozFieldName.ARTIST, artist);
            song.setCellValue(JaikozFieldName.ALBUM, album);
            song.setCellValue(JaikozFieldName.TITLE, title );
            song.setCellValue(JaikozFieldName.DISC_NO, discno);
            song.setCellValue(JaikozFieldName.TRACK_NO, trackno);
        }
    }

    public String getArtist()
    {
        return artist;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public String getAlbum()
    {
        return album;
    }

    public void setAlbum(String album)
    {
        this.album = album;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDiscno()
    {
        return discno;
    }

    public void setDiscno(String discno)
    {
        this.discno = discno;
    }

    public String getTrackno()
    {
        return trackno;
    }

    public void setTrackno(String trackno)
    {
        this.trackno = trackno;
    }
}
