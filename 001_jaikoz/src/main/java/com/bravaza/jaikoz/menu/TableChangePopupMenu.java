/*
 * Builds the right-click menu for editing cell values in one datasheet pane. The two-argument
 * constructor creates actions tied to a pane index and adds them to the popup, either directly or
 * through two submenus. A listener recomputes which items are enabled each time the popup is about
 * to show, using the cells selected in that pane's datasheet. Submenu actions are also registered
 * as popup listeners, so they are told when the popup shows. maybeShowPopup opens the popup on a
 * popup-trigger mouse event after the selection has been checked.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.action.AppendLeftAction;
import com.bravaza.jaikoz.action.AppendRightAction;
import com.bravaza.jaikoz.action.CapitalizeCaseAction;
import com.bravaza.jaikoz.action.CopyCellContentsAction;
import com.bravaza.jaikoz.action.DeleteCellAction;
import com.bravaza.jaikoz.action.FindReplaceAction;
import com.bravaza.jaikoz.action.JaikozAction;
import com.bravaza.jaikoz.action.LowercaseAction;
import com.bravaza.jaikoz.action.PasteCellContentsAction;
import com.bravaza.jaikoz.action.PasteCellContentsToEndAction;
import com.bravaza.jaikoz.action.PasteCellContentsToFrontAction;
import com.bravaza.jaikoz.action.PasteMultiCellContentsAction;
import com.bravaza.jaikoz.action.PrependLeftAction;
import com.bravaza.jaikoz.action.PrependRightAction;
import com.bravaza.jaikoz.action.RedoAction;
import com.bravaza.jaikoz.action.RemoveWhitespaceAction;
import com.bravaza.jaikoz.action.RemoveWidespaceAction;
import com.bravaza.jaikoz.action.SentenceCaseAction;
import com.bravaza.jaikoz.action.SetValueAction;
import com.bravaza.jaikoz.action.SetValueToEndAction;
import com.bravaza.jaikoz.action.SetValueToStartAction;
import com.bravaza.jaikoz.action.SetValueWithScripterAction;
import com.bravaza.jaikoz.action.SwapCellsAction;
import com.bravaza.jaikoz.action.TitleCaseAction;
import com.bravaza.jaikoz.action.TitleIgnoreFileTypeCaseAction;
import com.bravaza.jaikoz.action.TrackRenumberAction;
import com.bravaza.jaikoz.action.UndoAction;
import com.bravaza.jaikoz.action.UppercaseAction;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Popup Menu for editing cell values in the datasheet
 */
public class  TableChangePopupMenu extends TableDataPopupMenu
{
    /**
     * Index of the datasheet pane that every action and the enable check work on; it is passed to
     * each action's constructor.
     */
    private int paneIndex;

    // Edit
    private JaikozAction copyCellsAction;
    private JaikozAction deleteCellAction;
    private JaikozAction setValueAction;
    private JaikozAction setValueStartAction;
    private JaikozAction setValueEndAction;
    private JaikozAction setValueWithScripterAction;
    private JaikozAction pasteMultiAction;
    private JaikozAction pasteAction;
    /**
     * Submenus are enabled or disabled as a whole by the display listener, together with the
     * top-level edit actions.
     */
    private JaikozPopupMenu editMenu;
    private JaikozPopupMenu capitalizerMenu;


    public static final String IDENT = "$Id: TableChangePopupMenu.java,v 1.57 2010/02/26 15:31:15 devuser Exp $";

    /**
     * Construct the popup menu
     *
     * @param table
     */
    TableChangePopupMenu(AbstractJaikozDatasheetTable table)
    {
        // Only the parent is set up here; the action fields and the display listener are created
        // only by the two-argument constructor.
        super(table);
    }

