/*
 * Removes ISO control characters from tag values, with one instance per field and each instance
 * obeying that field's own remove-characters preference. getInstanceOf caches instances by field
 * ordinal, and the constructor reads the preference once through applyPreferences. formatValue
 * then either returns the text unchanged or strips every control character from it.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.settings.UserProperties;

public final class InvalidCharacterFormatter extends MultiInstanceFormatter
{
    private InvalidCharacterFormatter(final int index)
    {
        super(index);
        applyPreferences();
    }

    /**
     * One slot per JaikozFieldName ordinal, so an index must be below 96 or the array access
     * throws.
     */
    private static final InvalidCharacterFormatter icf[] = new InvalidCharacterFormatter[96];
    private boolean isFixControlChar;

    /**
     * The instance is built on first request. If applyPreferences does not handle the ordinal, the
     * constructor throws before the assignment, so the slot stays empty.
     */
    public static InvalidCharacterFormatter getInstanceOf(int index)
    {
        if (icf[index] == null)
        {
            icf[index] = new InvalidCharacterFormatter(index);
        }
        return icf[index];
    }

    /**
     * Maps the field ordinal to its matching setting. Any ordinal not listed here reaches the
     * final else and throws, so each field that uses this formatter needs its own branch.
     */
    public final void applyPreferences()
    {
        if (index == JaikozFieldName.ARTIST.ordinal())
        {
            isFixControlChar = UserProperties.getInst().isArtistRemoveChars();
        }
        else if (index == JaikozFieldName.ALBUM.ordinal())
        {
            isFixControlChar = UserProperties.getInst().isAlbumRemoveChars();
        }
        else if (index == JaikozFieldName.TITLE.ordinal())
        {
            isFixControlChar = UserProperties.getInst().isTitleRemoveChars();
        }
        else if (index == JaikozFieldName.TRACK_NO.ordinal())
        {
            isFixControlChar = UserProperties.getInst().isTrackRemoveChars();
        }
        else if (index == JaikozFieldName.GENRE.ordinal())
        {
            isFixControlChar = UserProperties.getInst().isGenreRemoveChars();
        }
        else if (index == JaikozFieldName.COMPOSER.ordinal())
        {
            isFixControlChar = UserProperties.getInst().isComposerRemoveChars();
        }
        else if (index == JaikozFieldName.COMMENTS.ordinal())
        {
            isFixControlChar = UserProperties.getInst().isCommentRemoveChars();
        }
        else if (index == JaikozFieldName.YEAR.ordinal())
        {
            isFixControlChar = UserProperties.getInst().isYearRemoveChars();
        }
        else if (index == JaikozFieldName.FILENAME.ordinal())    //All fieldnames that dont map to an Tag field
        {
            isFixControlChar = false;
        }
        else
        {
            throw new RuntimeException("Fix Control Chars failed for ordinal:" + index);
        }
    }

    public final String formatValue(final String originalString)
    {
        logger.finest("Checking for invalid characters:" + originalString);

        // A disabled field gets the very same string back.
        if (!isFixControlChar)
        {
            logger.finest("Removing invalid chars is disabled");
            return originalString;
        }

        //Convert to String Buffer so can use index
        StringBuilder wordCopy = new StringBuilder(originalString);

        int i = 0;
        // Character.isISOControl covers U+0000 to U+001F and U+007F to U+009F, so for example
        // "A\tB\nC" becomes "ABC".
        while (i < wordCopy.length())
        {
            //Get The Character
            char nextChar = wordCopy.charAt(i);

            //Is Disallowed Character
            if (Character.isISOControl(nextChar))
            {
                //Get The UnicodeBlock
                Character.UnicodeBlock cUB = Character.UnicodeBlock.of(nextChar);

                //Invalid Characters
                logger.finest("Invalid char\\u"+(int)nextChar+":"+cUB.toString());
                wordCopy.deleteCharAt(i);
                // Steps back so that the increment below leaves i unchanged. After a deletion the
                // next character has shifted into position i and must be checked too, as with two
                // adjacent tabs.
                i--;
            }
            i++;
        }
        return wordCopy.toString();
    }
    public static final String IDENT = "$Id: InvalidCharacterFormatter.java,v 1.10 2009/11/05 14:56:02 devuser Exp $";
}
