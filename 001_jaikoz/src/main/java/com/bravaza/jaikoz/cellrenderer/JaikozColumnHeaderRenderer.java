/*
 * Renders JXTable column headers as one shared panel holding a label, with a gradient background
 * and thin left and right divider lines. The table-taking constructor attaches a mouse listener to
 * the table header. The listener writes the pressed and clicked model column into fields and
 * repaints, and getTableCellRendererComponent reads those fields to choose one of four gradient
 * painters. Only a sorted column gets a sort icon and a press- or selection-dependent painter.
 * Every unsorted column uses the unpressed, unselected painter. The table passed at render time
 * must be a JXTable, since the sort order is read through that cast.
 */
package com.bravaza.jaikoz.cellrenderer;

import com.explodingpixels.macwidgets.MacColorUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.border.IconBorder;
import org.jdesktop.swingx.painter.Painter;

public class JaikozColumnHeaderRenderer extends JXPanel implements TableCellRenderer
{
    private Painter<Component> fBackgroundPainter;

    /**
     * The left divider is white at alpha 77 of 255 and the right one is black at alpha 51, so both
     * blend with whatever gradient lies beneath.
     */
    private static Color LEFT_BORDER_COLOR = new Color(255, 255, 255, 77);
    private static Color RIGHT_BORDER_COLOR = new Color(0, 0, 0, 51);
    private static Color UNFOCUSED_FONT_COLOR = new Color(0x8F8F8F);

    private JLabel fLabel = new JLabel();
    /**
     * A single instance is reused, and its icon is replaced each time a sorted column is rendered.
     */
    private IconBorder iconBorder = new IconBorder();
    private JTable fTable;
    /**
     * These hold model column indices written by the header mouse handler. -1 means no column, and
     * no real index matches it.
     */
    private int fSelectedColumn = -1;
    private int fPressedColumn = -1;
    /**
     * Both dividers are drawn by default, and only the no-argument constructor turns the left one
     * off.
     */
    private boolean drawLeftVerticalLines = true;
    private boolean drawRightVerticalLines = true;

    public JaikozColumnHeaderRenderer()
    {
        // This constructor sets no table, layout, label or listener. It only disables the left
        // divider.
        drawLeftVerticalLines = false;
    }

    /**
     * This constructor is used by calling objects
     *
     * @param table
     */
    public JaikozColumnHeaderRenderer(JTable table)
    {
        this.fTable = table;
        // The handler updates fSelectedColumn and fPressedColumn, which decide the painter chosen
        // during rendering.
        table.getTableHeader().addMouseListener(new HeaderClickHandler());
        setLayout(new BorderLayout());
        add(fLabel, BorderLayout.CENTER);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        // Drawing on a copy keeps the colour changes below from leaking into the caller's
        // Graphics. The copy is disposed at the end of the method.
        Graphics2D graphics2d = (Graphics2D) g.create();

        if (drawLeftVerticalLines)
        {
            graphics2d.setColor(LEFT_BORDER_COLOR);
            // The bottom inset comes from the border set at render time (1 for the matte line
            // alone). With height 20 the line therefore runs from y=0 to y=19.
            graphics2d.drawLine(0, 0, 0, getHeight() - getInsets().bottom);
        }
        if (drawRightVerticalLines)
        {
            graphics2d.setColor(RIGHT_BORDER_COLOR);
            // width-1 is the last pixel column, so the right divider stays inside the component.
            graphics2d.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - getInsets().bottom);
        }

