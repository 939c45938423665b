package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Renders Row Labels
 */
public final  class TableRowLabelRenderer extends JButton implements TableCellRenderer
{

    //Border drawn around each row label
    private final static Border multiRowBorder = BorderFactory.createEmptyBorder();

    private static Color SELECTION_FOREGROUND_COLOUR;  //Text Colour when cell selected
    private static Color SELECTION_BACKGROUND_COLOUR;  //Background colour when cell selected

    //Used for looking up Jtable Properties
    private static String PROPERTY_TABLE_SELECTION_BG_COLOUR = "Table.selectionBackground";
    private static String PROPERTY_TABLE_SELECTION_FG_COLOUR = "Table.selectionForeground";
    private static Color BACKGROUNDCOLOUR;

    private static Color FOREGROUNDCOLOUR;
    private static Font FONT;

    private static int rowCount;

    public static final int STARTING_WIDTH = 30;

    public static final String IDENT = "$Id: TableRowLabelRenderer.java,v 1.14 2009/11/05 14:54:05 devuser Exp $";

    /**
     * Selection colours are picked per look and feel once, at class load; a look and feel change
     * made afterwards is not picked up here.
     */
    static
    {

        if (LAF.isMetalLAF())
        {
            SELECTION_FOREGROUND_COLOUR = UIManager.getColor(PROPERTY_TABLE_SELECTION_FG_COLOUR);
            SELECTION_BACKGROUND_COLOUR = UIManager.getColor(PROPERTY_TABLE_SELECTION_BG_COLOUR);
        }
        else if (LAF.isWindowsLAF())
        {
            SELECTION_FOREGROUND_COLOUR = Color.WHITE;
            SELECTION_BACKGROUND_COLOUR = UIManager.getColor(PROPERTY_TABLE_SELECTION_BG_COLOUR);
        }
        else
        {
            SELECTION_FOREGROUND_COLOUR = UIManager.getColor(PROPERTY_TABLE_SELECTION_FG_COLOUR);
            SELECTION_BACKGROUND_COLOUR = UIManager.getColor(PROPERTY_TABLE_SELECTION_BG_COLOUR);
        }

        // A throwaway table header supplies the text colour, background colour and font, so row
        // labels match the column headers.
        JTableHeader tmpHeader = new JTableHeader();
        FOREGROUNDCOLOUR = tmpHeader.getForeground();
        BACKGROUNDCOLOUR = tmpHeader.getBackground();
        FONT = tmpHeader.getFont();

        // Default used for the label width until setRowCount is called.
        rowCount = 100;


    }

    public static void setRowCount(int count)
    {

        rowCount = count;
    }

    public static int getRowCount()
    {
        return rowCount;
    }

    /**
     * Set Defaults
     */
    private TableRowLabelRenderer()
    {
        this.setAutoscrolls(false);
        this.setBorder(multiRowBorder);
        this.setFont(FONT);


    }


    /**
     * Returns renderer
     * <p/>
     * Sets the selection or normal colours and shows the row value as the label text.
     *
     * @param table      JTable
     * @param value      value to assign to cell
     * @param isSelected true if cell is selected
     * @param hasFocus   true if cell has focus
     * @param row        row of cell
     * @param column     column of cell
     * @return Component for this renderer
     */
    public final Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column)
    {
        // A null value gets a fresh blank button, leaving this shared instance's text and colours
        // untouched.
        if (value == null)
        {
            return new JButton();
        }

        //Integer because Row Header Table only displays row
        final Integer cv = (Integer) value;

        //Whether cell or row is selected
        if (isSelected)
        {
            setBackground(SELECTION_BACKGROUND_COLOUR);
            setForeground(SELECTION_FOREGROUND_COLOUR);
        }
        else
        {
            setForeground(FOREGROUNDCOLOUR);
            setBackground(BACKGROUNDCOLOUR);
        }

        setText(cv.toString());

        // The same instance paints every row, so colours and text must be set on each call or the
        // previous row's values would show.
        return this;
    }

    /**
     * Only true triggers a width recalculation. The renderer at cell 0,0 of the active sheet's row
     * header must be a TableRowLabelRenderer, or the cast fails.
     */
    public static void setCompletedLoading(boolean value)
    {
        boolean completedLoading = value;

        if (completedLoading == true)
        {
            ((TableRowLabelRenderer) Datasheets.getActiveEditSheet().getRowHeader().getCellRenderer(0, 0)).calculateWidth(Datasheets.getActiveEditSheet().getRowHeader());
        }
    }


    /**
     * Sizes the row label column to fit rowCount written as text, plus intercell spacing, never
     * below STARTING_WIDTH. For example, if "100" is 24 wide and spacing is 1, the width is 25,
     * which is raised to 30. The width is applied to every pane's row header column, its viewport
     * and its upper left corner so they stay aligned.
     */
    void calculateWidth(JTable table)
    {
        MainWindow.logger.fine("Calculating width for recno renderer based on rowcount:" + rowCount);

        // This leaves the label showing rowCount until the next render call overwrites it.
        setText(String.valueOf(rowCount));

        Dimension d = this.getPreferredSize();
        this.setMaximumSize(d);
        this.setMinimumSize(d);

        Dimension cellDimension = this.getPreferredSize();
        int maxColumnWidth = cellDimension.width;
        int cellSpacing = table.getIntercellSpacing().width;

        int maxWidth = maxColumnWidth + cellSpacing;
        if (maxWidth < STARTING_WIDTH)
        {
            maxWidth = STARTING_WIDTH;
        }

        // Does nothing while tagDisplayer is null.
        if (MainWindow.getStart().tagDisplayer != null)
        {
            for (int i = 0; i < MainWindow.getStart().tagDisplayer.getPaneCount(); i++)
            {
                JViewport tmpViewPort = MainWindow.getStart().tagDisplayer.getRowHeader(i);
                // Expects the viewport's first child to be the row header table.
                JTable tmpTable = (JTable) tmpViewPort.getComponent(0);

                tmpTable.getColumnModel().getColumn(0).setMaxWidth(maxWidth);
                tmpTable.getColumnModel().getColumn(0).setPreferredWidth(maxWidth);

                Dimension dim = tmpViewPort.getPreferredSize();
                dim.width = maxWidth;
                tmpViewPort.setPreferredSize(dim);

                //Just have to do same with corner whose default component is a button
                final JComponent sbr = (JComponent) MainWindow.getStart().tagDisplayer.getDatasheet(i).getScrollPane().getCorner(ScrollPaneConstants.UPPER_LEFT_CORNER);
                dim = sbr.getPreferredSize();
                dim.width = maxWidth;
                sbr.setPreferredSize(dim);
            }
        }
    }

    /**
     * Returns a new instance on every call; instances are not shared.
     */
    public static TableRowLabelRenderer getInstanceOf()
    {
        return new TableRowLabelRenderer();
    }

    //Renderer is only used to paint cells, so validation and repaint requests are ignored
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


}
