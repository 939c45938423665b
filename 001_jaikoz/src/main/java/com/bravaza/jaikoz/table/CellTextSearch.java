package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.celldata.Cell;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utilities for finding and replacing text in cells that may contain single or multiple values.
 */
public final class CellTextSearch
{
    private CellTextSearch()
    {
    }

    /**
     * @param c
     * @param findPattern
     * @return the first match, or {@code null} if none
     */
    static Matcher find(Cell c, Pattern findPattern)
    {
        // Returns the matcher for the first value that matches, already advanced past that match,
        // so start(), end() and group() describe it; later values are not checked.
        for (Object item : c.getSimpleValues())
        {
            final Matcher matcher = matchValue(findPattern, item);
            if (matcher != null)
            {
                return matcher;
            }
        }
        return null;
    }

    /**
     * @param c
     * @param findPattern
     * @return true if any value matches
     */
    public static boolean matches(Cell c, Pattern findPattern)
    {
        if (c.hasMultipleValues())
        {
            return find(c, findPattern) != null;
        }
        return matchValue(findPattern, c.getValue()) != null;
    }

    /**
     * @param c
     * @param findPattern
     * @param replacement
     * @return a new cell with replacements applied, or {@code null} if nothing changed
     */
    public static Cell replace(Cell c, Pattern findPattern, String replacement)
    {
        // Quoting makes $ and \ in the user's text literal rather than group references or
        // escapes.
        final String replacementSafe = Matcher.quoteReplacement(replacement);
        // A single-valued cell is treated as a one-item list, so its value is written back with
        // setValueAt(0, ...).
        final List<?> items =
            c.hasMultipleValues() ? c.getSimpleValues() : Collections.singletonList(c.getValue());
        Cell mutated = null;
        for (int i = 0; i < items.size(); i++)
        {
            final Object item = items.get(i);
            final Matcher matcher = matchValue(findPattern, item);
            if (matcher != null)
            {
                final String replaced = matcher.replaceAll(replacementSafe);
                if (!replaced.equals(item.toString()))
                {
                    // Cloning only on the first real change means c itself is never modified.
                    if (mutated == null)
                    {
                        mutated = (Cell)c.clone();
                    }
                    mutated.setValueAt(i, replaced);
                }
            }
        }
        // Null means no value changed, including when the clone still equals the original.
        if (mutated == null || mutated.equals(c))
        {
            return null;
        }
        return mutated;
    }

    private static Matcher matchValue(Pattern findPattern, Object item)
    {
        if (item == null)
        {
            return null;
        }
        final String itemAsString = item.toString();
        // Null and empty values never match, even for a pattern like "^" that matches an empty
        // string.
        if (itemAsString.isEmpty())
        {
            return null;
        }
        final Matcher matcher = findPattern.matcher(itemAsString);
        return matcher.find() ? matcher : null;
    }
}
