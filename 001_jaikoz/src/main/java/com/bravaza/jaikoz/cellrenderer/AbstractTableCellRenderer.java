package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.plaf.DarkMode;

import java.awt.Color;
import java.awt.Component;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.renderer.JRendererLabel;

/**
 * Base for the table cell renderers. Colours, painters, patterns and the highlighter are static
 * and shared by every renderer instance. They are read from UIManager so they follow the current
 * look and feel.
 */
public abstract class AbstractTableCellRenderer implements TableCellRenderer
{
    //Used to get colours from UI defaults so work with alternative Look and Feels
    private static String PROPERTY_TABLE_FOCUS_CELL = "Table.focusCellHighlightBorder";
    private static String PROPERTY_TABLE_SELECTION_BGCOLOUR = "Table.selectionBackground";
    private static String PROPERTY_TABLE_BGCOLOUR = "Table.background";
    private static String PROPERTY_TABLE_SELECTION_FGCOLOUR = "Table.selectionForeground";
    private static String PROPERTY_TABLE_FGCOLOUR = "Table.foreground";

    static Border tableFocusBorder = null;
    static Color selectionBGColour = null;
    static Color selectionFGColour = null;
    static Color tableBGColour = null;
    static Color tableFGColour = null;

    //Default painters, but these can be changed when the look and feel is updated
    static Painter backgroundPainter0 = null;
    static Painter backgroundPainter1 = null;
    static Painter selectionPainter = null;

    private static Pattern whitespaceStartPattern = null;
    private static Pattern whitespaceEndPattern = null;

    //TODO should this be applied to the text field inside the renderer ?
    private static Highlighter.HighlightPainter highlightPainter = null;
    private static Highlighter defaultHighlighter = null;

    /**
     * Runs once, when the class loads. The look and feel and the main window's config must already
     * be available at that point.
     */
    static
    {
        selectionBGColour = UIManager.getColor(PROPERTY_TABLE_SELECTION_BGCOLOUR);
        selectionFGColour = UIManager.getColor(PROPERTY_TABLE_SELECTION_FGCOLOUR);
        selectionPainter = new MattePainter(selectionBGColour);

        backgroundPainter0 = new MattePainter(UIManager.getColor("Table.alternateRowColor"));
        backgroundPainter1 = new MattePainter(UIManager.getColor("Table.background"));

        tableFocusBorder = UIManager.getBorder(PROPERTY_TABLE_FOCUS_CELL);
        // The background is the dark grey in either mode. Only the foreground depends on dark
        // mode.
        tableBGColour = DarkMode.veryDarkGray;
        if(MainWindow.getStart().getConfig().isDarkModeEnabled())
        {
            tableFGColour = DarkMode.whiteForeground;
        }
        else
        {
            tableFGColour = UIManager.getColor(PROPERTY_TABLE_FGCOLOUR);
        }
        // Group 1 holds the run of leading or trailing whitespace. The reluctant .*? lets the end
        // pattern's group take every trailing space. A value of only spaces matches both patterns
        // across its whole length.
        whitespaceStartPattern = Pattern.compile("^(\\s+).*?$");
        whitespaceEndPattern   = Pattern.compile("^.*?(\\s+)$");
        // A single highlighter shared by all renderers. It is installed on each text field as that
        // field is painted.
        defaultHighlighter = new DefaultHighlighter();
        highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(StatusColouringHelper.getWhitespaceColour());
    }

    /**
     * Update to reflect the look and feel
     */
    public static void updateLaf()
    {
        // Re-reads the shared selection colours and painters. Call this after a look-and-feel
        // change so that later paints use the new values.
        if(MainWindow.getStart().getConfig().isDarkModeEnabled())
        {
            tableFGColour = DarkMode.whiteForeground;
            selectionBGColour = UIManager.getColor(PROPERTY_TABLE_SELECTION_BGCOLOUR);
            selectionFGColour = UIManager.getColor(PROPERTY_TABLE_SELECTION_FGCOLOUR);
            selectionPainter = new MattePainter(selectionBGColour);
            backgroundPainter0 = new MattePainter(UIManager.getColor("Table.alternateRowColor"));
            backgroundPainter1 = new MattePainter(UIManager.getColor(PROPERTY_TABLE_BGCOLOUR));
        }
        else
        {
            tableFGColour = UIManager.getColor(PROPERTY_TABLE_FGCOLOUR);
            selectionBGColour = UIManager.getColor(PROPERTY_TABLE_SELECTION_BGCOLOUR);
            selectionFGColour = UIManager.getColor(PROPERTY_TABLE_SELECTION_FGCOLOUR);
            selectionPainter = new MattePainter(selectionBGColour);
            backgroundPainter0 = new MattePainter(UIManager.getColor("Table.alternateRowColor"));
            backgroundPainter1 = new MattePainter(UIManager.getColor(PROPERTY_TABLE_BGCOLOUR));
        }
    }

