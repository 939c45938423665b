package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Meta;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Renumbers the track numbers of the selected cells. It is offered only when the selection is
 * limited to the track column.
 */
public final class TrackRenumberAction extends EditAction
{
    private static final String ACTION_NAME = "trackrenumber";

    /**
     * Create Action
     *
     */
    public TrackRenumberAction(int paneIndex)
    {
        super(ACTION_NAME,TextLabel.MENU_TRACK_RENUMBER.getMsg(),paneIndex);
    }

    /**
     * Run TrackRenumber Edit Task
     */
    class RunTrackRenumberEditTask extends RunEditTask
    {
        @Override
        protected void runEdit(TagChangeModel tagModel, List<CellLocation> cellLocations)
        {
            tagModel.trackRenumber(cellLocations);
        }
    }

    /**
     * Return task to run
     *
     * @return the task
     */
    @Override
    protected RunEditTask getRunEditTask()
    {
        return new RunTrackRenumberEditTask();
    }

    /**
     * Only enabled if table selected columns contain only Track field
     *
     * @return true if the action should be enabled
     */
    @Override
    protected boolean checkIfShouldBeEnabled()
    {
        Datasheet ds = getDatasheet(datasheetIndex);
        List<CellLocation> cells = this.getCellLocations(ds);
        // With no selected cells there is nothing to renumber, so the action is disabled whatever
        // columns are selected.
        if(cells.isEmpty())
        {
            return false;
        }
        int[] cols = ds.getTable().getSelectedColumns();
        for(int col:cols)
        {
            // Selected columns are view indexes. Converting them to model indexes keeps the check
            // correct after the user reorders columns.
            col = ds.getTable().getColumnModel().getColumn(col).getModelIndex();
            if (ds instanceof Meta)
            {
                // In the Meta datasheet, model indexes follow JaikozFieldName ordinals.
                if (col != JaikozFieldName.TRACK_NO.ordinal())
                {
                    return false;
                }
            }
            else if (ds instanceof ID3)
            {
                //Model index of the track column in the ID3 datasheet
                if (col != 9)
                {
                    return false;
                }
            }
        }
        // Reached when every selected column is the track column, or when no columns are selected.
        // Datasheets that are neither Meta nor ID3 skip the column check entirely.
        return true;
    }
}
