/*
 * Extracts a catalog number such as "BWV 1068" from a track title using a regular expression
 * chosen by composer id. The static block fills the id-to-pattern map once at class load, and both
 * lookup methods only read it afterwards. getClassicalCatalog applies the one pattern registered
 * for the given id, while getClassicalCatalogByName tries every registered pattern in turn. Both
 * return capture group 1 of the first match, or null when nothing matches.
 */
package com.bravaza.jaikoz.manipulate.classical;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extracts the classical catalog number from a title
 */
public class ClassicalCatalogMatcher
{
    private static Map<String, String> composerNameIdMap = new HashMap<String, String>();

    //ComposerId -> regex
    private static Map<String,Pattern> patterns = new HashMap<String,Pattern>();

    /**
     * Keys are composer ids. When an id is put twice, the later put replaces the earlier pattern,
     * so only the last entry for an id takes effect.
     */
    static
    {       //JS Bach
        patterns.put("24f1766e-9635-4d58-a4d4-9413f9f98a4c", Pattern.compile("(BWV [0-9]+)"));
        //Mozart
        patterns.put("b972f589-fb0e-474e-b64a-803b0364fa75", Pattern.compile("(K\\. [0-9]+[a-f]*)"));
        //Handel
        patterns.put("27870d47-bb98-42d1-bf2b-c7e972e6befc", Pattern.compile("(HWV [0-9]+)"));
        //Beethoven
        patterns.put("1f9df192-a621-4f54-8850-2c5373b7eac9", Pattern.compile("(WoO [0-9]+)"));
        //Vivaldi
        patterns.put("ad79836d-9849-44df-8789-180bbc823f3c", Pattern.compile("(RV [0-9]+)"));
        //Schubert
        patterns.put("f91e3a88-24ee-4563-8963-fab73d2765ed", Pattern.compile("(D. [0-9]+)"));
        // This id is already registered above, so this pattern replaces that one. It allows one
        // extra character after "RV", so both "RV 93" and "RV. 93" are found.
        patterns.put("ad79836d-9849-44df-8789-180bbc823f3c", Pattern.compile("(RV.? [0-9]+)"));
        //Joseph Haydn
        patterns.put("c130b0fb-5dce-449d-9f40-1437f889f7fe", Pattern.compile("(Hob. [0-9]+)"));
        // Replaces the pattern just above for the same id, so a title written as either "Hob. 12"
        // or "H. 12" yields a catalog number.
        patterns.put("c130b0fb-5dce-449d-9f40-1437f889f7fe", Pattern.compile("(Hob. [0-9]+|H. [0-9]+)"));
        patterns.put("2cd475bb-1abd-40c4-9904-6d4b691c752c", Pattern.compile("(S. [0-9]+)"));
        // Replaces the previous pattern for this id. The optional non-capturing group keeps a
        // slash suffix inside group 1, so "S. 541/2" is returned whole rather than as "S. 541".
        patterns.put("2cd475bb-1abd-40c4-9904-6d4b691c752c", Pattern.compile("(S. [0-9]+(?:/[0-9]+)?)"));
        patterns.put("274774a7-1cde-486a-bc3d-375ec54d552d", Pattern.compile("(H. [0-9]+)"));
        patterns.put("a81e92aa-7580-4201-a0c3-d66b420695c4", Pattern.compile("(H. [0-9]+)"));
        patterns.put("3ba68671-e3b5-4263-81dc-76b16b29bbc6", Pattern.compile("(H. [0-9]+)"));
        //Bartok
        patterns.put("fd14da1b-3c2d-4cc8-9ca6-fc8c62ce6988", Pattern.compile("(Sz. [0-9]+)"));
        //Dvorak
        patterns.put("819eaeb2-8dd8-48a5-ad07-0bcd137985ef", Pattern.compile("(B. [0-9]+)"));
        patterns.put("4cb43d82-824e-4034-b03d-1a98f36f6e16", Pattern.compile("(TrV [0-9]+)"));
        patterns.put("788c380d-247b-42f0-b7a9-64881e1f0fd9", Pattern.compile("(P [0-9]+)"));
        patterns.put("d581b2f2-f945-4566-a249-2d0171466993", Pattern.compile("(MS [0-9]+)"));


    }

    /**
     * Returns null both for an unregistered id and for a title with no match. Example: "...D
     * major, BWV 1068 III. Gavotte" with the first id in the map gives "BWV 1068".
     */
    public static String getClassicalCatalog(String title, String composerGid)
    {
        Pattern pattern = patterns.get(composerGid);
        if(pattern != null)
        {
            Matcher m = pattern.matcher(title);
            if (m.find())
            {
                return m.group(1);
            }
        }
        return null;
    }

    /**
     * The result depends only on the title, because every pattern is tried whatever the composer
     * argument is. HashMap iteration order is unspecified, so when two patterns match, which one
     * wins is not fixed.
     */
    public static String getClassicalCatalogByName(String title, String composer)
    {
        for(Pattern next:patterns.values())
        {
            Matcher m = next.matcher(title);
            if (m.find())
            {
                return m.group(1);
            }
        }
        return null;
    }

    public static void main(String[] args) throws Exception
    {
        // The second id differs from the first only in its last character, has no pattern, and so
        // prints null.
        System.out.println(getClassicalCatalog("03 - Suite for Orchestra No. 3 in D major, BWV 1068 III. Gavotte I & II", "24f1766e-9635-4d58-a4d4-9413f9f98a4c"));
        System.out.println(getClassicalCatalog("03 - Suite for Orchestra No. 3 in D major, BWV 1068 III. Gavotte I & II", "24f1766e-9635-4d58-a4d4-9413f9f98a4d"));
    }
}
