package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.settings.LAF;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Render Cells that contain audio file information
 */
public class TableCellAudioInfoRenderer extends AbstractTableCellRenderer
{
    private static String PROPERTY_TEXTFIELD_FONT = "TextField.font";

    public static final String IDENT = "$Id: TableCellAudioInfoRenderer.java,v 1.3 2007/09/04 09:08:45 jdoe Exp $";

    /**
     * A single field is reused for every cell.
     */
    private JTextField text = new JTextField();

    public TableCellAudioInfoRenderer()
    {
        //Init TextFields
        text.setBorder(null);
        // The field is transparent so the panel background, set in renderCellSelection, shows
        // through.
        text.setOpaque(false);
        text.setForeground(tableFGColour);

        setOpaque(true);
        setLayout(new BoxLayout(this,BoxLayout.X_AXIS));

        //Uses layout managers so just need to set fonts, there is no need to calculate how much allocate to TextFields
        text.setFont(UIManager.getFont(PROPERTY_TEXTFIELD_FONT));
        if(LAF.isAquaLAF())
        {
            text.setFont(UIManager.getFont("SmallSystemFont"));
        }
        
        //No need to add/remove components later just set to be visible/not visible
        add(text);
    }

    /**
     * Returns component used that displays informaton about audio formats
     *
     * @param table
     * @param value
     * @param isSelected
     * @param hasFocus
     * @param row
     * @param column
     * @return
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        if (value == null)
        {
            // A null value gets a new empty label.
            return new JLabel();
        }
        // cv is assigned before setupRenderer runs. renderCellSelection here reads cv without a
        // null check.
        cv = (Cell) value;
        setupRenderer(row, value, isSelected, hasFocus);

        text.setText(new String(cv.getValue()));

        text.setVisible(true);

        return this;
    }

    /**
     * Render the cell to show whether selected and whether it has changed
     *
     * @param row
     * @param value
     * @param isSelected
     * @param hasFocus
     */
    @Override
    protected void renderCellSelection(int row, Object value, boolean isSelected, boolean hasFocus)
    {
        if (isSelected)
        {
            text.setForeground(selectionFGColour);
            setBackground(selectionBGColour);
        }
        else
        {
            text.setForeground(tableFGColour);
            // Status colours apply here whatever the change-colouring setting is.
            if (cv.getStatus() == Cell.STATUS_MISSING)
            {
                setBackground(missingColour);
            }
            else if (cv.getStatus() == Cell.STATUS_DELETED)
            {
                setBackground(deletedColour);
            }
            else if (cv.getStatus() == Cell.STATUS_EDITED)
            {
                setBackground(updatedColour);
            }
            else
            {
                if(!LAF.isAquaLAF())
                {
                    setBackground(tableBGColour);
                }
                else
                {
                    setBackground(getAlternateColor(row%2));
                }
            }
        }
    }

    /**
     * No Borders
     *
     * @param value
     * @param isSelected
     * @param hasFocus
     */
    @Override
    protected void renderBorders(Object value, boolean isSelected, boolean hasFocus)
    {
        // No border is set for focus or selection.
        return;

    }
}
