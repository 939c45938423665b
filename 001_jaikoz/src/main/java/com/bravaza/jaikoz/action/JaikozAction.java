package com.bravaza.jaikoz.action;

import com.formdev.flatlaf.FlatDarkLaf;
import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.detail.AbstractDetailPane;
import com.bravaza.jaikoz.detail.Detail;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Parent class for all actions
 */
public abstract class JaikozAction extends AbstractAction
{
    /**
     * Set to true if this Action is only enabled for premium version @see also PremiumFeatures
     */
    protected boolean isPremiumOnly = false;

    /**
     * Premium-only actions are enabled according to PremiumFeatures.
     */
    public boolean isPremiumOnly(){return(isPremiumOnly);}

    /**
     * Set to true if this Action can be used when view only mode
     */
    private boolean isDisabledInViewOnlyMode = true;

    /**
     * The Datasheet Action is targeted at
     */
    final int datasheetIndex;

    /**
     * Key for Action to access a larger icon than small icon.
     *
     * @see Action
     */
    static String LARGE_ICON = "LargeIcon";

    /**
     * True to operate on rows, false to operate on cells.
     */
    boolean isUseRowSelection = true;

    /**
     * Used when you activate an edit using the rowheader
     */
    boolean isActivatedFromRowHeader = false;

    public static final String IDENT = "$Id: JaikozAction.java,v 1.26 2010/02/26 15:31:14 devuser Exp $";

    /**
     * Reference to MainWindow class
     */
    MainWindow start = null;

    /**
     * Update Action names
     *
     * @see Message
     */
    static void updateLanguage()
    {
        //Nothing to do in this class
    }

    /**
     * Constructor
     *
     * @param actionName key used for accessing resources
     * @see Message
     * @see UIManager
     */
    public JaikozAction(String actionName, String actionDisplayName, int datasheetIndex)
    {
        // The display name also becomes the tooltip. The action command is the untranslated
        // actionName.
        super(actionDisplayName);

        //Required / Recommended by Action class. Used internally by Swing
        putValue(ACTION_COMMAND_KEY, actionName);
        if (getValue(Action.SHORT_DESCRIPTION) == null)
        {
            putValue(Action.SHORT_DESCRIPTION, actionDisplayName);
        }


        //Used by this class to get the target datasheet
        this.datasheetIndex = datasheetIndex;

        // start is captured once here, so actions must be built after MainWindow's start is
        // available. performTask uses start.frame.
        start = MainWindow.getStart();
    }

    /**
     * Constructor
     *
     * @param actionDisplayName name displayed for the action
     */
    public JaikozAction(String actionDisplayName)
    {
        // This constructor leaves start null and sets no action command, so performTask needs one
        // of the other constructors.
        super(actionDisplayName);
        // Index 0 counts as a specific datasheet, so isSelectedOnly always returns true for
        // actions built this way.
        this.datasheetIndex = 0;
    }

    /**
     * Constructor
     *
     * @param actionName key used for accessing resources
     * @see Message
     * @see UIManager
     */
    public JaikozAction(String actionName, TextLabel actionDisplayName, int datasheetIndex)
    {
        super(actionDisplayName.getMsg());

        //Required / Recommended by Action class. Used internally by Swing
        putValue(ACTION_COMMAND_KEY, actionName);
        putValue(Action.SHORT_DESCRIPTION, actionDisplayName.getTooltipMsg());

        //Used by this class to get the target datasheet
        this.datasheetIndex = datasheetIndex;
        start = MainWindow.getStart();
    }

    /**
     * Constructor
     *
     * @param actionName key used for accessing resources
     * @see Message
     * @see UIManager
     */
    public JaikozAction(String actionName, TextLabel actionDisplayName, JaikozIcon icon, int datasheetIndex)
    {
        super(actionDisplayName.getMsg());

        //Required / Recommended by Action class. Used internally by Swing
        putValue(ACTION_COMMAND_KEY, actionName);
        putValue(Action.SHORT_DESCRIPTION, actionDisplayName.getTooltipMsg());
        addIcon(icon);

        //Used by this class to get the target datasheet
        this.datasheetIndex = datasheetIndex;
        start = MainWindow.getStart();
    }


