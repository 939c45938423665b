package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Capitalizes cells that are in title format, where a capital is at the beginning of each word (but not small words).
 * The cells should have already been converted to <code>String</code> format.
 *
 *
 */
public final class CapitalizeCaseAction extends EditAction
{

    private final static String ACTION_NAME = "capitalizecase";

    /**
     * Create Action
     *
     * @param datasheetIndex datasheetIndex of table to apply to
     */
    public CapitalizeCaseAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.COLUMN_CAPITALIZE_EACH_WORD.getMsg(), datasheetIndex);

        addIcon(JaikozIcon.CAPITALIZER_EACHWORD);
    }

    /**
     * Task
     */
    class RunCapitalizeCaseEditTask extends RunEditTask
    {

        RunCapitalizeCaseEditTask()
        {
        }

        @Override
        protected void runEdit(TagChangeModel model, List<CellLocation> cellLocations)
        {
            model.toCapitalizeCase(cellLocations);
        }

    }

    /**
     * @return actual task
     */
    @Override
    protected RunEditTask getRunEditTask()
    {
        // Each call returns a new task, so no state is shared between runs.
        return new RunCapitalizeCaseEditTask();
    }
}
