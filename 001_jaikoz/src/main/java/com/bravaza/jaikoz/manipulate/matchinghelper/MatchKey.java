/*
 * Identifies one group of songs to match by pairing a key string with the folder it came from and
 * flags that tell the matching stage how the group was formed. Equality and hashing use only the
 * key string, so keys with the same string but a different path, flags or counter are equal and
 * share a multimap bucket. The optional counter prefix affects only getMatchKeyAndCounter.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.bravaza.jaikoz.MainWindow;

import java.nio.file.Path;
import java.util.Objects;

public class MatchKey
{
    /**
     * Stays empty until setCounterToMatchKey is called, so getMatchKeyAndCounter returns just the
     * key by default.
     */
    private String counter = "";
    private String matchKey;
    private Path path;
    /**
     * These defaults describe a plain folder group; only the six-argument constructor changes
     * them.
     */
    private boolean isFolderMatch = true;   //True means matching songs by their folders
    private boolean isMetadataMatch = false; //True means matching songs by their metadata
    private boolean isNoMetadataMatch=false;    //True means matching songs that have no usable metadata
    private boolean isRandomFolder=false;      //A folder of unrelated songs, such as Billboard

    /**
     * Leaves path null, so getPath returns null for keys made this way.
     */
    public MatchKey(String matchKey)
    {
        this.matchKey = matchKey;
    }

    public MatchKey(String matchKey, Path path)
    {
        MainWindow.logger.config("Adding " + matchKey + ":" + path);
        this.matchKey = matchKey;
        this.path = path;
    }

    public MatchKey(String matchKey, Path path, boolean isFolderMatch, boolean isMetadataMatch, boolean isNoMetadataMatch, boolean isRandomFolder)
    {
        MainWindow.logger.config("Adding " + matchKey + ":" + path);
        this.matchKey = matchKey;
        this.path = path;
        this.isFolderMatch = isFolderMatch;
        this.isMetadataMatch = isMetadataMatch;
        this.isNoMetadataMatch = isNoMetadataMatch;
        this.isRandomFolder = isRandomFolder;
    }

    public void setCounterToMatchKey(int counter)
    {
        // For example, counter 3 gives the prefix "GROUP 3:". Equality and hash ignore the
        // counter, so it can be set while the key is in a map.
        this.counter = "GROUP "+ counter +":";
    }



    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }

        // Compares only the key string; Objects.equals treats two null key strings as equal.
        return Objects.equals(this.matchKey, ((MatchKey)obj).matchKey);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(this.matchKey);
    }

    @Override
    public String toString()
    {
        return matchKey;
    }

    public String getMatchKey()
    {
        return matchKey;
    }


    public String getMatchKeyAndCounter()
    {
        return counter+ matchKey;
    }

    public Path getPath()
    {
        return path;
    }

    public boolean isFolderMatch()
    {
        return isFolderMatch;
    }

    public boolean isMetadataMatch()
    {
        return isMetadataMatch;
    }

    public boolean isNoMetadataMatch()
    {
        return isNoMetadataMatch;
    }


    public boolean isRandomFolder()
    {
        return isRandomFolder;
    }
}
