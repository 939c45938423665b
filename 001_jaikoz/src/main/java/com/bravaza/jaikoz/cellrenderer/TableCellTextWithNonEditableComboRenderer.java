package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.table.DatasheetComboButton;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * This renderer is similar to TableCellTextWithEditableComboRenderer, but uses a non-editable combo type.
 * <br/><br/>This creates a "combo box" looking cell in that it displays a field containing the value next to a
 * combo area.
 */
public class TableCellTextWithNonEditableComboRenderer extends AbstractTableCellTextWithComboRenderer
{
    /**
     * Border for selected but not focused conditions
     */
    protected static Border selectedButNotFocusedBorder;

    /**
     * Border for neither selected nor focussed conditions
     */
    protected static Border notSelectedOrFocusedBorder;

    /**
     * Border for selected and focused conditions
     */
    protected static Border selectedAndFocusedBorder;

    /**
     * Version control identifier
     */
    public static final String IDENT = "$Id: TableCellTextWithNonEditableComboRenderer.java,v 1.4 2007/07/31 21:19:13 devuser Exp $";

    /**
     * This runs once at class load, so the look and feel current then fixes the indent used by
     * every instance.
     */
    static
    {
        // The indent is 4 pixels on Windows and 3 pixels in every other case.
        int indent = 3;
        if(LAF.isWindowsLAF())
        {
            indent = 4;
        }
        else if(LAF.isMetalLAF())
        {
            indent = 3;
        }
        else
        {
            indent = 3;
        }

        // The plain and selected borders use the same indent, so the content does not move as
        // selection changes.
        notSelectedOrFocusedBorder = BorderFactory.createEmptyBorder(0, indent, 0, 0);

        selectedButNotFocusedBorder = BorderFactory.createMatteBorder(0, indent, 0, 0, AbstractTableCellRenderer.selectionBGColour);

        // The inner strip is one pixel narrower than the indent: 3 pixels on Windows and 2
        // elsewhere.
        selectedAndFocusedBorder = BorderFactory.createCompoundBorder(tableFocusBorder,
                                       BorderFactory.createMatteBorder(0, indent -1, 0, 0, AbstractTableCellRenderer.selectionBGColour));
    }


    /**
     * Constructor for editable and non-editable
     */
    public TableCellTextWithNonEditableComboRenderer(boolean isEditable)
    {
        // The only difference from the editable variant is the TYPE_NONEDITABLE combo type.
        super(DatasheetComboButton.TYPE_NONEDITABLE, isEditable);
    }


    /**
     * Get non-editable
     *
     * @return
     */
    public static TableCellTextWithNonEditableComboRenderer getNonEditableInstance()
    {
        return new TableCellTextWithNonEditableComboRenderer(false);
    }


     /**
     * Get editable
     *
     * @return
     */
    public static TableCellTextWithNonEditableComboRenderer getEditableInstance()
    {
        return new TableCellTextWithNonEditableComboRenderer(true);
    }

    /**
     * Change the borders of this cell and of the combo depending on cell state.
     *
     * @param value
     * @param isSelected
     * @param hasFocus
     */
    protected void renderBorders(Object value,boolean isSelected,boolean hasFocus)
    {
        //Focus first
        if(hasFocus)
        {
            // Focus wins over selection for both the cell border and the combo border.
            getRenderer().setBorder(selectedAndFocusedBorder);
            combo.setBorder(DatasheetComboButton.selectedAndfocussedBorder);
        }
        else if(isSelected)
        {
            getRenderer().setBorder(selectedButNotFocusedBorder);
            combo.setBorder(DatasheetComboButton.border);
        }
        //Neither selected nor focussed
        else
        {
            getRenderer().setBorder(notSelectedOrFocusedBorder);
            combo.setBorder(DatasheetComboButton.border);
        }

    }
}
