/*
 * Guesses whether a title is classical from form words, key signatures, opus numbers and RV
 * catalogue numbers; null counts as not classical.
 */
package com.bravaza.jaikoz.manipulate.classical;

/**
 * Simple matching of classical words
 */
public class ClassicalTitleMatcher
{
    public static boolean isMatch(String titleValue)
    {
        if (titleValue==null)
        {
            return false;
        }
        String title = titleValue.toLowerCase();
        // Everything is tested against the title lower-cased with the default locale. The rv
        // pattern needs a word boundary before rv and a boundary or digit after it, so both "rv
        // 580" and "rv580" match while "curve" does not; (?s) lets it span line breaks. The last
        // three use matches(), which must fit the whole title: "eb major" passes as letters a to g
        // then a space, and the opus pattern only accepts a title that is nothing but, for
        // example, "op 27".
        return title.contains("concerto")
                || title.contains("allegro")
                || title.contains("adagio")
                || title.contains("largo")
                || title.contains("andante")
                || title.contains("symphony")
                || title.contains("symphonies")
                || title.contains("sonata")
                || title.contains("movement")
                || title.contains("a major")
                || title.contains("b major")
                || title.contains("c major")
                || title.contains("d major")
                || title.contains("e major")
                || title.contains("f major")
                || title.contains("g major")
                || title.contains("a minor")
                || title.contains("b minor")
                || title.contains("c minor")
                || title.contains("d minor")
                || title.contains("e minor")
                || title.contains("f minor")
                || title.contains("g minor")
                || title.contains("op. ")
                || title.matches("(?s).*\\brv(\\b|[0-9]).*")
                || title.matches("[a-g]+ .*major")
                || title.matches("[a-g]+ .*minor")
                || title.matches("op [0-9]+");
    }
}