        graphics2d.dispose();
    }

    /**
     * Invoked by the cell renderer
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex)
    {
        if (value == null)
        {
            // A null header value shows as empty text rather than the string "null".
            fLabel.setText("");

        }
        else
        {
            fLabel.setText(value.toString());
        }

        // The border is rebuilt on every call. Because one panel renders every header cell, this
        // also drops an icon border left over from a previously rendered sorted column.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, MacColorUtils.LEOPARD_BORDER_COLOR),
                BorderFactory.createEmptyBorder(1, 5, 0, 5)));

        Painter<Component> painter = createIAppUnpressedUnselectedHeaderPainter();
        // The sort order is looked up by view index, but the pressed and selected fields hold
        // model indices, hence the conversion on the next line.
        SortOrder sortOrder = ((JXTable) table).getSortOrder(columnIndex);
        int modelIndex = table.convertColumnIndexToModel(columnIndex);

        if (sortOrder != SortOrder.UNSORTED)
        {
            // The icon is taken from the look-and-feel defaults, according to the sort direction.
            iconBorder.setIcon(UIManager.getIcon(sortOrder == SortOrder.ASCENDING ? "Table.ascendingSortIcon" : "Table.descendingSortIcon"));
            Border origBorder = getBorder();
            // The icon border is nested inside the current border so the matte line and padding
            // are kept.
            Border border = new CompoundBorder(origBorder, iconBorder);
            setBorder(border);

            // A sorted column starts with the selected look even if it was never clicked.
            painter = createIAppUnpressedSelectedHeaderPainter();

            // The combined case is tested first, so a column that is both pressed and selected
            // gets the pressed-selected painter rather than one of the single-state ones.
            if (isColumnPressed(modelIndex) && isColumnSelected(modelIndex))
            {
                painter = createIAppPressedSelectedHeaderPainter();
            }
            else if (isColumnPressed(modelIndex))
            {
                painter = createIAppPressedUnselectedHeaderPainter();
            }
            else if (isColumnSelected(modelIndex))
            {
                painter = createIAppUnpressedSelectedHeaderPainter();
            }
        }

        setBackgroundPainter(painter);

        // The same panel is returned for every header cell, so its state is valid only until the
        // next render call.
        return this;
    }

    /**
     * A new painter object is created on every header render. Its top and bottom lines use the
     * gradient's own top and bottom colours.
     */
    private static Painter<Component> createIAppUnpressedUnselectedHeaderPainter()
    {
        return new Painter<Component>()
        {
            private Color TOP_GRADIENT_COLOR = new Color(0xdbdbdb);
            private Color BOTTOM_GRADIENT_COLOR = new Color(0xbbbbbb);

            @Override
            public void paint(Graphics2D graphics2D, Component component, int width, int height)
            {
                JaikozColumnHeaderRenderer.paintLeopardGradientSelection(TOP_GRADIENT_COLOR, BOTTOM_GRADIENT_COLOR, TOP_GRADIENT_COLOR, BOTTOM_GRADIENT_COLOR, graphics2D, width, height);
            }
        };
    }

    /**
     * This has the same structure as the unpressed, unselected painter and differs only in its two
     * colours.
     */
    private static Painter<Component> createIAppPressedUnselectedHeaderPainter()
    {
        return new Painter<Component>()
        {
            private Color TOP_GRADIENT_COLOR = new Color(0xc4c4c4);
            private Color BOTTOM_GRADIENT_COLOR = new Color(0x959595);

            @Override
            public void paint(Graphics2D graphics2D, Component component, int width, int height)
            {
                JaikozColumnHeaderRenderer.paintLeopardGradientSelection(TOP_GRADIENT_COLOR, BOTTOM_GRADIENT_COLOR, TOP_GRADIENT_COLOR, BOTTOM_GRADIENT_COLOR, graphics2D, width, height);
            }
        };
    }

    /**
     * The selected painters draw the bottom line in the library's Leopard border colour instead of
     * the gradient's bottom colour.
     */
    private static Painter<Component> createIAppUnpressedSelectedHeaderPainter()
    {
        return new Painter<Component>()
        {
            private Color TOP_GRADIENT_COLOR = new Color(0xc2cfdd);
            private Color BOTTOM_GRADIENT_COLOR = new Color(0x7d93b2);

            @Override
            public void paint(Graphics2D graphics2D, Component component, int width, int height)
            {
                JaikozColumnHeaderRenderer.paintLeopardGradientSelection(TOP_GRADIENT_COLOR, MacColorUtils.LEOPARD_BORDER_COLOR, TOP_GRADIENT_COLOR, BOTTOM_GRADIENT_COLOR, graphics2D, width, height);
            }
        };
    }

    /**
     * This is used only for a sorted column whose model index matches both the pressed and the
     * selected field.
     */
    private static Painter<Component> createIAppPressedSelectedHeaderPainter()
    {
        return new Painter<Component>()
        {
            private Color TOP_GRADIENT_COLOR = new Color(0xa6b7cb);
            private Color BOTTOM_GRADIENT_COLOR = new Color(0x536b90);

            @Override
            public void paint(Graphics2D graphics2D, Component component, int width, int height)
            {
                JaikozColumnHeaderRenderer.paintLeopardGradientSelection(TOP_GRADIENT_COLOR, MacColorUtils.LEOPARD_BORDER_COLOR, TOP_GRADIENT_COLOR, BOTTOM_GRADIENT_COLOR, graphics2D, width, height);
            }
        };
    }

    private static void paintLeopardGradientSelection(Color topLineColor, Color bottomLineColor, Color topGradientColor, Color bottomGradientColor, Graphics2D graphics2D, int width, int height)
    {
        // The gradient spans y=1 to y=height-2, between the two lines. For height 20 it blends
        // from row 1 to row 18, and the fill below still covers every row before the lines
        // overwrite rows 0 and 19.
        GradientPaint paint = new GradientPaint(0, 1, topGradientColor, 0, height - 2, bottomGradientColor);
        graphics2D.setPaint(paint);
        graphics2D.fillRect(0, 0, width, height);

        // draw the border lines.
        graphics2D.setColor(topLineColor);
        graphics2D.drawLine(0, 0, width, 0);
        graphics2D.setColor(bottomLineColor);
        graphics2D.drawLine(0, height - 1, width, height - 1);
    }

    /**
     * The argument is a model index, so it is compared directly with the model index stored by the
     * mouse handler.
     */
    private boolean isColumnSelected(int column)
    {
        return column == fSelectedColumn;
    }

    private boolean isColumnPressed(int column)
    {
        return column == fPressedColumn;
    }

    /**
     * This mouse handler listens to mouse clicks on the table header, records the selected or pressed column and
     * re-paints the header. Clicks made while the header shows the resize cursor are ignored.
     */
    private class HeaderClickHandler extends MouseAdapter
    {
        private boolean mouseEventIsPerformingPopupTrigger = false;

        @Override
        public void mouseClicked(MouseEvent mouseEvent)
        {
            // While the header shows the resize cursor, the click belongs to a column-border drag,
            // so the selection is left unchanged.
            if (fTable.getTableHeader().getCursor().equals(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)))
            {
                return;
            }

            TableColumnModel columnModel = fTable.getColumnModel();
            // A click beyond the last column gives -1, which stays -1 after conversion and so
            // clears the selection.
            int viewColumn = columnModel.getColumnIndexAtX(mouseEvent.getX());
            fSelectedColumn = fTable.convertColumnIndexToModel(viewColumn);

            fTable.getTableHeader().repaint();
        }

        @Override
        public void mousePressed(MouseEvent mouseEvent)
        {
            // This uses the same resize-cursor test as mouseClicked, so dragging a column edge
            // never marks a column as pressed.
            if (!fTable.getTableHeader().getCursor().equals(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)))
            {
                TableColumnModel columnModel = fTable.getColumnModel();
                int viewColumn = columnModel.getColumnIndexAtX(mouseEvent.getX());
                fPressedColumn = fTable.convertColumnIndexToModel(viewColumn);

                fTable.getTableHeader().repaint();
            }
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
            // The pressed state is cleared on every release, including after a resize drag.
            fPressedColumn = -1;
            fTable.getTableHeader().repaint();
        }
    }
}
