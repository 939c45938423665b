/*
 * Exports the chosen songs to a CSV or XLS file, merging them into the file's rows when it already
 * exists. updateData drives the work. processRows loads the old file into a TreeMap keyed by the
 * filename column. convertTagToExportFormat then turns each song into a column-name-to-value map
 * that replaces any old row with the same key. Finally writeDatatoFile rewrites the whole file.
 * The column set from createOrderedSetofFieldsForExport fixes both the header and the cell order,
 * and an IOException raised while reading stops the task before anything is written.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celldata.DescValueCell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.export.ExportFileFormat;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.supercsv.io.CsvMapReader;
import org.supercsv.io.CsvMapWriter;
import org.supercsv.prefs.CsvPreference;

public final class ExportSongs extends Analyser
{

    /**
     * Target file. Its lowercased suffix picks CSV or XLS for both reading and writing, and
     * whether it already exists decides if old rows are merged in.
     */
    private File filename;
    public static final String IDENT = "$Id: ExportSongs.java,v 1.14 2009/11/05 14:54:14 devuser Exp $";

    /**
     * The completion sound plays whenever updateData returns. That includes the IOException path,
     * because that path logs, shows a popup and returns rather than rethrowing.
     */
    public void run()
    {
        updateData();
        Sound.getInstance().playTaskCompleteSound();
    }

    /**
     * Set things up
     *
     * @param start
     * @param isSelectedRecords
     */
    public ExportSongs(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection, File filename)
    {
        // Assigned before getRows runs, so the row-selection mode is already set when the songs
        // are gathered. isSelectedRecords is used only for that call and is not kept.
        this.isUseRowSelection = isUseRowSelection;
        this.songs = getRows(isSelectedRecords);
        this.filename = filename;
    }

    /**
     * Update Data
     */
    final void updateData()throws UnsupportedOperationException
    {
        // The writers advance progress once per row in the merged map, and that map also holds
        // rows kept from an existing file.
        progressDialog.setMaximum(songs.size());

        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_EXPORT_SONGS_START.getMsg(songs.size(), filename.getAbsolutePath()));

        try
        {
            // Decides between a fresh export and a merge. A row without a filename value in an
            // existing file makes processRows throw, so nothing is written.
            boolean newFile = !filename.exists();
            // TreeMap keeps rows sorted by their filename key, so the output is ordered by path
            // whatever order the songs or the old file had. A key put twice keeps only the last
            // map.
            TreeMap<String, Map> datamap = new TreeMap<String, Map>();

            //If the file exists we read it into a map, filenames as keys, to prevent duplicates
            if (!newFile)
            {
                processRows(datamap);
            }

            //Write new or updated rows into the map
            Set set = createOrderedSetofFieldsForExport();

            // A song whose absolute path matches a row read from the file replaces that whole row.
            // For example, an old row keyed /music/a.mp3 is dropped and rebuilt from the current
            // tag, while rows for paths not among the songs are written back as read.
            for (MetadataWrapper tag : songs)
            {
                 Map<String,String> map = convertTagToExportFormat(tag, set);
                 //Always update existing file (which is what datamap will contain at this point)
                 datamap.put(map.get(JaikozFieldName.FILENAME.getName()), map);
            }

            //Write map to disk
            writeDatatoFile(filename, datamap, set);
        }
        catch (IOException ioe)
        {
            //Log
            MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);

            //A checked exception all errors within the activity are handled within that activity
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ioe.getMessage(), 12));

            //Record we have stopped
            stopTask = true;
            // Returning here skips the end-of-export log message and finishTask.
            return;
        }

        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_EXPORT_SONGS_END.getMsg(songs.size(), filename.getAbsolutePath()));
        finishTask();
    }

    /**
     * Convert existing file into a map, keyed according to the value of the filename field
     * (which means that update in the future will update only the row matching that filename
     * thus ensuring we don't get duplicates)
     */
    private void processRows(TreeMap<String, Map> datamap) throws IOException
    {
        // Both sides are lowercased before comparing, so a file named LIST.CSV is read as CSV.
        if(filename.getName().toLowerCase().endsWith(ExportFileFormat.CSV.getFileSuffix().toLowerCase()))
        {
            processCsvRow(datamap);
        }
        else if(filename.getName().toLowerCase().endsWith(ExportFileFormat.XLS.getFileSuffix().toLowerCase()))
        {
            processXlsRow(datamap);
        }
        else
        {
            // This exception is unchecked, so the IOException handler in updateData does not catch
            // it, and it propagates out of updateData and run.
            throw new RuntimeException("Unable to preocess this file format:" + filename.getName());
        }
    }

    /**
     * Process CSV File
     *
     * @param dataMap
     * @throws IOException
     */
    private void processCsvRow(TreeMap<String, Map> dataMap) throws IOException
    {
        // The try/finally closes the input stream even when reading stops part way, for example on
        // a row without a filename.
        FileInputStream fis = new FileInputStream(filename);
        try
        {
        FileChannel fc = fis.getChannel();
        // The file is decoded as UTF-8, the same encoding writeDatatoCsvFile uses, so a file
        // exported earlier reads back with the same text.
        CsvMapReader csvReader = new CsvMapReader(Channels.newReader(fc, "UTF-8"), CsvPreference.STANDARD_PREFERENCE);

        Map<String, String> map;
        // getHeader(true) consumes the first line as the column names, and read maps each later
        // line's cells to those names by position.
        String[] headers = csvReader.getHeader(true);
        while ((map = csvReader.read(headers)) != null)
        {
            String key = map.get(JaikozFieldName.FILENAME.getName());
            if (key == null)
            {
                // Every row needs a filename value to serve as its key. A single row without one
                // aborts the whole export through the IOException handler, before the file is
                // reopened for writing.
                throw new IOException("Unable to process row without filename in:" + filename.getName());
            }
            dataMap.put(key, map);
        }
        csvReader.close();
        }
        finally
        {
            fis.close();
        }
    }

    /**
     * Process XLS File
     *
     * @param dataMap
     * @throws IOException
     */
    private void processXlsRow(TreeMap<String, Map> dataMap) throws IOException
    {
        FileInputStream fis = new FileInputStream(filename);

        // create a new workbook
        Workbook wb = new HSSFWorkbook(fis);

        Sheet s = wb.getSheetAt(0);

        List<String> headers = new ArrayList<String>();
        Row row = s.getRow(0);
        for(Cell cell: row)
        {
            // Header cells are read as strings, and a header's position in the list stands for the
            // column index used to label the data cells below.
            headers.add(cell.getStringCellValue());
        }

        // getLastRowNum is zero-based and inclusive, hence the <= test. Rows that were never
        // created come back as null and are skipped.
        for(int rowCount=1; rowCount <= s.getLastRowNum(); rowCount++)
        {
           Map<String,String> data = new LinkedHashMap<String,String>();
            // Non-string cells are left out of the row. Each cell is matched to its header by
            // its column index, so the following cells keep their header names.
            Row dataRow = s.getRow(rowCount);
            if(dataRow == null)
            {
                continue;
            }
            for(Cell cell: dataRow)
            {
                if(cell.getCellType()==HSSFCell.CELL_TYPE_STRING)
                {
                    data.put(headers.get(cell.getColumnIndex()), cell.getStringCellValue());
                }
            }

            // The same rule as for CSV applies: the filename column is the key, and a row without
            // it stops the export.
            String key = data.get(JaikozFieldName.FILENAME.getName());
            if (key == null)
            {
                throw new IOException("Unable to process row without filename in:" + filename.getName());
            }
            //Always update existing file (which is what datamap will contain at this point)
            dataMap.put(key, data);
        }
    }

    /**
     * Write data to file using correct format
     *
     * @param filename
     * @param datamap
     * @param set
     * @throws IOException
     */
    private void writeDatatoFile(File filename, TreeMap<String, Map> datamap, Set set) throws IOException
    {
         // Compares the lowercased name against .csv and .xls. A name with neither suffix matches
         // no branch, so no file is written.
         if(filename.getName().toLowerCase().endsWith(".csv"))
        {
            writeDatatoCsvFile(filename, datamap, set);
        }
          else if(filename.getName().toLowerCase().endsWith(".xls"))
        {
            writeDatatoXlsFile(filename, datamap, set);
        }
    }

    /**
     * Write data to csv file
     * @param filename
     * @param datamap
     * @param set
     * @throws IOException
     */
    private void writeDatatoCsvFile(File filename, TreeMap<String, Map> datamap, Set set)throws IOException
    {
        // Opening the FileOutputStream truncates the file, which is why the old rows must already
        // be in datamap by this point.
        FileOutputStream fos = new FileOutputStream(filename);
        CsvMapWriter writer = new CsvMapWriter(Channels.newWriter(fos.getChannel(), "UTF-8"), CsvPreference.STANDARD_PREFERENCE);

        String[] header = createHeader(set);
        // The header comes from the same set the songs were converted with, so every new row has a
        // value for each header column.
        writer.writeHeader(header);

        for (String next : datamap.keySet())
        {
            // write looks values up by header name, so the cell order follows the header even for
            // rows read from a file with a different column order.
            writer.write(datamap.get(next), header);
            getProgressDialog().incProgress();
        }
        // Closing the writer flushes the buffered text to the channel before the underlying stream
        // is closed.
        writer.close();
        fos.close();
    }

    /**
     * Write data to Xls file
     * @param filename
     * @param datamap
     * @param set
     * @throws IOException
     */
    private void writeDatatoXlsFile(File filename, TreeMap<String, Map> datamap, Set set)throws IOException
    {
        FileOutputStream fos = new FileOutputStream(filename);
        String[] header = createHeader(set);

        // create a new workbook
        Workbook wb = new HSSFWorkbook();
        Sheet s = wb.createSheet();
        Row r = null;
        Cell c = null;

        // Row 0 holds the column names and data rows start at 1, the same layout processXlsRow
        // expects when reading back.
        r=s.createRow(0);
        int cellcount=0;
        for(String value:header)
        {
            c = r.createCell(cellcount);
            c.setCellValue(value);
            cellcount++;
        }

        int rowcount=1;
        for (String next : datamap.keySet())
        {
            r=s.createRow(rowcount);
            Map<String, String> nextRow = datamap.get(next);
            cellcount=0;
            // Cells are looked up by header name, so they line up with the header row whatever
            // order the row map has.
            for(String key:header)
            {
                c = r.createCell(cellcount);
                c.setCellValue(nextRow.get(key));
                cellcount++;
            }
            getProgressDialog().incProgress();
            rowcount++;
        }
        // Nothing reaches the disk until this call; the earlier steps only fill the in-memory
        // workbook.
        wb.write(fos);
        fos.close();
    }

    /**
     * @return the fields to export, in column order
     */
    private Set createOrderedSetofFieldsForExport()
    {
        // LinkedHashSet keeps insertion order as the column order, with FILENAME first. Adding a
        // field already present, such as GENRE, RECORD_LABEL or GROUPING below, leaves it at its
        // first position and adds no column.
        Set<JaikozFieldName> set = new LinkedHashSet<JaikozFieldName>();
        set.add(JaikozFieldName.FILENAME);
        set.add(JaikozFieldName.MUSICBRAINZ_RECORDING_ID);
        set.add(JaikozFieldName.ACOUSTID_ID);
        set.add(JaikozFieldName.MUSICIP_ID);
        set.add(JaikozFieldName.ARTIST);
        set.add(JaikozFieldName.ARTISTS);
        set.add(JaikozFieldName.ALBUM);
        set.add(JaikozFieldName.TITLE);
        set.add(JaikozFieldName.TRACK_NO);
        set.add(JaikozFieldName.TRACKNO_TOTAL);
        set.add(JaikozFieldName.DISC_NO);
        set.add(JaikozFieldName.DISCNO_TOTAL);
        set.add(JaikozFieldName.YEAR);
        set.add(JaikozFieldName.GENRE);
        set.add(JaikozFieldName.ALBUM_ARTIST);
        set.add(JaikozFieldName.ALBUM_ARTIST_SORT);
        set.add(JaikozFieldName.ALBUM_SORT);
        set.add(JaikozFieldName.AMAZON_ID);
        set.add(JaikozFieldName.ARTIST_SORT);
        set.add(JaikozFieldName.BARCODE);
        set.add(JaikozFieldName.BPM);
        set.add(JaikozFieldName.CATALOG_NO);
        set.add(JaikozFieldName.COMMENTS);
        set.add(JaikozFieldName.COMPOSER);
        set.add(JaikozFieldName.COMPOSER_SORT);
        set.add(JaikozFieldName.CONDUCTOR);
        set.add(JaikozFieldName.ENCODER);
        set.add(JaikozFieldName.GENRE);
        set.add(JaikozFieldName.GROUPING);
        set.add(JaikozFieldName.IS_COMPILATION);
        set.add(JaikozFieldName.ISRC);
        set.add(JaikozFieldName.LYRICIST);
        set.add(JaikozFieldName.LYRICS);
        set.add(JaikozFieldName.MEDIA);
        set.add(JaikozFieldName.MOOD);
        set.add(JaikozFieldName.RECORD_LABEL);
        set.add(JaikozFieldName.REMIXER);
        set.add(JaikozFieldName.TITLE_SORT);

        set.add(JaikozFieldName.RECORD_LABEL);
        set.add(JaikozFieldName.GROUPING);
        set.add(JaikozFieldName.CUSTOM1);
        set.add(JaikozFieldName.CUSTOM2);
        set.add(JaikozFieldName.CUSTOM3);
        set.add(JaikozFieldName.CUSTOM4);
        set.add(JaikozFieldName.CUSTOM5);
        set.add(JaikozFieldName.FBPM);
        set.add(JaikozFieldName.OCCASION);
        set.add(JaikozFieldName.ORIGINAL_YEAR);
        set.add(JaikozFieldName.ORIGINAL_ALBUM);
        set.add(JaikozFieldName.ORIGINAL_ARTIST);
        set.add(JaikozFieldName.ORIGINAL_LYRICIST);
        set.add(JaikozFieldName.QUALITY);
        set.add(JaikozFieldName.SCRIPT);
        set.add(JaikozFieldName.LANGUAGE);
        set.add(JaikozFieldName.TAGS);
        set.add(JaikozFieldName.TEMPO);
        set.add(JaikozFieldName.RATING);
        set.add(JaikozFieldName.PRODUCER);
        set.add(JaikozFieldName.MIXER);
        set.add(JaikozFieldName.DJMIXER);
        set.add(JaikozFieldName.ARRANGER);
        set.add(JaikozFieldName.ENGINEER);
        set.add(JaikozFieldName.URL_DISCOGS_RELEASE_SITE);
        set.add(JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE);
        set.add(JaikozFieldName.URL_OFFICIAL_RELEASE_SITE);
        set.add(JaikozFieldName.URL_DISCOGS_ARTIST_SITE);
        set.add(JaikozFieldName.URL_WIKIPEDIA_ARTIST_SITE);
        set.add(JaikozFieldName.URL_OFFICIAL_ARTIST_SITE);
        set.add(JaikozFieldName.URL_LYRICS_SITE);
        
        set.add(JaikozFieldName.MUSICBRAINZ_ARTISTID);
        set.add(JaikozFieldName.MUSICBRAINZ_DISC_ID);
        set.add(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY);
        set.add(JaikozFieldName.COUNTRY);
        set.add(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS);
        set.add(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE);
        set.add(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID);
        set.add(JaikozFieldName.MUSICBRAINZ_RELEASEID);
        set.add(JaikozFieldName.MUSICBRAINZ_RELEASE_GROUP_ID);
        set.add(JaikozFieldName.MUSICBRAINZ_WORK_ID);
        set.add(JaikozFieldName.MUSICBRAINZ_ORIGINAL_RELEASEID);

        return set;
    }

    /**
     * @param columns
     * @return the column names to use as header
     */
    private String[] createHeader(Set<JaikozFieldName> columns)
    {
        // Names are taken in the set's iteration order, so header positions match the order built
        // by createOrderedSetofFieldsForExport.
        List<String> headers = new ArrayList<String>(columns.size());
        for(JaikozFieldName col:columns)
        {
            headers.add(col.getName());
        }
        return headers.toArray(new String[headers.size()]);
    }

    /**
     * @param tag
     * @param columns
     * @return map of column name to exported value
     */
    private Map<String,String> convertTagToExportFormat(MetadataWrapper tag, Set<JaikozFieldName> columns)
    {
        // LinkedHashMap keeps the columns in set order. Every column gets a value, with an empty
        // string when the tag has no cell.
        Map<String,String> map = new LinkedHashMap<String,String>(columns.size());

        for(JaikozFieldName col:columns)
        {
            // The filename column comes from the file's absolute path rather than from the cell.
            // That value is the merge key in updateData, so the same file exported again maps onto
            // the same row.
            if(col==JaikozFieldName.FILENAME)
            {
                map.put(col.getName(), tag.getFile().getAbsolutePath());
            }
            else if(col==JaikozFieldName.LYRICS || col==JaikozFieldName.COMMENTS)
            {
                // The field's ordinal serves as the cell index. CommentCell and DescValueCell give
                // their value through getValue, and any other cell type falls back to
                // getFieldValueOrEmptyString.
                com.bravaza.jaikoz.celldata.Cell cell = tag.getCell(col.ordinal());
                if(cell==null)
                {
                    map.put(col.getName(), "");
                }
                else
                {
                    if(cell instanceof CommentCell)
                    {
                        map.put(col.getName(), cell.getValue());
                    }
                    else if(cell instanceof DescValueCell)
                    {
                        map.put(col.getName(), cell.getValue());
                    }
                    else
                    {
                        map.put(col.getName(), tag.getFieldValueOrEmptyString(col.ordinal()));
                    }
                }
            }
            else if(    (col==JaikozFieldName.GENRE)
                    ||  (col==JaikozFieldName.ARTISTS)
                    ||  (col==JaikozFieldName.MUSICBRAINZ_ARTISTID)
                    ||  (col==JaikozFieldName.COMPOSER)
                    ||  (col==JaikozFieldName.CONDUCTOR)
                    ||  (col==JaikozFieldName.ARTIST)
                   )            
            {
                // These six fields export the cell's semicolon-separated string form; a missing
                // cell gives an empty string.
                com.bravaza.jaikoz.celldata.Cell cell = tag.getCell(col.ordinal());
                if(cell==null)
                {
                    map.put(col.getName(), "");
                }
                else
                {
                    map.put(col.getName(), cell.getValuesAsSemiColonSeparatedString());
                }
            }
            else
            {
                map.put(col.getName(), tag.getFieldValueOrEmptyString(col.ordinal()));
            }

        }
        return map;
    }

    private void finishTask()
    {

    }

    protected void setProgressDialog()
    {
        // Creates the task's progress dialog with the export title and the record-by-record notes.
        progressDialog = new ExportTracksDialog(this);
    }

    /**
     * Progess Dialog for this task
     */
    static class ExportTracksDialog extends RecordByRecordAnalyserProgressDialog
    {

        public ExportTracksDialog(ExportSongs analyser)
        {
            super(
                    analyser,
                    TextLabel.PROGRESSMONITOR_EXPORT_SONGS.getMsg(),
                    false,
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg()
            );
        }
    }
}
