package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.text.Apostrophier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Combines the coarse genre-dictionary grouping with the genres a release already carries,
 * so the joined result fills out the genre budget instead of the dictionary group alone.
 * <p>
 * Context-free (depends only on its arguments).
 */
public final class GenreGrouping
{
    /** Separator used when writing multiple genres into one genre cell. */
    private static final String SEPARATOR = "; ";

    private GenreGrouping()
    {
    }

    /**
     * Join up to {@code limit} genres with {@value #SEPARATOR} (dictionary-only output).
     */
    public static String format(List<String> genres, int limit)
    {
        // Clamps the count to 0..size, so a negative limit gives an empty string and a limit above
        // the list size joins every genre. With three genres and limit 5, all three are joined.
        int count = Math.max(0, Math.min(genres.size(), limit));
        return String.join(SEPARATOR, genres.subList(0, count));
    }

    /**
     * Append dictionary genres to the genres already present, de-duplicated, stopping once
     * {@code limit} is reached.
     *
     * @param existingValues the current genre cell values (may be empty)
     * @param genres         the dictionary-mapped genres to append (coarse first)
     * @param limit          maximum total number of genres after appending
     * @return the joined genre string, or {@code null} when nothing new was added (leave the
     *         field untouched)
     */
    public static String append(List<String> existingValues, List<String> genres, int limit)
    {
        // Collect existing genres, splitting each cell, and remember the set used for
        // de-duplication (Apostrophier style: treat the various unicode quote/apostrophe glyphs
        // as equivalent so near-identical tag spellings are recognised as duplicates). A
        // semicolon in a cell means it is already '; '-joined, so split on it; otherwise split
        // on ',' to also treat bare comma-separated values as separate genres. All existing
        // genres count towards the limit, but only those of the first value are kept (verbatim)
        // in the output — only the de-dup comparison is normalised.
        List<String> firstValue = new ArrayList<>();
        Set<String> existingGenres = new HashSet<>();
        int count = 0;
        for (int i = 0; i < existingValues.size(); i++)
        {
            String value = existingValues.get(i);
            // A cell with any ';' is split only on ';', so "Rock, Pop; Jazz" yields "Rock, Pop"
            // and "Jazz". Without ';', "Rock, Pop" yields "Rock" and "Pop".
            for (String part : value.split(value.indexOf(';') >= 0 ? ";" : ","))
            {
                String genre = part.trim();
                if (!genre.isEmpty())
                {
                    existingGenres.add(Apostrophier.replace(genre));
                    count++;
                    // Genres from later values still count towards the limit and block duplicates,
                    // but they are left out of the result.
                    if (i == 0)
                    {
                        firstValue.add(genre);
                    }
                }
            }
        }

        int originalSize = firstValue.size();

        // Append new dictionary genres, skipping ones already present (normalised comparison)
        // until limit reached
        for (String genre : genres)
        {
            // The limit is checked before each append, so if the existing genres already reach the
            // limit nothing is added and null is returned.
            if (count >= limit)
            {
                break;
            }
            // Set.add is false for a normalised duplicate, which also drops repeats within the
            // dictionary list itself. For example, existing "Rock; Pop", dictionary [Rock, Jazz,
            // Blues] and limit 3 give "Rock; Pop; Jazz".
            if (existingGenres.add(Apostrophier.replace(genre)))
            {
                firstValue.add(genre);
                count++;
            }
        }

        // Nothing actually changed
        if (firstValue.size() == originalSize)
        {
            return null;
        }

        return String.join(SEPARATOR, firstValue);
    }
}
