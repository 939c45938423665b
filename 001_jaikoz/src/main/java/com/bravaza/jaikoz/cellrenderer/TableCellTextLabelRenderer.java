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
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;

import org.jdesktop.swingx.renderer.JRendererLabel;

/**
 * Used to render a SingleValue CellData as a label.<br/>
 * <p/>
 * Adds the ability to stripe and indicate if column has been changed.
 */
public class TableCellTextLabelRenderer extends AbstractTableCellRenderer
{
    /**
     * Created on the first getInstance call. The constructor is public, so other instances can
     * exist alongside it.
     */
    private static TableCellTextLabelRenderer instance;
    private static Border selectedButNotFocusedBorder;
    private static Border notSelectedOrFocusedBorder = BorderFactory.createEmptyBorder(0, 2, 0, 0);
    private static Border selectedAndFocusedBorder;

    protected FontMetrics metrics;
    /**
     * Extra pixels added to the measured width when sizing the label.
     */
    final static int TEXT_FIELD_WIDTH_SPACING = 2;

    /**
     * The label that renders the cell
     */
    protected JRendererLabel componentRenderer;

    static
    {
        selectedButNotFocusedBorder = BorderFactory.createMatteBorder(0, 2, 0, 0, selectionBGColour);
        selectedAndFocusedBorder = BorderFactory.createCompoundBorder(tableFocusBorder, BorderFactory.createMatteBorder(0, 1, 0, 0, selectionBGColour));
    }

    protected JRendererLabel getRenderer()
    {
        return componentRenderer;
    }
    public final static String IDENT = "$Id: TableCellTextRenderer.java,v 1.13 2010/02/05 15:27:44 jdoe Exp $";

    public static TableCellTextLabelRenderer getInstance()
    {
        if(instance==null)
        {
            instance = new TableCellTextLabelRenderer();
        }
        return instance;
    }

    public TableCellTextLabelRenderer()
    {
        componentRenderer=new JRendererLabel();
        // If the metrics lookup fails, the error is logged and metrics stays null. Rendering then
        // skips the text-width sizing step.
        try
        {
            metrics = getRenderer().getFontMetrics(componentRenderer.getFont());
        }
        catch(NullPointerException npe)
        {
            MainWindow.logger.log(Level.SEVERE,"Unable to get Font Metrics:",npe);
        }
        // Starts with no border. renderBorders sets one for every rendered cell.
        getRenderer().setBorder(null);
        // Non-opaque, so Swing does not fill the label's background itself.
        getRenderer().setOpaque(false);
        getRenderer().setForeground(tableFGColour);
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

        getRenderer().setText(cv.getValue());

        if(metrics!=null)
        {
            // Width comes from metrics taken once at construction, so it reflects the font the
            // label had then.
            getRenderer().setPreferredSize(new Dimension(metrics.stringWidth(getRenderer().getText()), getRenderer().getPreferredSize().height));
        }
        setupRenderer(row, value, isSelected, hasFocus);

        // getRenderer() and componentRenderer are the same label. Spacing is added to the width
        // just set, so a 120-pixel text gets 122.
        componentRenderer.setPreferredSize(new Dimension(getRenderer().getPreferredSize().width + TableCellTextLabelRenderer.TEXT_FIELD_WIDTH_SPACING, componentRenderer.getPreferredSize().height));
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
            getRenderer().setForeground(selectionFGColour);
            getRenderer().setBackground(selectionBGColour);
            getRenderer().setPainter(selectionPainter);
        }
        else
        {
            getRenderer().setForeground(tableFGColour);
            // cv is null only if no non-null value has been rendered yet, because null values
            // return before this point.
            if(cv==null)
            {
                getRenderer().setPainter(null);
                setLegacyStriping(getRenderer(), row);
                return;
            }
            //Not Selected colour changed is enabled and status indicates there are changes
            if (SyncTableProperties.isChangeColouring())
            {
                Color colour = StatusColouringHelper.getColour(cv.getStatus());
                if(colour!=null)
                {
                    // Striping is set first, and the status painter then paints on top of it.
                    setLegacyStriping(getRenderer(), row);
                    getRenderer().setPainter(StatusColouringHelper.getStatusPainter(cv.getStatus()));
                }
                else
                {
                    getRenderer().setPainter(null);
                    setLegacyStriping(getRenderer(), row);
                }
            }
            //Normal cell
            else
            {
                getRenderer().setPainter(null);
                setLegacyStriping(getRenderer(), row);
            }
        }
    }

    protected void renderBorders(Object value, boolean isSelected, boolean hasFocus)
    {
        // Focus takes precedence over selection. A focused cell always gets the compound focus
        // border, selected or not.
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
