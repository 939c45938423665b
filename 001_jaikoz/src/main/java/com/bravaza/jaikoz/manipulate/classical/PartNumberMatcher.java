package com.bravaza.jaikoz.manipulate.classical;

import com.google.common.base.Strings;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Retrieve Part Number as Roman Numerals from MusicBrainz short track title
 *
 */
public class PartNumberMatcher
{
    /**
     * The Roman search takes only capital I, V and X followed by a period, and the first such run
     * anywhere in the text wins. For example "...op. 3 no. 10: III. Allegro" gives "III".
     */
    private static Pattern findRomanNumerals = Pattern.compile("([IVX]+)\\.");
    private static Pattern findDecimalNumerals = Pattern.compile("([0-9]+)\\.");
    /**
     * The match is not anchored. Group 3 is the text after the period that follows the first
     * numeral run, so "III. Allegro" leaves "Allegro" after trimming.
     */
    private static Pattern movementNoMovement = Pattern.compile("([IVX0-9]+)(\\.)(.*)");

    /**
     * Get Part number, if already in Roman Numerals just return, if not convert from Decimal numerals first
     *
     * @param composition from which to extract part number (movementno )
     * @return the part number
     */
    public static String getRomanNumeralsPartNumberFromComposition(String composition)
    {
        // Roman numerals take precedence. Only when none are found is the first "digits." run
        // taken and converted by RomanToDecimal.decimalToRoman, as for ": 2. Allegro". Returns
        // null or empty when neither form is found.
        String partNo = getRomanNumeralsPartNumber(composition);
        if (Strings.isNullOrEmpty(partNo))
        {
            partNo = getDecimalPartNumber(composition);
            if (!Strings.isNullOrEmpty(partNo))
            {
                return RomanToDecimal.decimalToRoman(partNo);
            }
        }
        return partNo;
    }

    /**
     * Get Part number as Roman Numerals from a title
     *
     * @param composition from which to extract part number (movementno )
     * @return the part number
     */
    private static String getRomanNumeralsPartNumber(String composition)
    {
        Matcher m = findRomanNumerals.matcher(composition);
        if (m.find())
        {
            return m.group(1);
        }
        return null;
    }

    /**
     * Get Part number as Decimal Numerals from a title
     *
     * @param composition from which to extract part number (movementno )
     * @return the part number
     */
    private static String getDecimalPartNumber(String composition)
    {
        Matcher m = findDecimalNumerals.matcher(composition);
        if (m.find())
        {
            return m.group(1);
        }
        return null;
    }

    /**
     * Is a single seperator in title
     *
     * @param work
     * @return
     */
    public static boolean isSingleSeperatorTitle(String work)
    {
        // Counts colons. True only for exactly one, so "A: B: C" is false.
        int count = 0;
        CharacterIterator it = new StringCharacterIterator(work);
        for (char c = it.first(); c != CharacterIterator.DONE; c = it.next())
        {

            if (c == ':')
            {
                count += 1;
            }
        }
        return count == 1;
    }

    /**
     * Extract part from fulltitle
     *
     * @param work
     * @return
     */
    public static String getPart(String work)
    {
        // Takes the text after the last colon, trimmed. "Work: III. Allegro" gives "III. Allegro".
        // Returns null with no colon or a trailing colon, but "A: " returns the empty string.
        if (work.contains(":") && !work.endsWith(":"))
        {
            return work.substring(work.lastIndexOf(":") + 1).trim();
        }
        return null;
    }

    /**
     * Extract movement from full title
     *
     * @param work
     * @return
     */
    public static String getMovement(String work)
    {
        String part = getPart(work);
        if (part == null)
        {
            return null;
        }
        // Strips a leading numeral and its period from the part. A part without one is returned
        // unchanged.
        Matcher m = movementNoMovement.matcher(part);
        if (m.find())
        {
            return m.group(3).trim();
        }
        return part;
    }

    /**
     * Extract the movement as would be in metadata from title as it is in musicbrainz our only source of information
     *
     * @return
     */
    public static String getMovementFromShortTitle(String title)
    {
        // Same rule applied to the whole short title. Because find is unanchored, ": III. Allegro"
        // still gives "Allegro". Without a numeral the title comes back as it is, colon included.
        Matcher m = movementNoMovement.matcher(title);
        if (m.find())
        {
            return m.group(3).trim();
        }
        return title;
    }

    /**
     * Extract work from full title
     *
     * @param work
     * @return
     */
    public static String getWork(String work)
    {
        // Takes everything before the last colon, so "A: B: C" gives "A: B". Null under the same
        // conditions as getPart.
        if (work.contains(":") && !work.endsWith(":"))
        {
            return work.substring(0, work.lastIndexOf(":")).trim();
        }
        return null;
    }

    public static void main(String[] args) throws Exception
    {
        System.out.println("*" + getRomanNumeralsPartNumberFromComposition("Concerto for 4 Violins and Cello in B minor, RV 580, op. 3 no. 10: III. Allegro") + "*");
        System.out.println("*" + getPart("Concerto for 4 Violins and Cello in B minor, RV 580, op. 3 no. 10: III. Allegro") + "*");
        System.out.println("*" + getMovement("Concerto for 4 Violins and Cello in B minor, RV 580, op. 3 no. 10: III. Allegro") + "*");        
        System.out.println("*" + getMovementFromShortTitle(": III. Allegro") + "*");
        System.out.println("*" + getRomanNumeralsPartNumberFromComposition("Concerto for 4 Violins and Cello in B minor, RV 580, op. 3 no. 10: 2. Allegro") + "*");
        System.out.println("*" + getPart("Concerto for 4 Violins and Cello in B minor, RV 580, op. 3 no. 10: 2. Allegro") + "*");
        System.out.println("*" + getMovement("Concerto for 4 Violins and Cello in B minor, RV 580, op. 3 no. 10: 2. Allegro") + "*");
        System.out.println("*" + getMovementFromShortTitle(": 2. Allegro") + "*");
    }
}
