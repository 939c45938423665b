/*
 * Builds the popup menu for a row header of the editable datasheet table, filling it with action
 * objects that are all built for one pane index. The constructor hands the table to the
 * superclass, adds three top-level actions, then attaches four submenus, and the action submenu
 * nests seven more. Each submenu is a non-static inner class, so every instance holds a reference
 * to the enclosing menu, and each passes the same pane index to the actions it creates. The code
 * only decides which actions appear, how they are grouped and in what order they are added.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.action.AutoCorrectAction;
import com.bravaza.jaikoz.action.CloseFiles;
import com.bravaza.jaikoz.action.CorrectAlbumNameAction;
import com.bravaza.jaikoz.action.CorrectArtistNameAction;
import com.bravaza.jaikoz.action.CorrectCommentAction;
import com.bravaza.jaikoz.action.CorrectComposerAction;
import com.bravaza.jaikoz.action.CorrectCoverArtworkAction;
import com.bravaza.jaikoz.action.CorrectFileNameFromTagsAction;
import com.bravaza.jaikoz.action.CorrectFromBandcampAction;
import com.bravaza.jaikoz.action.CorrectFromDiscogsAction;
import com.bravaza.jaikoz.action.CorrectFromMusicBrainzAction;
import com.bravaza.jaikoz.action.CorrectGenreAction;
import com.bravaza.jaikoz.action.CorrectHdAction;
import com.bravaza.jaikoz.action.CorrectMetadataFromFileNameAction;
import com.bravaza.jaikoz.action.CorrectSubDirectoryFromTagsAction;
import com.bravaza.jaikoz.action.CorrectTitleAction;
import com.bravaza.jaikoz.action.CorrectTrackNumberAction;
import com.bravaza.jaikoz.action.CorrectYearAction;
import com.bravaza.jaikoz.action.CreateAcousticIdAction;
import com.bravaza.jaikoz.action.DeleteAllMetadataAction;
import com.bravaza.jaikoz.action.DeleteAllMetadataExceptAcoustidsAction;
import com.bravaza.jaikoz.action.DeleteDuplicatesAction;
import com.bravaza.jaikoz.action.DeleteRowAction;
import com.bravaza.jaikoz.action.ExportAction;
import com.bravaza.jaikoz.action.FindMissingAlbumTracksAction;
import com.bravaza.jaikoz.action.ForceSaveAction;
import com.bravaza.jaikoz.action.ImportAction;
import com.bravaza.jaikoz.action.ManualCorrectFromMusicBrainzAction;
import com.bravaza.jaikoz.action.MatchSongsFromDiscogsAction;
import com.bravaza.jaikoz.action.MatchSongsFromDiscogsByBarcodeAction;
import com.bravaza.jaikoz.action.MatchSongsFromDiscogsByCatnoAction;
import com.bravaza.jaikoz.action.MatchSongsFromDiscogsByReleaseIdAction;
import com.bravaza.jaikoz.action.MatchSongsFromMusicBrainzAction;
import com.bravaza.jaikoz.action.MatchSongsFromMusicBrainzByBarcodeAction;
import com.bravaza.jaikoz.action.MatchSongsFromMusicBrainzByCatnoAction;
import com.bravaza.jaikoz.action.MatchSongsFromMusicBrainzByReleaseIdAction;
import com.bravaza.jaikoz.action.PlayMusicAction;
import com.bravaza.jaikoz.action.RevertToSavedAction;
import com.bravaza.jaikoz.action.SaveAndCopyAction;
import com.bravaza.jaikoz.action.SaveAndCopyIfMatchedAction;
import com.bravaza.jaikoz.action.SaveAndMoveAction;
import com.bravaza.jaikoz.action.SaveAndMoveIfMatchedAction;
import com.bravaza.jaikoz.action.SaveArtworkToFileAction;
import com.bravaza.jaikoz.action.SaveChangesAction;
import com.bravaza.jaikoz.action.SaveIfMatchedAction;
import com.bravaza.jaikoz.action.ScripterAction;
import com.bravaza.jaikoz.action.SetBaseFolderAction;
import com.bravaza.jaikoz.action.ShiftBaseFolderToRightAction;
import com.bravaza.jaikoz.action.ShiftSubFolderToLeftAction;
import com.bravaza.jaikoz.action.SubmitBarcodeAction;
import com.bravaza.jaikoz.action.SubmitGenresAction;
import com.bravaza.jaikoz.action.SubmitMbidAcoustIdPairAction;
import com.bravaza.jaikoz.action.SubmitNewReleaseAction;
import com.bravaza.jaikoz.action.SubmitNotOwnedByAction;
import com.bravaza.jaikoz.action.SubmitOwnedByAction;
import com.bravaza.jaikoz.action.SubmitRatingsAction;
import com.bravaza.jaikoz.action.SwapAlbumWithComment;
import com.bravaza.jaikoz.action.SwapAlbumWithSortAlbum;
import com.bravaza.jaikoz.action.SwapAlbumWithTitle;
import com.bravaza.jaikoz.action.SwapAlbumWithTrackNo;
import com.bravaza.jaikoz.action.SwapArtistWithAlbum;
import com.bravaza.jaikoz.action.SwapArtistWithAlbumArtist;
import com.bravaza.jaikoz.action.SwapArtistWithComment;
import com.bravaza.jaikoz.action.SwapArtistWithComposer;
import com.bravaza.jaikoz.action.SwapArtistWithSortArtist;
import com.bravaza.jaikoz.action.SwapArtistWithTitle;
import com.bravaza.jaikoz.action.SwapArtistWithTrackNo;
import com.bravaza.jaikoz.action.SwapTitleWithComment;
import com.bravaza.jaikoz.action.SwapTitleWithTrackNo;
import com.bravaza.jaikoz.action.SwapTrackNoWithComment;
import com.bravaza.jaikoz.action.UnDeleteRowAction;
import com.bravaza.jaikoz.action.UpdateTagDataFromBandcamp;
import com.bravaza.jaikoz.action.UpdateTagDataFromDiscogs;
import com.bravaza.jaikoz.action.UpdateTagDataFromMusicBrainzId;
import com.bravaza.jaikoz.action.ViewArtistInBandcamp;
import com.bravaza.jaikoz.action.ViewArtistInDiscogs;
import com.bravaza.jaikoz.action.ViewArtistInWikipedia;
import com.bravaza.jaikoz.action.ViewCoverArtFullSize;
import com.bravaza.jaikoz.action.ViewInAcousticBrainzByRecordingId;
import com.bravaza.jaikoz.action.ViewInAcoustidById;
import com.bravaza.jaikoz.action.ViewInAmazonByAsin;
import com.bravaza.jaikoz.action.ViewInMusicBrainzByAlbumId;
import com.bravaza.jaikoz.action.ViewInMusicBrainzByArtistId;
import com.bravaza.jaikoz.action.ViewInMusicBrainzByOriginalAlbumId;
import com.bravaza.jaikoz.action.ViewInMusicBrainzByReleaseGroupId;
import com.bravaza.jaikoz.action.ViewInMusicBrainzByUniqueId;
import com.bravaza.jaikoz.action.ViewReleaseInBandcamp;
import com.bravaza.jaikoz.action.ViewReleaseInDiscogs;
import com.bravaza.jaikoz.action.ViewReleaseInWikipedia;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;
import com.bravaza.jaikoz.text.TextLabel;

import javax.swing.JSeparator;

/**
 * Menu that appears when performing a popup on a row header of the editable table
 */
