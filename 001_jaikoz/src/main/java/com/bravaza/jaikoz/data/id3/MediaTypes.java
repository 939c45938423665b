/*
 * Holds a fixed table that maps ID3 media type codes to readable descriptions. A static block
 * fills the forward map, builds the reverse map from it, and then builds an alphabetically sorted
 * array of descriptions for combo boxes. getByKey and getByName look up in either direction, and
 * getAsArray returns the sorted array. All state is static and built once when the class loads.
 */
package com.bravaza.jaikoz.data.id3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Media Descriptors
 *
 */
public final class MediaTypes
{
    /**
     * Private so that the class is only used through its static members.
     */
    private MediaTypes()
    {

    }
    /**
     * Keys are the codes including their parentheses, such as "(CD)"; the TreeMap keeps them in
     * key order.
     */
    private static final Map<String, String> mediaTypes = new TreeMap<String, String>();
    /**
     * Maps each description back to its code. This works because every description in the table is
     * distinct; a repeated description would keep only the code that is iterated last.
     */
    private static final Map<String, String> reverseMediaTypes = new TreeMap<String, String>();
    private static final List<String> mediaList   = new ArrayList<String>();
    private static String[] mediaTypesCombo;

    public static final String IDENT = "$Id: MediaTypes.java,v 1.5 2009/11/18 13:27:20 jdev Exp $";