    /**
     * Used to check for cells that cannot be edited
     */
    class ListenForMainPopupToDisplay implements PopupMenuListener
    {
        /**
         * Runs just before each display, so the enabled state always reflects the selection at the
         * moment of the right-click.
         */
        public void popupMenuWillBecomeVisible(PopupMenuEvent e)
        {
            //Enable the edit items if at least one selected cell is in a deletable field
            Datasheet ds = TagDisplayer.getInstanceOf().getDatasheet(paneIndex);
            // Selected cells of this pane's datasheet; each carries the column checked against the
            // non-deletable fields below.
            List<CellLocation> cells = JaikozAction.getCellLocations(ds);
            // With nothing selected, every item is disabled, including copy.
            if(cells.size() ==0)
            {
                copyCellsAction.setEnabled(false);
                deleteCellAction.setEnabled(false);
            setValueAction.setEnabled(false);
            setValueStartAction.setEnabled(false);
            setValueEndAction.setEnabled(false);
            setValueWithScripterAction.setEnabled(false);
            pasteMultiAction.setEnabled(false);
            pasteAction.setEnabled(false);
            editMenu.setEnabled(false);
            capitalizerMenu.setEnabled(false);
            }
            else
            {
                // Copy needs only a selection, so it stays enabled even when every selected column
                // is non-deletable.
                copyCellsAction.setEnabled(true);
                // One editable cell is enough: for a selection with cells in a non-deletable
                // column and a deletable column, the loop reaches the deletable one and enables
                // all edit items.
                for(CellLocation cellLoc:cells)
                {
                    if(!JaikozFieldNames.isNonDeletableFields(cellLoc.getCol())
                    )
                    {
                        deleteCellAction.setEnabled(true);

                        setValueAction.setEnabled(true);
                        setValueStartAction.setEnabled(true);
                        setValueEndAction.setEnabled(true);
                        setValueWithScripterAction.setEnabled(true);
                        pasteMultiAction.setEnabled(true);
                        pasteAction.setEnabled(true);
                        editMenu.setEnabled(true);
                        capitalizerMenu.setEnabled(true);
                        
                        // Returning here skips the disable block below, which is only for
                        // selections with no editable cell.
                        return;
                    }
                }

                // Reached only when every selected cell is in a non-deletable field; copy keeps
                // the enabled state set above.
                deleteCellAction.setEnabled(false);
                setValueAction.setEnabled(false);
                setValueStartAction.setEnabled(false);
                setValueEndAction.setEnabled(false);
                setValueWithScripterAction.setEnabled(false);
                pasteMultiAction.setEnabled(false);
                pasteAction.setEnabled(false);
                editMenu.setEnabled(false);
                capitalizerMenu.setEnabled(false);

            }
        }

        /**
         * Nothing is recomputed when the popup closes; the next display resets the state.
         */
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
        {
        }

        /**
         * Cancelling needs no change either, for the same reason.
         */
        public void popupMenuCanceled(PopupMenuEvent e)
        {
        }
    }

    /**
     * Construct the popup menu
     *
     * @param table
     * @param paneIndex
     */
    public TableChangePopupMenu(AbstractJaikozDatasheetTable table, int paneIndex)
    {
        // The inherited popup must exist before actions and submenus are added to it below.
        super(table);
        this.paneIndex = paneIndex;
        
        //Create the actions
        this.copyCellsAction = new CopyCellContentsAction(paneIndex);
        // Every action gets the same pane index, so they all read and change the same datasheet as
        // the enable check.
        this.deleteCellAction = new DeleteCellAction(paneIndex);
        this.setValueAction = new SetValueAction(paneIndex);
        this.setValueStartAction = new SetValueToStartAction(paneIndex);
        this.setValueEndAction = new SetValueToEndAction(paneIndex);
        this.setValueWithScripterAction = new SetValueWithScripterAction(paneIndex);
        this.pasteMultiAction = new PasteMultiCellContentsAction(paneIndex);
        this.pasteAction = new PasteCellContentsAction(paneIndex);
        this.editMenu = new EditMenu(paneIndex);
        this.capitalizerMenu = new CapitalizerDataMenu(paneIndex);

        //Add
        addAction(copyCellsAction);
        // These top-level actions are added with addAction only and are not registered as popup
        // listeners; their enabled state comes from ListenForMainPopupToDisplay.
        addAction(deleteCellAction);
        addAction(setValueAction);
        addAction(setValueStartAction);
        addAction(setValueEndAction);
        addAction(setValueWithScripterAction);
        addAction(pasteMultiAction);
        addAction(pasteAction);

        // Separates the direct cell actions from the two submenus.
        popup.addSeparator();

        //Add
        popup.add(editMenu);

        // Capitalizer submenu is enabled and disabled together with the edit submenu.
        popup.add(capitalizerMenu);


        //When the popup will be displayed
        popup.addPopupMenuListener(new ListenForMainPopupToDisplay());
    }


