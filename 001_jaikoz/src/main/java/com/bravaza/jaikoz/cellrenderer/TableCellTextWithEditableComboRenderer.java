package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.table.DatasheetComboButton;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * This renderer is similar to TableCellTextWithNonEditableComboRenderer, but uses an editable combo type.
 * <br/><br/>This creates a "combo box" looking cell in that it displays a field containing the value next to a
 * combo area.
 */
public class TableCellTextWithEditableComboRenderer extends AbstractTableCellTextWithComboRenderer
{

    /**
     * Border for selected but not focused conditions
     */
    private static Border selectedButNotFocusedBorder;

    /**
     * Border for neither selected nor focussed conditions
     */
    private static Border notSelectedOrFocusedBorder;

    /**
     * Border for selected and focused conditions
     */
    private static Border selectedAndFocusedBorder;

    /**
     * Version control identifier
     */
    public static final String IDENT = "$Id: TableCellTextWithEditableComboRenderer.java,v 1.4 2007/07/31 21:19:13 devuser Exp $";

    /**
     * This block runs once when the class loads, so the look and feel active at that moment fixes
     * the indent for all later use.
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

        // The plain and selected borders share the same indent, so the text stays in place when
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
    public TableCellTextWithEditableComboRenderer(boolean isEditable)
    {
        // The only difference from the non-editable variant is the TYPE_EDITABLE combo type.
        super(DatasheetComboButton.TYPE_EDITABLE,isEditable);
    }

    /**
     * Get editable
     *
     * @return
     */
    public static TableCellTextWithEditableComboRenderer getEditableInstance()
    {
        return new TableCellTextWithEditableComboRenderer(true);
    }

     /**
     * Get non-editable
     *
     * @return
     */
    public static TableCellTextWithEditableComboRenderer getNonEditableInstance()
    {
        return new TableCellTextWithEditableComboRenderer(false);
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
            // Focus is tested before selection, so a focused cell gets the focus borders whether
            // it is selected or not.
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
            // The combo keeps its plain border in every state except focus.
            getRenderer().setBorder(notSelectedOrFocusedBorder);
            combo.setBorder(DatasheetComboButton.border);
        }
    }
}
