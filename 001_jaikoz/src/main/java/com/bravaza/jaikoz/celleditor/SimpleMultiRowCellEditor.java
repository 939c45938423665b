package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.DatasheetToggleButton;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXPanel;

/**
 * Editor used for editing normal Multi View Cells, which just means we have a single value (or the same
 * value for all rows in table).
 * <p/>
 * Extends DefaultCell editor so gets all the edit ability, but then sets up extra components to get/edit
 * the additional values
 */
public class SimpleMultiRowCellEditor extends DefaultCellEditor implements ActionListener
{
    // The panel that contains the text field
    final JPanel panel;

    // Button showing the number of values, opens the dialog of values
    private final DatasheetToggleButton rowCount;

    //Value we are currently editing, may be common value for all rows
    Cell value;

    /**
     * Creates an instance using given text field as cell editor
     *
     * @param text field we will use for cell editing
     */
    public SimpleMultiRowCellEditor(JTextField text)
    {
        super(text);

        //Single click starts editing
        this.setClickCountToStart(1);

        //Create button to display dialog box of values
        rowCount = new DatasheetToggleButton();
        rowCount.setVisible(true);
        rowCount.addActionListener(this);

        //Panel to hold the text field
        panel = new JXPanel();
        panel.setOpaque(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(rowCount);
        panel.add(editorComponent);

        //When panel gains focus pass it on to the text field
        panel.addFocusListener(new PanelFocusListener());
        // The panel must be focusable to receive focus. PanelFocusListener then hands that focus
        // on to the text field.
        panel.setFocusable(true);
        // Making the panel a focus cycle root keeps tab traversal among its own children.
        panel.setFocusCycleRoot(true);
    }

    /*
     * From DefaultCellEditor
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object val, boolean isSelected, int row, int column)
    {

        // Work on a clone so the table's Cell only changes when the edit is committed.
        value = (Cell) ((Cell)val).clone();
        //Set row count
        rowCount.setText(String.valueOf(value.getValues().size()));
        //Set value to the default agreed value
        delegate.setValue(value.getValue());
        //Give focus to the text field
        editorComponent.requestFocusInWindow();

        // The panel is returned rather than the text field so that focus given to the editor
        // reaches the panel listener.
        return panel;
    }

    /**
     * Display dialog box to show all the entried within this Cell
     *
     * @param e
     */
    public void	actionPerformed(ActionEvent e)
    {
        // Stop editing first so the typed text is stored in value before the dialog displays it.
        this.stopCellEditing();

        // Only the first selected cell location is used.
        CellLocation cl = Datasheets.getActiveEditSheet().getTable().getSelectedCellLocations().get(0);
        new UpdateMultiRowCellDialog().display(value, cl);
    }

    /*
     * From DefaultCellEditor
     */
    public Object getCellEditorValue()
    {
        String s = (String) delegate.getCellEditorValue();
        // Unlike the other multi-row editors, empty text is stored as well, which clears the
        // value.
        value.setValue(s);
        return value;
    }

    /**
     * Passes focus from the panel to the text field
     */
    class PanelFocusListener implements FocusListener
    {
        public void focusGained(FocusEvent e)
        {
            System.out.println("Gained Focus");
            editorComponent.requestFocusInWindow();
        }

        public void focusLost(FocusEvent e)
        {
            System.out.println("Lost Focus");
        }
    }
}
