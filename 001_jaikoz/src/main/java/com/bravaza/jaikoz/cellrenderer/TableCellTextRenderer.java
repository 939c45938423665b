package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.settings.SyncTableProperties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Used to render a SingleValue CellData as a text field inside an outer container.<br/>
 * <p/>
 * Adds the ability to stripe and indicate if column has been changed.
 */
public class TableCellTextRenderer extends AbstractTableCellRenderer
{
    /**
     * The shared instance. updateLaf replaces it, but renderers already handed out keep their old
     * components.
     */
    private static TableCellTextRenderer instance;
    private static Border selectedButNotFocusedBorder;
    private static Border notSelectedOrFocusedBorder = BorderFactory.createEmptyBorder(0, 2, 0, 0);
    private static Border selectedAndFocusedBorder;

    /**
     * Package-private so TableCellMultiValueTextRenderer can add it to its own panel and set its
     * text.
     */
    JTextField text;
    private FontMetrics metrics;
    final static int TEXT_FIELD_WIDTH_SPACING = 2;

    /**
     * The container
     */
    private JRendererPanel componentRenderer;

    static
    {
        selectedButNotFocusedBorder = BorderFactory.createMatteBorder(0, 2, 0, 0, selectionBGColour);
        selectedAndFocusedBorder = BorderFactory.createCompoundBorder(tableFocusBorder, BorderFactory.createMatteBorder(0, 1, 0, 0, selectionBGColour));
    }

    protected JRendererPanel getRenderer()
    {
        return componentRenderer;
    }
    public final static String IDENT = "$Id: TableCellTextRenderer.java,v 1.13 2010/02/05 15:27:44 jdoe Exp $";

    public static TableCellTextRenderer getInstance()
    {
        if(instance==null)
        {
            instance = new TableCellTextRenderer();
        }
        return instance;
    }

    /**
     * The base updateLaf runs first, so the new instance is built afterwards. The constructor
     * reads tableFGColour.
     */
    public static void updateLaf()
    {
        AbstractTableCellRenderer.updateLaf();
        instance = new TableCellTextRenderer();
    }

    public TableCellTextRenderer()
    {
        componentRenderer=new JRendererPanel();
        text = new JTextField();
        // Added before the layout is set. Setting the BoxLayout later still lays this child out on
        // the X axis.
        componentRenderer.add(text);
        try
        {
            // Measures with the text field's own font.
            metrics = text.getFontMetrics(text.getFont());
        }
        catch(NullPointerException npe)
        {
            MainWindow.logger.log(Level.SEVERE,"Unable to get Font Metrics:",npe);
        }
        text.setBorder(null);
        text.setOpaque(false);
        text.setForeground(tableFGColour);
        componentRenderer.setLayout(new BoxLayout(componentRenderer, BoxLayout.X_AXIS));
    }

    /**
     * Return the component used to render the cell, displaying the cell's value rather than its toString().
     * The same component is reused for every cell.
     *
     * @param table      the <code>JTable</code>
     * @param value      the value to assign to the cell at
     *                   <code>[row, column]</code>
     * @param isSelected true if cell is selected
     * @param row        the row of the cell to render
     * @param column     the column of the cell to render
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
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

        text.setText(cv.getValue());

        // If metrics is null, the field keeps its own preferred width instead of the measured text
        // width.
        if(metrics!=null)
        {
            // The field has a null border, so the measured string width alone sets its preferred
            // width.
            text.setPreferredSize(new Dimension(metrics.stringWidth(text.getText()), text.getPreferredSize().height));
        }
        // Runs before setupRenderer, so selection colouring is applied after the whitespace
        // highlight.
        highlightWhitespaceText(text);
        setupRenderer(row, value, isSelected, hasFocus);

        // Container width is text width plus 2. For example, a 90-pixel string gives 92.
        componentRenderer.setPreferredSize(new Dimension(text.getPreferredSize().width + TableCellTextRenderer.TEXT_FIELD_WIDTH_SPACING, componentRenderer.getPreferredSize().height));
        return componentRenderer;
    }



    /**
     * Render Foreground Background color of cell
     * and striping
     * @param row
     */
    protected void renderCellSelection(int row, Object value, boolean isSelected, boolean hasFocus)
    {

        //Selected
        if (isSelected)
        {
            text.setForeground(selectionFGColour);
            text.setBackground(selectionBGColour);
            getRenderer().setBackgroundPainter(selectionPainter);
        }
        else
        {
            text.setForeground(tableFGColour);
            getRenderer().setBackgroundPainter(null);
            //Not Selected colour changed is enabled and status indicates there are changes
            if (SyncTableProperties.isChangeColouring())
            {
                Color colour = StatusColouringHelper.getColour(cv.getStatus());
                if(colour!=null)
                {
                    getRenderer().setBackgroundPainter(StatusColouringHelper.getStatusPainter(cv.getStatus()));
                }
                else
                {
                    // Rows are striped directly from UIManager colours. Even rows get
                    // Table.alternateRowColor, and odd rows get Table.background.
                    if (row % 2 == 0)
                    {
                        getRenderer().setBackground(UIManager.getColor("Table.alternateRowColor"));
                    }
                    else
                    {
                        getRenderer().setBackground(UIManager.getColor("Table.background"));
                    }
                }
            }
            //Normal cell
            else
            {
                if (row % 2 == 0)
                {
                    getRenderer().setBackground(UIManager.getColor("Table.alternateRowColor"));
                }
                else
                {
                    getRenderer().setBackground(UIManager.getColor("Table.background"));
                }
            }
        }
    }

    protected void renderBorders(Object value, boolean isSelected, boolean hasFocus)
    {
        // Focus takes precedence over selection. A focused cell always gets the compound focus
        // border.
        if(hasFocus)
        {
            getRenderer().setBorder(selectedAndFocusedBorder);
        }
        else if(isSelected)
        {
            getRenderer().setBorder(selectedButNotFocusedBorder);
        }

        //Not Selected and does not have focus
        else
        {
            getRenderer().setBorder(notSelectedOrFocusedBorder);
        }
    }

}
