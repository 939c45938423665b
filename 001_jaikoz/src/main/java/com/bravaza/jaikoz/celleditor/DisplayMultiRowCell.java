package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.guielement.BoxWithDeletableList;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;
import com.bravaza.jaikoz.guielement.swing.JaikozList;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.id3.TagChangeId3MergedModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * Displays a multi-row Cell value
 * <p/>
 * <p>
 * Uses a javax.swing.JList that allows the user to delete a row in the Cell.
 */
public final class DisplayMultiRowCell extends SizeConstrainedDialog
{
    /** Width of Panel where list is displayed */
    private static final int LISTBOXWIDTH = 200;

    /** Contains list of values */
    private JList list;

    /** The panel used for holding the buttons */
    private JPanel dcButtonPanel;

    /** Selected row location */
    protected int row;

    /** Selected Column Location */
    protected int col;

    /** Our Standard cancel button */
    private JButton cancelButton;

    /** Our Standard Ok button */
    private JButton applyButton;

    /** Title of Dialog */
    private static final String title = langPrefs.getValue("displaymultirowcells.", "title");

    /** Contains All Values, this is what we ultimately want to change */
    private Cell value;

    /** I.D. of class */
    public static final String IDENT = "$Id: DisplayMultiRowCell.java,v 1.11 2009/11/05 14:56:47 devuser Exp $";

    /** Get a new instance of a dialog for modifying Cell value in the Table
     *
     * @return instance of DisplayMultiRowCell
     */
    public static DisplayMultiRowCell getInstanceOf()
    {
        return new DisplayMultiRowCell(title);
    }

    /**
     * Create dialog for displaying the list
     *
     *
     * @param title title for the dialog
     * @throws java.awt.HeadlessException
     */
    private DisplayMultiRowCell(String title) throws HeadlessException
    {
        // Modal dialog owned by the main frame, so setVisible(true) in setupDialog blocks until OK
        // or Cancel hides it.
        super(MainWindow.getStart().frame, title, true);
    }