    /**
     * Retrieve the underlying (models) MetadataChangedWrapper
     *
     * @param e
     * @return
     */
    final List<MetadataChangedWrapper> getRows(ActionEvent e)
    {
        // Keeps the order of getRowsIndexes, one wrapper per model row index.
        List<MetadataChangedWrapper> rows = new ArrayList<MetadataChangedWrapper>();
        List<Integer> rowIndexes = getRowsIndexes(e);
        for (Integer modelIndex : rowIndexes)
        {
            rows.add(AudioDataModel.getInstance().getMetadataEditedWrapper(modelIndex));
        }

        return rows;
    }


    /**
     * Retrieve the model row indexes the action applies to
     *
     * @return
     */
    public final List<Integer> getRowsIndexes(ActionEvent e)
    {
        List<Integer> rowIndexes;

        // A datasheetIndex above -1 always makes isSelectedOnly true. The all-rows branch is
        // therefore reached only with -1, the active edit sheet.
        if (isSelectedOnly(e))
        {
            if (datasheetIndex > -1)
            {
                if (isUseRowSelection)
                {
                    rowIndexes = TagDisplayer.getInstanceOf().getDatasheet(datasheetIndex).getRowHeader().getSelectedRecordsModelRowIndexes();
                }
                else
                {
                    rowIndexes = TagDisplayer.getInstanceOf().getDatasheet(datasheetIndex).getTable().getSelectedRecordsModelRowIndexes();
                }
            }
            else
            {
                rowIndexes = Datasheets.getActiveEditSheet().getRowHeader().getSelectedRecordsModelRowIndexes();
            }
        }
        else
        {
            rowIndexes = Datasheets.getActiveEditSheet().getRowHeader().getAllRecordsModelRowIndexes();
        }

        return rowIndexes;
    }

    /**
     * Retrieve the rows the action applies to
     *
     * @return
     */
    final List<MetadataChangedWrapper> getRows()
    {
        // A null event skips the Alt-click check in isSelectedOnly.
        return getRows(null);
    }

    /**
     * Disable the cursor and perform Task represent by Runnable r
     *
     * @param r
     */
    void performTask(Runnable r)
    {
        // The busy cursor is set before the task starts. This method does not restore it.
        DisableCursor cursorDisabler = new DisableCursor(start.frame);
        cursorDisabler.run();

        //Run the task
        Thread t = new Thread(JaikozThreadGroup.getInstanceOf(), r, JaikozThreadGroup.THREAD_CORRECTER);
        t.start();
    }

    /**
     * @param paneIndex
     * @return
     */
    Datasheet getDatasheet(final int paneIndex)
    {
        Datasheet ds;
        // -1 means the active edit sheet, not a fixed pane.
        if (paneIndex == -1)
        {
            ds = Datasheets.getActiveEditSheet();
        }
        else
        {
            ds = TagDisplayer.getInstanceOf().getDatasheet(paneIndex);
        }
        // Any cell edit in progress on the active sheet is committed first, so the action sees the
        // typed value. This applies to the active sheet even when ds is another pane.
        if (Datasheets.getActiveEditSheet().getTable().isEditing())
        {
            Datasheets.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
        }

        return ds;
    }

