/*
 * Renders table header cells as buttons and keeps the sort direction of at most one column. The
 * state map links a model column index to DOWN or UP; setSelectedColumn toggles the chosen column
 * and clears all others. getTableCellRendererComponent converts the view column to a model index
 * and returns downButton, upButton or this blank-icon button. It shows the result pressed when
 * that index equals the one set by setPressedColumn. getState reports NONE, DOWN or UP, and
 * resetState drops all sort state.
 */
package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.guielement.BevelArrowIcon;
import com.bravaza.jaikoz.guielement.BlankIcon;
import com.bravaza.jaikoz.settings.LAF;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Displays a upward or downward indication 
 */
class SortButtonRenderer
        extends JButton
        implements TableCellRenderer
{
    /**
     * NONE is never stored in the map; it means the column has no entry.
     */
    private static final int NONE = 0;
    private static final int DOWN = 1;
    private static final int UP = 2;

    /**
     * Model index of the header drawn pressed; the starting value of -1 matches no column.
     */
    private int pushedColumn;
    private Hashtable<Integer,Integer> state;
    /**
     * Separate buttons carry the arrow icons for the sorted column, while this button serves every
     * unsorted column.
     */
    private JButton downButton;
    private JButton upButton;
    private Border rowLabelHeaderBorder;

    public SortButtonRenderer()
    {
        pushedColumn = -1;

        // Only under the Windows look and feel is the button made transparent with a layered
        // border of four 1-pixel lines along the bottom and two along the right; other look and
        // feels keep the default button border.
        if(LAF.isWindowsLAF())
        {
            setContentAreaFilled(false);
            setOpaque(false);

            Border outsideEdge = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(236, 233, 216)), BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(203, 199, 184)));
            Border innerEdge = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(214, 210, 194)), BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(226, 222, 205)));
            Border bottomEdge = BorderFactory.createCompoundBorder(outsideEdge, innerEdge);
            Border rhsEdge = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(255, 255, 255)), BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(199, 197, 178)));

            rowLabelHeaderBorder = BorderFactory.createCompoundBorder(bottomEdge, rhsEdge);
            setBorder(rowLabelHeaderBorder);
        }

        state = new Hashtable<Integer,Integer>();

        setMargin(new Insets(0, 0, 0, 0));
        setHorizontalTextPosition(LEFT);
        setIcon(new BlankIcon());

        //Arrow direction 1 is down, 0 is up
        downButton = new JButton();
        downButton.setMargin(new Insets(0, 0, 0, 0));
        downButton.setHorizontalTextPosition(LEFT);
        // Each arrow button gets a normal and a pressed icon; the third BevelArrowIcon argument is
        // true only for the pressed one.
        downButton.setIcon(new BevelArrowIcon(1, false, false));
        downButton.setPressedIcon(new BevelArrowIcon(1, false, true));

        upButton = new JButton();
        upButton.setMargin(new Insets(0, 0, 0, 0));
        upButton.setHorizontalTextPosition(LEFT);
        upButton.setIcon(new BevelArrowIcon(0, false, false));
        upButton.setPressedIcon(new BevelArrowIcon(0, false, true));
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
    {
        JButton button = this;
        // State is keyed by model index, so the view column is converted first; the sort mark then
        // stays with its column if the columns are reordered.
        int modelIndex = table.convertColumnIndexToModel(column);
        Object obj = state.get(modelIndex);
        if (obj != null)
        {
            // Any stored value other than DOWN selects upButton.
            if (((Integer) obj).intValue() == DOWN)
            {
                button = downButton;
            }
            else
            {
                button = upButton;
            }
        }

        // The same three buttons are shared by all header cells, so text and pressed state are
        // reset on every call; a null value shows as empty text.
        button.setText((value == null) ? "" : value.toString());
        boolean isPressed = (modelIndex == pushedColumn);
        // Pressed and armed are set together so the button draws as pushed; every other column
        // gets both cleared.
        button.getModel().setPressed(isPressed);
        button.getModel().setArmed(isPressed);
        return button;
    }

    /**
     *  Set the icon for a particular column, either up/down or no icon
     *
     * @param col  column to display icon for, must be model index
     */
    public void renderColumn(final int col)
    {
        // The arrow icons are set on downButton or upButton, so this button keeps a blank icon.
        Object obj = state.get(col);
        // A sorted column rebuilds the matching arrow button's icons, an unsorted one resets this
        // button's blank icon, and then this component repaints.
        if (obj != null)
        {
            if (((Integer) obj).intValue() == DOWN)
            {
                downButton.setIcon(new BevelArrowIcon(1, false, false));
                downButton.setPressedIcon(new BevelArrowIcon(1, false, true));
            }
            else
            {
                upButton.setIcon(new BevelArrowIcon(0, false, false));
                upButton.setPressedIcon(new BevelArrowIcon(0, false, true));
            }
        }
        else
        {
            setIcon(new BlankIcon());
        }

        this.repaint();
    }

    /**
     * Pressed column
     *
     * @param colModelIndex model index of column pressed
     */
    public void setPressedColumn(final int colModelIndex)
    {
        pushedColumn = colModelIndex;
    }

    /**
     * Toggle the sort state of a column between down and up, starting with down,
     * and clear the state of all other columns
     *
     * @param colModelIndex model index of column pressed
     */
    public void setSelectedColumn(final int colModelIndex)
    {
        // Negative indices leave the state unchanged.
        if (colModelIndex < 0)
        {
            return;
        }
        // Example: the first press on column 3 stores DOWN, the second UP and the third DOWN
        // again; pressing column 5 next clears column 3 and stores DOWN for column 5.
        Object obj = state.get(colModelIndex);
        Integer value = null;
        if (obj == null)
        {
            value = DOWN;
        }
        else
        {
            if (((Integer) obj).intValue() == DOWN)
            {
                value = UP;
            }
            else
            {
                value = DOWN;
            }
        }

        // Clearing before the put keeps at most one entry, so only one column is ever sorted.
        state.clear();
        state.put(colModelIndex, value);
    }

    /**
     * Return the column state
     *
     * @param col model index of column
     * @return NONE, DOWN or UP
     */
    public int getState(final int col)
    {
        // Any stored value other than DOWN is reported as UP.
        Object obj = state.get(col);
        int retValue;
        if (obj == null)
        {
            retValue = NONE;
        }
        else if (((Integer) obj).intValue() == DOWN)
        {
            retValue = DOWN;
        }
        else
        {
            retValue = UP;
        }
        return retValue;
    }

    public void resetState()
    {
        // After this every column reports NONE and renders with the blank-icon button.
        state = new Hashtable<Integer,Integer>();
    }

    /**
     * Static class used as Swing renderers
     */
    private static class UIResource
            extends DefaultTableCellRenderer
            implements javax.swing.plaf.UIResource
    {

    }

    /**
     * Like the other renderer components, validate and revalidate are no-ops, so setting header
     * text per cell starts no layout pass.
     */
    public void validate()
    {
    }

    public void revalidate()
    {
    }

    protected void setValue(final Object value)
    {
        // A null value is shown as empty text.
        setText((value == null) ? "" : value.toString());
    }
}