    /**
     * Sets up the actual dialog
     *
     * @param bWML list to be displayed
     */
    private void setupDialog(BoxWithDeletableList bWML)
    {
        // The button panel must exist before setupButtons runs, because setupButtons adds the OK
        // and Cancel buttons to it.
        dcButtonPanel = new JPanel();
        dcButtonPanel.setLayout(new FlowLayout());

        bWML.setBorder(new EmptyBorder(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE));
        dcButtonPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));

        JPanel dcPanel = new JPanel();
        dcPanel.setLayout(new BorderLayout());
        dcPanel.add(bWML, BorderLayout.CENTER);

        dcPanel.add(dcButtonPanel, BorderLayout.SOUTH);

        // Must run before the FocusTraversal is created, because that policy captures applyButton
        // and cancelButton when it is built.
        setupButtons();

        getContentPane().add(dcPanel);

        // Pack first so getWidth and getHeight hold the real dialog size used to centre it below.
        pack();

        //Move to best location on screen
        Point loc = MainWindow.getStart().frame.getLocationOnScreen();
        // Centre on the main frame. For a frame 1000 wide and a dialog 400 wide, x = frame x +
        // 300. A dialog larger than the frame gets a negative offset and starts left of or above
        // the frame.
        loc.x += (MainWindow.getStart().frame.getWidth() - this.getWidth()) / 2;
        loc.y += (MainWindow.getStart().frame.getHeight() - this.getHeight()) / 2;
        this.setLocation(loc.x, loc.y);
        // The policy must be set before the dialog is shown, so the first focus goes to the first
        // enabled component, normally OK.
        setFocusTraversalPolicy(new FocusTraversal(bWML));
        // Blocks here while the modal dialog is open.
        setVisible(true);
    }

    /**
     * Display the list
     *
     *
     * @param value
     */
    public final void display(Cell value)
    {
        // This cell is rewritten in place by the OK listener, so the caller's object is the one
        // that changes.
        this.value = value;
        ///Store data values in box to be displayed
        list = new JaikozList();
        list.setFixedCellWidth(LISTBOXWIDTH);
        DefaultListModel li = new DefaultListModel();
        list.setModel(li);
        // One list row per cell value, in the same order. An empty cell gives an empty list.
        for (int i = 0; i < value.getValues().size(); i++)
        {
            li.addElement(value.getValues().get(i));
        }
        //Setup whole dialog now data is stored in listbox
        setupDialog(new BoxWithDeletableList(list));
    }

    /**
     * Add Ok and Cancel buttons to the button panel
     */
    public final void setupButtons()
    {
        //Add Apply Button
        applyButton = new JButton(buttonOKName);
        applyButton.setDefaultCapable(true);
        dcButtonPanel.add(applyButton);
        applyButton.addActionListener(getApplyButtonListener());

        //Add Cancel Button
        cancelButton = new JButton(buttonCancelName);

        //when user clicks Cancel button
        cancelButton.addActionListener(getCancelButtonListener());
        dcButtonPanel.add(cancelButton);
    }

    /**
     * Listens for Cancel button
     *
     * @return action listener for Cancel button
     */
    private ActionListener getCancelButtonListener()
    {
        return new CancelButtonListener();
    }

    /**
     * Listens for Ok button
     *
     * @return action listener for Ok button
     */
    private ActionListener getApplyButtonListener()
    {
        return new ApplyButtonListener();
    }

    /**
     * Cancels dialog
     */
    private final class CancelButtonListener implements ActionListener
    {

        /**
         * Cancels dialog
         *
         * @param e
         */
        public final void actionPerformed(ActionEvent e)
        {
            //Cancel Button
            setVisible(false);
            new EnableCursor(MainWindow.getStart().frame).run();
        }
    }

    /**
     * Applies the values in the list to the selected cell when Ok is clicked
     */
    private final class ApplyButtonListener implements ActionListener
    {

        /**
         * Perform action when Ok clicked
         *
         * @param e ActionEvent triggered by Ok event (not used)
         */
        public final void actionPerformed(ActionEvent e)
        {
            // The cursor is disabled here and enabled again once the value is written. The Cancel
            // path only enables it.
            new DisableCursor(MainWindow.getStart().frame, false).run();
            //Apply the changes to the selected cell
            CellLocation cl = TagDisplayer.getInstanceOf().getJTable(Datasheets.INDEX_ID3_CHANGED).getSelectedCellLocations().get(0);
            // Clearing then re-adding means the cell ends up with exactly the rows left in the
            // list, in list order. Rows deleted in the dialog are dropped.
            value.resetValues();

            for (int i = 0; i < list.getModel().getSize(); i++)
            {
                MainWindow.logger.finest("Adding Value");
                // List elements are cast to String, so the cell values loaded in display must be
                // Strings.
                value.addValue((String) list.getModel().getElementAt(i));
            }
            TagChangeId3MergedModel tcm = (TagChangeId3MergedModel) TagDisplayer.getInstanceOf().getRealModel(Datasheets.INDEX_ID3_CHANGED);
            // Writes through setValueAtInternal on the real model of table 3, not through the
            // view.
            tcm.setValueAtInternal(value, cl.getRow(), cl.getCol());
            setVisible(false);
            EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
            ec.run();
            return;
        }
    }

    /**
     * Focus cycle over OK, Cancel, the list and its delete button, in that order, skipping
     * disabled components.
     */
    final class FocusTraversal extends FocusTraversalPolicy
    {

        final ArrayList orderList = new ArrayList();

        /** Only allow Constructor by owner */
        private FocusTraversal()
        {
        }

        /**
         * Create focus order over the buttons and the list
         */
        public FocusTraversal(final BoxWithDeletableList bWML)
        {

            orderList.add(applyButton);
            orderList.add(cancelButton);
            orderList.add(bWML.list);
            orderList.add(bWML.deleteButton);
        }

        /**
         * Get the next component within thhe focus cycle for the container
         *
         * @param focusCycleRoot - focus cycle root
         * @param aComponent     component after which the next should be returned
         * @return next component
         */
        public final Component getComponentAfter(final Container focusCycleRoot, final Component aComponent)
        {
            // A component not in the cycle gives -1, which the increment below turns into 0, so
            // focus moves to the first entry.
            int i = orderList.indexOf(aComponent);
            if (i == orderList.size() - 1)
            {
                i = 0;
            }
            else
            {
                i++;
            }
            // Wraps past the end. At least one component in the cycle must be enabled, or this
            // loop never returns.
            while (true)
            {
                final Component comp = (Component) orderList.get(i);
                if (comp.isEnabled())
                {
                    return comp;
                }
                if (i == orderList.size() - 1)
                {
                    i = 0;
                }
                else
                {
                    i++;
                }
            }
        }

        /**
         * the component before the given component in the focus cycle for the container.
         *
         *
         * @param focusCycleRoot - focus cycle root
         * @param aComponent     component before which the next should be returned
         * @return the component before the given component in the focus cycle for the container.
         */
        public final Component getComponentBefore(final Container focusCycleRoot, final Component aComponent)
        {
            int i = orderList.indexOf(aComponent);
            if (i == 0)
            {
                i = orderList.size() - 1;
            }
            else
            {
                i--;
            }
            while (true)
            {
                final Component comp = (Component) orderList.get(i);
                if (comp.isEnabled())
                {
                    return comp;
                }
                if (i == 0)
                {
                    i = orderList.size() - 1;
                }
                else
                {
                    i--;
                }
            }
        }

        /**
         * Default Component in the cycle
         *
         * @param focusCycleRoot
         * @return default component in cycle
         */
        public final Component getDefaultComponent(final Container focusCycleRoot)
        {
            // The default is the first enabled component, normally the OK button.
            return getFirstComponent(focusCycleRoot);
        }

        /**
         * Get Last Compnent in cycle
         *
         * @param focusCycleRoot
         * @return last component in cycle
         */
        public final Component getLastComponent(final Container focusCycleRoot)
        {
            // Searches backward from the end of the cycle for the last enabled component.
            int i = orderList.size() - 1;
            while (true)
            {
                final Component comp = (Component) orderList.get(i);
                if (comp.isEnabled())
                {
                    return comp;
                }
                i--;
            }
        }

        /**
         * Get First component in cycle
         *
         * @param focusCycleRoot
         * @return First component in cycle
         */
        public final Component getFirstComponent(final Container focusCycleRoot)
        {
            int i = 0;
            while (true)
            {
                final Component comp = (Component) orderList.get(i);
                if (comp.isEnabled())
                {
                    return comp;
                }
                i++;
            }
        }
    }
}
