/*
 * Renders a Cell's string value in a table cell using one reused text field per renderer, whose
 * colours and border are reset on every call. getTableCellRendererComponent sets the text, then
 * applies selection colours, then picks a border from the focus and selection flags, and returns
 * the same field each time. Colours and borders come from look-and-feel defaults read once in the
 * static block. A null value gets a fresh empty label instead of the shared field.
 */
package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.celldata.Cell;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Renders AudioInfoFile details
 *
 */
public class SimpleCellAudioInfoRenderer implements TableCellRenderer
{
    /**
     * Three prebuilt borders chosen by renderBorders; building them once in the static block means
     * each render only swaps a reference.
     */
    private static Border SELECTED_BUT_NOT_FOCUSSED_BORDER;
    private static Border NOT_SELECTED_OR_FOCUSSED_BORDER;
    private static Border SELECTED_AND_FOCUSSED_BORDER;

    //Use these for various swing properties
    private static String PROPERTY_TABLE_FOCUS_CELL = "Table.focusCellHighlightBorder";
    private static String PROPERTY_TABLE_SELECTION_BGCOLOUR = "Table.selectionBackground";
    private static String PROPERTY_TABLE_BGCOLOUR = "Table.background";
    private static String PROPERTY_TABLE_SELECTION_FGCOLOUR = "Table.selectionForeground";
    private static String PROPERTY_TABLE_FGCOLOUR = "Table.foreground";

    /**
     * These are assigned only in the static block, so they hold the look-and-feel values from
     * class load time and do not follow a later look-and-feel change.
     */
    private static Border tableFocusBorder = null;
    private static Color selectionBGColour = null;
    private static Color selectionFGColour = null;
    private static Color tableBGColour = null;
    private static Color tableFGColour = null;


    /*
     * Text field used as the renderer component, the same one is reused for every cell
     */
    private JTextFieldRubberStamp text = new JTextFieldRubberStamp();
    /**
     * Holds the last non-null cell rendered; it is overwritten on every call that gets past the
     * null check.
     */
    private Cell cv;


    /**
     * Left gap in pixels: the unselected border leaves 2 empty pixels, the selected one paints 2
     * pixels, and the focused one adds 1 pixel inside the focus border.
     */
    protected final static  int TEXT_FIELD_WIDTH_SPACING = 2;

    public static final String IDENT = "$Id: SimpleCellAudioInfoRenderer.java,v 1.7 2009/12/11 16:06:14 jdoe Exp $";

    static
    {
        tableFocusBorder = UIManager.getBorder(PROPERTY_TABLE_FOCUS_CELL);

        tableBGColour = UIManager.getColor(PROPERTY_TABLE_BGCOLOUR);
        tableFGColour = UIManager.getColor(PROPERTY_TABLE_FGCOLOUR);

        selectionBGColour = UIManager.getColor(PROPERTY_TABLE_SELECTION_BGCOLOUR);
        selectionFGColour = UIManager.getColor(PROPERTY_TABLE_SELECTION_FGCOLOUR);

        // Selected cells paint the gap in the selection background so it matches the field's own
        // selected background; unselected cells leave it transparent.
        NOT_SELECTED_OR_FOCUSSED_BORDER = BorderFactory.createEmptyBorder(0,TEXT_FIELD_WIDTH_SPACING,0,0);
        SELECTED_BUT_NOT_FOCUSSED_BORDER = BorderFactory.createMatteBorder(0,TEXT_FIELD_WIDTH_SPACING,0,0,selectionBGColour);
        // The focus border goes outside and a 1-pixel selection-coloured strip inside it, so the
        // text keeps a small coloured gap inside the focus outline.
        SELECTED_AND_FOCUSSED_BORDER =  BorderFactory.createCompoundBorder(
            tableFocusBorder,BorderFactory.createMatteBorder(0,TEXT_FIELD_WIDTH_SPACING-1,0,0,selectionBGColour));

    }

    /**
     * Private so instances come only from getInstanceOf; opaque so the background set per cell is
     * painted.
     */
    private SimpleCellAudioInfoRenderer()
    {
        text.setBorder(null);
        text.setOpaque(true);
        text.setForeground(tableFGColour);
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
    {
        // Returning a new label here leaves the shared field's text and colours from the previous
        // cell untouched.
        if(value==null)
        {
            return new JLabel();
        }

        cv = (Cell) value;
        text.setText(cv.getValue());
        // Colours and border depend only on the selection and focus flags; row and value are
        // passed but not used by either method.
        renderCellSelection(row,value,isSelected,hasFocus);
        renderBorders(value,isSelected,hasFocus);
        return text;
    }

    /**
     * Only the selection flag matters here: there is no row striping or status colouring in this
     * renderer.
     */
    void renderCellSelection(final int row, Object value, final boolean isSelected, final boolean hasFocus)
    {
        if (isSelected)
        {
            text.setForeground(selectionFGColour);
            text.setBackground(selectionBGColour);
        }
        else
        {
            text.setForeground(tableFGColour);
            text.setBackground(tableBGColour);
        }
    }

    /**
     * When a table cell has focus it normally has a double border, this method makes sures this consistent
     * if a custom table cell render is used
     * @param value
     * @param isSelected
     * @param hasFocus
     */
    void renderBorders(Object value,final boolean isSelected, final boolean hasFocus)
    {
        // Focus is tested before selection, so a focused cell always gets the focus border whether
        // or not it is selected.
        if (hasFocus)
        {
            text.setBorder(SELECTED_AND_FOCUSSED_BORDER);
        }
        else if(isSelected)
        {
            text.setBorder(SELECTED_BUT_NOT_FOCUSSED_BORDER);
        }
        else
        {
            text.setBorder(NOT_SELECTED_OR_FOCUSSED_BORDER);
        }
    }

    /**
     * @return a new renderer
     */
    public static SimpleCellAudioInfoRenderer getInstanceOf()
    {
        // Each call builds a separate renderer with its own text field, so two users of this class
        // never share a component.
        return new SimpleCellAudioInfoRenderer();
    }

    /**
     * A JTextField used as a rubber stamp, it ignores validation and repaint requests and only paints
     * when asked to paint directly
     */
    static class JTextFieldRubberStamp extends JTextField
    {
        public JTextFieldRubberStamp()
        {
        }

        /**
         * @return true so that repaint means we paint the background
         */
        public boolean isOpaque()
        {
            return true;
        }

        /**
         * These no-ops stop the field from starting layout or repaint work each time its text and
         * colours change during rendering; the table paints it directly.
         */
        public void invalidate()
        {

        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        public void repaint(long tm, int x, int y, int width, int height)
        {
        }

        public void repaint(Rectangle r)
        {
        }

        public void repaint()
        {
        }

        public void paint(Graphics g)
        {
            ui.update(g, this);
        }


    }




}