    public static void applyChanges()
    {
        // Must run before the painter is rebuilt, because the painter captures the whitespace
        // colour at the moment it is created.
        StatusColouringHelper.applyChanges();
        highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(StatusColouringHelper.getWhitespaceColour());
    }

    /**
     * A disabled, borderless field returned for cells whose field is not supported.
     */
    JTextField notSupportedText = new JTextField();
    /**
     * The cell currently being painted. It is set in getTableCellRendererComponent before the
     * render hooks run, and those hooks read it.
     */
    Cell cv ;

    public static final String IDENT = "$Id: AbstractTableCellRenderer.java,v 1.12 2010/02/05 15:27:44 devuser Exp $";

    AbstractTableCellRenderer()
    {
        notSupportedText.setBorder(null);
        notSupportedText.setEnabled(false);
        notSupportedText.setOpaque(true);
    }

    /**
     * @return Renderer for a cell
     */
    protected abstract JComponent getRenderer();

    /**
     * This method handles changing the Renderers background and foreground based on selection, for user controlled
     * edits, for empty cells and whether there is a difference since the last save.
     *
     * @param row
     * @param value
     * @param isSelected
     * @param hasFocus
     */
    protected void setupRenderer(int row,Object value,boolean isSelected,boolean hasFocus)
    {
        renderCellSelection(row,value,isSelected,hasFocus);
        renderBorders(value,isSelected,hasFocus);
    }

    /**
     * Sets the background and foreground of the JRenderComponent
     *
     * @param row
     * @param value
     * @param isSelected
     * @param hasFocus
     */
    protected abstract void renderCellSelection(int row,Object value,boolean isSelected,boolean hasFocus);

        /**
     * Renders border around cell
     *
     * @param value
     * @param isSelected
     * @param hasFocus
     */
    protected abstract void renderBorders(Object value,boolean isSelected,boolean hasFocus);

    /**
     * Render the cell
     *
     * @param table
     * @param value
     * @param isSelected
     * @param hasFocus
     * @param row
     * @param column
     * @return
     */
    @Override
    public abstract Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column);

    /**
     * Highlight whitespace text
     * <p/>
     * Only highlight leading and trailing whitespace drawing attention to mistakes in editing song fields. Its
     * only visual but can be very useful
     *
     * @param text
     */
    void highlightWhitespaceText(JTextField text)
    {
        // The shared highlighter is set on the field before any highlight is added to it.
        text.setHighlighter(defaultHighlighter);
        try
        {
            // Example: "  abc" highlights offsets 0 to 2.
            Matcher m = whitespaceStartPattern.matcher(text.getText());
            if(m.matches())
            {
                text.getHighlighter().addHighlight(m.start(1), m.end(1), highlightPainter);
            }
            // Example: "abc  " highlights offsets 3 to 5.
            m = whitespaceEndPattern.matcher(text.getText());
            if(m.matches())
            {
                text.getHighlighter().addHighlight(m.start(1), m.end(1), highlightPainter);
            }
        }
        catch (BadLocationException e)
        {
            //Eat it
        }
    }

    /**
     * Normal Table Striped Rendering using old fashioned tableBackgroundColour and alternateRowColour
     * but renderer using Painters
     *
     * @param rendererComponent
     * @param row
     */
    protected void setLegacyStriping(JRendererPanel rendererComponent,int row)
    {
        // Even rows (0, 2, 4...) get the alternate row colour. Odd rows get the plain table
        // background.
        if (row %2 == 0)
        {
            rendererComponent.setBackgroundPainter(backgroundPainter0);
        }
        else
        {
            rendererComponent.setBackgroundPainter(backgroundPainter1);
        }
    }

    /**
     * Normal Table Striped Rendering using old fashioned tableBackgroundColour and alternateRowColour
     * but renderer using Painters
     *
     * @param rendererComponent
     * @param row
     */
    protected void setLegacyStriping(JRendererLabel rendererComponent,int row)
    {
        // Same striping as the panel version, for label renderers, which take setPainter instead.
        if (row %2 == 0)
        {
            rendererComponent.setPainter(backgroundPainter0);
        }
        else
        {
            rendererComponent.setPainter(backgroundPainter1);
        }
    }
}
