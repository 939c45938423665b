package com.bravaza.jaikoz.ituneshelper;

/**
 * The different scripts to use for the different functionality.
 */
public enum Applescripts
{
    GET_PLAYLIST_SCRIPT("itunes_getplaylist.scpt"),
    DRAG_AND_DROP_PLAYLIST_SCRIPT("itunes_dragplaylist.scpt");

    /**
     * Each constant holds only the script file name; getFilename returns it as given.
     */
    private String filename;

    private Applescripts(String filename)
    {
        this.filename = filename;
    }

    public String getFilename()
    {
        return filename;
    }
}
