package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * The user's list of genres, best first, read from genrelist.txt in the platform preferences folder (one genre a
 * line, UTF-8)
 */
public class GenreList
{
    public static final String GENRE_LIST_FILENAME = "genrelist.txt";

    private static List<String> genres;

    /**
     * (Re)load the list from file
     */
    public static synchronized void init()
    {
        List<String> loaded = new ArrayList<>();
        try
        {
            for (String next : Files.readAllLines(new File(Platform.getPlatformPreferencesFolder(), GENRE_LIST_FILENAME).toPath(), StandardCharsets.UTF_8))
            {
                if (!next.trim().isEmpty())
                {
                    loaded.add(next.trim());
                }
            }
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
        }
        genres = loaded;
    }

    public static synchronized List<String> getGenres()
    {
        if (genres == null)
        {
            init();
        }
        return genres;
    }

    /**
     * @return the given genres, those in the list first in the list's order, then the others in their given order
     */
    public static List<String> getGenresOrderedBestFirst(List<String> genreList)
    {
        Map<String, Integer> rank = new HashMap<>();
        List<String> best = getGenres();
        for (int i = best.size() - 1; i >= 0; i--)
        {
            rank.put(best.get(i).toLowerCase(), i);
        }
        List<String> ordered = new ArrayList<>(genreList);
        ordered.sort(Comparator.comparing(genre -> rank.getOrDefault(genre.toLowerCase(), Integer.MAX_VALUE)));
        return ordered;
    }
}
