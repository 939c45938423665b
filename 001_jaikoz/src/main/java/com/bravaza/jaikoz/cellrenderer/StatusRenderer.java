package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.settings.SyncTableProperties;
import com.bravaza.jaikoz.text.JaikozIcon;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JTable;

import org.jdesktop.swingx.renderer.JRendererLabel;

/**
 * Display Status Icon
 */
public class StatusRenderer extends AbstractTableCellRenderer
{
    /**
     * The shared instance is created on first use. updateLaf replaces it so that a new label is
     * built under the current look and feel.
     */
    private static StatusRenderer instance;
    private JRendererLabel label = new JRendererLabel();
    public static StatusRenderer getInstance()
    {   
        if(instance==null)
        {
            instance = new StatusRenderer();
        }
        return instance;
    }

    //Updates the icons if necessary
    public static void updateLaf()
    {
        instance = new StatusRenderer();
    }

    /**
     * Icons are fetched only once, when the class loads, and updateLaf does not reload them. Only
     * statuses 1 and 3 map to distinctive icons. Every other listed status maps to
     * JaikozIcon.EMPTY.
     */
    private static Map<Integer,Icon> statusIconMapping = new HashMap<Integer,Icon>(8);

    static
    {
        statusIconMapping.put(Cell.STATUS_UNCHANGED, JaikozIcon.EMPTY.getIconSmall());
                
        statusIconMapping.put(Cell.STATUS_EDITED,JaikozIcon.MODIFIED.getIconSmall());
        statusIconMapping.put(Cell.STATUS_DELETED, JaikozIcon.DELETE.getIconSmall());
        //TODO there needs to be separate icon showing file has been modified but not written back to disk
        statusIconMapping.put(Cell.STATUS_MISSING, JaikozIcon.EMPTY.getIconSmall());

        statusIconMapping.put(Cell.STATUS_PHYSICALLY_DELETED,JaikozIcon.EMPTY.getIconSmall());
        statusIconMapping.put(Cell.STATUS_CLOSED,JaikozIcon.EMPTY.getIconSmall());        
        statusIconMapping.put(Cell.STATUS_NOT_SUPPORTED, JaikozIcon.EMPTY.getIconSmall());
        statusIconMapping.put(Cell.STATUS_LINK,JaikozIcon.EMPTY.getIconSmall());

    }

    public JRendererLabel getRenderer()
    {
        return label;
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
    {
        // The value must be a Cell. It is kept in cv so renderCellSelection can read its status.
        cv = (Cell)value;
        // A status missing from the map yields null, which clears the icon left by the previous
        // cell.
        getRenderer().setIcon(statusIconMapping.get(cv.getStatus()));
        renderCellSelection(row,value,isSelected,hasFocus);
        return getRenderer();
    }

    /**
     * Add behaviour for Selection
     *
     * <p>When a cell is selected use the selection painter, otherwise if change colouring is enabled use
     * the colour for the Status if there is one, otherwise use odd/even striping
     */
    protected void renderCellSelection(final int row, Object value, final boolean isSelected, final boolean hasFocus)
    {
        // Selection takes precedence over status colouring. Only the painter or striping is set
        // here; foreground is never touched, because the label shows only an icon.
        if(isSelected)
        {
            getRenderer().setPainter(selectionPainter);
        }
        else if(SyncTableProperties.isChangeColouring())
        {
            Color colour = StatusColouringHelper.getColour(cv.getStatus());
            if(colour!=null)
            {
                getRenderer().setPainter(StatusColouringHelper.getStatusPainter(cv.getStatus()));
            }
            else
            {
                setLegacyStriping(getRenderer(), row);
            }
        }
        else
        {
            setLegacyStriping(getRenderer(), row);
        }
    }

    /**
     * When a table cell has focus it normally has a double border, this method makes sures this consistent
     * if a custom table cell render is used
     *
     * <p>But we dont have a border so nothing to do here
     * 
     * @param value
     * @param isSelected
     * @param hasFocus
     */
    protected void renderBorders(Object value,final boolean isSelected, final boolean hasFocus)
    {
    }

}
