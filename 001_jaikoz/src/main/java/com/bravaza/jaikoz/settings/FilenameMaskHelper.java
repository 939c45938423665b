/*
 * Builds the example songs that masks and scripts are tried on by reading up to three properties
 * files from the platform preferences folder. For each file, the script-variable keys fill a
 * MetadataChangedWrapper song, the MusicBrainz and Discogs value maps and a selected-cell value,
 * all held in one ScripterExampleContainer. A file that cannot be read is logged and skipped, so
 * fewer than three examples can come back.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.DiscogsFieldName;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MusicBrainzFieldName;
import com.bravaza.jaikoz.data.SelectedCellFieldName;
import com.bravaza.jaikoz.settings.scripter.ScripterExampleContainer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

/**
 * The example songs that masks and scripts are tried on, each a properties file in the platform preferences folder
 * mapping script vars to values
 */
public class FilenameMaskHelper
{
    public static final String EXAMPLE_MASK_FILENAME = "examplesong";

    /**
     * The empty suffix gives examplesong.properties, followed by examplesong1 and examplesong2,
     * and this order sets the order of the returned map.
     */
    private static final String[] EXAMPLE_SUFFIXES = {"", "1", "2"};

    /**
     * @return the example songs, keyed by their file, in file order
     */
    public static Map<Path, ScripterExampleContainer> setupExamples()
    {
        Map<Path, ScripterExampleContainer> examples = new LinkedHashMap<>();
        for (String suffix : EXAMPLE_SUFFIXES)
        {
            Path path = Paths.get(Platform.getPlatformPreferencesFolder(), EXAMPLE_MASK_FILENAME + suffix + ".properties");
            Properties properties = new Properties();
            try (InputStreamReader isr = new InputStreamReader(Files.newInputStream(path), StandardCharsets.UTF_8))
            {
                properties.load(isr);
            }
            catch (IOException ioe)
            {
                MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
                // Skips only this file; the loop goes on to the next suffix.
                continue;
            }

            ScripterExampleContainer example = new ScripterExampleContainer();
            MetadataChangedWrapper song = new MetadataChangedWrapper();
            for (JaikozFieldName next : JaikozFieldName.values())
            {
                if (next.getScriptVar() != null)
                {
                    // A key missing from the file passes null to the song, unlike the two maps
                    // below, which default to an empty string.
                    song.setField(next, properties.getProperty(next.getScriptVar()));
                }
            }
            example.setSong(song);
            for (MusicBrainzFieldName next : MusicBrainzFieldName.values())
            {
                // Field names with no script var get no entry in the map at all.
                if (next.getScriptVar() != null)
                {
                    example.getMbMap().put(next, properties.getProperty(next.getScriptVar(), ""));
                }
            }
            for (DiscogsFieldName next : DiscogsFieldName.values())
            {
                if (next.getScriptVar() != null)
                {
                    example.getDiscogsMap().put(next, properties.getProperty(next.getScriptVar(), ""));
                }
            }
            // The selected cell also falls back to an empty string when its key is absent.
            example.setSelectedCell(properties.getProperty(SelectedCellFieldName.SELECTED_CELL_FIELD_NAME.getScriptVar(), ""));
            examples.put(path, example);
        }
        return examples;
    }
}