    /**
     *  Build EDIT Menu
     */
    class EditMenu extends JaikozPopupMenu
    {
        /**
         * Create with this title
         * @param paneIndex 
         */
        EditMenu(int paneIndex)
        {
            // Title comes from the localized text labels.
            super(TextLabel.LAYOUT_DATASHEET_EDIT_TAB.getMsg());

            JaikozAction pasteCellsToFrontAction = new PasteCellContentsToFrontAction(paneIndex);

            // Added to this submenu and also registered on the main popup, so the action is
            // notified each time the popup is about to show.
            addActionAndListener(pasteCellsToFrontAction);

            JaikozAction pasteCellsToEndAction = new PasteCellContentsToEndAction(paneIndex);
            addActionAndListener(pasteCellsToEndAction);

            JaikozAction undoAction = new UndoAction(paneIndex);
            // Undo and redo are added without a popup listener, so they get no notice when the
            // popup shows.
            TableChangePopupMenu.this.addAction(undoAction,this);

            JaikozAction redoAction = new RedoAction(paneIndex);
            TableChangePopupMenu.this.addAction(redoAction,this);

            JaikozAction swapCellsAction = new SwapCellsAction(paneIndex);
            TableChangePopupMenu.this.addAction(swapCellsAction,this);
            // Does what addActionAndListener does; the cast fails at runtime if the action is not
            // a PopupMenuListener.
            TableChangePopupMenu.this.popup.addPopupMenuListener((PopupMenuListener) swapCellsAction);


            JaikozAction prependLeftAction = new PrependLeftAction(paneIndex);
            addActionAndListener(prependLeftAction);

            JaikozAction prependRightAction = new PrependRightAction(paneIndex);
            addActionAndListener(prependRightAction);

            JaikozAction appendLeftAction = new AppendLeftAction(paneIndex);
            addActionAndListener(appendLeftAction);

            JaikozAction appendRightAction = new AppendRightAction(paneIndex);
            addActionAndListener(appendRightAction);



            // Renumbering is registered as a listener like the other edit actions.
            JaikozAction trackrenumberAction = new TrackRenumberAction(paneIndex);
            addActionAndListener(trackrenumberAction);

            JaikozAction removeWhitespaceAction = new RemoveWhitespaceAction(paneIndex);
            addActionAndListener(removeWhitespaceAction);

            JaikozAction removeWidespaceAction = new RemoveWidespaceAction(paneIndex);
            addActionAndListener(removeWidespaceAction);

            JaikozAction findAction = new FindReplaceAction(paneIndex);
            // Find and replace is added like undo and redo, with no popup listener.
            TableChangePopupMenu.this.addAction(findAction,this);

        }
    }

    /**
     * Build Capitalizer Menu
     */
    class CapitalizerDataMenu extends  JaikozPopupMenu
    {
        CapitalizerDataMenu(int paneIndex)
        {
            // Every case-changing action below is added with addActionAndListener, so each one is
            // notified when the popup shows.
            super(TextLabel.SUBMENU_CAPITALIZER.getMsg());

            JaikozAction titleCaseAction = new TitleCaseAction(paneIndex);
            addActionAndListener(titleCaseAction);

            JaikozAction captializeCaseAction = new CapitalizeCaseAction(paneIndex);
            addActionAndListener(captializeCaseAction);

            JaikozAction sentenceCaseAction = new SentenceCaseAction(paneIndex);
            addActionAndListener(sentenceCaseAction);

            JaikozAction uppercaseAction = new UppercaseAction(paneIndex);
            addActionAndListener(uppercaseAction);

            JaikozAction lowercaseAction = new LowercaseAction(paneIndex);
            addActionAndListener(lowercaseAction);


            JaikozAction titleIgnoreFileTypeCaseAction = new TitleIgnoreFileTypeCaseAction(paneIndex);
            addActionAndListener(titleIgnoreFileTypeCaseAction);


        }

    }
    
   /**
    * Inner class so that its members can reach the enclosing menu's addAction and popup.
    */
   protected abstract class JaikozPopupMenu extends JaikozMenu
    {
        JaikozPopupMenu(String title)
        {
            super(title);
        }

        /**
         * The action must implement PopupMenuListener, or the cast below throws
         * ClassCastException.
         */
        public void addActionAndListener(Action action)
        {
            TableChangePopupMenu.this.addAction(action,this);
            TableChangePopupMenu.this.popup.addPopupMenuListener((PopupMenuListener) action);
        }

    }

   

    /**
     * Fire event to show popup if instructed by the mouse adapter
     */
    protected void maybeShowPopup(MouseEvent e)
    {
        // The trigger depends on the platform (mouse press on some, release on others), so this
        // may run for both events. The enabled check is made on the metadata edit sheet's table,
        // not on the table passed to the constructor.
        if (e.isPopupTrigger() && Datasheets.getMetadataEditSheet().getTable().isEnabled())
        {
            // No popup appears when the clicked record is not active.
            if(!isRecordActive(e))
            {
                return;
            }
            // Runs before show, which fires popupMenuWillBecomeVisible, so any selection change
            // made here is seen by the enable check.
            super.checkCellSelection(e);
            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }


}
