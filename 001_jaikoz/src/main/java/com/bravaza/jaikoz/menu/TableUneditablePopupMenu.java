/*
 * Builds the right-click menu for read-only columns of a datasheet table, and decides when to show
 * it. The two-argument constructor fills the inherited popup in order: delete, edit, auto-correct,
 * six nested submenus, row deletion, playback, save and close entries. Each action is bound to the
 * pane index the constructor was given. The inner menu classes group related actions and share
 * JaikozPopupMenu, whose helper can also register an action as a listener on the enclosing popup.
 * On a popup-trigger mouse event, maybeShowPopup checks the selected columns against the pane's
 * datasheet and shows the popup at the click point only when a permitted column is found.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.action.AutoCorrectAction;
import com.bravaza.jaikoz.action.CloseFiles;
import com.bravaza.jaikoz.action.ClusterAlbumAction;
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
import com.bravaza.jaikoz.action.DeleteCellAction;
import com.bravaza.jaikoz.action.DeleteDuplicatesAction;
import com.bravaza.jaikoz.action.DeleteRowAction;
import com.bravaza.jaikoz.action.FindMissingAlbumTracksAction;
import com.bravaza.jaikoz.action.FindReplaceAction;
import com.bravaza.jaikoz.action.ForceSaveAction;
import com.bravaza.jaikoz.action.ManualCorrectFromMusicBrainzAction;
import com.bravaza.jaikoz.action.PlayMusicAction;
import com.bravaza.jaikoz.action.PostPairsToMusicBrainzAction;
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
import com.bravaza.jaikoz.action.SwapTitleWithComment;
import com.bravaza.jaikoz.action.SwapTitleWithTrackNo;
import com.bravaza.jaikoz.action.SwapTrackNoWithComment;
import com.bravaza.jaikoz.action.UnDeleteRowAction;
import com.bravaza.jaikoz.action.UndoAction;
import com.bravaza.jaikoz.action.UpdateTagDataFromMusicBrainzId;
import com.bravaza.jaikoz.action.ViewArtistInDiscogs;
import com.bravaza.jaikoz.action.ViewArtistInWikipedia;
import com.bravaza.jaikoz.action.ViewInAmazonByAsin;
import com.bravaza.jaikoz.action.ViewInMusicBrainzByAlbumId;
import com.bravaza.jaikoz.action.ViewInMusicBrainzByArtistId;
import com.bravaza.jaikoz.action.ViewInMusicBrainzByPuid;
import com.bravaza.jaikoz.action.ViewInMusicBrainzByUniqueId;
import com.bravaza.jaikoz.action.ViewReleaseInDiscogs;
import com.bravaza.jaikoz.action.ViewReleaseInWikipedia;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.PopupMenuListener;

/**
 * Popup menu for the table containing entries returned by the searching engines for readonly columns
 */
@SuppressWarnings("unchecked")
public class TableUneditablePopupMenu extends TableDataPopupMenu
{
    /**
     * Pane this menu serves. It is passed to every pane-aware action, and maybeShowPopup uses it
     * to fetch that pane's datasheet from TagDisplayer; the one-argument constructor leaves it at
     * 0.
     */
    int paneIndex;
    
    /**
     * Source-control revision keyword kept as a public constant; nothing shown here reads it.
     */
    public static final String IDENT = "$Id: TableUneditablePopupMenu.java,v 1.19 2008/05/14 12:44:04 builder Exp $";
    
    /**
     * Construct the TableUneditablePopupMenu
     *
     * @param table containing menu
     */
    TableUneditablePopupMenu(AbstractJaikozDatasheetTable table)
    {
        // Only calls the superclass, so no entries are added to the popup and paneIndex stays 0,
        // which makes maybeShowPopup consult pane 0's datasheet.
        super(table);
    }


