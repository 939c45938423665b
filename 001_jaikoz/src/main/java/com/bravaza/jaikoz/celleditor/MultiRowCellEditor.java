package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.FlatLafHelper;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.DatasheetToggleButton;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.text.Caret;

import org.jdesktop.swingx.JXPanel;

/**
 * The superclass of classes used for the multiple row cell editors
 */
public abstract class MultiRowCellEditor extends DefaultCellEditor implements ActionListener
{
    /** Contains the event that caused the edit */
    private EventObject event;

    /** Border when editing */
    private static final Border editBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

    private static String PROPERTY_TEXTFIELD_FONT="TextField.font";  // NON-NLS

    /** Panel to be used as Editor */
    final JPanel panel;

    /** Button to allow dialog display */
    private final DatasheetToggleButton rowCount;

    /** Contains the value multiple values for a cell */
    Cell value;

    /**
     * Create an editor based on JTextField
     *
     * @param text
     */
    MultiRowCellEditor(JTextField text)
    {
        // DefaultCellEditor sets editorComponent and delegate from the text field. Both are used
        // by every method below.
        super(text);
        // Only the text-field constructor sets this border. The combo editor keeps the combo's own
        // border.
        this.editorComponent.setBorder(editBorder);
        //Editing starts on double click
        this.setClickCountToStart(2);
        //Button - for number of rows in cell
        rowCount = new DatasheetToggleButton();
        rowCount.setVisible(true);
        // Clicking the row-count button calls actionPerformed, which opens the full multi-row
        // dialog. Subclasses override it to open their own dialog.
        rowCount.addActionListener(this);
        FlatLafHelper.setMini(rowCount);
        //Panel to contain both components
        panel = new TableEditorPanel();
        panel.setOpaque(false);
        // X_AXIS puts the row-count button on the left and the editor to its right.
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(rowCount);
        panel.add(this.editorComponent);
    }

    /**
     * Create an editor based on JCombo
     *
     * @param comp
     */
    MultiRowCellEditor(JComboBox comp)
    {
        super(comp);
        //Editing starts on double click
        this.setClickCountToStart(2);
        //Button - for number of rows in cell
        rowCount = new DatasheetToggleButton();
        rowCount.setVisible(true);
        rowCount.addActionListener(this);
        FlatLafHelper.setMini(rowCount);
        //Panel to contain both components
        panel = new TableEditorPanel();
        panel.setOpaque(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(rowCount);
        panel.add(this.editorComponent);
    }

    /**
     * Called when editing starts so sets up the component based on the value in the cell.
     *
     * 
     * @param table1
     * @param val
     * @param isSelected
     * @param row
     * @param column
     * @return
     */
    public Component getTableCellEditorComponent(JTable table1, Object val, boolean isSelected, int row, int column)
    {
        //clone the value so we dont modify the value held by the table model directly
        value = (Cell) ((Cell) val).clone();

        //Set the number of rows
        rowCount.setText(String.valueOf(value.getValues().size()));

        /**
         * This is a bit of a kludge, but we want the field to take up as much room as possible,
         * so first get the preferred size of the text field which will depend on the number of
         * characters, then work out the width of the button, and the width of the column and use
         * the difference as the size we ant to set the text field too.
         */
        Dimension d = editorComponent.getPreferredSize();
        // Editor width is the column width minus the button width. For a 200 column and a 30
        // button, the field is 170 wide. The height stays as preferred.
        d.setSize(table1.getColumnModel().getColumn(column).getPreferredWidth() - rowCount.getPreferredSize().width, d.height);
        editorComponent.setPreferredSize(d);
        // The maximum size is also capped so BoxLayout does not stretch the field past the column
        // width.
        editorComponent.setMaximumSize(d);
        // The in-place field shows and edits only the value returned by getValue. The other rows
        // stay in the clone.
        delegate.setValue(value.getValue());

        //if user just starts typing, clear the field and start with blank value
        if ((editorComponent instanceof JTextField) && (event instanceof KeyEvent))
        {
            // Relies on the event cached by isCellEditable. A key press starts from an empty
            // field, so the typed key replaces the old text.
            Caret caret = ((JTextField) editorComponent).getCaret();
            caret.setDot(0);
            ((JTextField) editorComponent).setText("");
        }
        //Return the panel to be the table editor
        return panel;
    }

    /**
     * Determines if cell was editable
     *
     * The event is cached so that getTableCellEditorComponent can tell whether editing was started by a key press.
     *
     *
     * @param anEvent 
     * @return
     */
    public boolean isCellEditable(EventObject anEvent)
    {
        // Cached because JTable asks isCellEditable before calling getTableCellEditorComponent.
        this.event = anEvent;
        //Does the default editor allow it
        return super.isCellEditable(anEvent);
    }

    /**
     * Returns the result of the edit
     *
     * @return
     */
    public Object getCellEditorValue()
    {
        // The cursor is disabled here and not enabled again in this method.
        new DisableCursor(MainWindow.getStart().frame).run();

        String s = (String) delegate.getCellEditorValue();
        // Only the value set by setValue is replaced. Other rows in the clone are kept and
        // returned to the table.
        value.setValue(s);
        return value;
    }

    /**
     * class used to ensure that always editing field, and not the button on the basis that the button
     * is just a secondary way of achieving this, and is less intuitive
     */
    class PanelFocusListener implements FocusListener
    {
        /**
         * When panel gets focus we should give it to the selected componant
         *
         * @param e
         */
        public void focusGained(FocusEvent e)
        {
            // Focus on the panel is passed straight to the field, so typing never lands on the
            // row-count button.
            editorComponent.requestFocusInWindow();
        }

        /**
         * We dont interested in this event
         * @param e focus lost event
         */
        public void focusLost(FocusEvent e)
        {
            //Do nothing
        }
    }

    /**
     * Shows the full dialog for editing
     *
     * @param e
     */
    public void actionPerformed(ActionEvent e)
    {
        new DisableCursor(MainWindow.getStart().frame, false).run();

        // Stop editing first so the text typed in the field is committed into value before the
        // dialog receives it.
        this.stopCellEditing();
        // The dialog edits the first selected cell of the active edit sheet.
        CellLocation cl = Datasheets.getActiveEditSheet().getTable().getSelectedCellLocations().get(0);
        new UpdateMultiRowCellDialog().display(value, cl);
    }

    /**
     * Panel that contains the editor components
     */
    class TableEditorPanel extends JXPanel
    {
        /**
         * All keybindings are now only valid in the text field itself, rather than the text field, plus the button + any
         * other components you put in the panel.
         *
         * @param ks
         * @param e
         * @param condition
         * @param pressed
         * @return
         *
         * */
        protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed)
        {
            //Relate specifially to this component, not ancestors nor descendent components
            InputMap map = editorComponent.getInputMap(condition);

            ActionMap am = editorComponent.getActionMap();

            //KeyStroke has been used to activate an action that has been registered, so perform it
            if ((map != null) && (am != null) && isEnabled())
            {
                // Only bindings registered on the field are honoured. The button's bindings and
                // the panel's own bindings are ignored.
                Object binding = map.get(ks);
                Action action = (binding == null) ? null : am.get(binding);
                if (action != null)
                {
                    return SwingUtilities.notifyAction(action, ks, e, editorComponent,e.getModifiers());
                }
            }
            // Returning false leaves the key unconsumed, so ancestors such as the table can still
            // handle it.
            return false;
        }
    }
}
