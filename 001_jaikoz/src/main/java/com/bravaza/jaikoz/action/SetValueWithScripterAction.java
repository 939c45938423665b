package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.settings.scripter.RunScriptletDialog;
import com.bravaza.jaikoz.settings.scripter.Script;
import com.bravaza.jaikoz.settings.scripter.ScriptProcessor;
import com.bravaza.jaikoz.settings.scripter.UsedScriptFields;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.swing.JTable;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

/**
 * Set Value using the Scripter
 */
public class SetValueWithScripterAction extends EditAction
{
    private static final String ACTION_NAME  = "setvaluewithscripter";

    /**
     * Construt Action
     *
     * @param datasheetIndex
     */
    public SetValueWithScripterAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.SCRIPTER_SET_VALUE.getMsg(), datasheetIndex);
        addIcon(JaikozIcon.SET_VALUE_SCRIPTER);
    }

    /**
     * @return swingworker task to run
     */
    protected RunEditTask getRunEditTask()
    {
        return new SetValueTask();
    }

    /**
     * Shows the scriptlet dialog, then evaluates the entered scriptlet once for every selected
     * cell and replaces that cell's values with the result.
     */
    class SetValueTask extends RunEditTask
    {
        /**
         * Edit the models
         *
         * @param dc
         * @param cellLocations
         */
        protected void runEdit(TagChangeModel dc,List<CellLocation> cellLocations)
        {
            Script script = new Script();

            RunScriptletDialog runScripterDialog = new RunScriptletDialog(null, TextLabel.SCRIPTER_SET_VALUE.getMsg(),
                true, script);
            runScripterDialog.setVisible(true);
            // The mask is read only after setVisible returns. A null or empty mask skips all
            // edits, but the cursor is still re-enabled below.
            String text = script.getMask();
            if ((text != null) && (text.length() > 0))
            {
                Datasheet ds        = getDatasheet(datasheetIndex);
                JTable table        = ds.getTable();
                int[]  selrows      = table.getSelectedRows();
                // User-defined functions are added before the used fields are identified, so the
                // field analysis and the evaluation see the same text.
                text = ScriptProcessor.includeUserDefinedFunctions(text);
                //Create a new engine each time to avoid any possible weirdness with the use of variable from one column to another
                ScriptEngine engine = new NashornScriptEngineFactory().getScriptEngine();
                // Clearing the engine bindings leaves no variables from any earlier scope.
                engine.getBindings(ScriptContext.ENGINE_SCOPE).clear();

                //Identify which fields are used to save time having to do this everytime we process a cell
                UsedScriptFields usf = new ScriptProcessor().identifyFieldsWeUseInScript(text);
                for(int row : selrows)
                {
                    // Selected rows are view indexes; converting them keeps the right record when
                    // the table is sorted or filtered.
                    int modelRow= table.convertRowIndexToModel(row);
                    MetadataChangedWrapper trw = (MetadataChangedWrapper)ds.getRealModel().getRecord(modelRow);

                    //For each selected col on row
                    int[] selcolumns        = table.getSelectedColumns();
                    for(int col : selcolumns)
                    {
                        int modelCol       = table.convertColumnIndexToModel(col);
                        Cell cell = trw.getCell(modelCol);
                        engine.setBindings(engine.createBindings(), ScriptContext.ENGINE_SCOPE);
                        String scriptResult =  new ScriptProcessor().evaluateScriptlet(usf, engine, text, trw, cell);
                        // A script error gives no result, and the cell is left as it was.
                        if(scriptResult==null)
                        {
                            continue;
                        }

                        //process result
                        String seperatedValues[] = scriptResult.split(";;;");

                        //If we're setting a value in a column previously unused then retrieve the parent field and create new instance of the required cell
                        if(cell==null)
                        {
                            JaikozFieldName jaikozFieldName = JaikozFieldName.values()[modelCol];
                            cell = JaikozFieldNames.getCellOfType(jaikozFieldName);
                            cell.setStatus(Cell.STATUS_MISSING);
                            trw.setCell(modelCol,cell);
                        }

                        // Image and version cells keep their values, even when a new one has just
                        // been stored on the record above.
                        if(cell instanceof ImageCell || cell instanceof VersionCell)
                        {
                            continue;
                        }
                        else
                        {
                            // Old values are cleared first, so the result replaces them rather
                            // than appending to them; a clone is changed and handed to the model,
                            // as a typed edit is, so the edit is marked and saved.
                            cell = (Cell) cell.clone();
                            cell.resetValues();
                            for(String value:seperatedValues)
                            {
                                cell.addValue(cell instanceof CommentCell ? new CommentCell.Comment(value) : value);
                            }
                            dc.setValueAtInternal(cell, modelRow, modelCol);
                        }
                    }
                }
            }

            // This runs whether or not the dialog produced any text.
            EnableCursor cursorEnabler = new EnableCursor(start.frame);
            cursorEnabler.run();
        }
    }


    /**
     * Selected cell can be set to a single valued set of values
     * @return
     */
    protected boolean checkIfShouldBeEnabled()
    {
        //Get Selected table
        Datasheet ds = getDatasheet(datasheetIndex);
        // Enabled only when something is selected and at least one selected column is not a
        // non-deletable field.
        List<CellLocation> cells = getCellLocations(ds);

        //Nothing Selected
        if (cells.isEmpty())
        {
            return false;
        }

        //Allow change if at least one selected field is not a non-deletable field
        for(CellLocation cellLoc : cells)
        {
            if(!JaikozFieldNames.isNonDeletableFields(cellLoc.getCol()))
            {
                return true;
            }
        }
        return false;
    }
}
