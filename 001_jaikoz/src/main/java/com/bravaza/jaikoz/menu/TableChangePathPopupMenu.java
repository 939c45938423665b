/*
 * Builds the right-click popup menu for one pane of a datasheet table and decides when that menu
 * may appear. The public constructor fills the inherited popup in a fixed order: clipboard
 * actions, an edit submenu, auto-correct, several correction, lookup, swap and report submenus,
 * then cover art, row deletion, playback, saving and closing, divided by separators. Every action
 * that takes a pane index receives the same pane index, so all items act on one pane. Actions
 * registered as popup menu listeners get the popup's show and hide events. maybeShowPopup shows
 * the menu only on a popup trigger over an active record when a selected column is a base folder,
 * sub folder, filename or version field.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.action.AutoCorrectAction;
import com.bravaza.jaikoz.action.CloseFiles;
import com.bravaza.jaikoz.action.ClusterAlbumAction;
import com.bravaza.jaikoz.action.CopyCellContentsAction;
import com.bravaza.jaikoz.action.CorrectAlbumNameAction;
import com.bravaza.jaikoz.action.CorrectArtistNameAction;
import com.bravaza.jaikoz.action.CorrectCommentAction;
import com.bravaza.jaikoz.action.CorrectComposerAction;
import com.bravaza.jaikoz.action.CorrectCoverArtworkAction;
import com.bravaza.jaikoz.action.CorrectFileNameFromTagsAction;
import com.bravaza.jaikoz.action.CorrectFromMusicBrainzAction;
import com.bravaza.jaikoz.action.CorrectGenreAction;
import com.bravaza.jaikoz.action.CorrectLyricsAction;
import com.bravaza.jaikoz.action.CorrectSubDirectoryFromTagsAction;
import com.bravaza.jaikoz.action.CorrectTaggingFromFileNameAction;
import com.bravaza.jaikoz.action.CorrectTitleAction;
import com.bravaza.jaikoz.action.CorrectTrackNumberAction;
import com.bravaza.jaikoz.action.CorrectYearAction;
import com.bravaza.jaikoz.action.CreateAcousticIdFromMusicIPAction;
import com.bravaza.jaikoz.action.DeleteDuplicatesAction;
import com.bravaza.jaikoz.action.DeleteRowAction;
import com.bravaza.jaikoz.action.FindMissingAlbumTracksAction;
import com.bravaza.jaikoz.action.FindReplaceAction;
import com.bravaza.jaikoz.action.ForceSaveAction;
import com.bravaza.jaikoz.action.ManualCorrectFromMusicBrainzAction;
import com.bravaza.jaikoz.action.PasteCellContentsAction;
import com.bravaza.jaikoz.action.PasteCellContentsToEndAction;
import com.bravaza.jaikoz.action.PasteCellContentsToFrontAction;
import com.bravaza.jaikoz.action.PasteMultiCellContentsAction;
import com.bravaza.jaikoz.action.PlayMusicAction;
import com.bravaza.jaikoz.action.PostPairsToMusicBrainzAction;
import com.bravaza.jaikoz.action.PrependLeftAction;
import com.bravaza.jaikoz.action.PrependRightAction;
import com.bravaza.jaikoz.action.RevertToSavedAction;
import com.bravaza.jaikoz.action.SaveAndMoveAction;
import com.bravaza.jaikoz.action.SaveChangesAction;
import com.bravaza.jaikoz.action.ShiftBaseFolderToRightAction;
import com.bravaza.jaikoz.action.ShiftSubFolderToLeftAction;
import com.bravaza.jaikoz.action.SwapAlbumWithComment;
import com.bravaza.jaikoz.action.SwapAlbumWithTitle;
import com.bravaza.jaikoz.action.SwapAlbumWithTrackNo;
import com.bravaza.jaikoz.action.SwapArtistWithAlbum;
import com.bravaza.jaikoz.action.SwapArtistWithComment;
import com.bravaza.jaikoz.action.SwapArtistWithTitle;
import com.bravaza.jaikoz.action.SwapArtistWithTrackNo;
import com.bravaza.jaikoz.action.SwapCellsAction;
import com.bravaza.jaikoz.action.SwapTitleWithComment;
import com.bravaza.jaikoz.action.SwapTitleWithTrackNo;
import com.bravaza.jaikoz.action.SwapTrackNoWithComment;
import com.bravaza.jaikoz.action.TrackRenumberAction;
import com.bravaza.jaikoz.action.UnDeleteRowAction;
import com.bravaza.jaikoz.action.UndoAction;
import com.bravaza.jaikoz.action.UpdateTagDataFromMusicBrainzId;
import com.bravaza.jaikoz.action.ViewArtistInDiscogs;
import com.bravaza.jaikoz.action.ViewArtistInWikipedia;
import com.bravaza.jaikoz.action.ViewCoverArtFullSize;
import com.bravaza.jaikoz.action.ViewInAmazonByAsin;
import com.bravaza.jaikoz.action.ViewInMusicBrainzByAlbumId;
import com.bravaza.jaikoz.action.ViewInMusicBrainzByArtistId;
import com.bravaza.jaikoz.action.ViewInMusicBrainzByPuid;
import com.bravaza.jaikoz.action.ViewInMusicBrainzByUniqueId;
import com.bravaza.jaikoz.action.ViewReleaseInDiscogs;
import com.bravaza.jaikoz.action.ViewReleaseInWikipedia;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.PopupMenuListener;

/**
 * Popup for path-type columns; the table, the popup and the addAction, isRecordActive and
 * checkCellSelection helpers it uses are inherited from TableDataPopupMenu.
 */
