package com.bravaza.jaikoz.cellrenderer;

import ch.randelshofer.quaqua.QuaquaManager;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.preferences.Display;
import com.bravaza.jaikoz.settings.ColourPreference;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.settings.SyncTableProperties;
import com.bravaza.jaikoz.settings.UserPreferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 * Renders a Cell with simple text. Can add highlighting for lines with whitespace chars at start or end and can apply
 * background colours for changed, deleted or missing cells, and returns a disabled component for not supported cells.
 */
public class SimpleCellTextRenderer implements TableCellRenderer
{
    /**
     * These three borders are built once in the static block and shared by every instance.
     * applyChanges does not rebuild them.
     */
    private static Border SELECTED_BUT_NOT_FOCUSSED_BORDER;
    private static Border NOT_SELECTED_OR_FOCUSSED_BORDER;
    private static Border SELECTED_AND_FOCUSSED_BORDER;


    private static String PROPERTY_TABLE_FOCUS_CELL="Table.focusCellHighlightBorder";

    private static String PROPERTY_TABLE_SELECTION_BGCOLOUR = "Table.selectionBackground";
    private static String PROPERTY_TABLE_BGCOLOUR = "Table.background";

    private static String PROPERTY_TABLE_SELECTION_FGCOLOUR = "Table.selectionForeground";
    private static String PROPERTY_TABLE_FGCOLOUR = "Table.foreground";


    protected static Border tableFocusBorder=null;

    protected static Color selectionBGColour = null;
    protected static Color selectionFGColour = null;

    protected static Color tableBGColour = null;
    protected static Color tableFGColour = null;

    protected static Color tableBGColour0 = null;
    protected static Color tableBGColour1 = null;

    /**
     * Both patterns are used with matches(), so they must cover the whole text, and group 1 is the
     * whitespace run to highlight. Since "." does not match line terminators, text that contains a
     * newline matches neither pattern.
     */
    private static Pattern whitespaceStartPattern = null;
    private static Pattern whitespaceEndPattern = null;

    //Highlighter
    private static Highlighter.HighlightPainter highlightPainter = null;
    /**
     * One highlighter is shared by every instance and is set on each field that gets rendered.
     */
    private static Highlighter defaultHighlighter = null;

    /** Colour for cell with changed data */
    protected static Color updatedColour = null;

    /** Colour for cell with missing data */
    protected static Color missingColour = null;

    /** Colour for deleted cell */
    protected static Color deletedColour = null;

    /** Colour for cell that has duplicate cell in column above */
    protected static Color duplicateColour = null;

    /** Colour for cell that has leading or trailing whitespace */
    protected static Color whitespaceColour = null;


    /** Text field for normal cells, and a disabled one returned for not supported cells */
    protected JTextFieldRubberStamp text=new JTextFieldRubberStamp();
    /**
     * This field is returned unchanged for cells with status 7, so it keeps the look set in the
     * constructor.
     */
    protected JTextFieldRubberStamp notSupportedText;

    /** font metrics of the renderer's text */
    protected FontMetrics metrics;

    /** current cell value */
    public Cell cv;


    protected final static int TEXT_FIELD_WIDTH_SPACING = 2;
    public static final    String IDENT="$Id: SimpleCellTextRenderer.java,v 1.10 2008/05/16 11:07:08 jdoe Exp $";


    /**
     * Set Colours
     */
    static
    {
        //Value of the displaycolours set from preferences
        Display display = UserPreferences.getPrefs().getTable().getDisplay();
        // This block runs once, when the class loads. The constructor and the render methods read
        // these statics, so the preferences must already be loadable at that point.
        updatedColour = ColourPreference.getColourPreference(display.getCellchangedcolour().getValue());
        missingColour = ColourPreference.getColourPreference(display.getCellmissingcolour().getValue());
        deletedColour = ColourPreference.getColourPreference(display.getCelldeletedcolour().getValue());
        duplicateColour = ColourPreference.getColourPreference(display.getCelldupcolour().getValue());
        whitespaceColour = ColourPreference.getColourPreference(display.getCellwhitespacecolour().getValue());

        //Initialise fixed member variables
        tableFocusBorder = UIManager.getBorder(PROPERTY_TABLE_FOCUS_CELL);

        tableBGColour = UIManager.getColor(PROPERTY_TABLE_BGCOLOUR);
        tableFGColour = UIManager.getColor(PROPERTY_TABLE_FGCOLOUR);

        selectionFGColour = UIManager.getColor(PROPERTY_TABLE_SELECTION_FGCOLOUR);

        // On Aqua with Quaqua design 5, the selection colour is fixed here instead of being read
        // from the look and feel.
        if(LAF.isAquaLAF() && QuaquaManager.getDesign()==5)
        {
            selectionBGColour= new Color(56, 117, 215);
        }
        else
        {
            selectionBGColour = UIManager.getColor(PROPERTY_TABLE_SELECTION_BGCOLOUR);
        }

        // These keys are read only on the Aqua paths. UIManager returns null for a key it does not
        // define.
        tableBGColour0 = UIManager.getColor("Table.alternateBackground.0");
        tableBGColour1 = UIManager.getColor("Table.alternateBackground.1");


        //Patterns
        //Detect Leading and Trailing whitespace
        whitespaceStartPattern = Pattern.compile("^(\\s+).*?$");
        // The reluctant .*? leaves every trailing whitespace char to group 1. For " ab  " group 1
        // spans 3 to 5. For all-whitespace text, both patterns span the whole string.
        whitespaceEndPattern = Pattern.compile("^.*?(\\s+)$");

        //Create Highlighter
        defaultHighlighter = new DefaultHighlighter();
        // This must follow whitespaceColour, because the painter captures that colour.
        // applyChanges builds a new painter when the colour changes.
        highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(whitespaceColour);

        //Used by all objects
        NOT_SELECTED_OR_FOCUSSED_BORDER = BorderFactory.createEmptyBorder(0, 2, 0, 0);
        // These borders need selectionBGColour and tableFocusBorder from above. The colours are
        // captured now, so later changes to those fields do not reach these borders.
        SELECTED_BUT_NOT_FOCUSSED_BORDER = BorderFactory.createMatteBorder(0, 2, 0, 0, selectionBGColour);
        SELECTED_AND_FOCUSSED_BORDER = BorderFactory.createCompoundBorder(tableFocusBorder, BorderFactory.createMatteBorder(0,1,0,0,selectionBGColour));
    }


