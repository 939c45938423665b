package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.settings.SyncTableProperties;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;

/**
 * Used to render a MultiValue image cell as a row of thumbnails, without showing a count of the values.
 */
public final class TableCellMultiValueImageNoCountRenderer extends AbstractTableCellRenderer
{
    private static Border notFocusedBorder;
    private static Border selectedButNotFocusedBorder;
    private static Border notSelectedOrFocusedBorder = BorderFactory.createEmptyBorder(1, 2, 1, 0);
    private static Border selectedAndFocusedBorder;

    /**
     * Holds the thumbnails of the cell being rendered side by side.
     */
    private JRendererPanel labelPanel = new JRendererPanel();

    /**
     * List of labels, only used in this class to swap in and out, actually has to be
     * displayed in the rendererpanel which plays with the layout manager
     */
    private ArrayList labelList;
    /**
     * Caps both the label pool and the thumbnails drawn. A cell with 25 values shows only the
     * first 10. The constructor sizes the pool from this, so the two always match.
     */
    private static final int MAX_IMAGES_TO_DISPLAY=10;

    static
    {
        selectedButNotFocusedBorder = BorderFactory.createMatteBorder(1, 2, 1, 0, tableBGColour);
        selectedAndFocusedBorder = BorderFactory.createCompoundBorder(tableFocusBorder, BorderFactory.createMatteBorder(0, 1, 0, 0, selectionBGColour));
        notFocusedBorder = BorderFactory.createMatteBorder(0, 1, 0, 0, Color.GRAY);
    }

    protected JRendererPanel getRenderer()
    {
        return labelPanel;
    }
    public final static String IDENT = "$Id: TableCellMultiValueImageRenderer.java,v 1.12 2009/11/05 14:54:02 jdoe Exp $";


    private TableCellMultiValueImageNoCountRenderer()
    {
        // X_AXIS places the thumbnails left to right in the order they are added during rendering.
        getRenderer().setLayout(new BoxLayout(getRenderer(), BoxLayout.X_AXIS));

        // The pool is filled once with exactly MAX_IMAGES_TO_DISPLAY labels. The render loop
        // indexes it by value position, so it must never hold fewer labels than the loop limit.
        labelList = new ArrayList(MAX_IMAGES_TO_DISPLAY);
        for(int i=0;i<MAX_IMAGES_TO_DISPLAY;i++)
        {
            labelList.add(new JLabel());
        }
    }

    /**
     * Each call builds a new renderer with its own panel and label pool, not a shared instance.
     */
    public static TableCellMultiValueImageNoCountRenderer getInstance()
    {
        return new TableCellMultiValueImageNoCountRenderer();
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
        // A null value gets a fresh blank label, and cv keeps pointing at the previously rendered
        // cell.
        if(value==null)
        {
            return new JLabel();
        }
        else
        {
            cv = (ImageCell)value;
        }

        //Not supported status
        if(cv.getStatus()==Cell.STATUS_NOT_SUPPORTED)
        {
            return notSupportedText;
        }

        //Remove all components because might be less or more components than required,
        //the JLabels are not recreated so they can be reused (the reason we have the attribute called labelList)
        getRenderer().removeAll();

        // Runs to the smaller of the value count and the pool size. An empty value list leaves the
        // panel with no children. Every thumbnail is followed by a 1-pixel strut, so 3 values add
        // 6 children.
        for (int i = 0; i < cv.getValues().size() && i<MAX_IMAGES_TO_DISPLAY; i++)
        {
            //The entry may be null but it still takes a slot, so show the empty icon
            if(cv.getValues().get(i)==null)
            {
                JLabel nextLabel = (JLabel) labelList.get(i);
                ImageData data = ((ImageData) cv.getValues().get(i));
                nextLabel.setIcon(ImageData.getEmptyIcon());

                getRenderer().add(nextLabel);
                getRenderer().add(Box.createHorizontalStrut(1));
            }
            //We have an image so show it
            else
            {
                JLabel nextLabel = (JLabel) labelList.get(i);
                nextLabel.setIcon(((ImageData) cv.getValues().get(i)).getThumbnail());
                getRenderer().add(nextLabel);
                getRenderer().add(Box.createHorizontalStrut(1));

            }
        }
        setupRenderer(row, value, isSelected, hasFocus);
        return getRenderer();
    }

    /**
     * Render background if selected or changed colour otherwise default
     *
     * @param row
     */
    protected void renderCellSelection(int row, Object value, boolean isSelected, boolean hasFocus)
    {
        if (isSelected)
        {
            //Selected
            getRenderer().setBackgroundPainter(selectionPainter);
        }
        else
        {
            //Not Selected colour changed is enabled
            if (SyncTableProperties.isChangeColouring())
            {
                // Reads cv, which was set for this cell before rendering. A null colour means the
                // status has no colouring, so the row falls back to striping.
                Color colour = StatusColouringHelper.getColour(cv.getStatus());
                if(colour!=null)
                {
                    getRenderer().setBackgroundPainter(StatusColouringHelper.getStatusPainter(cv.getStatus()));
                }
                else
                {
                    setLegacyStriping(getRenderer(), row);
                }
            }
            //Not Selected colour changed is not enabled
            else
            {
                setLegacyStriping(getRenderer(), row);
            }
        }
    }

    /**
     * Render Borders
     */
    protected void renderBorders(Object value, boolean isSelected, boolean hasFocus)
    {
        // Focus swaps the panel border between the table focus border and a 1-pixel grey left
        // edge.
        if(hasFocus)
        {
            labelPanel.setBorder(tableFocusBorder);
        }
        else
        {
            labelPanel.setBorder(notFocusedBorder);
        }
    }

}
