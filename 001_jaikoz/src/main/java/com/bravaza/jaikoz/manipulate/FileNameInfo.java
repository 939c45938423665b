package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.manipulate.autoformat.AutoFormatProperties;
import com.bravaza.jaikoz.manipulate.autoformat.WordSeperator;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * Maintains information on the contents of a file name
 * 
 */
final class FileNameInfo
{

    /**
     * One entry per non-blank token of the filename, in the order they appear.
     */
    private final List<ColumnNameInfo> columnNameInfos = new ArrayList<ColumnNameInfo>();

    private String displayedName = null;
    String newDisplayedName = null;
    private String newArtist = null;
    private String newAlbum = null;
    private String newTrack = null;
    private String newTitle = null;

    /**
     * Stays -1 until the constructor counts the tokens.
     */
    private int tokenCount = -1;
    final ArrayList tokens = new ArrayList();

    private final Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.FileNameInfo");

    public static final String IDENT = "$Id: FileNameInfo.java,v 1.16 2008/06/26 08:44:16 devuser Exp $";

    public final List<ColumnNameInfo> getColumnNameList()
    {
        return columnNameInfos;
    }

    /**
     * Store a tokenised list of the entire file name from the Columnanalyser
     * 
     * @param callback
     * @param displayedName
     */
    public FileNameInfo(ColumnAnalyser callback, String displayedName)
    {
        // Takes the match and format properties from the analyser.
        this(callback.amp, callback.amf, displayedName);
    }

    /**
     * Store a tokenised list of the entire file name
     * 
     * @param amp
     * @param amf
     * @param displayedName
     * 
     */
    private FileNameInfo(AutoMatchProperties amp, AutoFormatProperties amf, String displayedName)
    {
        logger.entering(getClass().getName(), "Constructor");

        this.displayedName = displayedName;

        logger.finer("Formatting new name:start:" + displayedName);
        // Formats the whole displayed name, suffix included, whereas the tokens below come from
        // the name without its suffix.
        this.newDisplayedName = amf.format(displayedName);
        logger.finer("Formatting new name:end:" + newDisplayedName);

        // Strip the suffix of the filename (otherwise the file
        // suffix would be included in the last field when extracting)
        String name = displayedName.substring(0, displayedName.lastIndexOf('.'));
        // Each character in the separator list is its own delimiter. With separators "-_", "Artist
        // - Title" gives "Artist " and " Title", trimmed to "Artist" and "Title".
        WordSeperator ws = amp.getFileWordSplitter();
        logger.info("Word Splitter list:" + ws.getList());
        StringTokenizer st = new StringTokenizer(name, ws.getList());

        // Counted before trimming, so tokens that are only spaces are included. With "-" as
        // separator, "A - - B" counts 3 tokens but yields 2 entries.
        tokenCount = st.countTokens();
        while (st.hasMoreElements())
        {
            String nextToken = st.nextToken().trim();
            if (nextToken.length() > 0)
            {
                logger.finest("Token is" + nextToken);

                columnNameInfos.add(new ColumnNameInfo(amp, amf, nextToken));
            }
        }

        logger.exiting(getClass().getName(), "Constructor");
    }

    /**
     * @return original token count
     */
    public final int getOriginalTokenCount()
    {
        return tokenCount;
    }

    /**
     * @param artist
     */
    public final void setArtist(String artist)
    {
        this.newArtist = artist;
    }

    /**
     * @param album
     */
    public final void setAlbum(String album)
    {
        this.newAlbum = album;
    }

    /**
     * @param track
     */
    public final void setTrack(String track)
    {
        this.newTrack = track;
    }

    /**
     * @param title
     */
    public final void setTitle(String title)
    {
        this.newTitle = title;
    }

    /**
     * @return new Artist
     */
    public final String getNewArtist()
    {
        return newArtist;
    }

    /**
     * @return new Album
     */
    public final String getNewAlbum()
    {
        return newAlbum;
    }

    /**
     * @return new Title
     */
    public final String getNewTitle()
    {
        return newTitle;
    }

    /**
     * @return new Track
     */
    public final String getNewTrack()
    {
        return newTrack;
    }

    /**
     * Two instances are equal when their original displayed names match, and the new artist,
     * album, track and title are ignored. o must be a FileNameInfo.
     */
    public final boolean equals(Object o)
    {
        return ((FileNameInfo) o).getDisplayedName().equals(displayedName);
    }

    private String getDisplayedName()
    {
        return displayedName;
    }

    public final String getNewDisplayedName()
    {
        return newDisplayedName;
    }
}