    public TableUneditablePopupMenu(AbstractJaikozDatasheetTable table,int paneIndex)
    {
        super(table);
        // Stored for maybeShowPopup; the nested menus below receive the constructor parameter
        // directly rather than reading this field.
        this.paneIndex = paneIndex;

        // The modifier comes from the toolkit, so it is the platform's menu key (Ctrl on most
        // systems, Command on macOS); combined with Delete it triggers the cell deletion.
        addAction(
                new DeleteCellAction(paneIndex),
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

        //Edit
        popup.add(new EditMenu(paneIndex));

        // Separators split the popup into groups, and the order of the add and addAction calls
        // here is the order in which items appear.
        popup.addSeparator();

        //Auto Correction
        addAction(
                new AutoCorrectAction(paneIndex,false),
                KeyStroke.getKeyStroke(KeyEvent.VK_1, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|InputEvent.ALT_MASK));

        // Every submenu is built eagerly with the same pane index, so all their action instances
        // exist for the life of this popup.
        popup.add(new LocalCorrectMenu(paneIndex));
        popup.add(new FileAndFolderCorrectMenu(paneIndex));
        popup.add(new RemoteCorrectMenu(paneIndex));
        popup.add(new ViewOnlineMenu(paneIndex));
        popup.add(new SwapColumnDataMenu(paneIndex));
        popup.add(new ReportsMenu(paneIndex));

        popup.addSeparator();

        // Added without a key stroke, so it is reachable only by clicking.
        addAction(new DeleteDuplicatesAction(paneIndex,false));


        // Deleting and undeleting rows share F9 with the menu key and Alt; only Shift
        // distinguishes the undelete binding.
        addAction(
                new DeleteRowAction(paneIndex,false),
                KeyStroke.getKeyStroke(KeyEvent.VK_F9, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|InputEvent.ALT_MASK));

        addAction(
                new UnDeleteRowAction(paneIndex,false),
                KeyStroke.getKeyStroke(KeyEvent.VK_F9, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|InputEvent.ALT_MASK|InputEvent.SHIFT_DOWN_MASK));

        popup.addSeparator();


        // The only action in this menu given true as its second argument; every other two-argument
        // action here receives false.
        addAction(
                new PlayMusicAction(paneIndex, true),
                KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|InputEvent.ALT_MASK));


        popup.addSeparator();




        // Save is bound to S with the menu key, Alt and Shift, while the save-and-move, force-save
        // and revert entries that follow have no key strokes.
        addAction(
                new SaveChangesAction(paneIndex,false),
                KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|InputEvent.ALT_MASK|InputEvent.SHIFT_DOWN_MASK));

        addAction(new SaveAndMoveAction(paneIndex, false));

        addAction(new ForceSaveAction(paneIndex,false));

        addAction(new RevertToSavedAction(paneIndex,false));

        popup.addSeparator();


