package com.bravaza.jaikoz.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The genres found for a song come best first in the order of the user's genre list, as the genre settings save it.
 */
class GenreListOrderTest
{
    @Test
    void genresComeInTheOrderOfTheSavedList() throws Exception
    {
        Path prefs = Files.createDirectories(Path.of(Platform.getPlatformPreferencesFolder()));
        Files.writeString(prefs.resolve(GenreList.GENRE_LIST_FILENAME), "Rock\n\nJazz\nPop\n");
        GenreList.init();

        assertEquals(List.of("rock", "Jazz", "Metal", "Ambient"), GenreList.getGenresOrderedBestFirst(List.of("Metal", "Jazz", "rock", "Ambient")));
    }
}
