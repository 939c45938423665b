package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.guielement.RatingsVisualization;
import com.bravaza.jaikoz.settings.SyncTableProperties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;

/**
 * Render the Ratings presenting a visual representation
 */
public class RatingsRenderer extends TableCellTextLabelRenderer
{

    /**
     * Ratings are shown only as an icon. cv is kept on the renderer so renderCellSelection can
     * read the status of the cell being painted.
     */
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
    {
        // A null value is allowed here. The status check is skipped, and the null cell goes on to
        // the visualisation and to the plain striping branch in renderCellSelection.
        cv = (Cell) value;

        //Status 7 means the field is not supported
        if(cv != null && cv.getStatus()== Cell.STATUS_NOT_SUPPORTED)
        {
            return notSupportedText;
        }

        //Ratings  is always visualised using an icon not text
        getRenderer().setIcon(RatingsVisualization.getVisualisationForCell(cv));

        // The icon is set before this call and before the size is computed, because the width is
        // taken from the renderer's preferred size. For example, 80 px becomes 82 px.
        setupRenderer(row,value,isSelected,hasFocus);

        //Make it height of the icon and same width as the value would normally be
        //We add an extra pixel on each side to leave room for the focus border
        componentRenderer.setPreferredSize(new Dimension(getRenderer().getPreferredSize().width + 2,componentRenderer.getPreferredSize().height));
        

        return componentRenderer;
    }


    /**
     * Add behaviour for Selection
     */
    protected void renderCellSelection(final int row,Object value,final boolean isSelected,final boolean hasFocus)
    {
        // When the cell has focus, this method changes nothing.
        if (!hasFocus)
        {
            if (isSelected)
            {
                getRenderer().setForeground(selectionFGColour);
                getRenderer().setBackground(selectionFGColour);
                getRenderer().setPainter(selectionPainter);
            }
            else
            {
                getRenderer().setForeground(tableFGColour);
                // Without a cell there is no status to colour by, so only striping is applied.
                if(cv==null)
                {
                    getRenderer().setPainter(null);
                    setLegacyStriping(getRenderer(), row);
                    return;
                }
                if(SyncTableProperties.isChangeColouring())
                {
                    Color colour = StatusColouringHelper.getColour(cv.getStatus());
                    // Statuses with no colour, such as 4, are striped like rows with colouring
                    // turned off.
                    if(colour!=null)
                    {
                        setLegacyStriping(getRenderer(), row);
                        getRenderer().setPainter(StatusColouringHelper.getStatusPainter(cv.getStatus()));
                    }
                    else
                    {
                        getRenderer().setPainter(null);
                        setLegacyStriping(getRenderer(), row);
                    }
                }
                else
                {
                    getRenderer().setPainter(null);
                    setLegacyStriping(getRenderer(), row);
                }
            }
        }
    }
}
