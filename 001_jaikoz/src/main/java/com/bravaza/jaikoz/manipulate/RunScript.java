package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.settings.OldNewValue;
import com.bravaza.jaikoz.settings.scripter.Script;
import com.bravaza.jaikoz.settings.scripter.ScriptProcessor;
import com.bravaza.jaikoz.settings.scripter.UsedScriptFields;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.Map;
import java.util.logging.Level;

import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

/**
 * Analyses a List of tag objects and carries out the script on each.
 */
public final class RunScript extends Analyser implements Runnable
{
    private Script script;
    private AnalysisStats stats;

    /**
     * Constructs the object
     *
     * @param start reference to the MainInterface class
     * @param isSelectedRecords Jaikoz table selected Record rescan
     * @param isUseRowSelection for backward compatability with TableRows flag
     * @param script script to run
     */
    public RunScript(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection, Script script)
    {
        this.start = start;
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;
        this.script = script;
        this.stats = new AnalysisStats();
    }

    public void cancelTask()
    {
        stopTask = true;
    }


    /**
     * Runs the script on the songs.
     */
    public final void run()
    {
        this.start.logger.warning(getClass().getName() + ":Started");

        // The indexer stops listening before any cell below is changed.
        DataIndexerManager.getInstanceOf().stopListening();

        //Get records to be reviewed from the right input either the JaikozGUI table or scope
        songs = getRows(isSelectedRecords);

        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_SCRIPTER_STARTED.getMsg(songs.size()));

        String modScript = ScriptProcessor.includeUserDefinedFunctions(script.getMask());

        ScriptEngine engine = new NashornScriptEngineFactory().getScriptEngine();
        // A single engine is created and reused for every song, starting with empty engine
        // bindings.
        engine.getBindings(ScriptContext.ENGINE_SCOPE).clear();

        //Which fields are used by the script, done once has these dont change
        UsedScriptFields usf = new ScriptProcessor().identifyFieldsWeUseInScript(modScript);

        for (MetadataChangedWrapper song : songs)
        {
            if (stopTask)
            {
                break;
            }
            try
            {
                // A ScriptException is caught per song, so one failing song does not stop the
                // others. The progress is still advanced for that song.
                Map<String, OldNewValue> resultMap = new ScriptProcessor().evaluateScript(usf, engine, modScript, song);

                for (Map.Entry<String, OldNewValue> mapEntry : resultMap.entrySet())
                {
                    // Only entries whose new value differs from the old one are applied. Equal
                    // strings leave the field untouched.
                    if (!(mapEntry.getValue().getOldValue().equals(mapEntry.getValue().getNewValue())))
                    {
                        // Script variables that do not map to a field are ignored.
                        JaikozFieldName fieldName = JaikozFieldName.findByScriptVar(mapEntry.getKey());
                        if (fieldName != null)
                        {
                            Cell existingCell = song.getCell(fieldName.ordinal());
                            Cell newCell;
                            if(existingCell!=null)
                            {
                                // The existing cell is cloned so it is not changed before
                                // setValueAt. A missing field gets a new cell of that field's
                                // type.
                                newCell = (Cell)existingCell.clone();
                            }
                            else
                            {
                                newCell = JaikozFieldNames.getCellOfType(fieldName);
                            }
                            newCell.resetValues();
                            // Multiple values are separated by ";;;". For example, "Rock;;;Pop"
                            // becomes the two values "Rock" and "Pop". A comment cell holds each as a comment.
                            String[] values = mapEntry.getValue().getNewValue().split(";;;");
                            for(String next : values)
                            {
                                newCell.addValue(newCell instanceof CommentCell ? new CommentCell.Comment(next) : next);
                            }
                            Datasheets.getMetadataEditSheet().getRealModel().setValueAt(newCell, song.getRecNo(), fieldName.ordinal(), false, false);
                            getUpdatedRecordNos().add(song.getRecNo());
                            MainWindow.userInfoLogger.log(Level.INFO, String.format(InfoMessage.MSG_SCRIPTER_SONG_CHANGED.getMsg(), song.getRecNo(), fieldName.getName(), mapEntry.getValue().getOldValue(), mapEntry.getValue().getNewValue()));
                            // Counted once per changed field, not once per song.
                            stats.incSuccessfulIds();
                        }

                    }
                }
                progressDialog.incProgress();
            }
            catch (ScriptException se)
            {
                MainWindow.logger.log(Level.SEVERE, se.getMessage(), se);
                MainWindow.userInfoLogger.log(Level.INFO, song.getRecNo() + ":" + se.getMessage());
                progressDialog.incProgress();
            }

        }
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_SCRIPTER_UPDATED.getMsg(getUpdatedRecordNos().size()));
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_SCRIPTER_ENDED.getMsg(songs.size()));

        Sound.getInstance().playTaskCompleteSound();

        this.start.logger.warning(getClass().getName() + ":Ended");
    }

}
