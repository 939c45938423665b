package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.settings.UserProperties;

/**
 * Applies user preferences on whether to save ID3v1 tags or not
 */
public final class ID3TagV1VersionFormatter
{
    /**
     * ID3 Version 1 options
     */
    private static final int DELETETAG = 0;
    /**
     * These values must match what getSaveId3v1 returns.
     */
    private static final int ALWAYSWRITETAG = 1;
    private static final int IFEXISTSTAG = 2;

    public static final String IDENT = "$Id: ID3TagV1VersionFormatter.java,v 1.8 2009/11/05 14:56:01 devuser Exp $";

    /**
     * Converts same value otherwise
     *
     * @param existingId3Version
     * @return Id3 Version user has opted to save, -1 for no tag
     */
    public static final int format(int existingId3Version)
    {
        // Returns -1 for no tag and 0 to write one. The setting is read again for each test.
        if (UserProperties.getInst().getSaveId3v1() == DELETETAG)
        {
            return -1;
        }
        else if (UserProperties.getInst().getSaveId3v1() == IFEXISTSTAG)
        {
            // Any existing tag, whatever its version, gives 0.
            if (existingId3Version > -1)
            {
                return 0;
            }
            else
            {
                return -1;
            }
        }
        else if (UserProperties.getInst().getSaveId3v1() == ALWAYSWRITETAG)
        {
            return 0;
        }
        else
        {
            // An unrecognised setting passes the existing version through unchanged.
            return existingId3Version;
        }
    }
}
