package com.bravaza.jaikoz.playlist;

import java.io.File;

public class PlayListReaderFactory
{
    /**
     * Case-sensitive match; returns null for any other suffix, including upper-case ones.
     */
    public static PlayListReader getReader(File file)
    {
        if(file.getName().endsWith(PlayListFormat.M3U.getFileSuffix()))
        {
            return new M3uPlayListReader(file);
        }
        else if(file.getName().endsWith(PlayListFormat.M3U8.getFileSuffix()))
        {
            return new M3u8PlayListReader(file);
        }
        return null;
    }
}
