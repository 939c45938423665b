package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.settings.ColourPreference;
import com.bravaza.jaikoz.settings.UserProperties;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for displaying <code>Cell</code> objects in a table, colouring the background according to
 * the cell's status.
 *
 */
final class TestTableRenderer extends DefaultTableCellRenderer
{

    protected static final Border multiRowBorder = new BevelBorder(BevelBorder.RAISED);
    protected static final Color textColour = new Color(5, 5, 5, 30);

    /*
     * Use same border as Jtable
     */
    protected static final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

    /**
     * Colours are read once, when the class loads, so later preference changes are not picked up
     * by this renderer.
     */
    private static Color updatedColour = ColourPreference.getColourPreference(UserProperties.getInst().getChangedColour());
    private static Color deletedColour = ColourPreference.getColourPreference(UserProperties.getInst().getDeletedColour());
    private static Color duplicateColour = ColourPreference.getColourPreference(UserProperties.getInst().getDeletedColour());
    private static Color whitespaceColour = ColourPreference.getColourPreference(UserProperties.getInst().getWhitespaceColour());

    public static final String IDENT = "$Id: TestTableRenderer.java,v 1.9 2009/11/05 14:56:21 builder Exp $";

    /**
     * Constructs a TestTableRenderer.
     */
    public TestTableRenderer()
    {

    }

    /**
     * Always opaque, so the background colours set below are actually painted.
     */
    @Override
    public final boolean isOpaque()
    {
        return true;
    }
 

    /**
     * Get a properly formatted Component for displaying the value specified in the
     * <code>Cell</code>.  The text and colours of the component are changed prior to returning the component.
     *
     * @param table The table associated with this renderer.
     * @param value The value to be rendered.
     * @param isSelected Indicates if this row is currently in a selected state.
     * @param hasFocus Indicates if this row currently has keyboard focus.
     * @param row The row being rendered.
     * @param column The column being rendered.
     *
     * @return The component properly formatted to render the cell.
     */
    @Override
    public final Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {

        // The value must be a non-null Cell; any other type fails the cast, and null fails on
        // getValue.
        Cell cv = (Cell) value;
        setText(cv.getValue());

        /*
         * Set the colours, note it is same between rows.
         */
        if (isSelected)
        {
            // Selection colours take priority over any status colour.
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        }
        else
        {
            //Background reset to the table's for this status
            if (cv.getStatus() == Cell.STATUS_MISSING)
            {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            else if (cv.getStatus() == Cell.STATUS_DELETED)
            {
                setForeground(table.getForeground());
                setBackground(deletedColour);
            }
            else if (cv.getStatus() == Cell.STATUS_EDITED)
            {
                setForeground(table.getForeground());
                setBackground(updatedColour);
            }
            else
            {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }

        }

        // The same component is returned for every cell, so each colour and the text must be set
        // on every call.
        return this;
    }

}