    /**
     * Retrieve the locations of the cells being updated by this action
     *
     * @param ds
     * @return
     */
    public static List<CellLocation> getCellLocations(final Datasheet ds)
    {
        // If the focused component is a field in the active detail panel with a FieldVerifier,
        // only that one field of the panel's row is targeted. Its column is the field's ordinal.
        // In every other case the table's selected cells are used.
        java.util.List<CellLocation> cellLocations;
        //Check for detail pane, then only apply the Action to the Field
        // that has focus
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        Component component = kfm.getPermanentFocusOwner();
        AbstractJaikozDatasheetTable table = ds.getTable();
        if (component instanceof JComponent)
        {
            if (Detail.getInstanceOf().getActivePanel() != null)
            {
                if (Detail.getInstanceOf().getActivePanel().getPanel().isAncestorOf(component))
                {

                    JComponent jc = (JComponent) component;
                    InputVerifier iv = jc.getInputVerifier();
                    if (iv != null && iv instanceof AbstractDetailPane.FieldVerifier)
                    {
                        int row = Detail.getInstanceOf().getActivePanel().getSelectedModelRowIndex();
                        CellLocation cl = new CellLocation(
                                row, ((AbstractDetailPane.FieldVerifier) iv).getField().ordinal()
                        );
                        cellLocations = new ArrayList<CellLocation>(1);
                        cellLocations.add(cl);
                    }
                    else
                    {
                        cellLocations = table.getSelectedCellLocations();
                    }
                }
                else
                {
                    cellLocations = table.getSelectedCellLocations();
                }
            }
            else
            {
                cellLocations = table.getSelectedCellLocations();
            }
        }
        else
        {
            cellLocations = table.getSelectedCellLocations();
        }
        return cellLocations;
    }

    /**
     * Are we operating on cell or row basis
     *
     * @return
     */
    boolean isUseRowSelection()
    {
        return isUseRowSelection;
    }

    /**
     * Set whether operating on rows or cells
     *
     * @param useRowSelection
     */
    void setUseRowSelection(boolean useRowSelection)
    {
        isUseRowSelection = useRowSelection;
    }

    /**
     * @param e
     * @return true if a toolbar button is clicked with the Alt key held
     */
    protected boolean ifToolbarClickWithAlt(ActionEvent e)
    {
        // Only JButton sources count, so Alt with a menu item or a shortcut key does not widen the
        // action. The test checks the ALT_MASK bit, so other modifiers held as well do not matter.
        return e.getSource() instanceof JButton
                && (e.getModifiers() & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK;
    }

    /**
     * Checks whether the action applies only to the selection. When using rows as the target
     * of the action the row header selection is checked, otherwise the table selection; a
     * toolbar click with Alt applies the action to all rows.
     */
    protected boolean isSelectedOnly(ActionEvent e)
    {
        // For datasheetIndex -1 the result depends on whether the active sheet has a selection, in
        // the row header or the table depending on isUseRowSelection. A toolbar click with Alt
        // forces false, meaning all rows.
        boolean result;
        if (e == null)
        {
            result = datasheetIndex > -1
                    || (isUseRowSelection
                    && Datasheets.getActiveEditSheet().getRowHeader().isSelectedRows())
                    || (
                    !isUseRowSelection
                            && Datasheets.getActiveEditSheet().getTable().isSelectedRows()
            );
        }
        else
        {
            result = datasheetIndex > -1
                    || (
                    isUseRowSelection
                            && !ifToolbarClickWithAlt(e)
                            && Datasheets.getActiveEditSheet().getRowHeader().isSelectedRows()
            )
                    || (
                    !isUseRowSelection
                            && !ifToolbarClickWithAlt(e)
                            && Datasheets.getActiveEditSheet().getTable().isSelectedRows()
            );
        }

        return result;
    }

    /**
     * Defaults to true, so an action stays disabled in view-only mode unless it opts out.
     */
    public boolean isDisabledInViewOnlyMode()
    {
        return isDisabledInViewOnlyMode;
    }

    public void setDisabledInViewOnlyMode(boolean disabledInViewOnlyMode)
    {
        this.isDisabledInViewOnlyMode = disabledInViewOnlyMode;
    }


    public void addIcon(JaikozIcon icon)
    {
        // Icons are chosen when this is called, so a later look-and-feel switch does not swap
        // them. Subclasses of FlatDarkLaf also get the dark set.
        if(UIManager.getLookAndFeel() instanceof FlatDarkLaf)
        {
            this.putValue(AbstractAction.SMALL_ICON, icon.getIconSmallDark());
            this.putValue(AbstractAction.LARGE_ICON_KEY, icon.getIconLargeDark());
        }
        else
        {
            this.putValue(AbstractAction.SMALL_ICON, icon.getIconSmall());
            this.putValue(AbstractAction.LARGE_ICON_KEY, icon.getIconLarge());
        }
    }
}
