package com.bravaza.jaikoz.playlist;

import java.io.File;

/**
 * This enum defines the Playlist formats that Jaikoz supports
 */
public enum PlayListFormat
{
    M3U(".m3u"),
    M3U8(".m3u8"),;

    private String fileSuffix;

    PlayListFormat(String fileSuffix)
    {
        this.fileSuffix = fileSuffix;
    }

    public String getFileSuffix()
    {
        return fileSuffix;
    }

    /**
     * Is the file one of the supported playlist formats
     * @param file  file to consider
     * @return true, if the file name ends with a supported playlist suffix
     */
    public static boolean isValidFileType(File file)
    {
        return file.getName().toLowerCase().endsWith(PlayListFormat.M3U.getFileSuffix())
                || file.getName().toLowerCase().endsWith(PlayListFormat.M3U8.getFileSuffix());
    }
}
