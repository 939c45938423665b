package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.autoformat.AutoFormatProperties;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.MissingResourceException;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Allows MetaData to be cleanedup using some basic rules such as fixing spelling and ensuring word order is consistent.
 * The analyser (to count fields and fix spellling) and the corrector (to change values usng this information
 * ) run within the same thread so all can be done based on a just one pressing of a button
 */
public class ColumnAnalyser extends Analyser implements Runnable
{
    /**
     * Match and format settings are looked up by field number in the field-taking constructors;
     * every ColumnNameInfo built for this analyser reads them.
     */
    AutoMatchProperties amp;
    AutoFormatProperties amf;

    /**
     * Only the private constructor changes this; every other path keeps TRUE, so analyseData adds
     * one progress step before counting.
     */
    Boolean incrementProgress = Boolean.TRUE;

    /**
     * The progress bar stages for the Column Analyser
     */
    private static final ArrayList stageNames = new ArrayList();

    /**
     * Stage labels are read as label1, label2, ... in order until the first missing key, so
     * numbering must have no gap or later labels are never loaded.
     */
    static
    {
        int i = 1;
        try
        {
            while (true)
            {
                stageNames.add(LanguagePreferences.getInstanceOf().getValue("progressmonitor.analyse.column.stage", "label" + i));
                i++;
            }
        }
        catch (MissingResourceException e)
        {
            // A missing key is the expected way out of the loop, not an error.
            ;
        }
    }

    /**
     * Statistical reporting of tasks executed within AutoCorrecter
     */
    AnalysisStats stats;

    /**
     * Distinct values found within the column
     *
     * @return
     */
    final ArrayList getColumnNames()
    {
        return columnNames;
    }

    /**
     * Create Stage names
     */
    ColumnAnalyser()
    {
        // amp and amf stay null here, so this instance must not build ColumnNameInfo objects until
        // they are set.
        super(stageNames);
        this.logger = Logger.getLogger("com.bravaza.ColumnAnalyser");
    }

    /**
     * Create Stage names, load Automatch and AutoFormat Settings for the required field
     *
     * @param mw
     * @param fieldNo
     */
    ColumnAnalyser(MainWindow mw, List<MetadataChangedWrapper> songs, int fieldNo)
    {
        // Progress is incremented at the start of analysis for this path.
        this(mw, songs, fieldNo, Boolean.TRUE);
    }

    /**
     * Create Stage names, load Automatch and AutoFormat Settings for the required field
     *
     * @param mw
     * @param fieldNo
     * @param incrementProgress
     */
    private ColumnAnalyser(MainWindow mw, List<MetadataChangedWrapper> tags, int fieldNo, Boolean incrementProgress)
    {
        super(stageNames);
        this.start = mw;
        this.songs = tags;
        this.columnIndex = fieldNo;
        this.incrementProgress = incrementProgress;
        this.logger = Logger.getLogger("com.bravaza.ColumnAnalyser");
        this.amp = AutoMatchProperties.getInstanceOf(fieldNo);
        this.amf = AutoFormatProperties.getInstanceOf(fieldNo);
    }

    /**
     * Create stage names, load Automatch and AutoFormat Settings for the required field
     *
     * @param mw
     * @param tags
     * @param fieldType
     * @param stages
     */
    ColumnAnalyser(MainWindow mw, List<MetadataChangedWrapper> tags, int fieldType, ArrayList stages)
    {
        // incrementProgress keeps its TRUE default here.
        super(stages);
        this.start = mw;
        this.songs = tags;
        this.columnIndex = fieldType;
        this.logger = Logger.getLogger("com.bravaza.ColumnAnalyser");
        this.amp = AutoMatchProperties.getInstanceOf(fieldType);
        this.amf = AutoFormatProperties.getInstanceOf(fieldType);
    }

    /**
     * @param mw
     * @param tags
     * @param fieldType
     * @param settingsFieldId
     */
    ColumnAnalyser(MainWindow mw, List<MetadataChangedWrapper> tags, int fieldType, int settingsFieldId)
    {

        // fieldType picks the column to read and write, while settingsFieldId picks whose match
        // and format settings apply, so a column can reuse another field's settings.
        super(stageNames);
        this.start = mw;
        this.songs = tags;
        this.columnIndex = fieldType;
        this.logger = Logger.getLogger("com.bravaza.ColumnAnalyser");
        this.amp = AutoMatchProperties.getInstanceOf(settingsFieldId);
        this.amf = AutoFormatProperties.getInstanceOf(settingsFieldId);
    }

