package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.settings.SyncTableProperties;
import com.bravaza.jaikoz.table.DatasheetComboButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Renderer that shows the cell text, with a combo button on the right for editable types. One
 * panel is reused for every cell this renderer paints.
 */
public abstract class AbstractTableCellTextWithComboRenderer extends AbstractTableCellRenderer
{
    //Used to get colours from UI defaults so work with alternative Look and Feels
    private static String PROPERTY_TABLE_SELECTION_BGCOLOUR = "Table.selectionBackground";

    JTextField                       text;
    DatasheetComboButton                    combo;
    FontMetrics                      metrics;

    protected static final int        TEXT_FIELD_WIDTH_SPACING=2;

    private JRendererPanel           componentRenderer  = new JRendererPanel();

    /**
     * Runs after the base class initialiser, so the value read here replaces the one set there.
     */
    static
    {
        selectionBGColour = UIManager.getColor(PROPERTY_TABLE_SELECTION_BGCOLOUR);
    }

    public static final String IDENT = "$Id: AbstractTableCellTextWithComboRenderer.java,v 1.11 2010/02/05 15:27:44 devuser Exp $";

    @Override
    protected JRendererPanel getRenderer()
    {
        return componentRenderer;
    }

    AbstractTableCellTextWithComboRenderer(int comboType,boolean isEditable)
    {
        text = new JTextField();

        try
        {
            // Metrics come from the text field's own font. If this fails, metrics stay null and no
            // preferred width is set later.
            metrics = text.getFontMetrics(text.getFont());
        }
        catch(NullPointerException npe)
        {
            MainWindow.logger.log(Level.SEVERE,"Unable to get Font Metrics:", npe);
        }

        // No border and not opaque, so the panel's background painter shows through behind the
        // text.
        text.setBorder(null);
        text.setOpaque(false);
        text.setForeground(tableFGColour);

        combo = new DatasheetComboButton(comboType);
        componentRenderer.setLayout(new BorderLayout());
        componentRenderer.add(text,BorderLayout.CENTER);

        //Only editable types get the combo button
        if(isEditable)
        {
            componentRenderer.add(combo,BorderLayout.EAST);
        }
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
    {
        // A null value renders as an empty label instead of failing on the cast below.
        if(value==null)
        {
            return new JLabel();
        }

        this.cv = (Cell)value;
        //Status 7 marks a cell whose field is not supported
        if (cv.getStatus() == Cell.STATUS_NOT_SUPPORTED)
        {
            return notSupportedText;
        }

        text.setText(cv.getValue());
        if(metrics!=null)
        {
            // The width is the text's exact pixel width; for example, a string 60 pixels wide
            // gives width 60. The height keeps the field's own preferred height.
            text.setPreferredSize(new Dimension(metrics.stringWidth(cv.getValue()),text.getPreferredSize().height));
        }

        // An empty value has no whitespace to mark, so highlighting is skipped.
        if(cv.getValue().length()>0)
        {
            highlightWhitespaceText(text);
        }

        //Setup Renderer
        setupRenderer(row, value, isSelected, hasFocus);

        return componentRenderer;
    }

    /**
     * This method handles changing the Renderers background and foreground based on selection, for user controlled
     * edits, for empty cells and whether there is a difference since the last save.
     *
     * @param row
     * @param value
     * @param isSelected
     * @param hasFocus
     */
    @Override
    protected void renderCellSelection(int row,Object value,boolean isSelected,boolean hasFocus)
    {
        // Selection colouring always wins over status colouring.
        if(isSelected)
        {
            text.setForeground(selectionFGColour);
            getRenderer().setBackgroundPainter(selectionPainter);
        }
        else
        {
            text.setForeground(tableFGColour);

            if(SyncTableProperties.isChangeColouring())
            {
                //Cell coloured
                Color colour = StatusColouringHelper.getColour(cv.getStatus());
                // A status that has no colour falls back to normal striping.
                if(colour!=null)
                {
                    getRenderer().setBackgroundPainter(StatusColouringHelper.getStatusPainter(cv.getStatus()));
                }
                else
                {
                    setLegacyStriping(getRenderer(), row);
                }
            }
            //Standard striped
            else
            {
                setLegacyStriping(getRenderer(),row);
            }
        }

    }

    /**
     * Renders border around cell
     *
     * @param value
     * @param isSelected
     * @param hasFocus
     */
    @Override
    abstract protected void renderBorders(Object value,boolean isSelected,boolean hasFocus);

}