    static
    {
        mediaTypes.put("(DIG)",         "Other digital media");
        mediaTypes.put("(DIG/A)",       "Other digital media/Analog transfer");
        mediaTypes.put("(ANA)",         "Other analog media");
        mediaTypes.put("(ANA/WAC)",     "Other analog media/Wax Cylinder");
        mediaTypes.put("(ANA/8CA)",     "Other analog media/8-track tape cassette");
        mediaTypes.put("(CD)",          "CD");
        mediaTypes.put("(CD/A)",        "CD/analog transfer");
        mediaTypes.put("(CD/DD)",       "CD/DD");
        mediaTypes.put("(CD/AD)",       "CD/AD");
        mediaTypes.put("(CD/AA)",       "CD/AA");
        mediaTypes.put("(LD)",          "Laserdisc");
        mediaTypes.put("(LD/A)",        "Laserdisc/analog transfer");
        mediaTypes.put("(TT)",          "Turntable records");
        mediaTypes.put("(TT/33)",       "Turntable records/33.33rpm");
        mediaTypes.put("(TT/45)",       "Turntable records/45 rpm");
        mediaTypes.put("(TT/71)",       "Turntable records/71.29 rpm");
        mediaTypes.put("(TT/76)",       "Turntable records/75.59 rpm");
        mediaTypes.put("(TT/78)",       "Turntable records/78.256 rpm");
        mediaTypes.put("(TT/80)",       "Turntable records/80 rpm");
        mediaTypes.put("(MD)",          "MiniDisc");
        mediaTypes.put("(MD/A)",        "MiniDisc/analog transfer");
        mediaTypes.put("(DAT)",         "DAT");
        mediaTypes.put("(DAT/A)",       "DAT/analog transfer");
        mediaTypes.put("(DAT/1)",       "DAT/standard");
        mediaTypes.put("(DAT/2)",       "DAT/mode 2");
        mediaTypes.put("(DAT/3)",       "DAT/mode 3");
        mediaTypes.put("(DAT/4)",       "DAT/mode 4");
        mediaTypes.put("(DAT/5)",       "DAT/mode 5");
        mediaTypes.put("(DAT/6)",       "DAT/mode 6");
        mediaTypes.put("(DCC)",         "DCC");
        mediaTypes.put("(DCC/A)",       "DCC/analog transfer");
        mediaTypes.put("(DVD)",         "DVD");
        mediaTypes.put("(DVD/A)",       "DVD/anlog transfer");
        mediaTypes.put("(TV)",          "Television");
        mediaTypes.put("(TV/PAL)",      "Television/PAL");
        mediaTypes.put("(TV/NTSC)",     "Television/NTSC");
        mediaTypes.put("(TV/SECAM)",    "Television/SECAM");
        mediaTypes.put("(VID)",         "Video");
        mediaTypes.put("(VID/PAL)",     "Video/PAL");
        mediaTypes.put("(VID/NTSC)",    "Video/NTSC");
        mediaTypes.put("(VID/VHS)",     "Video/VHS");
        mediaTypes.put("(VID/SVHS)",    "Video/SVHS");
        mediaTypes.put("(VID/BETA)",    "Video/BETAMAX");
        mediaTypes.put("(RAD)",         "Radio");
        mediaTypes.put("(RAD/FM)",      "Radio/FM");
        mediaTypes.put("(RAD/AM)",      "Radio/AM");
        mediaTypes.put("(RAD/LW)",      "Radio/LW");
        mediaTypes.put("(RAD/MW)",      "Radio/MW");
        mediaTypes.put("(TEL)",         "Telephone");
        mediaTypes.put("(TEL/I)",       "Telephone/ISDN");
        mediaTypes.put("(MC)",          "Cassette");
        mediaTypes.put("(MC/4)",        "Cassette/4.75cm/s (normal speed)");
        mediaTypes.put("(MC/9)",        "Cassette/9.5cm/s");
        mediaTypes.put("(MC/I)",        "Cassette/Type I (ferric)");
        mediaTypes.put("(MC/II)",       "Cassette/Type II (chrome)");
        mediaTypes.put("(MC/III)",      "Cassette/Type III(ferric chrome)");
        mediaTypes.put("(MC/IV)",       "Cassette/Type IV (metal)");
        mediaTypes.put("(REE)",         "Reel");
        mediaTypes.put("(REE/9)",       "Reel/9.5 cm/s");
        mediaTypes.put("(REE/19)",      "Reel/19 cm/s");
        mediaTypes.put("(REE/38)",      "Reel/38 cm/s");
        mediaTypes.put("(REE/76)",      "Reel/76 cm/s");
        mediaTypes.put("(REE/I)",       "Reel/Type I (ferric)");
        mediaTypes.put("(REE/II)",      "Reel/Type II (chrome)");
        mediaTypes.put("(REE/III)",     "Reel/Type III (ferric chrome)");
        mediaTypes.put("(REE/IV)",      "Reel/Type IV (metal)");

        // Must run after every put above, since it copies only the entries present at that point.
        for (Iterator i = mediaTypes.keySet().iterator(); i.hasNext();)
        {
            String      key = (String)i.next();
            String      value = mediaTypes.get(key);
            reverseMediaTypes.put(value,key);
        }


        // Collects the descriptions in code order; the sort below reorders them.
        for (Iterator i = mediaTypes.keySet().iterator(); i.hasNext();)
        {
            String      key = (String)i.next();
            mediaList.add(mediaTypes.get(key));
        }
        // Uses case-sensitive String order, so "CD" sorts before "Cassette" because 'D' comes
        // before 'a'.
        Collections.sort(mediaList);
        String[] cells = new String[1];
        cells[0] = "";
        // The list holds 66 descriptions, more than the one-slot seed array, so toArray returns a
        // new String[66] and the seed is not part of the result.
        mediaTypesCombo = mediaList.toArray(cells);
    }


    /**
     * Returns null for an unknown code; the parentheses are needed, so "(CD)" gives "CD" but "CD"
     * gives null.
     */
    public static String getByKey(String key)
    {
        return mediaTypes.get(key);
    }

    /**
     * Looks up by description, so "Radio/FM" gives "(RAD/FM)"; returns null if the text does not
     * match a description exactly.
     */
    public static String getByName(String key)
    {
        return reverseMediaTypes.get(key);
    }

    public static String[] getAsArray()
    {
       // Returns the same array instance on every call, so any change made through it is seen by
       // all callers.
       return mediaTypesCombo;
    }
}
