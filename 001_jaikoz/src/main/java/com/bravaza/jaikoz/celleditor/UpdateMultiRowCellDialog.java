package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.guielement.AbstractBoxWithModifiableList;
import com.bravaza.jaikoz.guielement.BoxWithModifiableList;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.Focus;
import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;
import com.bravaza.jaikoz.guielement.swing.JaikozList;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * Used by a Cell Editor to allow update of a cell by using a dialog panel.
 * <p/>
 * <p>
 * This is used for editing a cell that contains multiple values.
 * <p/>
 * It allows the user to modify the values contained within the cell as a whole
 */
public class UpdateMultiRowCellDialog
        extends SizeConstrainedDialog {
    /**
     * When false, Apply writes to the active edit sheet. When true, it writes to the metadata edit
     * sheet. Only the base Apply listener reads this flag.
     */
    private boolean isTriggeredFromDetailPanel = false;

    /**
     * Shared dialog instance
     */
    protected static UpdateMultiRowCellDialog uMRC;

    /**
     * Main panel that contains the editable list and its controls
     */
    AbstractBoxWithModifiableList bWML;

    /**
     * List contained within panel
     */
    JList list;

    /**
     * Used to construct button panel at south of dialog
     */
    private JPanel dcButtonPanel;

    /**
     * Row selected from within table
     */
    int row;

    /**
     * Col selected from within table
     */
    protected int col;

    /**
     * Cancel Button
     */
    JButton cancelButton;

    /**
     * Apply button
     */
    JButton applyButton;

    /**
     * Cell that contains a value that is to be edited
     */
    Cell value;

    /**
     * Cell Location containing Cell
     */
    CellLocation cl;

    public static final String IDENT = "$Id: UpdateMultiRowCellDialog.java,v 1.10 2009/11/05 14:56:51 jdoe Exp $";

    /**
     * Constructor
     */
    public UpdateMultiRowCellDialog() {
        this(langPrefs.getValue("updatemultirowcells.", "title"));
    }

    public UpdateMultiRowCellDialog(String title)
            throws HeadlessException {
        // The main window frame is the owner.
        super(MainWindow.getStart().frame, title, true);
    }

    /**
     * Setup the Dialog to display the component properly
     * <p/>
     * The key tasks of this method is create a button panel containing the Apply and Cancel buttons and attach this to
     * correct location
     */
    final void setupDialog(AbstractBoxWithModifiableList bWML) {
        // Stored first because getTraversalPolicy, called further down, reads this field, and
        // subclasses cast it to their own box type.
        this.bWML = bWML;

        //Create a button panel consisting of Apply and Cancel button
        dcButtonPanel = new JPanel();
        dcButtonPanel.setLayout(new FlowLayout());

        // BORDER_SIZE on every side keeps the list away from the dialog edges.
        bWML.setBorder(new EmptyBorder(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE));

        //Create a panel containing the list (centre) with a small border
        //and the button panel below
        JPanel dcPanel = new JPanel();
        dcPanel.setLayout(new BorderLayout());
        dcPanel.add(bWML, BorderLayout.CENTER);
        dcPanel.add(dcButtonPanel, BorderLayout.SOUTH);

        //Make the buttons
        setupButtons();

        //Add it to the dialog and set its size
        getContentPane().add(dcPanel);
        // Packing after setupButtons makes the size include the button panel.
        pack();

        centreDisplay();

        // Escape hides the dialog without applying anything, the same as pressing Cancel.
        getRootPane().registerKeyboardAction(getCancelButtonListener(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        //Set up to use registered traversal policy
        setFocusTraversalPolicy(getTraversalPolicy());

        // Shown last, once content, size, key binding and focus order are all in place.
        setVisible(true);
    }

    /**
     * Display a BoxWithModifiableList inside a Dialog
     * <p/>
     * Add a suitable button panel to it containing Apply/Cancel buttons.
     */
    public void display(Cell value, CellLocation cl) {
        // Must come before setupDialog, because the Apply listener uses value and cl to write
        // back.
        this.value = value;
        this.cl = cl;
        //Creates a list contained within a panel which containing control elements
        //to facilitate changes to that list
        //then creates button panel and adds to dialog
        list = new JaikozList();
        list.setModel(new DefaultListModel());
        // Values are added as they are. Apply later casts each element to String, so the cell's
        // values are expected to be Strings.
        for (int i = 0; i < value.getValues().size(); i++) {
            ((DefaultListModel) list.getModel()).addElement(value.getValues().get(i));
        }
        setupDialog(new BoxWithModifiableList(list));

        //This causes first entry to have focus at start, otherwise nothing selected
        if (list.getModel().getSize() > 0) {
            // With an empty list, nothing is selected.
            list.setSelectedIndex(0);
        }
    }

    /**
     * Creates the buttons and adds them to the button Panel
     */
    @Override
    public final void setupButtons() {
        // Apply is the default button, so it is fired by the dialog's default action.
        applyButton = new JButton(buttonOKName);
        applyButton.setDefaultCapable(true);
        dcButtonPanel.add(applyButton);
        // The listener comes from an overridable method, so subclasses can supply their own
        // write-back logic without changing how the buttons are built.
        applyButton.addActionListener(getApplyButtonListener());
        cancelButton = new JButton(buttonCancelName);
        // Cancel gets its own listener instance, separate from the one bound to Escape.
        cancelButton.addActionListener(getCancelButtonListener());
        dcButtonPanel.add(cancelButton);
    }

    /**
     * Builds button listener
     */
    private ActionListener getCancelButtonListener() {
        return new CancelButtonListener();
    }

    /**
     * Builds button listener
     */
    ActionListener getApplyButtonListener() {
        return new ApplyButtonListener();
    }

    /**
     * Focus traversal order for this dialog
     */
    FocusTraversal getTraversalPolicy() {
        // Reads applyButton and cancelButton, so setupButtons must run before this is called.
        // Otherwise null entries are added to the order.
        return new FocusTraversal(bWML);
    }

    /**
     * Focus order for the list editing controls and the dialog buttons
     */
    class FocusTraversal
            extends Focus {
        /**
         * Lets subclass policies call this constructor and build their own order without the base
         * entries.
         */
        FocusTraversal() {
        }

        /**
         * Constructor
         */
        public FocusTraversal(
                final AbstractBoxWithModifiableList bWML) {
            // A plain BoxWithModifiableList also takes part through its edit and create text
            // fields. Other boxes only contribute the three shared buttons.
            if (bWML instanceof BoxWithModifiableList) {
                BoxWithModifiableList bml = (BoxWithModifiableList) bWML;
                orderList.add(bml.editButton);
                orderList.add(bml.editEntry);
                orderList.add(bml.createButton);
                orderList.add(bml.createEntry);
                orderList.add(bml.deleteButton);
                orderList.add(applyButton);
                orderList.add(cancelButton);
            } else {
                orderList.add(bWML.editButton);
                orderList.add(bWML.createButton);
                orderList.add(bWML.deleteButton);
                orderList.add(applyButton);
                orderList.add(cancelButton);
            }
        }
    }

    /**
     * Closes dialog without applying changes
     */
    private final class CancelButtonListener
            implements ActionListener {
        /**
         * What happens when the user clicks Cancel
         */
        @Override
        public final void actionPerformed(ActionEvent e) {
            setVisible(false);
            // Restores the normal cursor even though Cancel never set the wait cursor.
            new EnableCursor(MainWindow.getStart().frame).run();
        }
    }

    /**
     * Applies changes and closes dialog
     */
    private final class ApplyButtonListener
            implements ActionListener {
        /**
         * What happens when the user clicks Apply
         */
        @Override
        public final void actionPerformed(ActionEvent e) {
            //Turn on the waiting cursor
            new DisableCursor(MainWindow.getStart().frame, false).run();

            //Rebuild the cell values from the list
            value.resetValues();
            // Rebuilds the cell from the list in list order. resetValues runs first, so removed
            // entries are dropped. Each element must be a String, or the cast fails.
            for (int i = 0; i < list.getModel().getSize(); i++) {
                MainWindow.logger.finest("Adding value" + list.getModel().getElementAt(i));
                value.addValue((String) list.getModel().getElementAt(i));
            }

            //Choose which sheet we are updating
            Datasheet ds = Datasheets.getActiveEditSheet();
            // A dialog opened from the detail panel edits the metadata sheet instead of the active
            // edit sheet.
            if (isTriggeredFromDetailPanel) {
                ds = Datasheets.getMetadataEditSheet();
            }

            //Overwrite cell with all changes at once
            ((TagChangeModel) ds.getRealModel()).setValueAtInternal(value, cl.getRow(), cl.getCol());

            // The cursor is restored only if every step above completes.
            setVisible(false);
            //Set the cursor back at end of processing
            EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
            ec.run();
        }
    }

    public boolean isTriggeredFromDetailPanel() {
        return isTriggeredFromDetailPanel;
    }

    /**
     * Set this before Apply is pressed, because the Apply listener reads it at that moment.
     */
    public void setTriggeredFromDetailPanel(boolean triggeredFromDetailPanel) {
        isTriggeredFromDetailPanel = triggeredFromDetailPanel;
    }
}
