/*
 * Supplies the single Vorbis version that Ogg files offer for selection in a version cell.
 */
package com.bravaza.jaikoz.data.ogg;

import com.bravaza.jaikoz.celldata.VersionCell;

import org.jaudiotagger.audio.ogg.VorbisVersion;

public class OggVersions
{
    public static String OGG = VorbisVersion.VERSION_ONE.toString();

    public static VersionCell.Version[] getVersionsAsArray()
    {
        VersionCell.Version[] versions = new VersionCell.Version[1];
        // Uses the same library constant as OGG, so both strings match.
        versions[0] = new VersionCell.Version(VorbisVersion.VERSION_ONE.toString());
        return versions;
    }
}
