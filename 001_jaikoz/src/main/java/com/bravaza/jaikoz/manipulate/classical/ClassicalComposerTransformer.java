/*
 * A Function that maps a name to a short lowercase surname when the whole string exactly equals
 * one of a fixed set of long composer names, and otherwise returns the input unchanged. It uses
 * the same list as the substring-replacing simplifier but does not search inside longer text, so
 * "good old ludwig van beethoven" comes back as is. The static block fills the table once, and
 * apply only reads it.
 */
package com.bravaza.jaikoz.manipulate.classical;

import com.google.common.base.Function;

import java.util.HashMap;

/**
 * Shortens names so e.g. Ludwig van Beethoven -> beethoven
 * <p/>
 * Use lowercase because lowercase conversion is done before simplifiers
 */
public class ClassicalComposerTransformer implements Function<String, String>
{

    /**
     * Lookups are exact and case-sensitive, so "Ludwig van Beethoven" finds no entry.
     */
    private static HashMap<String, String> longnameShortnameMap = new HashMap<String, String>();

    static
    {
        longnameShortnameMap.put("ludwig van beethoven", "beethoven");
        longnameShortnameMap.put("ludwig beethoven", "beethoven");
        longnameShortnameMap.put("johann sebastian bach", "bach");
        longnameShortnameMap.put("johann bach", "bach");
        longnameShortnameMap.put("joseph haydn", "haydn");
        longnameShortnameMap.put("johannes brahms", "brahms");
        longnameShortnameMap.put("j.s. bach", "bach");
        longnameShortnameMap.put("j.s bach", "bach");
        longnameShortnameMap.put("пётр ильич чайковский", "tchaikovsky");
        longnameShortnameMap.put("pyotr ilyich tchaikovsky", "tchaikovsky");
        longnameShortnameMap.put("george frideric handel", "handel");
        longnameShortnameMap.put("george frederic handel", "handel");
        longnameShortnameMap.put("wolfgang amadeus mozart", "mozart");
        longnameShortnameMap.put("franz schubert", "schubert");
        longnameShortnameMap.put("igor stravinsky", "stravinsky");
        longnameShortnameMap.put("игорь фёдорович стравинский", "stravinsky");
        longnameShortnameMap.put("franz liszt", "liszt");
        longnameShortnameMap.put("giuseppe verdi", "verdi");
        longnameShortnameMap.put("antonio vivaldi", "vivaldi");
        longnameShortnameMap.put("дмитрий дмитриевич шостакович", "shostakovich");
    }

    @Override
    public String apply(String input)
    {
        // HashMap accepts a null key, so a null input finds nothing and is returned as null.
        String result = longnameShortnameMap.get(input);
        if (result != null)
        {
            return result;
        }
        return input;
    }
}