public final class TableChangeRowHeaderPopupMenu extends RowHeaderPopupMenu
{
    public static final String IDENT = "$Id: TableChangeRowHeaderPopupMenu.java,v 1.50 2009/11/05 14:56:10 devuser Exp $";


    /**
     * paneIndex is not stored; it is passed straight into each action and submenu, so every entry
     * works on the same pane. The order of the calls below is the order in which entries are
     * added, so reordering them changes the menu layout.
     */
    public TableChangeRowHeaderPopupMenu(AbstractJaikozDatasheetTable table, int paneIndex)
    {
        super(table);
    
        //Top Level Actions
        addAction(new AutoCorrectAction(paneIndex));
        addAction(new ScripterAction(paneIndex));
        addAction(new PlayMusicAction(paneIndex,true));
    
        // DeleteMenu is attached first, then ActionMenu, ViewOnlineMenu and SaveMenu, each built
        // with the same pane index.
        popup.add(new DeleteMenu(paneIndex));
        popup.add(new ActionMenu(paneIndex));
        popup.add(new ViewOnlineMenu(paneIndex));
        popup.add(new SaveMenu(paneIndex)); 
    }
    
    /**
     * Container submenu with no actions of its own: it groups seven nested submenus and adds them
     * with plain add, since they are menus rather than actions.
     */
    class ActionMenu extends JaikozPopupMenu
    {
        ActionMenu(int paneIndex)
        {
            super(TextLabel.MENU_ACTION.getMsg());
            add(new MatchToReleaseMenu(paneIndex));
            add(new LocalCorrectMenu(paneIndex));
            add(new FileAndFolderCorrectMenu(paneIndex));
            add(new RemoteCorrectMenu(paneIndex));
            add(new SwapColumnDataMenu(paneIndex));
            add(new AdvancedMenu(paneIndex));
            add(new ReportsMenu(paneIndex));
        }
    }
    
