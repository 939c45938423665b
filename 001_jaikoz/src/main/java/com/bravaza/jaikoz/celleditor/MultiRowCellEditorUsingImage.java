package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.guielement.FlatLafHelper;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.DatasheetToggleButton;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor for Cell containing an image
 */
public final class MultiRowCellEditorUsingImage extends AbstractCellEditor implements TableCellEditor, ActionListener, KeyListener
{
    /** Displays Cell Count */
    private final DatasheetToggleButton rowCount;

    /** Panel for editor */
    private final JPanel panel;

    /** Contains the value currently being editted for a cell */
    private ImageCell value;

    /** Contains the image */
    private final JLabel label = new JLabel();

    /** Current Row */
    private int row;

    /** Current JTable */
    private JTable table;

    public final static String IDENT = "$Id: MultiRowCellEditorUsingImage.java,v 1.10 2009/11/05 14:56:49 devuser Exp $";

    /**
     * Create editor component
     */
    public MultiRowCellEditorUsingImage()
    {
        //Button - for number of rows in cell
        rowCount = new DatasheetToggleButton();

        rowCount.setVisible(true);
        rowCount.addActionListener(this);
        FlatLafHelper.setMini(rowCount);

        //Panel to contain both components
        panel = new JPanel();
        // Opaque, so the image cell paints its own background.
        panel.setOpaque(true);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        panel.add(rowCount);
        panel.add(label);
        // The shortcut in keyReleased only fires while the panel itself has keyboard focus.
        panel.addKeyListener(this);
    }

    /**
     * Display on Cell
     * @param table1
     * @param val
     * @param isSelected
     * @param row
     * @param column
     * @return
     */
    public final Component getTableCellEditorComponent(JTable table1, Object val, boolean isSelected, int row, int column)
    {
        this.row = row;
        this.table = table1;
        //clone the value so we dont modify subtypes of the type defined in JTable.getModel directly
        value = (ImageCell) ((ImageCell) val).clone();

        // A cell with no image data shows the empty icon and has its status set to 4.
        if (value.getImageData() != null)
        {
            ImageIcon imageIcon = value.getImageData().getThumbnail();
            label.setIcon(imageIcon);
        }
        else
        {
            label.setIcon(ImageData.getEmptyIcon());
            value.setStatus(Cell.STATUS_MISSING);
        }

        //Set the number of rows
        rowCount.setText(String.valueOf(value.getValues().size()));

        /**
         * This is a bit of a kludge, but we want the label to take up as much room as possible,
         * so first get the preferred size of the label, then work out the width of the button,
         * and the width of the column and use the difference as the size we want to set the label to.
         */
        Dimension d = label.getPreferredSize();
        // Same sizing as the text editors: the label width is the column width minus the button
        // width, for example 200 - 30 = 170.
        d.setSize(table1.getColumnModel().getColumn(column).getPreferredWidth() - rowCount.getPreferredSize().width, d.height);
        label.setPreferredSize(d);
        label.setMaximumSize(d);
        
        //Return the panel to be the table editor
        return panel;
    }

    /**
     * Returns the result of the edit
     *
     * @return
     */
    public final Object getCellEditorValue()
    {
        // Images are not edited in place. This returns the clone made when editing started,
        // changed at most by the status set there.
        return value;
    }

    /**
     * Opens Dialog to modify values
     *
     * @param e passed by event (not used)
     */
    public final void actionPerformed(ActionEvent e)
    {
        // Commits the clone to the table before the image dialog opens on the first selected cell.
        // No busy cursor is set here.
        this.stopCellEditing();

        CellLocation cl = Datasheets.getActiveEditSheet().getTable().getSelectedCellLocations().get(0);
        UpdateMultiRowCellImageDialog.getInstanceOf().display(value, cl);

    }

    /**
     * Mouse events only start editing on a double click, any other event always does
     *
     *
     * @param anEvent 
     * @return
     */
    public final boolean isCellEditable(EventObject anEvent)
    {
        // Mouse clicks start editing only on a double click. Key presses and any other or null
        // event always start it.
        if (anEvent instanceof MouseEvent)
        {
            if (((MouseEvent) anEvent).getClickCount() >= 2)
            {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Catch KeyEvent
     * @param e
     */
    public void keyReleased(KeyEvent e)
    {
        // The platform menu shortcut key, such as Ctrl or Command. Modifiers must match exactly,
        // so shortcut+Shift+J does nothing.
        final int shortcutKeyModifier = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        if (e.getKeyCode() == KeyEvent.VK_J && e.getModifiers() == shortcutKeyModifier)
        {
           // Passing null is fine because actionPerformed never reads its event.
           actionPerformed(null);
        }
    }

    /**
     * Catch KeyEvent  but currently do nothing
     * @param e
     */
    public void keyPressed(KeyEvent e)
    {

    }

    /**
     * Catch KeyEvent but currently do nothing
     * @param e
     */
    public void keyTyped(KeyEvent e)
    {

    }
}