    /**
     * This gets called when the user is just checking the column manually using the gui
     */
    public void run()
    {
        start.logger.warning(this.getClass().getName() + ":Started");
        // Index listening is off for the whole run and is turned back on even if the task was
        // stopped.
        DataIndexerManager.getInstanceOf().stopListening();
        analyseData();
        if (!stopTask)
        {
            matchData();
        }
        if (!stopTask)
        {
            updateData();
        }
        // Indexing and statistics still run after a stop so partial updates are reported.
        indexData();
        finishData();
        //After we have finished updating data from different thread we need to ensure that runs in the
        //event dispatch thread after this
        SwingUtilities.invokeLater(new Runnable()
        {

            public void run()
            {
                DataIndexerManager.getInstanceOf().startListening();
            }
        }
                                  );
        Sound.getInstance().playTaskCompleteSound();
        start.logger.warning(this.getClass().getName() + ":Ended");
    }

    /**
     * Similar to run but we are within a bigger process
     *
     * @param startId
     * @param autoDialog
     * @param t
     * @return
     */
    public boolean runFromAutoCorrecter(Integer startId, AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task, Thread t)
    {
        start.logger.warning(this.getClass().getName() + ":Started");
        this.t = t;
        // stats is only guaranteed here; other entry points rely on the constructor having set it.
        this.stats = AnalyserFactory.getStats(startId, task);

        // The analyser's own dialog is created and sized first so autoDialog can take it over;
        // after the swap every incProgress goes to the combined dialog.
        setProgressDialog();
        progressDialog.setMaximum(stageCount);
        autoDialog.nextTask(task, progressDialog);
        progressDialog = autoDialog;

        // Unlike run, this path leaves index listening, indexData and the completion sound to the
        // caller.
        analyseData();
        if (!stopTask)
        {
            matchData();
        }
        if (!stopTask)
        {
            updateData();
        }
        finishData();

        start.logger.warning(this.getClass().getName() + ":Ended");
        // False tells the caller the user stopped the task.
        return (!stopTask);
    }


    /**
     * Update indexes
     */
    void indexData()
    {
    }


    /**
     * Statistics
     */
    void finishData()
    {
        if (stats != null)
        {
            stats.outputStats();
        }
    }

    /**
     * Look at all tags and extract the value of the column, counting each distinct value in columnNames
     */
    void analyseData()
    {
        start.logger.warning(this.getClass().getName() + ":Started");
        // Without a supplied list the rows come from the table, so the stage maximum is reset now
        // that the row count is known.
        if (songs == null)
        {
            songs = getRows(isSelectedRecords);
            progressDialog.setMaximum(stageCount);
        }

        // stats must already be assigned; it is used without a null check.
        stats.setTotal(songs.size());
        stats.outputStartStats();

        // With no rows columnNames stays empty, and matchData and updateData then just record the
        // processed count.
        if (songs.isEmpty())
        {
            return;
        }
        if (incrementProgress.equals(Boolean.TRUE))
        {
            getProgressDialog().incProgress();
        }
        logger.info(this.getClass().getName() + ":analyseData");

        Iterator it = songs.iterator();
        while (it.hasNext())
        {
            if (stopTask)
            {
                break;
            }
            AbstractWrapper song = (AbstractWrapper) it.next();
            logger.finest("Checking File");

            // Rows without a cell for this column are neither counted nor stored.
            if (song.getCell(columnIndex) != null)
            {
                String name = song.getCell(columnIndex).getValue();

                // Lookup relies on ColumnNameInfo.equals, an exact case-sensitive match on the
                // displayed value; each probe builds a full ColumnNameInfo. Example: "Queen",
                // "Queen", "queen" give two entries, with counts 2 and 1.
                if (columnNames.contains(new ColumnNameInfo(this, name)))
                {
                    ColumnNameInfo info = (ColumnNameInfo) columnNames.get(columnNames.indexOf(new ColumnNameInfo(this, name)));
                    info.incrementCount();
                }
                else
                {
                    logger.finest("Fullname is" + name);
                    ColumnNameInfo info = new ColumnNameInfo(this, name);
                    columnNames.add(info);
                }
            }
       }
        start.logger.warning(this.getClass().getName() + ":Ended");
    }

