package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.settings.SyncTableProperties;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;

/**
 * Custom renderer for boolean values
 *
 * <p>Displays the value as a centered JCheckBox
 */
public class TableCellBooleanRenderer extends AbstractTableCellRenderer
{
    /**
     * A single checkbox is reused for every cell this renderer paints.
     */
    private JCheckBox checkbox;

    /**
     * The non-editable variant disables the checkbox.
     */
    public static TableCellBooleanRenderer getNonEditableInstanceOf()
    {
        return new TableCellBooleanRenderer(false);
    }

    public static TableCellBooleanRenderer getEditableInstanceOf()
    {
        return new TableCellBooleanRenderer(true);
    }


    /**
     * Component that acts as leaf component
     */
    private JRendererPanel componentRenderer = new JRendererPanel();

    protected JRendererPanel getRenderer()
    {
        return componentRenderer;
    }

    private TableCellBooleanRenderer(final boolean isEditable)
    {
        //Center the Checkbox
        getRenderer().setLayout(new BoxLayout(getRenderer(),BoxLayout.X_AXIS));
        getRenderer().setAlignmentX(Component.CENTER_ALIGNMENT); //Not sure if needed
        checkbox = new JCheckBox();
        // Glue on both sides keeps the checkbox centred at any column width.
        getRenderer().add(Box.createHorizontalGlue());
        getRenderer().add(checkbox);
        getRenderer().add(Box.createHorizontalGlue());

        if(!isEditable)
        {
            checkbox.setEnabled(false);
        }
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
    {
        // A null value gets a fresh empty JLabel, and no selection colouring is applied.
        if(value==null)
        {
            return new JLabel();
        }

        Cell cell;
        // A plain Boolean is wrapped in a new Cell so the status check and painting work the same
        // way. Its status comes from the Cell constructor.
        if(value instanceof Boolean)
        {
            cell = new Cell(value.toString());
        }
        else
        {
            cell =  (Cell)value;
        }
        //Status 7 means the field is not supported
        if(cell.getStatus() == Cell.STATUS_NOT_SUPPORTED)
        {
            return notSupportedText;
        }

        // cv must be set before setupRenderer, because renderCellSelection reads its status.
        cv =  cell;
        // "true" in any letter case checks the box. Any other text, or null, leaves it unchecked.
        boolean result = Boolean.parseBoolean(cell.getValue());


        checkbox.setSelected(result);
        setupRenderer(row,value,isSelected,hasFocus);


        return getRenderer();
    }
    public static final String IDENT = "$Id: TableCellBooleanRenderer.java,v 1.19 2010/02/05 15:27:44 jdoe Exp $";


    /**
     * Add behaviour for Selection
     *
     * <p>When a cell is selected use the selection painter, otherwise if change colouring is enabled use
     * the colour for the Status if there is one, otherwise use odd/even row colours
     */
    protected void renderCellSelection(final int row, Object value, final boolean isSelected, final boolean hasFocus)
    {
        if (isSelected)
        {
            getRenderer().setForeground(selectionFGColour);
            getRenderer().setBackgroundPainter(selectionPainter);
        }
        else
        {
            getRenderer().setForeground(tableFGColour);
            getRenderer().setBackgroundPainter(null);
            if(SyncTableProperties.isChangeColouring())
            {
                Color colour = StatusColouringHelper.getColour(cv.getStatus());
                if(colour!=null)
                {
                    getRenderer().setBackgroundPainter(StatusColouringHelper.getStatusPainter(cv.getStatus()));
                }
                else if(row % 2 == 0)
                {
                    getRenderer().setBackground(UIManager.getColor("Table.alternateRowColor"));
                }
                else
                {
                    getRenderer().setBackground(UIManager.getColor("Table.background"));
                }
            }
            else
            {
                if(row % 2 == 0)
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

    /**
     * When a table cell has focus it normally has a double border, this method makes sures this consistent
     * if a custom table cell render is used
     * @param value
     * @param isSelected
     * @param hasFocus
     */
    protected void renderBorders(Object value,final boolean isSelected, final boolean hasFocus)
    {
        // The border is removed on every paint, so focused cells show no focus border.
        getRenderer().setBorder(null);
    }
}
