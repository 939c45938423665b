package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.table.DatasheetComboButton;
import com.bravaza.jaikoz.table.DatasheetToggleButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;

/**
 * Displays a text field with a combo area, for multi value fields that have a number of standard values but users
 * may have their own values to use.
 * <br/><br/>A button on the left shows the number of values in the field.
 */
public final class TableCellMultiValueTextWithComboRenderer extends AbstractTableCellTextWithComboRenderer
{
    /**
     * Shows the number of values
     */
    private final DatasheetToggleButton rowCount = new DatasheetToggleButton();

    /**
     * Border for selected but not focused conditions
     */
    private static Border selectedButNotFocusedBorder = BorderFactory.createMatteBorder(0, 1, 0, 0, Color.GRAY);

    /**
     * Border for neither selected nor focussed conditions
     */
    private static Border notSelectedOrFocusedBorder = BorderFactory.createMatteBorder(0, 1, 0, 0, Color.GRAY);

    /**
     * Border for selected and focused conditions
     */
    private static Border selectedAndFocusedBorder = tableFocusBorder;

    /**
     * Version control identifier
     */
    public static final String IDENT = "$Id: TableCellMultiValueTextWithComboRenderer.java,v 1.8 2007/09/04 09:08:45 devuser Exp $";

    /**
     * Constructor for editable and noneditable
     */
    public TableCellMultiValueTextWithComboRenderer(boolean isEditable)
    {
        //Same components as for a text field with combo, plus the row count button on the left
        super(DatasheetComboButton.TYPE_EDITABLE, isEditable);
        // The button stays in the cell when not editable, but it is disabled.
        if (!isEditable)
        {
            rowCount.setEnabled(false);
        }
        // The WEST constraint puts the count button on the left of the text and combo.
        getRenderer().add(rowCount, BorderLayout.WEST);
    }


    /**
     * Get Editable instance
     *
     * @return instance
     */
    public static TableCellMultiValueTextWithComboRenderer getEditableInstance()
    {
        return new TableCellMultiValueTextWithComboRenderer(true);
    }

    /**
     * Get noneditable instance
     *
     * @return instance
     */
    public static TableCellMultiValueTextWithComboRenderer getNonEditableInstance()
    {
        return new TableCellMultiValueTextWithComboRenderer(false);
    }

    /**
     * Return the component used for drawing the cell. This method is used to configure the renderer appropriately
     * before drawing.
     */
    public final Component getTableCellRendererComponent(JTable table, Object value,
                                                         boolean isSelected, boolean hasFocus, int row, int column)
    {
        if (value == null)
        {
            // A null value gets a fresh empty label rather than this shared renderer.
            return new JLabel();
        }

        //Store value in Cell object
        cv = (Cell) value;

        //If datatype not supported (status 7) just return as many of the methods will fail
        if (cv.getStatus() == Cell.STATUS_NOT_SUPPORTED)
        {
            return notSupportedText;
        }

        //Set value
        text.setText(cv.getValue());
        //So width is determined by length of value
        text.setPreferredSize(new Dimension(metrics.stringWidth(cv.getValue()), text.getPreferredSize().height));


        //Whitespace visibility
        highlightWhitespaceText(text);

        //Deal with button displaying numbe rof items in an multi-value list of items for this field
        rowCount.setText(String.valueOf(cv.getValues().size()));

        //Deal with rendering cell selection, status and focus
        setupRenderer(row, value, isSelected, hasFocus);

        // One instance serves every cell, so text, count and borders are all set again on each
        // call.
        return getRenderer();
    }

    /**
     * Change the borders of this cell and of the combo depending on cell state.
     *
     * @param value
     * @param isSelected
     * @param hasFocus
     */
    protected void renderBorders(Object value, boolean isSelected, boolean hasFocus)
    {
        // Focus is tested before selection, so a focused cell gets the focus borders whether it is
        // selected or not.
        if (hasFocus)
        {
            getRenderer().setBorder(selectedAndFocusedBorder);
            combo.setBorder(DatasheetComboButton.selectedAndfocussedBorder);
        }
        else if (isSelected)
        {
            // The selected and unselected borders are built identically as one-pixel grey lines.
            // Only the focused state looks different here.
            getRenderer().setBorder(selectedButNotFocusedBorder);
            combo.setBorder(DatasheetComboButton.border);
        }
        else
        {
            getRenderer().setBorder(notSelectedOrFocusedBorder);
            // The combo uses its plain border in every state except focus.
            combo.setBorder(DatasheetComboButton.border);
        }
    }
}
