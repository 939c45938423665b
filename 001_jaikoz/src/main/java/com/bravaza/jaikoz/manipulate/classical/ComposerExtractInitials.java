/*
 * Turns a composer into a surname segment ending in "; ", taken from the sort name when one is
 * set, or from the plain name otherwise.
 */
package com.bravaza.jaikoz.manipulate.classical;

import com.bravaza.musicschema.Artist;

public class ComposerExtractInitials
{
    public static StringBuilder getLastnameWithInitials(Artist composer)
    {
        StringBuilder sb = new StringBuilder();

        String composerSort = composer.getSortName();
        if (composerSort != null)
        {
            if(composerSort.contains(","))
            {
                // For example, a sort name of "Bach, Johann Sebastian" yields "Bach; ".
                sb.append(composerSort.substring(0,composerSort.indexOf(",")) + "; ");
            }
            else
            {
                sb.append(composerSort + "; ");
            }
        }
        else
        {
            sb.append(composer.getName() + "; ");
        }
        return sb;
    }
}