    /**
     * Match actions in two parallel groups of four, one per online source, each ordered as plain
     * match, by release id, by barcode, then by Catno. Items use plain add here, while most other
     * submenus in this file use addAction with this menu as the target.
     */
    class MatchToReleaseMenu extends JaikozPopupMenu
    {
        MatchToReleaseMenu(int paneIndex)
        {
            super(TextLabel.SUBMENU_MATCH_TO_ONE_ALBUM.getMsg());
        
            add(new MatchSongsFromMusicBrainzAction(paneIndex));
            add(new MatchSongsFromMusicBrainzByReleaseIdAction(paneIndex));
            add(new MatchSongsFromMusicBrainzByBarcodeAction(paneIndex));
            add(new MatchSongsFromMusicBrainzByCatnoAction(paneIndex));
    
            add(new MatchSongsFromDiscogsAction(paneIndex));
            add(new MatchSongsFromDiscogsByReleaseIdAction(paneIndex));
            add(new MatchSongsFromDiscogsByBarcodeAction(paneIndex));
            add(new MatchSongsFromDiscogsByCatnoAction(paneIndex));
        }
    }
    
    /**
     * Every entry in this submenu is built with true as its second constructor argument, like
     * PlayMusicAction at the top level.
     */
    class SaveMenu extends JaikozPopupMenu
    {
        SaveMenu(int paneIndex)
        {
            super(TextLabel.SAVEBUTTON.getMsg());
        
            addAction(new SaveChangesAction(paneIndex,true), this);
            addAction(new SaveIfMatchedAction(paneIndex,true), this);
            addAction(new SaveAndMoveAction(paneIndex,true), this);
            addAction(new SaveAndMoveIfMatchedAction(paneIndex,true), this);
            addAction(new SaveAndCopyAction(paneIndex,true), this);
            addAction(new SaveAndCopyIfMatchedAction(paneIndex,true), this);
            addAction(new ForceSaveAction(paneIndex,true), this);
            addAction(new RevertToSavedAction(paneIndex,true), this);
            addAction(new SaveArtworkToFileAction(paneIndex,true), this);
            // Sets CloseFiles apart from the nine save, revert and artwork entries above it.
            addSeparator();
            addAction(new CloseFiles(paneIndex,true), this);
        }
    }
    
