package com.bravaza.jaikoz.data.flac;

import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.AudioFormat;

/**
 * Possible FLAC versions
 */
public class FlacVersions 
{
    public static String FLAC = "Flac";
    
    /**
     * @return list of all possible versions
     */
    public static VersionCell.Version[] getVersionsAsArray()
    {
            // There is only one FLAC version, so the array always holds a single entry.
            VersionCell.Version[] flacstr = new VersionCell.Version[]
                    {
                            new VersionCell.Version(FLAC)
                    };
            return flacstr;
    }

}
