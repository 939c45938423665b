package com.bravaza.jaikoz.playlist;

import java.io.File;

public class PlayListReaderFactory
{
    /**
     * Matches the suffix in any case, as the chooser's filters do; returns null for any other suffix.
     */
    public static PlayListReader getReader(File file)
    {
        if(file.getName().toLowerCase().endsWith(PlayListFormat.M3U.getFileSuffix()))
        {
            return new M3uPlayListReader(file);
        }
        else if(file.getName().toLowerCase().endsWith(PlayListFormat.M3U8.getFileSuffix()))
        {
            return new M3u8PlayListReader(file);
        }
        return null;
    }
}