    /**
     * Five deletion actions built from the pane index alone, with UnDeleteRowAction placed
     * directly after DeleteRowAction. Unlike SaveMenu, none of them take the extra boolean.
     */
    class DeleteMenu extends JaikozPopupMenu
    {
        DeleteMenu(int paneIndex)
        {
            super(TextLabel.MENU_DELETEROWS.getMsg());
            
            addAction(new DeleteDuplicatesAction(paneIndex), this);
            addAction(new DeleteRowAction(paneIndex), this);
            addAction(new UnDeleteRowAction(paneIndex), this);
            addAction(new DeleteAllMetadataAction(paneIndex), this);
            addAction(new DeleteAllMetadataExceptAcoustidsAction(paneIndex), this);
            
        }
    }
    
    /**
     * Ten field-correction actions built only from the pane index, added in the order artist,
     * album, title, genre, track number, year, comment, composer, cover artwork, then
     * CorrectHdAction.
     */
    class LocalCorrectMenu extends JaikozPopupMenu
    {
        LocalCorrectMenu(int paneIndex)
        {
            super(TextLabel.SUBMENU_CORRECT_LOCAL.getMsg());
            addAction(new CorrectArtistNameAction(paneIndex),this);
            addAction(new CorrectAlbumNameAction(paneIndex),this);
            addAction(new CorrectTitleAction(paneIndex),this);
            addAction(new CorrectGenreAction(paneIndex),this);
            addAction(new CorrectTrackNumberAction(paneIndex),this);
            addAction(new CorrectYearAction(paneIndex),this);
            addAction(new CorrectCommentAction(paneIndex),this);
            addAction(new CorrectComposerAction(paneIndex),this);
            addAction(new CorrectCoverArtworkAction(paneIndex), this);
            addAction(new CorrectHdAction(paneIndex), this);
        }
    }
    
    /**
     * SetBaseFolderAction takes only the pane index, while the two shift actions also take true.
     * The remaining three actions are added after the folder actions in the order shown.
     */
    class FileAndFolderCorrectMenu extends JaikozPopupMenu
    {
        FileAndFolderCorrectMenu(int paneIndex)
        {
            super(TextLabel.SUBMENU_CORRECT_FILES_AND_FOLDERS.getMsg());
    
            addAction(new SetBaseFolderAction(paneIndex), this);
            addAction(new ShiftBaseFolderToRightAction(paneIndex,true), this);
            addAction(new ShiftSubFolderToLeftAction(paneIndex,true), this);
            addAction(new CorrectSubDirectoryFromTagsAction(paneIndex), this);
            addAction(new CorrectFileNameFromTagsAction(paneIndex), this);
            addAction(new CorrectMetadataFromFileNameAction(paneIndex), this);
        }
    }
    
    /**
     * Two separators split fifteen actions into three groups: four that create ids or correct from
     * online sources, seven Submit actions, then ManualCorrectFromMusicBrainzAction and the three
     * UpdateTagData actions.
     */
    class RemoteCorrectMenu extends JaikozPopupMenu
    {
        RemoteCorrectMenu(int paneIndex)
        {
            super(TextLabel.SUBMENU_CORRECT_REMOTE.getMsg());
            addAction(new CreateAcousticIdAction(paneIndex), this);
            addAction(new CorrectFromMusicBrainzAction(paneIndex),this);
            addAction(new CorrectFromDiscogsAction(paneIndex),this);
            addAction(new CorrectFromBandcampAction(paneIndex),this);
    
            addSeparator();
            addAction(new SubmitMbidAcoustIdPairAction(paneIndex),this);
            addAction(new SubmitGenresAction(paneIndex),this);
            addAction(new SubmitBarcodeAction(paneIndex),this);
            addAction(new SubmitRatingsAction(paneIndex),this);
            addAction(new SubmitNewReleaseAction(paneIndex),this);
            addAction(new SubmitOwnedByAction(paneIndex),this);
            addAction(new SubmitNotOwnedByAction(paneIndex),this);
    
            addSeparator();
            addAction(new ManualCorrectFromMusicBrainzAction(paneIndex),this);
            addAction(new UpdateTagDataFromMusicBrainzId(paneIndex),this);
            addAction(new UpdateTagDataFromDiscogs(paneIndex),this);
            addAction(new UpdateTagDataFromBandcamp(paneIndex), this);
        }
    }
    
