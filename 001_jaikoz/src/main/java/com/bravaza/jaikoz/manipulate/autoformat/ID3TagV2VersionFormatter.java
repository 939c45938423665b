/*
 * Chooses the ID3v2 version to write from two user settings: whether to write always or only when
 * a tag already exists, and which version to use. A single lazily built instance holds both
 * settings, and applyPreferences reloads them.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.settings.UserProperties;

/**
 * Applies user preferences on whether to save ID3v2 tags or not.
 */
public final class ID3TagV2VersionFormatter extends TagVersionFormatter
{
    private static final int ALWAYSWRITETAG = 0;
    private static final int IFEXISTSTAG    = 1;

    private static ID3TagV2VersionFormatter tagVersionFormatter;

    public static final String IDENT = "$Id: ID3TagV2VersionFormatter.java,v 1.6 2007/12/08 20:49:41 devuser Exp $";

    private ID3TagV2VersionFormatter()
    {
        applyPreferences();
    }

    public static ID3TagV2VersionFormatter getInstanceOf()
    {
        if (tagVersionFormatter == null)
        {
            tagVersionFormatter = new ID3TagV2VersionFormatter();
        }
       return tagVersionFormatter;
    }

    /**
     * Apply preferences, called by the constructor but can call again to pickup user changes
     */
    public final void applyPreferences()
    {
        action = UserProperties.getInst().getSaveId3v2();
        version = UserProperties.getInst().getSaveId3v2Version();
    }

    /**
     * Sets the tag version for ID3v2 tags
     *
     * @param value the tag's current ID3v2 version, if known, else -1 for no tag
     * @return id3tag version to set
     */
    public final int format(int value)
    {

        // Only-if-exists: no tag in gives no tag out. Version settings 0, 1 and 2 force versions
        // 2, 3 and 4, setting 3 keeps the current version, and any other setting falls through to
        // the end and also keeps it.
        if (action == IFEXISTSTAG)
        {
            if (value == -1)
            {
                return -1;
            }
            switch (version)
            {
                case 0:
                    return 2;

                case 1:
                    return 3;

                case 2:
                    return 4;

                case 3:
                    return value;
            }
        }

        // Always write: settings 3, 4 and 5 keep an existing version but supply 2, 3 or 4 when
        // there is none; for example, setting 5 with value -1 gives 4, and with value 3 gives 3.
        if (action == ALWAYSWRITETAG)
        {
            switch (version)
            {
                case 0:
                    return 2;

                case 1:
                    return 3;

                case 2:
                    return 4;

                case 3:
                    if (value == -1)
                    {
                        return 2;
                    }
                    else
                    {
                        return value;
                    }

                case 4:
                    if (value == -1)
                    {
                        return 3;
                    }
                    else
                    {
                        return value;
                    }

                case 5:
                    if (value == -1)
                    {
                        return 4;
                    }
                    else
                    {
                        return value;
                    }
            }
        }

        // Any other action, or a version setting with no case, returns the input unchanged,
        // including -1.
        return value;
    }
}