    /**
     * Gives values with the same matcher name the new displayed name of the most common of them.
     */
    void matchData()
    {
        logger.info(this.getClass().getName() + ":matchData");
        if (columnNames.isEmpty())
        {
            stats.setProcessedIds(songs.size());
            return;
        }
        getProgressDialog().incProgress();

        // After sorting, values sharing a matcher name are adjacent and the most frequent one
        // heads each run.
        Collections.sort(columnNames, new ColumnNameInfoCountComparator());

        getProgressDialog().incProgress();

        // previous always holds the head of the current run of equal matcher names.
        ColumnNameInfo previous = (ColumnNameInfo) columnNames.get(0);
        ListIterator it = columnNames.listIterator(1);

        while (it.hasNext() && !stopTask)
        {
            ColumnNameInfo next = (ColumnNameInfo) it.next();
            logger.finest("COMP3" + next.getDisplayedName() + ":" + next.getRealWordsAsString() + ":" + next.getCount());
            // Equal matcher names must be adjacent for grouping to work, since only neighbouring
            // entries are compared.
            if (amp.isIgnoreCase())
            {
                if (next.getMatcherName().equalsIgnoreCase(previous.getMatcherName()))
                {
                    // Copies the head's formatted value. Example: "Beatles" (5) and "Beetles" (1)
                    // with one matcher name both become the formatted "Beatles".
                    next.setNewDisplayedName(previous.getNewDisplayedName());
                }
                else
                {
                    // A new matcher name starts a new run with this entry as its head.
                    previous = next;
                }
            }
            else
            {
                if (next.getMatcherName().equals(previous.getMatcherName()))
                {
                    next.setNewDisplayedName(previous.getNewDisplayedName());
                }
                else
                {
                    previous = next;
                }
            }
        }
        logger.exiting(this.getClass().getName(), "matchData");
    }

    /**
     * Updates the cells whose value differs from the new displayed name.
     */
    void updateData()
    {
        logger.info(this.getClass().getName() + ":updateData");
        // The progress step is taken even when there is nothing to update, keeping the stage count
        // aligned.
        getProgressDialog().incProgress();
        if (columnNames.isEmpty())
        {
            stats.setProcessedIds(songs.size());
            return;
        }
        Iterator it = songs.iterator();
        while (it.hasNext())
        {
            if (stopTask)
            {
                break;
            }

            AbstractWrapper song = (AbstractWrapper) it.next();
            // Rows with a MusicBrainz recording id are skipped unless the user allows local
            // correction, and are not counted as processed.
            if ((song.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal()).length() > 0) && !UserProperties.getInst().isLocalCorrectIfHasMusicBrainzId())
            {
                continue;
            }

            Cell existingCell = song.getCell(columnIndex);
            if (existingCell != null)
            {
                String columnVal = existingCell.getValue();
                if (columnNames.contains(new ColumnNameInfo(this, columnVal)))
                {
                    ColumnNameInfo newVal = (ColumnNameInfo) columnNames.get(columnNames.indexOf(new ColumnNameInfo(this, columnVal)));
                    logger.finest("New Name is" + newVal.getNewDisplayedName());

                    // Only values that differ from their target are written, so successful ids
                    // counts real changes.
                    if (!columnVal.equals(newVal.getNewDisplayedName()))
                    {
                        //Have to clone else will change all other cells rendered also
                        Cell newCell = (Cell) existingCell.clone();
                        newCell.setValue(newVal.getNewDisplayedName());
                        // The false flag keeps the previous value from being saved as the old
                        // value.
                        Datasheets.getMetadataEditSheet().getRealModel().setValueAt(newCell, song.getRecNo(), columnIndex, false);//Don't Save as OLD value,carry on
                                                                                                                                   //Add last index to historically changed list
                        getUpdatedRecordNos().add(song.getRecNo());
                        stats.incSuccessfulIds();
                    }
                }
                else
                {
                    logger.finest("That name could not be matched");
                }
            }

            // Every row not skipped is counted, including rows with no cell or no match.
            stats.incProcessedIds();


        }
        //Will be finished on a differnt thread so need to fire all datasheets changed
        RunAndWaitForGUIUpdate.updateGUI(new Runnable()
                                         {
                                             public void run()
                                             {
                                                 ((TagChangeModel) Datasheets.getActiveEditSheet().getRealModel()).fireAllDatasheetsTableChanged();
                                             }
                                         }
                                        );
    }

    /**
     * Orders columnNameInfos by matcher name, then by count descending so the most common value of each matcher name comes first
     */
    final static class ColumnNameInfoCountComparator implements Comparator
    {
        public ColumnNameInfoCountComparator()
        {
        }

        /**
         * @param o1
         * @param o2
         * @return
         */
        public final int compare(Object o1, Object o2)
        {
            ColumnNameInfo s1 = (ColumnNameInfo) o1;
            ColumnNameInfo s2 = (ColumnNameInfo) o2;

            // Matcher names compare case-sensitively, so the order is by exact string.
            if (s1.getMatcherName().compareTo(s2.getMatcherName()) != 0)
            {
                return s1.getMatcherName().compareTo(s2.getMatcherName());
            }
            else
            {
                // Counts start at 1 and only grow, so the subtraction gives descending order
                // without overflow for realistic totals.
                return s2.getCount() - s1.getCount();
            }
        }
    }


    public static final String IDENT = "$Id: ColumnAnalyser.java,v 1.35 2010/03/03 20:25:03 devuser Exp $";

}
