/*
 * Shows a popup menu as a fixed-height window over a longer list of items. A vertical scroll bar
 * stays as child 0 and the items occupy children 1 onward. Callers add items after clearItems,
 * then call prepareForDisplay with the owning component before showing the menu, which measures
 * row height, width and visible row count. The scroll bar's value is the index of the first shown
 * item, and each scroll reruns the layout, which places the rows in that window and hides every
 * other item.
 */
package com.bravaza.jaikoz.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.MouseWheelEvent;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/**
 * Like regular JMenu but never goes off top or bottom of screen so can be used as a selector on table cells
 */
final class ScrollableMenu extends JPopupMenu
{
    /**
     * Cap on popup height in pixels; prepareForDisplay lowers it further to the usable screen
     * height.
     */
    private static final int MAX_HEIGHT = 500;
    private final JScrollBar scrollBar = new JScrollBar(JScrollBar.VERTICAL);
    /**
     * Starts at 1 so the division in prepareForDisplay cannot be by zero even if every item
     * reports zero height.
     */
    private int rowHeight = 1;
    private int menuWidth;
    private int visibleRows;

    ScrollableMenu()
    {
        final MenuLayout layout = new MenuLayout();
        this.setLayout(layout);

        this.scrollBar.setFocusable(false);
        // Any value change, from the bar or the wheel, moves the window of shown rows; skipped
        // while hidden because prepareForDisplay lays out itself.
        this.scrollBar.addAdjustmentListener(e -> {
            if (this.isVisible())
            {
                this.doLayout();
                this.repaint();
            }
        });

        this.addMouseWheelListener(e -> {
            if (this.scrollBar.isVisible())
            {
                // Block scrolling moves a page of rows; otherwise the wheel's scroll amount counts
                // rows, and rotation gives direction and count, with the scroll bar's model
                // clamping the result to its range.
                final int step = e.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL ? this.scrollBar
                        .getBlockIncrement() : e.getScrollAmount();
                this.scrollBar.setValue(this.scrollBar.getValue() + e.getWheelRotation() * step);
                e.consume();
            }
        });

        this.add(this.scrollBar);
        // Stays hidden until prepareForDisplay finds more items than rows that fit.
        this.scrollBar.setVisible(false);
    }

    void clearItems()
    {
        this.setVisible(false);
        // The scroll bar is removed with the items and re-added so it is again child 0, which
        // hasItems and the layout rely on.
        this.removeAll();
        this.add(this.scrollBar);
    }

    boolean hasItems()
    {
        // True when there is at least one child besides the scroll bar.
        return this.getComponentCount() > 1;
    }

    void prepareForDisplay(final JComponent owner)
    {
        // Keep popup within the usable screen height
        int maxHeight = MAX_HEIGHT;
        final java.awt.GraphicsConfiguration graphicsConfiguration = owner.getGraphicsConfiguration();
        if (graphicsConfiguration != null)
        {
            final Insets screenInsets = owner.getToolkit().getScreenInsets(graphicsConfiguration);
            // Screen insets, such as a taskbar, are subtracted so the popup fits the usable area.
            maxHeight = Math.min(maxHeight, graphicsConfiguration.getBounds().height - screenInsets.top - screenInsets.bottom);
        }
        final Insets insets = this.getInsets();
        this.rowHeight = 1;
        this.menuWidth = 0;
        for (int i = 1; i < this.getComponentCount(); i++)
        {
            final Dimension size = this.getComponent(i).getPreferredSize();
            this.rowHeight = Math.max(this.rowHeight, size.height);
            this.menuWidth = Math.max(this.menuWidth, size.width);
        }
        final int itemCount = this.getComponentCount() - 1;
        // Example: 500 pixels, no insets and 20-pixel rows give 25 rows; with 40 items, 25 are
        // shown and the bar appears, while with 10 items all 10 are shown.
        this.visibleRows = Math.min(itemCount, Math.max(1, (maxHeight - insets.top - insets.bottom) / this.rowHeight));
        this.scrollBar.setVisible(this.visibleRows < itemCount);
        // Extent is visibleRows and maximum is itemCount, so the value runs from 0 to itemCount
        // minus visibleRows; with 40 items and 25 rows, that is 0 to 15.
        this.scrollBar.setValues(0, this.visibleRows, 0, itemCount);
        // A page keeps one row of overlap, but never moves less than one row.
        this.scrollBar.setBlockIncrement(Math.max(1, this.visibleRows - 1));
        this.doLayout();
    }

    private class MenuLayout implements LayoutManager
    {
        @Override
        public void addLayoutComponent(final String name, final Component comp)
        {
        }

        @Override
        public void removeLayoutComponent(final Component comp)
        {
        }

        @Override
        public Dimension preferredLayoutSize(final Container parent)
        {
            final Insets insets = parent.getInsets();
            // Width for the bar is added only when it is shown; height is the fixed row count
            // times the tallest row.
            final int scrollBarWidth = ScrollableMenu.this.scrollBar.isVisible() ? ScrollableMenu.this.scrollBar.getPreferredSize().width : 0;
            return new Dimension(ScrollableMenu.this.menuWidth + scrollBarWidth + insets.left + insets.right,
                    ScrollableMenu.this.visibleRows * ScrollableMenu.this.rowHeight + insets.top + insets.bottom);
        }

        @Override
        public Dimension minimumLayoutSize(final Container parent)
        {
            return this.preferredLayoutSize(parent);
        }

        @Override
        public void layoutContainer(final Container parent)
        {

            final Insets insets = parent.getInsets();
            final int scrollBarWidth = ScrollableMenu.this.scrollBar.isVisible() ? ScrollableMenu.this.scrollBar.getPreferredSize().width : 0;
            final int itemWidth = Math.max(0, parent.getWidth() - insets.left - insets.right - scrollBarWidth);
            final boolean leftToRight = parent.getComponentOrientation().isLeftToRight();
            final int itemX = leftToRight ? insets.left : insets.left + scrollBarWidth;
            // In right-to-left orientation the bar sits at the left edge and the items shift right
            // by its width.
            final int barX = leftToRight ? insets.left + itemWidth : insets.left;
            ScrollableMenu.this.scrollBar.setBounds(barX, insets.top, scrollBarWidth,
                    ScrollableMenu.this.visibleRows * ScrollableMenu.this.rowHeight);
            // Adding 1 skips the scroll bar child; with value 10 and 25 rows, children 11 to 35
            // are shown.
            final int first = ScrollableMenu.this.scrollBar.getValue() + 1;
            final int last = first + ScrollableMenu.this.visibleRows;

            final MenuSelectionManager selection = MenuSelectionManager.defaultManager();
            final MenuElement[] path = selection.getSelectedPath();
            for (int i = 1; i < ScrollableMenu.this.getComponentCount(); i++)
            {
                final Component item = ScrollableMenu.this.getComponent(i);
                final boolean visible = i >= first && i < last;
                if (visible)
                {
                    final int height = item.getPreferredSize().height;
                    // Items shorter than the row height are centred vertically in their row.
                    final int y = insets.top + (i - first) * ScrollableMenu.this.rowHeight + (ScrollableMenu.this.rowHeight - height) / 2;
                    item.setBounds(itemX, y, itemWidth, height);
                }
                else if (item.isVisible() && path.length > 1 && path[path.length - 1].getComponent() == item)
                {
                    // An item scrolled out of view that is the deepest selected menu element is
                    // dropped from the selection, so no hidden item stays selected.
                    selection.setSelectedPath(Arrays.copyOf(path, path.length - 1));
                }
                item.setVisible(visible);
            }
        }
    }
}
