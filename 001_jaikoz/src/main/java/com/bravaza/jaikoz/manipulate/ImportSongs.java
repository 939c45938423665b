/*
 * Imports field values from a CSV or XLS file whose header row names the fields. Each data row is
 * matched to a loaded song by comparing its FILENAME column with the song's absolute path. The
 * row's values are copied into a copy of that song, and each edited copy is submitted to
 * ReplaceRecordGUI's executor. Index listening is stopped at the start, and finishTask re-enables
 * it while reindexing the edited record numbers. Matched songs are removed from songs, so each
 * song is edited at most once.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.export.ExportFileFormat;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.supercsv.io.CsvMapReader;
import org.supercsv.prefs.CsvPreference;

//TODO add stats
public final class ImportSongs extends Analyser
{
    /**
     * The import file; its name suffix picks the CSV or XLS reader.
     */
    private File filename;

    public static final String IDENT = "$Id: ImportSongs.java,v 1.11 2009/12/01 13:19:18 builder Exp $";

    /**
     * Update data and play sound
     */
    public void run()
    {
        this.updateData();
        Sound.getInstance().playTaskCompleteSound();
    }

    /**
     * songs holds the candidate records that file rows are matched against, either the selected
     * rows or all rows.
     */
    public ImportSongs(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection, File filename)
    {
        this.isUseRowSelection = isUseRowSelection;
        this.songs              = getRows(isSelectedRecords);
        this.filename           = filename;
    }


    /**
     * Read file into Set of modified tags and update the matching records
     *
     * @throws java.lang.UnsupportedOperationException
     */
    final void updateData() throws UnsupportedOperationException
    {
        //Stop listening
        DataIndexerManager.getInstanceOf().stopListening();

        // Progress advances once per matched song, so it reaches the maximum only if every song is
        // matched.
        progressDialog.setMaximum(songs.size());

        // Captured before processing, because checkForMatch removes matched songs and songs.size()
        // would shrink afterwards.
        int tagsize = songs.size();
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_IMPORT_SONGS_START.getMsg(tagsize, filename.getAbsolutePath()));
        // Insertion order keeps edits in file row order when they are submitted.
        Set<MetadataChangedWrapper> editedTags = new LinkedHashSet<MetadataChangedWrapper>();
        boolean processed = false;
        try
        {
            processRow(editedTags);
            processed = true;

        }
        catch (FileNotFoundException fnfe)
        {
            // Each failure logs the error, shows a popup, sets stopTask and returns. The finally
            // block then reindexes any edits gathered so far and restores listening, but those
            // edits are never submitted.
            MainWindow.logger.log(Level.SEVERE, fnfe.getMessage(), fnfe);
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(fnfe.getMessage(), 12));
            stopTask = true;
            return;
        }
        catch (UnsupportedEncodingException uce)
        {
            MainWindow.logger.log(Level.SEVERE, uce.getMessage(),uce);
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(uce.getMessage(), 12));
            stopTask = true;
            return;
        }
        catch(IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE,ioe.getMessage(),ioe);
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ioe.getMessage(), 12));
            stopTask = true;
            return;
        }
        finally
        {
            // On success, finishTask runs once at the end instead. An unchecked exception, such as
            // an unknown suffix, still passes through here before it propagates.
            if (!processed)
            {
                finishTask(editedTags);
            }
        }
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_IMPORT_SONGS_UPDATED.getMsg(editedTags.size(), filename.getAbsolutePath()));

        for (MetadataChangedWrapper modifiedTags : editedTags)
        {
            // Each edited song becomes a separate task on ReplaceRecordGUI's shared executor.
            ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(modifiedTags,  false, null, false));
        }

        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_IMPORT_SONGS_END.getMsg(tagsize, filename.getAbsolutePath()));

        // Reindexes the edited records and turns index listening back on.
        finishTask(editedTags);
    }

    private void finishTask(Set<MetadataChangedWrapper> editedTags)
    {
        // Edits are collected into a set, so several edits of one record collapse to a single
        // record number.
        Set<Integer> recNos = new HashSet<Integer>();
        for(MetadataChangedWrapper wrapper:editedTags)
        {
            recNos.add(wrapper.getRecNo());
        }
        DataIndexerManager.getInstanceOf().reindexAndRenableListening(0, recNos);
    }

    /**
     * Read the file according to its suffix, CSV or XLS
     */
    private void processRow(Set<MetadataChangedWrapper> editedTags) throws FileNotFoundException, UnsupportedEncodingException, IOException
    {
        //TODO make a proper interface
        if(filename.getName().toLowerCase().endsWith(ExportFileFormat.CSV.getFileSuffix()))
        {
            // Any other suffix throws an unchecked exception that none of updateData's handlers
            // catch.
            processCsvRow(editedTags);
        }
        else if(filename.getName().toLowerCase().endsWith(ExportFileFormat.XLS.getFileSuffix()))
        {
            processXlsRow(editedTags);
        }
        else
        {
           // The message names the rejected file.
           throw new RuntimeException("Unable to process this file format:"+filename.getName());
        }
    }

    /**
     * Read a UTF-8 CSV file whose first line holds the field names
     */
    private void processCsvRow(Set<MetadataChangedWrapper> editedTags) throws FileNotFoundException, UnsupportedEncodingException, IOException
    {
        //Open the file for reading
        FileInputStream fis = new FileInputStream(filename);
        // The stream is closed in the finally block even when parsing throws.
        try
        {
            FileChannel fc = fis.getChannel();
            // The file is decoded as UTF-8 with Super CSV's standard preferences.
            CsvMapReader csvReader = new CsvMapReader(Channels.newReader(fc,"UTF-8"), CsvPreference.STANDARD_PREFERENCE);
            // The first line is read as the header, and its names become the map keys for every
            // row.
            String[] headers = csvReader.getHeader(true);

            Map<String,String> map;
            // read returns null at end of file, which ends the loop.
            while( (map = csvReader.read(headers)) != null )
            {
                // An empty column is read as null, and is taken as "" as an empty Excel cell is.
                map.replaceAll((header, value) -> value == null ? "" : value);
                checkForMatch(editedTags, map);
            }
        }
        finally
        {
            fis.close();
        }
    }


    /**
     * Read the first sheet of an XLS file whose first row holds the field names
     */
    private void processXlsRow(Set<MetadataChangedWrapper> editedTags) throws FileNotFoundException, UnsupportedEncodingException, IOException
    {
        //Get the workbook instance for XLS file
        FileInputStream fis = new FileInputStream(filename);
        // HSSFWorkbook reads the binary XLS format.
        Workbook wb = new HSSFWorkbook(fis);

        //Get first sheet from the workbook
        Sheet s = wb.getSheetAt(0);   //Get first sheet

        Row row;
        Cell cell;
        List<String> headers = new ArrayList<String>();
        // One map is reused for every row. Each row writes every header key again, so no value
        // carries over from the previous row.
        Map<String,String> data = new LinkedHashMap<String,String>();
        row = s.getRow(0);
        // A sheet with no first row yields no edits.
        if(row==null)
        {
            return;
        }
        MainWindow.logger.severe("Import:HeaderCellCount:"+row.getLastCellNum());
        for (Cell hcell : row)
        {
            headers.add(hcell.getStringCellValue());
        }
        MainWindow.logger.severe("Import:RowCount:"+s.getLastRowNum());
        //Starts from second row
        for(int i=1;i<=s.getLastRowNum();i++)
        {
            // Rows never written to the sheet come back null and are skipped.
            row = s.getRow(i);
            if(row!=null)
            {
                for(int count=0;count<headers.size(); count++)
                {
                    // A missing cell becomes a blank cell, so its value stays "".
                    cell = row.getCell(count,Row.CREATE_NULL_AS_BLANK);
                    String cellValue="";
                    int cellType = cell.getCellType();
                    switch(cellType)
                    {
                        case Cell.CELL_TYPE_NUMERIC:
                            // Numbers are truncated to int: 3.0 gives "3", and 3.7 also gives "3".
                            cellValue = String.valueOf((int)cell.getNumericCellValue());
                            break;
                        case Cell.CELL_TYPE_STRING:
                            cellValue = cell.getStringCellValue();
                            break;
                        // Formula, boolean and blank cells stay "".
                        default:
                            break;
                    }
                    data.put(headers.get(count),cellValue);
                }
                checkForMatch(editedTags, data);
            }
        }
     }


    /**
     * Find the song whose filename matches the row, update it and remove it from further matching
     */
    private void checkForMatch(Set<MetadataChangedWrapper> editedTags, Map<String,String> map)
    {
        // A linear search over the songs not yet matched, repeated for every file row.
        Iterator<MetadataChangedWrapper> i = songs.iterator();
        while(i.hasNext())
        {
            MetadataWrapper tag = i.next();
            // The strings must match exactly, with no path normalisation. A row without a FILENAME
            // column gives null, so it matches nothing.
            if(tag.getFile().getAbsolutePath().equals(map.get(JaikozFieldName.FILENAME.getName())))
            {
                // The original wrapper is left untouched, and the copy carries the edits.
                MetadataChangedWrapper modifiedTag = new MetadataChangedWrapper((MetadataChangedWrapper) tag);
                updateSongFromFile(modifiedTag, map);
                // Removal means a later row with the same path finds no song, so the first such
                // row wins.
                i.remove();
                editedTags.add(modifiedTag);
                progressDialog.incProgress();
                break;
            }
        }
    }

    /**
     * Copy the row values into the song, multi-value fields are split on ';'
     */
    private void updateSongFromFile(MetadataChangedWrapper tag, Map<String,String> map)
    {
        for(Map.Entry<String,String> entry : map.entrySet())
        {
            // Header names that getByName does not resolve give null and are ignored.
            JaikozFieldName fieldname =  JaikozFieldName.getByName(entry.getKey());
            // FILENAME is the match key, so it is never written back.
            if((fieldname!=null)&&(fieldname!= JaikozFieldName.FILENAME))
            {
                //If Multi-value need to update each
                if(fieldname==JaikozFieldName.GENRE||
                    fieldname==JaikozFieldName.ARTISTS||
                    fieldname==JaikozFieldName.MUSICBRAINZ_ARTISTID||
                    fieldname==JaikozFieldName.COMPOSER||
                    fieldname==JaikozFieldName.CONDUCTOR||
                    fieldname==JaikozFieldName.ARTIST)
                {
                    // Existing values are cleared, and one value is added per ';' piece.
                    // "Rock;Pop" gives two values, while an empty cell gives one empty value.
                    tag.deleteField(fieldname.ordinal());
                    String[] vals = entry.getValue().split(";");
                    for(String val:vals)
                    {
                        tag.addField(fieldname, val);
                    }

                }
                else
                {
                    // Single-value fields are overwritten, even with an empty string.
                    tag.setField(fieldname, entry.getValue());
                }
            }
        }
    }

    protected void setProgressDialog()
    {
        progressDialog = new ImportTracksDialog(this);
    }

    static class ImportTracksDialog extends RecordByRecordAnalyserProgressDialog
    {
        /**
         * Uses the import-songs title with the shared record-by-record notes.
         */
        public ImportTracksDialog(ImportSongs analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_IMPORT_SONGS.getMsg(), false,
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
        }
    }
}