public class TableChangePathPopupMenu extends TableDataPopupMenu
{
    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it at the
     * default 0.
     */
    int paneIndex;

    public static final String IDENT = "$Id: TableChangePathPopupMenu.java,v 1.28 2008/05/14 12:44:04 devuser Exp $";

    /**
     * Runs only the superclass setup and adds no items of its own, so the popup holds only what
     * the superclass provides.
     */
    TableChangePathPopupMenu(AbstractJaikozDatasheetTable table)
    {
        super(table);
    }

    public TableChangePathPopupMenu(final AbstractJaikozDatasheetTable table, final int paneIndex)
    {
        super(table);

        this.paneIndex = paneIndex;

        // The copy and paste shortcuts use the platform's menu shortcut modifier from the default
        // toolkit, so the key is Ctrl or Command depending on the system.
        CopyCellContentsAction copyCellsAction = new CopyCellContentsAction(paneIndex);
        addAction(copyCellsAction, KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        // Passing the action to addPopupMenuListener compiles only if CopyCellContentsAction
        // implements PopupMenuListener, so the action is notified as the popup opens and closes.
        popup.addPopupMenuListener(copyCellsAction);

        PasteCellContentsAction pasteCellsAction = new PasteCellContentsAction(paneIndex);
        addAction(pasteCellsAction, KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        popup.addPopupMenuListener(pasteCellsAction);

        PasteMultiCellContentsAction pasteMultiCellsAction = new PasteMultiCellContentsAction(paneIndex);
        // Shares the V key with single-cell paste; the added Shift modifier is the only thing that
        // tells the two shortcuts apart.
        addAction(pasteMultiCellsAction, KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.SHIFT_DOWN_MASK));
        popup.addPopupMenuListener(pasteMultiCellsAction);

        // Each submenu receives the constructor's paneIndex explicitly, because its own
        // constructor parameter shadows the outer field.
        popup.add(new EditMenu(paneIndex));

        popup.addSeparator();

        // Both KeyEvent.ALT_MASK and KeyEvent.ALT_DOWN_MASK appear in this file, and both are
        // passed to getKeyStroke as modifiers.
        addAction(new AutoCorrectAction(paneIndex,false),KeyStroke.getKeyStroke(KeyEvent.VK_1, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_MASK));

        popup.add(new LocalCorrectMenu(paneIndex));

        popup.add(new FileAndFolderCorrectMenu(paneIndex));

        popup.add(new RemoteCorrectMenu(paneIndex));

        popup.add(new ViewOnlineMenu(paneIndex));

        popup.add(new SwapColumnDataMenu(paneIndex));

         popup.add(new ReportsMenu(paneIndex));

        popup.addSeparator();

        // Unlike the neighbouring actions, this one is built without a pane index and is also
        // registered as a popup listener.
        ViewCoverArtFullSize action = new ViewCoverArtFullSize(false);
        addAction(action);
        popup.addPopupMenuListener(action);                

        addAction(new DeleteDuplicatesAction(paneIndex,false));

        addAction(new DeleteRowAction(paneIndex,false),KeyStroke.getKeyStroke(KeyEvent.VK_F9, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_MASK));

        // Undelete uses the same F9 and Alt chord as delete, with Shift added to tell the two
        // apart.
        addAction(new UnDeleteRowAction(paneIndex,false),KeyStroke.getKeyStroke(KeyEvent.VK_F9, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_MASK | KeyEvent.SHIFT_DOWN_MASK));

        popup.addSeparator();

        addAction(new PlayMusicAction(paneIndex,false),KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_MASK));

        popup.addSeparator();

        // Save requires Shift together with the menu key and Alt, while the other save variants
        // below get no shortcut.
        addAction(new SaveChangesAction(paneIndex, false),KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_MASK | KeyEvent.SHIFT_DOWN_MASK));

