/*
 * Checks the export and artist-correction jobs run as their menu actions run them. Each test opens
 * the main window through the fixture and loads test MP3s into the shared AudioDataModel. It edits
 * fields through the edited-metadata wrapper, then calls the action's performTask on the Swing
 * event thread. It polls until the job's progress dialog is hidden before reading results. Row
 * indices start from the row count taken before loading, because the model is a single instance
 * that keeps rows from earlier tests.
 */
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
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
        // Rows already in the model stay ahead of the new ones, so this is the index the first
        // loaded song will get.
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(TestSongs.mp3(dir.resolve("one.mp3")));
        MainWindowFixture.load(TestSongs.mp3(dir.resolve("two.mp3")));
        // The edit goes into the model only, so the check below proves the export writes the
        // edited value, not the tag stored in the file.
        AudioDataModel.getInstance().getMetadataEditedWrapper(first).setField(JaikozFieldName.TITLE, "Edited Title");
        File csv = dir.resolve("songs.csv").toFile();

        ExportSongs export = new ExportSongs(window, false, false, csv);
        // invokeAndWait returns once performTask has run on the event thread; the export may still
        // be running, so the test waits for its progress dialog to close.
        SwingUtilities.invokeAndWait(() -> new ExportAction(-1).performTask(export));
        MainWindowFixture.waitUntil(() -> !export.progressDialog.isShowing());

        List<String> rows = Files.readAllLines(csv.toPath());
        assertTrue(rows.get(0).startsWith("Filename,"), rows.get(0));
        // If no line starts with the path, orElse(null) makes indexOf return -1, and the next
        // assertion fails with the rows listed instead of throwing.
        int one = rows.indexOf(rows.stream().filter(row -> row.startsWith(dir.resolve("one.mp3") + ",")).findFirst().orElse(null));
        assertTrue(one > 0 && rows.get(one).contains(",Edited Title,"), rows.toString());
        // The second song's line must follow the first directly, so the export keeps the load
        // order.
        assertTrue(rows.get(one + 1).startsWith(dir.resolve("two.mp3") + ","), rows.toString());
    }

    @Test
    void exportKeepsTheValuesOfARowReadBackFromTheSheetUnderTheirHeadings(@TempDir Path dir) throws Exception
    {
        MainWindow window = MainWindowFixture.open();
        MainWindowFixture.load(TestSongs.mp3(dir.resolve("one.mp3")));
        File xls = dir.resolve("songs.xls").toFile();
        String other = dir.resolve("other.mp3").toString();
        // The workbook lists a file that is not loaded. Its row has a Filename and a Title cell
        // but no Artist cell, so column 1 is a gap the export must not close up.
        try (Workbook book = new HSSFWorkbook(); OutputStream out = new FileOutputStream(xls))
        {
            Sheet sheet = book.createSheet();
            Row header = sheet.createRow(0);
            header.createCell(0).setCellValue(JaikozFieldName.FILENAME.getName());
            header.createCell(1).setCellValue(JaikozFieldName.ARTIST.getName());
            header.createCell(2).setCellValue(JaikozFieldName.TITLE.getName());
            Row row = sheet.createRow(1);
            row.createCell(0).setCellValue(other);
            row.createCell(2).setCellValue("Other Title");
            book.write(out);
        }

        ExportSongs export = new ExportSongs(window, false, false, xls);
        SwingUtilities.invokeAndWait(() -> new ExportAction(-1).performTask(export));
        MainWindowFixture.waitUntil(() -> !export.progressDialog.isShowing());

        try (Workbook book = new HSSFWorkbook(new FileInputStream(xls)))
        {
            Sheet sheet = book.getSheetAt(0);
            int title = 0;
            // Export may place columns anew, so the Title column is found by its heading; a sheet
            // with no such heading ends in an exception here.
            while (!sheet.getRow(0).getCell(title).getStringCellValue().equals(JaikozFieldName.TITLE.getName()))
            {
                title++;
            }
            int row = 1;
            // Row 0 holds the headings, so the search for the unloaded file's row starts at 1.
            while (!sheet.getRow(row).getCell(0).getStringCellValue().equals(other))
            {
                row++;
            }
            Cell cell = sheet.getRow(row).getCell(title);
            // A missing cell becomes null, so it fails as a plain mismatch rather than a
            // NullPointerException.
            assertEquals("Other Title", cell == null ? null : cell.getStringCellValue());
        }
    }

    @Test
    void correctArtistGivesTheMostCommonSpellingToAll(@TempDir Path dir) throws Exception
    {
        MainWindow window = MainWindowFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(TestSongs.mp3(dir.resolve("a.mp3")), TestSongs.mp3(dir.resolve("b.mp3")), TestSongs.mp3(dir.resolve("c.mp3")));
        // Two of the three rows share "The Beatles", so that spelling is the one expected on all
        // three afterwards.
        String[] artists = {"The Beatles", "the beatles", "The Beatles"};
        for (int i = 0; i < 3; i++)
        {
            AudioDataModel.getInstance().getMetadataEditedWrapper(first + i).setField(JaikozFieldName.ARTIST, artists[i]);
        }

        ArtistAnalyser correct = new ArtistAnalyser(window, false, false);
        // As with the export, performTask may return before the job ends, hence the wait on its
        // progress dialog.
        SwingUtilities.invokeAndWait(() -> new CorrectArtistNameAction(-1).performTask(correct));
        MainWindowFixture.waitUntil(() -> !correct.progressDialog.isShowing());

        for (int i = 0; i < 3; i++)
        {
            assertEquals("The Beatles", AudioDataModel.getInstance().getMetadataEditedWrapper(first + i).getFieldValueOrEmptyString(JaikozFieldName.ARTIST));
        }
    }
}
