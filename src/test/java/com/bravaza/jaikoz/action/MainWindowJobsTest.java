package com.bravaza.jaikoz.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.MainWindowFixture;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.jaikoz.manipulate.ArtistAnalyser;
import com.bravaza.jaikoz.manipulate.ExportSongs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs that run through the main window's datasheets, started as their menu actions start them.
 */
class MainWindowJobsTest
{
    @Test
    void exportWritesTheLoadedSongsWithTheirEdits(@TempDir Path dir) throws Exception
    {
        MainWindow window = MainWindowFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(TestSongs.mp3(dir.resolve("one.mp3")));
        MainWindowFixture.load(TestSongs.mp3(dir.resolve("two.mp3")));
        AudioDataModel.getInstance().getMetadataEditedWrapper(first).setField(JaikozFieldName.TITLE, "Edited Title");
        File csv = dir.resolve("songs.csv").toFile();

        ExportSongs export = new ExportSongs(window, false, false, csv);
        SwingUtilities.invokeAndWait(() -> new ExportAction(-1).performTask(export));
        MainWindowFixture.waitUntil(() -> !export.progressDialog.isShowing());

        List<String> rows = Files.readAllLines(csv.toPath());
        assertTrue(rows.get(0).startsWith("Filename,"), rows.get(0));
        int one = rows.indexOf(rows.stream().filter(row -> row.startsWith(dir.resolve("one.mp3") + ",")).findFirst().orElse(null));
        assertTrue(one > 0 && rows.get(one).contains(",Edited Title,"), rows.toString());
        assertTrue(rows.get(one + 1).startsWith(dir.resolve("two.mp3") + ","), rows.toString());
    }

    @Test
    void correctArtistGivesTheMostCommonSpellingToAll(@TempDir Path dir) throws Exception
    {
        MainWindow window = MainWindowFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(TestSongs.mp3(dir.resolve("a.mp3")), TestSongs.mp3(dir.resolve("b.mp3")), TestSongs.mp3(dir.resolve("c.mp3")));
        String[] artists = {"The Beatles", "the beatles", "The Beatles"};
        for (int i = 0; i < 3; i++)
        {
            AudioDataModel.getInstance().getMetadataEditedWrapper(first + i).setField(JaikozFieldName.ARTIST, artists[i]);
        }

        ArtistAnalyser correct = new ArtistAnalyser(window, false, false);
        SwingUtilities.invokeAndWait(() -> new CorrectArtistNameAction(-1).performTask(correct));
        MainWindowFixture.waitUntil(() -> !correct.progressDialog.isShowing());

        for (int i = 0; i < 3; i++)
        {
            assertEquals("The Beatles", AudioDataModel.getInstance().getMetadataEditedWrapper(first + i).getFieldValueOrEmptyString(JaikozFieldName.ARTIST));
        }
    }
}