        addAction(new SaveAndMoveAction(paneIndex, false));

        addAction(new ForceSaveAction(paneIndex, false));

        addAction(new RevertToSavedAction(paneIndex, false));

        popup.addSeparator();

        addAction(new CloseFiles(paneIndex, false));
    }

    /**
     * Submenu Menu
     */
    class EditMenu extends JaikozPopupMenu
    {
        /**
         * The submenu label comes from TextLabel; each item is added through the addAction
         * overload that takes the target menu, here this submenu.
         */
        EditMenu(final int paneIndex)
        {
            super(TextLabel.LAYOUT_DATASHEET_EDIT_TAB.getMsg());

            // addActionAndListener both places the action in this submenu and registers it on
            // popup, so it receives popup open and close events.
            PasteCellContentsToFrontAction pasteCellsToFrontAction = new PasteCellContentsToFrontAction(paneIndex);
            addActionAndListener(pasteCellsToFrontAction);

            PasteCellContentsToEndAction pasteCellsToEndAction = new PasteCellContentsToEndAction(paneIndex);
            addActionAndListener(pasteCellsToEndAction);

            UndoAction undoAction = new UndoAction(paneIndex);
            // Undo and find are added without a popup listener, so unlike the other edit items
            // they get no popup show or hide events.
            addAction(undoAction, this);

            SwapCellsAction swapCellsAction = new SwapCellsAction(paneIndex);
            // The swap shortcut is read from the action's own ACCELERATOR_KEY value, so it is
            // defined by the action rather than chosen here; the cast fails if that value is not a
            // KeyStroke.
            addAction(swapCellsAction, (KeyStroke)swapCellsAction.getValue(Action.ACCELERATOR_KEY), this);
            popup.addPopupMenuListener(swapCellsAction);

            PrependLeftAction prependLeftAction = new PrependLeftAction(paneIndex);
            addActionAndListener(prependLeftAction);

            PrependRightAction prependRightAction = new PrependRightAction(paneIndex);
            addActionAndListener(prependRightAction);

            TrackRenumberAction trackrenumberAction = new TrackRenumberAction(paneIndex);
            addActionAndListener(trackrenumberAction);
 
            Action findAction = new FindReplaceAction(paneIndex);
            addAction(findAction, this);
         }
    }

     /**
     * Submenu Menu
     */
    class LocalCorrectMenu extends JaikozPopupMenu
    {
        LocalCorrectMenu(final int paneIndex)
        {
            // Every item here is a correction action for one tag field, placed in this submenu
            // without a shortcut or popup listener.
            super(TextLabel.SUBMENU_CORRECT_LOCAL.getMsg());


            addAction(new CorrectArtistNameAction(paneIndex, false), this);

            addAction(new CorrectAlbumNameAction(paneIndex,false), this);

            addAction(new CorrectTitleAction(paneIndex,false), this);

            addAction(new CorrectGenreAction(paneIndex,false), this);

            addAction(new CorrectTrackNumberAction(paneIndex,false), this);

            addAction(new CorrectYearAction(paneIndex,false), this);

            addAction(new CorrectCommentAction(paneIndex,false), this);

            addAction(new CorrectComposerAction(paneIndex,false), this);

            addAction(new CorrectCoverArtworkAction(paneIndex, false), this);
        }
    }

    /**
     * Submenu Menu
     */
    class FileAndFolderCorrectMenu extends JaikozPopupMenu
    {
        FileAndFolderCorrectMenu(final int paneIndex)
        {
            super(TextLabel.SUBMENU_CORRECT_FILES_AND_FOLDERS.getMsg());

            addAction(new ShiftBaseFolderToRightAction(paneIndex,false), this);

            addAction(new ShiftSubFolderToLeftAction(paneIndex,false), this);

            // Sub-directory and filename corrections get menu key plus Alt with 8 and 9
            // respectively; the folder shift and tagging-from-filename items have no shortcut.
            addAction(new CorrectSubDirectoryFromTagsAction(paneIndex, false),KeyStroke.getKeyStroke(KeyEvent.VK_8, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_DOWN_MASK), this);

            addAction(new CorrectFileNameFromTagsAction(paneIndex, false),KeyStroke.getKeyStroke(KeyEvent.VK_9, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_DOWN_MASK),  this);

            addAction(new CorrectTaggingFromFileNameAction(paneIndex,false),  this);
        }
    }

    /**
     * Submenu Menu
     */
    class RemoteCorrectMenu extends JaikozPopupMenu
    {
        RemoteCorrectMenu(final int paneIndex)
        {
            super(TextLabel.SUBMENU_CORRECT_REMOTE.getMsg());

            // Shortcuts in this submenu use menu key plus Alt with digits 2 to 7; they are not in
            // numeric order of position.
            addAction(new CreateAcousticIdFromMusicIPAction(paneIndex, false),KeyStroke.getKeyStroke(KeyEvent.VK_2, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_DOWN_MASK), this);

            // CorrectFromMusicBrainzAction takes only the pane index, without the second boolean
            // argument the other actions here receive.
            addAction(new CorrectFromMusicBrainzAction(paneIndex), KeyStroke.getKeyStroke(KeyEvent.VK_5, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_DOWN_MASK), this);

            addAction(new ClusterAlbumAction(paneIndex, false),KeyStroke.getKeyStroke(KeyEvent.VK_3, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_DOWN_MASK), this);

            addAction(new CorrectLyricsAction(paneIndex,false),KeyStroke.getKeyStroke(KeyEvent.VK_4, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_DOWN_MASK),  this);

            addAction(new PostPairsToMusicBrainzAction(paneIndex,false), KeyStroke.getKeyStroke(KeyEvent.VK_7, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_DOWN_MASK),  this);

            // Separates the automatic remote corrections above from the two actions below.
            addSeparator();

            // Shares digit 5 with CorrectFromMusicBrainzAction above; Shift is the only difference
            // between the two shortcuts.
            addAction(new ManualCorrectFromMusicBrainzAction(paneIndex, false), KeyStroke.getKeyStroke(KeyEvent.VK_5, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK), this);

            addAction(new UpdateTagDataFromMusicBrainzId(paneIndex, false), KeyStroke.getKeyStroke(KeyEvent.VK_6, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_DOWN_MASK),  this);

        }
    }

    /**
     * Submenu Menu
     */
    class ViewOnlineMenu extends JaikozPopupMenu
    {
        /**
         * All view actions are built with only a boolean and no pane index, and each is registered
         * as a popup listener.
         */
        ViewOnlineMenu(int paneIndex)
        {
            super(TextLabel.SUBMENU_VIEW_ONLINE.getMsg());

            addActionAndListener(new ViewInMusicBrainzByUniqueId(false));

            addActionAndListener(new ViewInMusicBrainzByArtistId(false));

            addActionAndListener(new ViewInMusicBrainzByAlbumId(false));

            addActionAndListener(new ViewInMusicBrainzByPuid(false));

            addActionAndListener(new ViewInAmazonByAsin(false));

            addActionAndListener(new ViewReleaseInDiscogs(false));

            addActionAndListener(new ViewReleaseInWikipedia(false));

            addActionAndListener(new ViewArtistInDiscogs(false));

            addActionAndListener(new ViewArtistInWikipedia(false));
        }
    }

    /**
     * Submenu Menu
     */
    class SwapColumnDataMenu extends JaikozPopupMenu
    {
        SwapColumnDataMenu(int paneIndex)
        {
            // Ten actions, one for each pair of artist, album, title, track number and comment,
            // each added with a popup listener.
            super(TextLabel.SUBMENU_SWAP_COLUMNS.getMsg());

            addActionAndListener(new SwapArtistWithAlbum(paneIndex,false));

            addActionAndListener(new SwapArtistWithTitle(paneIndex,false));

            addActionAndListener(new SwapArtistWithTrackNo(paneIndex,false));

            addActionAndListener(new SwapArtistWithComment(paneIndex,false));

            addActionAndListener(new SwapAlbumWithTitle(paneIndex,false));

            addActionAndListener(new SwapAlbumWithTrackNo(paneIndex,false));

            addActionAndListener(new SwapAlbumWithComment(paneIndex,false));

            addActionAndListener(new SwapTitleWithTrackNo(paneIndex, false));

            addActionAndListener(new SwapTitleWithComment(paneIndex,false));

            addActionAndListener(new SwapTrackNoWithComment(paneIndex,false));
        }
    }

    /**
     * Submenu Menu
     */
    class ReportsMenu extends JaikozPopupMenu
    {
        /**
         * Holds a single report action, added without a shortcut or popup listener.
         */
        ReportsMenu(final int paneIndex)
        {
            super(TextLabel.MENU_REPORTS.getMsg());

            addAction(new FindMissingAlbumTracksAction(paneIndex, false), this);
        }
    }
    
    /**
     * Final, so subclasses cannot change when this popup appears; nothing happens unless the event
     * is the platform's popup trigger.
     */
    protected final void maybeShowPopup(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            // Returns before the selection is touched when isRecordActive rejects the event, so
            // nothing is shown.
            if(!isRecordActive(e))
            {
                return;
            }

            // Runs before the selected columns are read, so the check below sees the selection as
            // checkCellSelection leaves it.
            checkCellSelection(e);

            //Only show the popup if a selected column is a path field, never if the status column is selected
            final int[] cols = table.getSelectedColumns();
            boolean match = false;
            for (int i = 0; i < cols.length; i++)
            {
                int col = table.getColumnModel().getColumn(cols[i]).getModelIndex();
                // Compares the model index with enum ordinals, so the table model's column order
                // must match the declaration order of JaikozFieldName.
                if(col == JaikozFieldName.STATUS.ordinal())
                {
                    return;
                }
                // Non-short-circuit | is used, but the result is the same as with ||. Because of
                // |=, a match stays true once set. Example: selected columns title then filename:
                // title leaves match false, filename sets it true, and the loop breaks.
                match |= (col == JaikozFieldName.BASE_FOLDER.ordinal()) |
                        (col == JaikozFieldName.SUB_FOLDER.ordinal()) |
                        (col == JaikozFieldName.FILENAME.ordinal()) |
                        (col == JaikozFieldName.VERSION.ordinal());

                if(match)
                {
                    break;
                }
            }


            // With no matching column, for example only a title column selected, match stays false
            // and the popup does not appear.
            if(match)
            {
                // Shows the popup at the mouse position, in the coordinates of the component that
                // raised the event.
                popup.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Base for the nested submenus; each one's label text is passed straight to JaikozMenu.
     */
    protected abstract class JaikozPopupMenu extends JaikozMenu
    {
        JaikozPopupMenu(String label)
        {
            super(label);
        }

        /**
         * The cast is checked only at run time: an action that is not a PopupMenuListener throws
         * ClassCastException here. The listener is added to popup rather than to this submenu.
         */
        public void addActionAndListener(Action action)
        {
            addAction(action,this);
            popup.addPopupMenuListener((PopupMenuListener)action);
        }
    }


}
