package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.table.DatasheetToggleButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;

/**
 * Used to render a MultiValue CellData as a button showing the number of values followed by the cell's text.
 */
public final class TableCellMultiValueTextRenderer extends TableCellTextRenderer
{
    /**
     * A 1-pixel grey left edge, used on the panel whenever the cell lacks focus.
     */
    private static Border notFocusedBorder = BorderFactory.createMatteBorder(0, 1, 0, 0, Color.GRAY);
    private final DatasheetToggleButton rowCount;


    public final static String IDENT = "$Id: TableCellMultiValueTextRenderer.java,v 1.10 2009/11/05 14:54:03 jdoe Exp $";

    private TableCellMultiValueTextRenderer(boolean isEditable)
    {
        super();
        rowCount = new DatasheetToggleButton();
        if (!isEditable)
        {
            rowCount.setEnabled(false);
        }
        rowCount.putClientProperty("FlatLaf.styleClass", "small");
        rowCount.setVisible(true);
        // The superclass constructor already added text. Adding it again moves it to the end, so
        // the count sits left of the text.
        getRenderer().add(rowCount);
        getRenderer().add(text);
    }

    public static TableCellMultiValueTextRenderer getEditableInstance()
    {
        return new TableCellMultiValueTextRenderer(true);
    }

    public static TableCellMultiValueTextRenderer getNonEditableInstance()
    {
        return new TableCellMultiValueTextRenderer(false);
    }

    /**
     * Return the component used to render the cell.
     *
     * @param table      the <code>JTable</code>
     * @param value      the value to assign to the cell at
     *                   <code>[row, column]</code>
     * @param isSelected true if cell is selected
     * @param row        the row of the cell to render
     * @param column     the column of the cell to render
     */
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        if(value==null)
        {
            return new JLabel();
        }
        else
        {
            cv = (Cell)value;
        }

        //Not supported status
        if(cv.getStatus()==Cell.STATUS_NOT_SUPPORTED)
        {
            return notSupportedText;
        }

        setupRenderer(row, value, isSelected, hasFocus);

        text.setText(cv.getValue());
        text.setVisible(true);
        highlightWhitespaceText(text);
        // Shows the number of values, while the text shows only the single value from getValue.
        rowCount.setText(String.valueOf(cv.getValues().size()));
        // Preferred width is text width plus TEXT_FIELD_WIDTH_SPACING plus the button width. For
        // example, 80 + 2 + 24 gives 106. The panel height is kept.
        getRenderer().setPreferredSize(new Dimension(text.getPreferredSize().width + TEXT_FIELD_WIDTH_SPACING + rowCount.getPreferredSize().width, getRenderer().getPreferredSize().height));
        return getRenderer();
    }

    protected void renderBorders(Object value, boolean isSelected, boolean hasFocus)
    {
        if(hasFocus)
        {
            getRenderer().setBorder(tableFocusBorder);
            rowCount.setBorder(DatasheetToggleButton.focussedBorder);
        }
        else
        {
            getRenderer().setBorder(notFocusedBorder);
            rowCount.setBorder(DatasheetToggleButton.border);
        }
    }
}
