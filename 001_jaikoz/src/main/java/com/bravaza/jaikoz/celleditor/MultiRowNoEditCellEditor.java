package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.FlatLafHelper;
import com.bravaza.jaikoz.table.DatasheetToggleButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Multi View where the user cannot edit the basic value
 */
public final class MultiRowNoEditCellEditor extends DefaultCellEditor implements ActionListener, KeyListener
{
    private static final Border noeditBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
    private final DatasheetToggleButton rowCount;
    private final JPanel panel;
    private Cell value;

    public static final String IDENT = "$Id: MultiRowNoEditCellEditor.java,v 1.8 2009/11/05 14:56:49 devuser Exp $";

    /**
     * Creates an instance using given text field as cell editor
     *
     * @param text field we will use for cell editing
     */
    public MultiRowNoEditCellEditor(JTextField text)
    {
        super(text);
        // Two clicks are needed, so a single click only selects the cell.
        setClickCountToStart(2);

        rowCount = new DatasheetToggleButton();
        rowCount.setText("0");
        FlatLafHelper.setMini(rowCount);
        rowCount.setVisible(true);
        rowCount.addActionListener(this);

        panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(rowCount);
        panel.add(editorComponent);
        // The text field only shows the value. Values are changed through the dialog opened by
        // rowCount or by the key shortcut.
        editorComponent.setEnabled(false);
        // Listens for the menu-shortcut + J combination that opens the dialog of all values.
        panel.addKeyListener(this);
        editorComponent.setBorder(noeditBorder);
    }

    /**
     * Update the editor panel to be specific for this editing Cell
     *
     * @param table      the Table being edited
     * @param val        the old object before edting started (same as getValue)
     * @param isSelected is selected
     * @param row        row we are editing
     * @param column     column we are editing
     * @return
     */
    public final Component getTableCellEditorComponent(JTable table, Object val, boolean isSelected,
                                                       int row, int column)
    {
        // Edits are made on a clone, so the table's Cell stays unchanged until the edited value is
        // committed.
        value = (Cell) ((Cell)val).clone();

        // The button label is the number of values held, for example "3" for three values.
        rowCount.setText(String.valueOf(value.getValues().size()));
        Dimension d = editorComponent.getPreferredSize();
        // The text field width is the column's preferred width less the button width, for example
        // 200 - 40 = 160, so both fit in the column.
        d.setSize(table.getColumnModel().getColumn(column).getPreferredWidth() - rowCount.getPreferredSize().width, d.height);
        editorComponent.setPreferredSize(d);
        editorComponent.setMaximumSize(d);
        delegate.setValue(value.getValue());
        return panel;
    }

    /**
     * After cell editing has stopped update the values in the instance Cell value to reflect the changes made to the
     * cell
     *
     * @return Cell object whose value is updated in realtime to reflect value current being edited
     */
    public final Object getCellEditorValue()
    {
        String s = (String) delegate.getCellEditorValue();
        // Empty text keeps the previous value.
        if (s.length() > 0)
        {
            value.setValue(s);
        }
        return value;
    }

    /**
     * Display accompanying dialog box to edit multiple values for given row and column
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        new DisableCursor(MainWindow.getStart().frame, false).run();
        // Editing is stopped before the dialog opens so value holds the committed text.
        stopCellEditing();
        DisplayMultiRowCell.getInstanceOf().display(value);
    }

    public void keyReleased(KeyEvent e)
    {
        //Menu shortcut key + J opens the dialog showing all values
        if (e.getKeyCode() == (java.awt.event.KeyEvent.VK_J) && e.getModifiers() == Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())
        {
            // A null event is passed because actionPerformed never reads it.
            actionPerformed(null);
        }
    }

    public void keyPressed(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }
}