    /**
     * Its view actions take no pane index (only the release-group one takes true), and they are
     * added with plain add. The groups are split by JSeparator components rather than by
     * addSeparator as in SaveMenu and RemoteCorrectMenu.
     */
    class ViewOnlineMenu extends JaikozPopupMenu
    {
        ViewOnlineMenu(int paneIndex)
        {
            super(TextLabel.SUBMENU_VIEW_ONLINE.getMsg());
            add(new ViewInMusicBrainzByUniqueId());
            add(new ViewInMusicBrainzByArtistId());
            add(new ViewInMusicBrainzByAlbumId());
            add(new ViewInMusicBrainzByOriginalAlbumId());
            add(new ViewInMusicBrainzByReleaseGroupId(true));
    
            add(new ViewInAcoustidById());
            add(new ViewInAcousticBrainzByRecordingId());
            add(new JSeparator());
            add(new ViewInAmazonByAsin());
            add(new JSeparator());
            add(new ViewArtistInDiscogs());
            add(new ViewReleaseInDiscogs());
            add(new JSeparator());
            add(new ViewArtistInWikipedia());
            add(new ViewReleaseInWikipedia());
            add(new JSeparator());
            add(new ViewArtistInBandcamp());
            add(new ViewReleaseInBandcamp());
            // This trailing separator sets the cover-art entry apart from the link groups above
            // it.
            add(new JSeparator());
    
            // Kept in a local so that one instance is both added as a menu entry and registered
            // with addPopupMenuListener, which lets it receive the popup's visibility events.
            ViewCoverArtFullSize action = new ViewCoverArtFullSize();
            addAction(action, this);
            popup.addPopupMenuListener(action);
        }
    }
    
    /**
     * Fourteen swap actions, each added through addActionAndListener instead of addAction. Blank
     * lines group them into seven artist pairs, four album pairs and three remaining title,
     * track-number and comment pairs, and each pair of columns is listed once.
     */
    class SwapColumnDataMenu extends JaikozPopupMenu
    {
        SwapColumnDataMenu(int paneIndex)
        {
            super(TextLabel.SUBMENU_SWAP_COLUMNS.getMsg());
            addActionAndListener(new SwapArtistWithAlbum(paneIndex));
            addActionAndListener(new SwapArtistWithTitle(paneIndex));
            addActionAndListener(new SwapArtistWithSortArtist(paneIndex));
            addActionAndListener(new SwapArtistWithAlbumArtist(paneIndex));
            addActionAndListener(new SwapArtistWithTrackNo(paneIndex));
            addActionAndListener(new SwapArtistWithComment(paneIndex));
            addActionAndListener(new SwapArtistWithComposer(paneIndex));
    
            addActionAndListener(new SwapAlbumWithTitle(paneIndex));
            addActionAndListener(new SwapAlbumWithSortAlbum(paneIndex));
            addActionAndListener(new SwapAlbumWithTrackNo(paneIndex));
            addActionAndListener(new SwapAlbumWithComment(paneIndex));
    
            addActionAndListener(new SwapTitleWithTrackNo(paneIndex));
            addActionAndListener(new SwapTitleWithComment(paneIndex));
            addActionAndListener(new SwapTrackNoWithComment(paneIndex));
        }
    }
    
    /**
     * Holds only the export and import pair, both built from the pane index.
     */
    class AdvancedMenu extends JaikozPopupMenu
    {
        AdvancedMenu(int paneIndex)
        {
            super(TextLabel.MENU_ADVANCED.getMsg());
    
            addAction(new ExportAction(paneIndex), this);
            addAction(new ImportAction(paneIndex), this);
        }
    }
    
    /**
     * Holds a single action, built with the true flag like the save actions.
     */
    class ReportsMenu extends JaikozPopupMenu
    {
        ReportsMenu(int paneIndex)
        {
            super(TextLabel.MENU_REPORTS.getMsg());
            
            addAction(new FindMissingAlbumTracksAction(paneIndex,true), this);
        }
    }
}
