/*
 * Fills empty Artist, Album, Track and Title values of music records from words found in their
 * filenames. analyseData turns the filename of each record lacking an artist, album or title into
 * a FileNameInfo entry in the inherited columnNames list. matchData then assigns each entry's
 * tokens to fields in three passes: matching artist and album values already present in the
 * records, guessing by token position, then filling leftover gaps. updateData writes those guesses
 * into the edit sheet only where the record's cell is empty and collects the changed record
 * numbers, which indexData reindexes and finishData counts. Each method reads state the previous
 * one left, so they must run in that order.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.MissingResourceException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * This task analyses the filename and uses the information from it to fill in the Artist, Album, Track and Title
 * fields that are still empty.
 */
public final class TagsFromFileNameAnalyser extends ColumnAnalyser implements Runnable
{
    protected final String displayedName = null;
    protected final String newDisplayedName = null;

    /**
     * Stage labels, filled once by the static block and shared by every instance through the
     * superclass constructors.
     */
    private static final ArrayList stageNames = new ArrayList();

    public static final String IDENT = "$Id: TagsFromFileNameAnalyser.java,v 1.36 2009/11/05 14:54:25 jdoe Exp $";

    static
    {
        // Reads label1, label2 and so on until the first missing key throws
        // MissingResourceException, the loop's only exit; with label1 to label6 present the list
        // holds six labels, a missing label3 stops it at two, and a missing label1 leaves it
        // empty.
        int i = 1;
        try
        {
            while (true)
            {
                stageNames.add(LanguagePreferences.getInstanceOf().getValue("progressmonitor.analyse.tagsfromfilename.stage", "label" + i));
                i++;
            }
        }
        catch (MissingResourceException me) //Have found all stages
        {
        }
    }

    /**
     * Create Task
     */
    public TagsFromFileNameAnalyser(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        // Passes null for the record list and the FILENAME column as the analysed column;
        // isSelectedRecords later decides which rows analyseData loads when songs is still null.
        super(start, null, JaikozFieldName.FILENAME.ordinal(), stageNames);
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;
    }

    /**
     * Create Task for the given tags
     */
    public TagsFromFileNameAnalyser(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        // Analyses the given records instead of loading rows from the sheet; this constructor does
        // not assign isSelectedRecords or isUseRowSelection.
        super(start, tags, JaikozFieldName.FILENAME.ordinal(), stageNames);
    }

    /**
     * Get filename info
     */
    @Override
    public final void analyseData()
    {
        logger.entering(getClass().getName(), "analyseData");

        // Rows are fetched and the progress maximum set only when no records are held yet.
        if (songs == null)
        {
            songs = getRows(isSelectedRecords);
            progressDialog.setMaximum(stageCount);
        }

        //Display message
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_STARTED_CORRECT_TAGFROMFILENAME.getMsg(Integer.valueOf(songs.size())));

        // Together with the four increments in matchData and the one in updateData, the task
        // advances the shared dialog six times.
        progressDialog.incProgress();

