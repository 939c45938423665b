/*
 * Reads M3U playlists exactly as its parent does, but decodes them as UTF-8.
 */
package com.bravaza.jaikoz.playlist;

import java.io.File;

public class M3u8PlayListReader extends M3uPlayListReader
{
    public M3u8PlayListReader(File playlist)
    {
        super(playlist);
    }

    protected String getEncoding()
    {
        return "UTF-8";
    }
}