        // The last entry, behind its own separator, so closing files sits apart from the save
        // group.
        addAction(new CloseFiles(paneIndex,false));


    }

    //Edit Menu
    class EditMenu extends JaikozPopupMenu
    {
        EditMenu(int paneIndex)
        {
            // The title comes from the TextLabel message lookup rather than a literal string.
            super(TextLabel.LAYOUT_DATASHEET_EDIT_TAB.getMsg());

            // Undo and find/replace are added with this submenu as the target and without key
            // strokes.
            UndoAction undoAction = new UndoAction(paneIndex);
            addAction(undoAction,this);


            Action findAction = new FindReplaceAction(paneIndex);
            addAction(findAction,this);
        }
    }

    //Local Correction Menu
    class LocalCorrectMenu extends JaikozPopupMenu
    {
        LocalCorrectMenu(int paneIndex)
        {
            super(TextLabel.SUBMENU_CORRECT_LOCAL.getMsg());
            // Each field-specific correction is added to this submenu rather than to the top-level
            // popup, in display order.
            addAction(new CorrectArtistNameAction(paneIndex,false),this);
            addAction(new CorrectAlbumNameAction(paneIndex,false),this);
            addAction(new CorrectTitleAction(paneIndex,false),this);

            addAction(new CorrectGenreAction(paneIndex,false),this);
            addAction(new CorrectTrackNumberAction(paneIndex,false),this);
            addAction(new CorrectYearAction(paneIndex,false),this);
            addAction(new CorrectCommentAction(paneIndex,false),this);
            addAction(new CorrectComposerAction(paneIndex,false),this);
            addAction(new CorrectCoverArtworkAction(paneIndex,false),this);
        }
    }

    //FileAndFolder Correction
    class FileAndFolderCorrectMenu extends JaikozPopupMenu
    {
        FileAndFolderCorrectMenu(int paneIndex)
        {
            super(TextLabel.SUBMENU_CORRECT_FILES_AND_FOLDERS.getMsg());

            // The two folder-shift actions have no shortcut, while sub-directory and file-name
            // correction from tags take the menu key, Alt, and 8 or 9.
            addAction(new ShiftBaseFolderToRightAction(paneIndex, false), this);

            addAction(new ShiftSubFolderToLeftAction(paneIndex, false), this);

            addAction(new CorrectSubDirectoryFromTagsAction(paneIndex,false),
                    KeyStroke.getKeyStroke(KeyEvent.VK_8, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|InputEvent.ALT_DOWN_MASK),this);

            addAction(new CorrectFileNameFromTagsAction(paneIndex,false),
                    KeyStroke.getKeyStroke(KeyEvent.VK_9, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|InputEvent.ALT_DOWN_MASK),this);

            addAction(new CorrectTaggingFromFileNameAction(paneIndex,false),this);
        }
    }

   
    //Remote Correction Menu
    class RemoteCorrectMenu extends JaikozPopupMenu
    {
        RemoteCorrectMenu(int paneIndex)
        {
            super(TextLabel.SUBMENU_CORRECT_REMOTE.getMsg());
            // The digits 2 to 7, with the menu key and Alt, are spread over these remote actions.
            // Digit 5 is used twice; the manual MusicBrainz correction is told apart by adding
            // Shift.
            addAction(
                    new CreateAcousticIdFromMusicIPAction(paneIndex,false),
                    KeyStroke.getKeyStroke(KeyEvent.VK_2, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|InputEvent.ALT_DOWN_MASK),this);

            addAction(
                    new CorrectFromMusicBrainzAction(paneIndex),
                    KeyStroke.getKeyStroke(KeyEvent.VK_5, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|InputEvent.ALT_DOWN_MASK),this);

            addAction(
                    new ClusterAlbumAction(paneIndex,false),
                    KeyStroke.getKeyStroke(KeyEvent.VK_3, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|InputEvent.ALT_DOWN_MASK),this);


            addAction(
                    new CorrectLyricsAction(paneIndex,false),
                    KeyStroke.getKeyStroke(KeyEvent.VK_4, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|InputEvent.ALT_DOWN_MASK),this);

            addAction(new PostPairsToMusicBrainzAction(paneIndex,false),
                    KeyStroke.getKeyStroke(KeyEvent.VK_7, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|InputEvent.ALT_DOWN_MASK),this);

            // Separates the automatic remote actions above from the manual MusicBrainz correction
            // and the update from an existing MusicBrainz id below.
            addSeparator();

            addAction(
                    new ManualCorrectFromMusicBrainzAction(paneIndex,false),
                    KeyStroke.getKeyStroke(KeyEvent.VK_5, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|InputEvent.ALT_DOWN_MASK|InputEvent.SHIFT_DOWN_MASK),this);

            addAction(new UpdateTagDataFromMusicBrainzId(paneIndex,false),
                    KeyStroke.getKeyStroke(KeyEvent.VK_6, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|InputEvent.ALT_DOWN_MASK),this);
    		}
	}




    /**
     * View on Web Menu
     */
    class ViewOnlineMenu extends JaikozPopupMenu
    {
        ViewOnlineMenu(int paneIndex)
        {
            super(TextLabel.SUBMENU_VIEW_ONLINE.getMsg());
            // These view actions are built with only the boolean flag and no pane index. Each is
            // also registered as a listener on the enclosing popup through addActionAndListener.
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
     * To Swap Columns
     */
    class SwapColumnDataMenu extends JaikozPopupMenu
    {
        SwapColumnDataMenu(int paneIndex)
        {
            super(TextLabel.SUBMENU_SWAP_COLUMNS.getMsg());
            // Ten swap actions cover every pair among artist, album, title, track number and
            // comment. Each is also hooked to the enclosing popup as a listener.
            addActionAndListener(new SwapArtistWithAlbum(paneIndex,false));
            addActionAndListener(new SwapArtistWithTitle(paneIndex,false));
            addActionAndListener(new SwapArtistWithTrackNo(paneIndex,false));
            addActionAndListener(new SwapArtistWithComment(paneIndex,false));
            addActionAndListener(new SwapAlbumWithTitle(paneIndex,false));
            addActionAndListener(new SwapAlbumWithTrackNo(paneIndex,false));
            addActionAndListener(new SwapAlbumWithComment(paneIndex,false));
            addActionAndListener(new SwapTitleWithTrackNo(paneIndex,false));
            addActionAndListener(new SwapTitleWithComment(paneIndex, false));
            addActionAndListener(new SwapTrackNoWithComment(paneIndex,false));

        }
    }


           /**
     * Reports Menu
     */
    class ReportsMenu extends JaikozPopupMenu
    {
        ReportsMenu(int paneIndex)
        {
            super(TextLabel.MENU_REPORTS.getMsg());

            // Single report entry, added to this submenu without a key stroke.
            addAction(
                    new FindMissingAlbumTracksAction(paneIndex,false),this);
        }
    }



    /**
     * If Popup trigger then show the menu when a selected column is one of the permitted columns,
     * never when the status column is selected
     *
     * @param e
     */
    @Override
    protected final void maybeShowPopup(MouseEvent e)
    {   //If Press has been released
        // Whether press or release is the trigger depends on the platform, so only whichever event
        // the platform marks gets past this check.
        if (e.isPopupTrigger())
        {
            // Runs before the selection is read, so the columns inspected below are those selected
            // after the superclass has handled the click.
            super.checkCellSelection(e);

            //Get Selected Columns
            int cols[] = table.getSelectedColumns();

            //Convert to model values so order doesnt matter
            boolean match=false;
            for (int i = 0; i < cols.length; i++)
            {
                // View indexes change when the user drags columns, so each one is mapped to its
                // model index before comparing. For example, if the status column was dragged to
                // view position 3, cols[i]=3 still maps to STATUS.ordinal().
                int col = table.getColumnModel().getColumn(cols[i]).getModelIndex();
                // Returning here shows nothing. The loop stops at the first permitted column, so a
                // status column is only caught when it comes before any permitted one in the
                // selection.
                if(col==JaikozFieldName.STATUS.ordinal())
                {
                    return;
                }
                // The datasheet is looked up for each selected column; for a pane whose datasheet
                // is not an ID3, match stays false and the popup never shows.
                if(TagDisplayer.getInstanceOf().getDatasheet(paneIndex) instanceof ID3)
                {
                    // Only model columns 93 and 92 qualify; the single | evaluates both
                    // comparisons, which gives the same result for plain ints. Example: with model
                    // columns 12 and 93 selected on an ID3 datasheet, 12 passes the status test
                    // without matching, then 93 sets match and the loop breaks.
                    if(col == 93 | col == 92)
                    {
                        match=true;
                        break;
                    }
                }
            }
            if(match)
            {
                // Shown at the event's coordinates, relative to the component that was clicked.
                popup.show(e.getComponent(), e.getX(), e.getY());

            }
        }
    }

    /**
     * Abstract base class that contains actions and listeners to reenable root correction menu
     */
    protected abstract class JaikozPopupMenu extends JaikozMenu
    {
        /**
         * Only passes the label to JaikozMenu; the subclass constructors add the items.
         */
        JaikozPopupMenu(String name)
        {
            super(name);
        }

        /**
         * Add Action to menu and add actionlistener to enable root correction method when this menu is closed
         *
         * @param action
         */
        public void addActionAndListener(Action action)
        {
            // Adds the item to this submenu, then registers the same action on the outer popup
            // rather than on this submenu, so it receives popup events for the whole table menu.
            // The cast throws ClassCastException for any action that does not implement
            // PopupMenuListener.
            addAction(action, this);
            popup.addPopupMenuListener((PopupMenuListener) action);
        }
    }
}