        //Only want to examine ID3Tags that dont have Artist,Album or Title specified, start analysing the filename
        for (MetadataWrapper tag : songs)
        {
            //Stop Button Pressed, scrap this task
            if (stopTask)
            {
                break;
            }

            // columnIndex is the FILENAME column set by both constructors, so this reads the
            // record's filename.
            String name = tag.getCell(columnIndex).getValue();

            // A record is skipped only when artist, album and title are all non-empty; track is
            // not checked, so a record with those three set but no track number is never analysed
            // and its track stays empty.
            if (    (tag.getFieldValueOrEmptyString(JaikozFieldName.ARTIST.ordinal()).length() != 0)
                 && (tag.getFieldValueOrEmptyString(JaikozFieldName.ALBUM.ordinal()).length() != 0)
                 && (tag.getFieldValueOrEmptyString(JaikozFieldName.TITLE.ordinal()).length() != 0))
            {
                continue;
            }

            logger.finest("Filename is" + name);

            // One FileNameInfo per analysed filename; matchData consumes its token list and
            // updateData later finds it again by filename.
            FileNameInfo columnInfo = new FileNameInfo(this, name);

            columnNames.add(columnInfo);

        }
        logger.exiting(getClass().getName(), "analyseData");
    }

    /**
     * Try and match filename details to existing artist,albums,titles etc
     */
    @Override
    public final void matchData()
    {
        logger.entering(getClass().getName(), "matchData");

        //Update progress monitor
        progressDialog.incProgress();

        //Analyses the Artist, this enables us to match with the Artist in the filename
        //so we know which are the artist and which are the titles (not possible if just looking at filename
        //multiple words)
        ColumnAnalyser caArtist = new ColumnAnalyser(start, this.songs, JaikozFieldName.ARTIST.ordinal(), JaikozFieldName.FILENAME.ordinal());
        caArtist.incrementProgress = Boolean.FALSE; //Already been taken into account
        caArtist.progressDialog = progressDialog;
        // Runs the artist analysis at once on the same records; its getColumnNames list then
        // serves only as the set of known artist values that filename tokens are compared with in
        // pass 1.
        caArtist.analyseData();

        //Analyses the Album, this enables us to match with the Album in the filename
        //so we know which are the albums and which are the titles (not possible if
        //just looking at filename (multiple words)
        ColumnAnalyser caAlbum = new ColumnAnalyser(start, this.songs, JaikozFieldName.ALBUM.ordinal(), JaikozFieldName.FILENAME.ordinal());
        caAlbum.incrementProgress = Boolean.FALSE; //Already been taken into account
        caAlbum.progressDialog = progressDialog;
        // Same as the artist analysis but for album values, giving the known albums used in pass
        // 1.
        caAlbum.analyseData();

        logger.finest("Column count is" + this.columnNames.size());

        //First pass, tries to match with known artist,albums and tracks. Problem with just using this method is
        //we dont know which fields the non matched fields should be assigned
        logger.finest("Pass Number 1");

        progressDialog.incProgress();

        // For each filename, each token is tested as artist, album, then track, each test only
        // while that field is still unset. A matched token is removed through j.remove(), so later
        // passes see only unmatched tokens, and continue TOKEN moves to the next token so one
        // token fills at most one field.
        ListIterator i = this.columnNames.listIterator();
        // stopTask is checked only between filenames in this pass; passes 2 and 3 always run over
        // every entry.
        while (i.hasNext() && !stopTask)
        {
            FileNameInfo fi = (FileNameInfo) i.next();
            logger.finest("Trying to match:" + fi.newDisplayedName);
            ListIterator j = fi.getColumnNameList().listIterator();
            TOKEN: while (j.hasNext())
            {
                ColumnNameInfo caCurrent = (ColumnNameInfo) j.next();
                logger.finest("Looking for token");
                //Is a currentArtist
                if (fi.getNewArtist() == null)
                {
                    ListIterator artistIter = caArtist.getColumnNames().listIterator();
                    while (artistIter.hasNext())
                    {
                        ColumnNameInfo caTmp = (ColumnNameInfo) artistIter.next();
                        logger.finest("Trying to Match" + caCurrent.getRealWordsAsString() + ':' + caTmp.getRealWordsAsString());
                        // Compares real-words strings ignoring case, but stores the filename
                        // token's own new displayed name rather than the known artist's spelling.
                        if (caTmp.getRealWordsAsString().equalsIgnoreCase(caCurrent.getRealWordsAsString()))
                        {
                            logger.finest("Matching Artist");
                            fi.setArtist(caCurrent.getNewDisplayedName());
                            j.remove();
                            continue TOKEN;
                        }
                    }
                }

                //Is an album
                if (fi.getNewAlbum() == null)
                {
                    ListIterator albumIter = caAlbum.getColumnNames().listIterator();
                    while (albumIter.hasNext())
                    {
                        ColumnNameInfo caTmp = (ColumnNameInfo) albumIter.next();
                        logger.finest("Trying to Match" + caCurrent.getRealWordsAsString() + ':' + caTmp.getRealWordsAsString());
                        if (caTmp.getRealWordsAsString().equalsIgnoreCase(caCurrent.getRealWordsAsString()))
                        {
                            logger.finest("Matching Album");
                            fi.setAlbum(caCurrent.getNewDisplayedName());
                            j.remove();
                            continue TOKEN;
                        }
                    }
                }

                //Is a trackNo
                if (fi.getNewTrack() == null)
                {
                    logger.finest("Trying to match track:" + caCurrent.getNewDisplayedName());
                    int iTrackNo = -1;
                    try
                    {
                        // Any non-negative integer counts as a track: "07" parses to 7 and is
                        // stored as the trimmed text "07"; "-3" parses to -3 and "7a" throws, so
                        // both fail the test below and the token stays in the list.
                        iTrackNo = Integer.parseInt(caCurrent.getNewDisplayedName().trim());
                    }
                    catch (NumberFormatException ne)
                    {
                        //Not successful so iTrackNo remains as -1
                    }
                    if (iTrackNo > -1)
                    {
                        logger.finest("Setting track");
                        fi.setTrack(caCurrent.getNewDisplayedName().trim());
                        j.remove();
                    }
                }
            }
        }

        //Second pass, where nothing matched on the first pass guess the fields from the position of the tokens
        logger.finest("Pass Number 2");

        progressDialog.incProgress();

        ListIterator m = this.columnNames.listIterator();
        while (m.hasNext())
        {
            FileNameInfo fi = (FileNameInfo) m.next();

            // Only files where pass 1 removed no token are guessed by position; files with any
            // match keep their remaining tokens for pass 3.
            if (!(fi.getOriginalTokenCount() == fi.getColumnNameList().size()))
            {
                continue;
            }

            logger.finest("No succesful matches on 1st attempt Trying to guess:" + fi.newDisplayedName);

            // Three tokens give artist, album, title in order, two give artist and title, one
            // gives title; zero or four and more tokens are left untouched here and handled by
            // pass 3.
            if (fi.getOriginalTokenCount() == 3)
            {
                logger.finest("Matching Artist,Album,Title(2)");
                fi.setArtist(fi.getColumnNameList().get(0).getDisplayedName());
                fi.setAlbum(fi.getColumnNameList().get(1).getDisplayedName());
                fi.setTitle(fi.getColumnNameList().get(2).getDisplayedName());
                // Removing index 0 three times empties the list, since each removal shifts the
                // remaining tokens down.
                fi.getColumnNameList().remove(0);
                fi.getColumnNameList().remove(0);
                fi.getColumnNameList().remove(0);

            }
            else if (fi.getOriginalTokenCount() == 2)
            {
                logger.finest("Matching Artist,Title(2)");
                fi.setArtist(fi.getColumnNameList().get(0).getDisplayedName());
                fi.setTitle(fi.getColumnNameList().get(1).getDisplayedName());
                fi.getColumnNameList().remove(0);
                fi.getColumnNameList().remove(0);
            }

            //A single token is always moved into Title, hopefully we will piece together an Artist and an Album
            //from other files
            else if (fi.getOriginalTokenCount() == 1)
            {
                logger.finest("Matching Artist,Title(2)");
                fi.setTitle(fi.getColumnNameList().get(0).getDisplayedName());
                fi.getColumnNameList().remove(0);
            }
        }

        //Third pass fill in gaps. If only 1 left assign to the missing field, if 2 assign to the missing field and the title, if
        //3 assign to any of the empty fields
        logger.finest("Pass Number 3");

        progressDialog.incProgress();

        // colsRemaining is read before any removal, so exactly one of the blocks below runs per
        // file even as tokens are taken from the front of the list; track is never filled in this
        // pass.
        ListIterator r = this.columnNames.listIterator();
        while (r.hasNext())
        {
            FileNameInfo fi = (FileNameInfo) r.next();
            int colsRemaining = fi.getColumnNameList().size();
            logger.finest("Pass Number 3 cols remaining:" + colsRemaining);

            // A single token goes to the first unset field of title, artist, album in that order;
            // if all three are set it stays unassigned.
            if (colsRemaining == 1)
            {
                if (fi.getNewTitle() == null)
                {
                    if (fi.getColumnNameList().isEmpty())
                    {
                        //Nothing left to assign
                    }
                    else
                    {
                        fi.setTitle(fi.getColumnNameList().get(0).getDisplayedName());
                        fi.getColumnNameList().remove(0);
                    }
                }
                else if (fi.getNewArtist() == null)
                {
                    if (fi.getColumnNameList().isEmpty())
                    {
                        //Nothing left to assign
                    }
                    else
                    {
                        fi.setArtist(fi.getColumnNameList().get(0).getDisplayedName());
                        logger.finest("Set Artist:" + fi.getNewArtist());
                        fi.getColumnNameList().remove(0);
                    }
                }
                else if (fi.getNewAlbum() == null)
                {
                    if (fi.getColumnNameList().isEmpty())
                    {
                        //Nothing left to assign
                    }
                    else
                    {
                        fi.setAlbum(fi.getColumnNameList().get(0).getDisplayedName());
                        logger.finest("Set Album:" + fi.getNewAlbum());
                        fi.getColumnNameList().remove(0);
                    }
                }
            }
            // With two tokens fields are tried as artist, title, album, each taking the next front
            // token; e.g. with the artist set in pass 1 and tokens ["Intro", "Live"], title
            // becomes "Intro" and album "Live".
            if (colsRemaining == 2)
            {
                if (fi.getNewArtist() == null)
                {
                    if (fi.getColumnNameList().isEmpty())
                    {
                        //Nothing left to assign
                    }
                    else
                    {
                        fi.setArtist(fi.getColumnNameList().get(0).getDisplayedName());
                        logger.finest("Set Artist:" + fi.getNewArtist());
                        fi.getColumnNameList().remove(0);
                    }
                }
                if (fi.getNewTitle() == null)
                {
                    if (fi.getColumnNameList().isEmpty())
                    {
                        //Nothing left to assign
                    }
                    else
                    {
                        fi.setTitle(fi.getColumnNameList().get(0).getDisplayedName());
                        logger.finest("Set Title" + fi.getNewTitle());
                        fi.getColumnNameList().remove(0);
                    }
                }
                if (fi.getNewAlbum() == null)
                {
                    if (fi.getColumnNameList().isEmpty())
                    {
                        //Nothing left to assign
                    }
                    else
                    {
                        fi.setAlbum(fi.getColumnNameList().get(0).getDisplayedName());
                        logger.finest("Set Album:" + fi.getNewAlbum());
                        fi.getColumnNameList().remove(0);
                    }
                }
            }
            // With three or more tokens the order is artist, album, title; e.g. nothing set and
            // tokens [A, B, C, D] give artist A, album B, title C, and D is never assigned.
            if (colsRemaining >= 3)
            {
                if (fi.getNewArtist() == null)
                {
                    if (fi.getColumnNameList().isEmpty())
                    {
                        //Nothing left to assign
                    }
                    else
                    {
                        fi.setArtist(fi.getColumnNameList().get(0).getDisplayedName());
                        logger.finest("Set Artist:" + fi.getNewArtist());
                        fi.getColumnNameList().remove(0);
                    }
                }
                if (fi.getNewAlbum() == null)
                {
                    if (fi.getColumnNameList().isEmpty())
                    {
                        //Nothing left to assign
                    }
                    else
                    {
                        fi.setAlbum(fi.getColumnNameList().get(0).getDisplayedName());
                        logger.finest("Set Album:" + fi.getNewAlbum());
                        fi.getColumnNameList().remove(0);
                    }
                }
                if (fi.getNewTitle() == null)
                {
                    if (fi.getColumnNameList().isEmpty())
                    {
                        //Nothing left to assign
                    }
                    else
                    {
                        fi.setTitle(fi.getColumnNameList().get(0).getDisplayedName());
                        logger.finest("Set Title" + fi.getNewTitle());
                        fi.getColumnNameList().remove(0);
                    }
                }
            }
        }

        logger.exiting(getClass().getName(), "matchData");
    }

    /**
     * Update Tags with the filename
     */
    @Override
    public final void updateData()
    {
        logger.entering(getClass().getName(), "updateTagsFromFileName");
        logger.finest("Number of Records is:" + songs.size());

        progressDialog.incProgress();

        for (AbstractWrapper mp3Tag : songs)
        {
            //Stop Button Pressed, scrap this task
            if (stopTask)
            {
                break;
            }

            String name = mp3Tag.getCell(columnIndex).getValue();
            logger.finest("Checking Filename:" + name);

            // indexOf uses equals, so a record is updated only when a fresh FileNameInfo for its
            // filename compares equal to an analysed entry; records skipped in analyseData find
            // none and stay unchanged.
            int index = columnNames.indexOf(new FileNameInfo(this, name));

            //Only filenames that were analysed are found
            if (index > -1)
            {
                logger.finest("Analysed Filename:" + name);

                FileNameInfo fi = (FileNameInfo) columnNames.get(index);

                if (fi.getNewArtist() != null)
                {
                    // A field is written only when the record's cell is missing or its values
                    // string is empty, so existing tags are not overwritten;
                    // getUpdatedRecordNos().add is called once per written field, so a record with
                    // three new fields triggers three adds.
                    if ((mp3Tag.getCell(JaikozFieldName.ARTIST.ordinal()) == null) || (mp3Tag.getCell(JaikozFieldName.ARTIST.ordinal()).getValuesAsString().length() == 0))
                    {
                        Cell newCell = JaikozFieldNames.getCellOfType(JaikozFieldName.ARTIST);
                        newCell.setValue(fi.getNewArtist());
                        // The write goes to the metadata edit sheet's model at the record's row
                        // number and the field's column index.
                        Datasheet.getMetadataEditSheet().getRealModel().setValueAt(newCell, mp3Tag.getRecNo(), JaikozFieldName.ARTIST.ordinal(), false);
                        getUpdatedRecordNos().add(mp3Tag.getRecNo());
                    }
                }


                if (fi.getNewAlbum() != null)
                {
                    if ((mp3Tag.getCell(JaikozFieldName.ALBUM.ordinal()) == null) || (mp3Tag.getCell(JaikozFieldName.ALBUM.ordinal()).getValuesAsString().length() == 0))
                    {
                        Cell newCell = JaikozFieldNames.getCellOfType(JaikozFieldName.ALBUM);
                        newCell.setValue(fi.getNewAlbum());
                        Datasheet.getMetadataEditSheet().getRealModel().setValueAt(newCell, mp3Tag.getRecNo(), JaikozFieldName.ALBUM.ordinal(), false);
                        getUpdatedRecordNos().add(mp3Tag.getRecNo());
                    }
                }

                // Track is filled here when empty even though analyseData ignored it when choosing
                // which records to analyse.
                if (fi.getNewTrack() != null)
                {
                    if ((mp3Tag.getCell(JaikozFieldName.TRACK_NO.ordinal()) == null) || (mp3Tag.getCell(JaikozFieldName.TRACK_NO.ordinal()).getValuesAsString().length() == 0))
                    {
                        Cell newCell = JaikozFieldNames.getCellOfType(JaikozFieldName.TRACK_NO);
                        newCell.setValue(fi.getNewTrack());
                        Datasheet.getMetadataEditSheet().getRealModel().setValueAt(newCell, mp3Tag.getRecNo(), JaikozFieldName.TRACK_NO.ordinal(), false);
                        getUpdatedRecordNos().add(mp3Tag.getRecNo());
                    }
                }

                if (fi.getNewTitle() != null)
                {
                    if ((mp3Tag.getCell(JaikozFieldName.TITLE.ordinal()) == null) || (mp3Tag.getCell(JaikozFieldName.TITLE.ordinal()).getValuesAsString().length() == 0))
                    {
                        logger.finest("Updated Title" + fi.getNewTitle());
                        Cell newCell = JaikozFieldNames.getCellOfType(JaikozFieldName.TITLE);
                        newCell.setValue(fi.getNewTitle());
                        Datasheet.getMetadataEditSheet().getRealModel().setValueAt(newCell, mp3Tag.getRecNo(), JaikozFieldName.TITLE.ordinal(), false);
                        getUpdatedRecordNos().add(mp3Tag.getRecNo());
                    }
                }
            }
        }

        //Now initiate model updates that each datasheet listens for
        SwingUtilities.invokeLater(new Runnable()
        {
            // Runs later on the Swing event thread, after every setValueAt call above; the cast
            // requires the active edit sheet's model to be a TagChangeModel, otherwise a
            // ClassCastException is thrown on that thread.
            @Override
            public void run()
            {
                ((TagChangeModel) Datasheet.getActiveEditSheet().getRealModel()).fireAllDatasheetsTableChanged();
            }
        });
        logger.exiting(getClass().getName(), "updateTagsFromFileName");
    }

    /**
     * Update Index
     */
    @Override
    public void indexData()
    {
        // Reindexes only the record numbers collected by updateData, so it depends on updateData
        // having run first.
        DataIndexerManager.getInstanceOf().reindexSelectedRowsAndCheckFilters(getUpdatedRecordNos());
    }

    /**
     * Display Message
     */
    @Override
    public void finishData()
    {
        // The corrected count is the size of the updated record numbers, while the completed
        // message reports songs.size(), every record considered, including those skipped because
        // artist, album and title were already set.
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_CORRECTED_TAGFROMFILENAME.getMsg(Integer.valueOf(getUpdatedRecordNos().size())));
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_COMPLETED_CORRECT_TAGFROMFILENAME.getMsg(Integer.valueOf(songs.size())));
    }

}