    /**
     * Component used for rendering the text fields
     */
    private SimpleCellTextRenderer()
    {
        // The font depends on the look and feel. Other looks keep the field's default font.
        if (LAF.isAquaLAF())
        {
            text.setFont(UIManager.getFont("SmallSystemFont"));
        }
        else if (LAF.isWindowsLAF())
        {
            text.setFont(Font.decode("arial unicode"));
        }
        metrics = text.getFontMetrics(text.getFont());
        // The border is cleared here, and renderBorders sets one on every render.
        text.setBorder(null);
        text.setOpaque(true);
        text.setForeground(tableFGColour);

        notSupportedText = new JTextFieldRubberStamp();
        
        if (LAF.isAquaLAF())
        {
            notSupportedText.setFont(UIManager.getFont("SmallSystemFont"));
            notSupportedText.setBackground(Color.DARK_GRAY);
            
        }
        metrics = notSupportedText.getFontMetrics(notSupportedText.getFont());
        notSupportedText.setBorder(null);
        notSupportedText.setEnabled(false);
        notSupportedText.setOpaque(true);
    }

    /**
     * Use this method if change some of the preferences related to how cells are displayed has been changed so the UI elements
     * can be updated
     */
    public static void applyChanges()
    {
        //Value of the displaycolours set from preferences
        Display display = UserPreferences.getPrefs().getTable().getDisplay();
        // Only the status colours and the painter are refreshed. The borders and the look-and-feel
        // colours keep the values they had when the class loaded.
        deletedColour = ColourPreference.getColourPreference(display.getCelldeletedcolour().getValue());
        updatedColour = ColourPreference.getColourPreference(display.getCellchangedcolour().getValue());
        missingColour = ColourPreference.getColourPreference(display.getCellmissingcolour().getValue());
        duplicateColour = ColourPreference.getColourPreference(display.getCelldupcolour().getValue());
        whitespaceColour = ColourPreference.getColourPreference(display.getCellwhitespacecolour().getValue());

        //Create Highlighter
        highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(whitespaceColour);
    }

