/*
 * Colours and borders the whole panel of a table cell whose content is laid out left to right as
 * child components, using the inherited colour and border fields and the cell value held in cv.
 * The three borders are built once, when the class loads, and shared by every instance.
 * renderCellSelection sets the background from selection and cell status, and renderBorders picks
 * a border from focus and selection.
 */
package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.settings.SyncTableProperties;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.border.Border;

public abstract class TableCellImageRenderer extends AbstractTableCellRenderer
{
    /**
     * The matte and empty borders have the same insets (1 top, 2 left, 1 bottom, 0 right), so
     * content does not shift when selection changes.
     */
    protected static Border selectedButNotFocusedBorder = BorderFactory.createMatteBorder(1, 2, 1, 0, tableBGColour);
    protected static Border notSelectedOrFocusedBorder = BorderFactory.createEmptyBorder(1, 2, 1, 0);
    protected static Border selectedAndFocusedBorder = BorderFactory.createCompoundBorder(tableFocusBorder, BorderFactory.createMatteBorder(0, 1, 0, 0, selectionBGColour));

    public static final String IDENT = "$Id: TableCellImageRenderer.java,v 1.5 2008/05/16 08:29:36 jdoe Exp $";

    TableCellImageRenderer()
    {
        setOpaque(true);
        //Lay out contents horizontally
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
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
       // Selection overrides status, so a selected missing cell still shows the selection colour.
       if (isSelected)
       {
           setBackground(selectionBGColour);
       }
       else
       {
           // With change colouring off, status is ignored and only the plain or striped background
           // is used.
           if(SyncTableProperties.isChangeColouring())
           {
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
                   // Aqua stripes rows by parity: row 4 gives 0 and the first alternate colour,
                   // row 3 gives 1 and the second.
                   if(!LAF.isAquaLAF())
                   {
                       setBackground(tableBGColour);
                   }
                   else
                   {
                       setBackground(getAlternateColor(row % 2));
                   }
               }
           }
           else
           {
               if(!LAF.isAquaLAF())
               {
                   setBackground(tableBGColour);
               }
               else
               {
                   setBackground(getAlternateColor(row % 2));
               }
           }
       }
   }

   /**
    * Add appropriate border
    *
    * @param value
    * @param isSelected
    * @param hasFocus
    */
   @Override
   protected void renderBorders(Object value, boolean isSelected, boolean hasFocus)
   {
       // Focus is checked first, so a focused cell always gets the focus border whether or not it
       // is selected.
       if (hasFocus)
       {
           setBorder(selectedAndFocusedBorder);
       }
       else if (isSelected)
       {
           setBorder(selectedButNotFocusedBorder);
       }
       else
       {
           setBorder(notSelectedOrFocusedBorder);
       }
   }
}
