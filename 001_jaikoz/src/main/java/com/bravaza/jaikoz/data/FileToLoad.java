package com.bravaza.jaikoz.data;

import java.io.File;

/**
 * One file waiting to be read by a LoadFileWorker, with the record number and base level it is
 * stored under.
 */
public class FileToLoad
{
    private File scanDir;

    /* The number of dirs upwards from the scan dir that file lives
     *
     * /Volumes/Media/Music/Collection/Artist/Year Album/Disc/01 Track.mp3
     * The base dir is /Volumes/Media/Music
     * therefore 4.
     */
    private int baseDirLevel;

    private File file;

    /**
     * Record number that LoadFileWorker passes to addRecordToCache. FindMusicFiles hands these out
     * from 0 upward, one per submitted file.
     */
    private int count;

    /**
     * Constructor
     * @param file
     * @param baseDirLevel
     * @param count
     * @param scanDir (original directory because these can be dragged into MainWindow and we then don't know the exact
     * directory where originally found it.
     */
    public FileToLoad(File file, int baseDirLevel, int count, File scanDir)
    {
        this.file         = file;
        this.baseDirLevel = baseDirLevel;
        this.count        = count;
        // For dropped files this is the file's own parent folder. For scanned folders it is the
        // folder the scan started from.
        this.scanDir      = scanDir;
    }

    public File getScanDir()
    {
        return scanDir;
    }

    public int getBaseDirLevel()
    {
        return baseDirLevel;
    }

    public void setBaseDirLevel(int baseDirLevel)
    {
        this.baseDirLevel = baseDirLevel;
    }

    public File getFile()
    {
        return file;
    }

    public void setFile(File file)
    {
        this.file = file;
    }

    public int getCount()
    {
        return count;
    }
}