    /**
     * Return renderer for plain text cells
     *
     * @param table
     * @param value
     * @param isSelected
     * @param hasFocus
     * @param row
     * @param column
     * @return
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // A null value gets a new empty label, not the shared field.
        if (value == null)
        {
            return new JLabel();
        }

        // Any non-null value must be a Cell, or this cast throws ClassCastException.
        cv = (Cell) value;

        //Not supported, so dont allow editing just return the not supported component.
        if(cv.getStatus() == Cell.STATUS_NOT_SUPPORTED)
        {
            // This is returned before any text, colour or border is applied, so status 7 cells
            // show only what the constructor set.
            return notSupportedText;
        }
        // The same field is reused for every cell, so its text, colours and border are all reset
        // on each call. getValue must not return null, because length() is called on it.
        text.setText(cv.getValue());

        //Whitespace
        if(cv.getValue().length() > 0)
        {
            // Empty text skips the whitespace check, since there is nothing to highlight.
            highlightWhitespaceText(text);
        }

        // Colours are set before the border, and both write to the shared field.
        renderCellSelection(row, value, isSelected, hasFocus);
        renderBorders(value, isSelected, hasFocus);
        return text;
    }

    /**
     * Render the cell to show whether selected and whether it has changed
     *
     * @param row
     * @param value
     * @param isSelected
     * @param hasFocus
     */
    protected void renderCellSelection(int row, Object value, boolean isSelected, boolean hasFocus)
    {
        // Every path sets both foreground and background. Otherwise the shared field would carry
        // over the previous cell's colours.
        if (isSelected)
        {
            text.setForeground(selectionFGColour);
            text.setBackground(selectionBGColour);
        }
        else
        {
            text.setForeground(tableFGColour);
            // cv is null only if this runs before a Cell has been assigned. In that case the cell
            // gets the plain row background with no status colour.
            if(cv == null)
            {
                if(!LAF.isAquaLAF())
                {
                    text.setBackground(tableBGColour);
                }
                else
                {
                    // row % 2 gives 0 for even rows and 1 for odd rows, so the two alternate
                    // colours take turns.
                    text.setBackground(getAlternateColor(row % 2));
                }
                return;
            }
            // With change colouring off, status colours are skipped and the cell gets the plain
            // row background.
            if (SyncTableProperties.isChangeColouring())
            {
                if (cv.getStatus() == Cell.STATUS_MISSING)
                {
                    text.setBackground(missingColour);

                }
                else if (cv.getStatus() == Cell.STATUS_DELETED)
                {
                    text.setBackground(deletedColour);
                }
                else if (cv.getStatus() == Cell.STATUS_EDITED)
                {
                    text.setBackground(updatedColour);
                }
                else
                {
                    if(!LAF.isAquaLAF())
                    {
                        text.setBackground(tableBGColour);
                    }
                    else
                    {
                        text.setBackground(getAlternateColor(row % 2));
                    }
                }
            }
            else
            {
                if(!LAF.isAquaLAF())
                {
                    text.setBackground(tableBGColour);
                }
                else
                {
                    text.setBackground(getAlternateColor(row % 2));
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
    protected void renderBorders(Object value, boolean isSelected, boolean hasFocus)
    {
        // Focus takes precedence over selection.
        if (hasFocus)
        {
            text.setBorder(SELECTED_AND_FOCUSSED_BORDER);
        }
        else if (isSelected)
        {
            text.setBorder(SELECTED_BUT_NOT_FOCUSSED_BORDER);
        }
        else
        {
            text.setBorder(NOT_SELECTED_OR_FOCUSSED_BORDER);
        }
    }

    /**
     * Highlight the whitespace in a text field
     *
     * @param text to be formated
     */
    public void highlightWhitespaceText(JTextField text)
    {
        /*
         * Set up a Highlighter for the whitespace bits of text
         */
        text.setHighlighter(defaultHighlighter);

        // The offsets come from matching the field's own text, so addHighlight gets positions
        // inside the document.
        try
        {
            //Highlight Leading Whitespace
            Matcher m = whitespaceStartPattern.matcher(text.getText());
            if (m.matches())
            {
                // start(1) and end(1) bound the leading run. For "  ab" that is 0 to 2.
                text.getHighlighter().addHighlight(m.start(1), m.end(1), highlightPainter);
            }

            //Highlight Trailing whitespace
            m = whitespaceEndPattern.matcher(text.getText());
            if (m.matches())
            {
                text.getHighlighter().addHighlight(m.start(1), m.end(1), highlightPainter);
            }
        }
        catch (BadLocationException ble)
        {
        }
    }

    /**
     * Return colour for alternate rows
     *
     * @param modulo
     * @return
     */
    protected Color getAlternateColor(int modulo)
    {
        // Any value other than 0 gets the odd-row colour.
        if (modulo == 0)
        {
            return tableBGColour0;
        }
        return tableBGColour1;
    }

    /**
     * Create a new renderer
     *
     * @return
     */
    public static SimpleCellTextRenderer getInstanceOf()
    {
        // Each call builds a new renderer with its own text fields. The constructor is private, so
        // this is the only way to get one.
        return new SimpleCellTextRenderer();
    }

    /**
     * JTextField override
     */
    static class JTextFieldRubberStamp extends JTextField
    {
        public JTextFieldRubberStamp()
        {

        }
        /**
         * This always reports opaque, whatever setOpaque was given, so the UI delegate fills in
         * the background colour.
         */
        @Override
        public boolean isOpaque()
        {
            return true;
        }

        /**
         * The field is only stamped onto the table while it paints and is never shown live. Layout
         * and repaint requests are therefore dropped, which avoids that work for every cell.
         */
        @Override
        public void invalidate()
        {
        }

        @Override
        public void validate()
        {
        }

        @Override
        public void revalidate()
        {
        }

        @Override
        public void repaint(long tm, int x, int y, int width, int height)
        {
        }

        @Override
        public void repaint(Rectangle r)
        {
        }

        @Override
        public void repaint()
        {
        }

        @Override
        public void paint(Graphics g)
        {
            // Painting goes straight through the UI delegate's update, which fills the background
            // when the component is opaque and then paints the text.
            ui.update(g, this);
        }
    }
}
