/*
 * Builds the application's main Swing menu bar and lets other code change its enabled state later.
 * The constructor creates each top-level menu as an inner-class instance, and each one fills
 * itself with actions, submenus, separators and radio-style button groups before the bar adds the
 * menus in a fixed left-to-right order. Several inner constructors write back into outer fields
 * (the licence-install action, the view toggles, the cell-edit actions, the help items), so the
 * getters and the remove/disable methods rely on construction having finished. Platform checks
 * send About, Preferences and Quit to OSXExtensions handlers on OS X and add a Window menu there,
 * while the busy-state toggles do nothing on OS X.
 */
package com.bravaza.jaikoz.menu;

import com.jgoodies.looks.HeaderStyle;
import com.bravaza.jaikoz.action.About;
import com.bravaza.jaikoz.action.AddDirectoryChooser;
import com.bravaza.jaikoz.action.AddFileChooser;
import com.bravaza.jaikoz.action.AddPlaylistChooser;
import com.bravaza.jaikoz.action.AppendLeftAction;
import com.bravaza.jaikoz.action.AppendRightAction;
import com.bravaza.jaikoz.action.AutoCorrectAction;
import com.bravaza.jaikoz.action.CapitalizeCaseAction;
import com.bravaza.jaikoz.action.ClearAlbumArtistColumn;
import com.bravaza.jaikoz.action.ClearAlbumColumn;
import com.bravaza.jaikoz.action.ClearArtistColumn;
import com.bravaza.jaikoz.action.ClearArtworkColumn;
import com.bravaza.jaikoz.action.ClearGenreColumn;
import com.bravaza.jaikoz.action.ClearTitleColumn;
import com.bravaza.jaikoz.action.ClearTrackNoColumn;
import com.bravaza.jaikoz.action.ClearYearColumn;
import com.bravaza.jaikoz.action.CloseFiles;
import com.bravaza.jaikoz.action.CopyCellContentsAction;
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
import com.bravaza.jaikoz.action.DeleteCellAction;
import com.bravaza.jaikoz.action.DeleteDuplicatesAction;
import com.bravaza.jaikoz.action.DeleteRowAction;
import com.bravaza.jaikoz.action.EmptyDatabaseCacheAction;
import com.bravaza.jaikoz.action.ExitAction;
import com.bravaza.jaikoz.action.ExportAction;
import com.bravaza.jaikoz.action.FilterAcoustIdsExists;
import com.bravaza.jaikoz.action.FilterAcoustIdsNotExists;
import com.bravaza.jaikoz.action.FilterDiscogsReleaseIdExists;
import com.bravaza.jaikoz.action.FilterDiscogsReleaseIdNotExists;
import com.bravaza.jaikoz.action.FilterDuplicateAcoustIds;
import com.bravaza.jaikoz.action.FilterDuplicateMBAndAcoustIds;
import com.bravaza.jaikoz.action.FilterDuplicateMBIds;
import com.bravaza.jaikoz.action.FilterMBIdsExists;
import com.bravaza.jaikoz.action.FilterMBIdsNotExists;
import com.bravaza.jaikoz.action.FilterNoAcoustidFilters;
import com.bravaza.jaikoz.action.FilterNoDiscogsReleaseIdFilters;
import com.bravaza.jaikoz.action.FilterNoGenresFilters;
import com.bravaza.jaikoz.action.FilterNoMusicBrainzIdFilters;
import com.bravaza.jaikoz.action.FilterNonItunesGenres;
import com.bravaza.jaikoz.action.FilterNonStandardGenres;
import com.bravaza.jaikoz.action.FindMissingAlbumTracksAction;
import com.bravaza.jaikoz.action.FindReplaceAction;
import com.bravaza.jaikoz.action.ForceSaveAction;
import com.bravaza.jaikoz.action.HighlightDuplicateAcousticIds;
import com.bravaza.jaikoz.action.HighlightDuplicateMusicBrainzUniqueIds;
import com.bravaza.jaikoz.action.HighlightNonItunesGenre;
import com.bravaza.jaikoz.action.HighlightNonStandardGenre;
import com.bravaza.jaikoz.action.ImportAction;
import com.bravaza.jaikoz.action.InstallFullLicenseAction;
import com.bravaza.jaikoz.action.LowercaseAction;
import com.bravaza.jaikoz.action.ManualCorrectFromMusicBrainzAction;
import com.bravaza.jaikoz.action.MatchSongsFromDiscogsAction;
import com.bravaza.jaikoz.action.MatchSongsFromDiscogsByBarcodeAction;
import com.bravaza.jaikoz.action.MatchSongsFromDiscogsByCatnoAction;
import com.bravaza.jaikoz.action.MatchSongsFromDiscogsByReleaseIdAction;
import com.bravaza.jaikoz.action.MatchSongsFromMusicBrainzAction;
import com.bravaza.jaikoz.action.MatchSongsFromMusicBrainzByBarcodeAction;
import com.bravaza.jaikoz.action.MatchSongsFromMusicBrainzByCatnoAction;
import com.bravaza.jaikoz.action.MatchSongsFromMusicBrainzByReleaseIdAction;
import com.bravaza.jaikoz.action.MaximizeOSXWindow;
import com.bravaza.jaikoz.action.MinimizeOSXWindow;
import com.bravaza.jaikoz.action.OnlineHelp;
import com.bravaza.jaikoz.action.OpenDirectoryChooser;
import com.bravaza.jaikoz.action.OpenFileChooser;
import com.bravaza.jaikoz.action.OpenPlaylistChooser;
import com.bravaza.jaikoz.action.PasteCellContentsAction;
import com.bravaza.jaikoz.action.PasteCellContentsToEndAction;
import com.bravaza.jaikoz.action.PasteCellContentsToFrontAction;
import com.bravaza.jaikoz.action.PasteMultiCellContentsAction;
import com.bravaza.jaikoz.action.PlayMusicAction;
import com.bravaza.jaikoz.action.PreferencesAction;
import com.bravaza.jaikoz.action.PrependLeftAction;
import com.bravaza.jaikoz.action.PrependRightAction;
import com.bravaza.jaikoz.action.RedoAction;
import com.bravaza.jaikoz.action.Register;
import com.bravaza.jaikoz.action.RemoveWhitespaceAction;
import com.bravaza.jaikoz.action.RemoveWidespaceAction;
import com.bravaza.jaikoz.action.RevertToSavedAction;
import com.bravaza.jaikoz.action.SaveAndCopyAction;
import com.bravaza.jaikoz.action.SaveAndCopyIfMatchedAction;
import com.bravaza.jaikoz.action.SaveAndMoveAction;
import com.bravaza.jaikoz.action.SaveAndMoveIfMatchedAction;
import com.bravaza.jaikoz.action.SaveArtworkToFileAction;
import com.bravaza.jaikoz.action.SaveChangesAction;
import com.bravaza.jaikoz.action.SaveIfMatchedAction;
import com.bravaza.jaikoz.action.SavePreferencesAction;
import com.bravaza.jaikoz.action.ScripterAction;
import com.bravaza.jaikoz.action.SelectAllAction;
import com.bravaza.jaikoz.action.SelectNoneAction;
import com.bravaza.jaikoz.action.SendSupportFilesAction;
import com.bravaza.jaikoz.action.SentenceCaseAction;
import com.bravaza.jaikoz.action.SetBaseFolderAction;
import com.bravaza.jaikoz.action.SetValueAction;
import com.bravaza.jaikoz.action.SetValueToEndAction;
import com.bravaza.jaikoz.action.SetValueToStartAction;
import com.bravaza.jaikoz.action.SetValueWithScripterAction;
import com.bravaza.jaikoz.action.ShiftBaseFolderToRightAction;
import com.bravaza.jaikoz.action.ShiftSubFolderToLeftAction;
import com.bravaza.jaikoz.action.ShowDetailPane;
import com.bravaza.jaikoz.action.ShowEditPane;
import com.bravaza.jaikoz.action.ShowId3Tabs;
import com.bravaza.jaikoz.action.ShowTagBrowser;
import com.bravaza.jaikoz.action.ShowToolBar;
import com.bravaza.jaikoz.action.ShowViewPane;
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
import com.bravaza.jaikoz.action.SwapCellsAction;
import com.bravaza.jaikoz.action.SwapTitleWithComment;
import com.bravaza.jaikoz.action.SwapTitleWithTrackNo;
import com.bravaza.jaikoz.action.SwapTrackNoWithComment;
import com.bravaza.jaikoz.action.TitleCaseAction;
import com.bravaza.jaikoz.action.TitleIgnoreFileTypeCaseAction;
import com.bravaza.jaikoz.action.TrackRenumberAction;
import com.bravaza.jaikoz.action.UnDeleteRowAction;
import com.bravaza.jaikoz.action.UndoAction;
import com.bravaza.jaikoz.action.Update;
import com.bravaza.jaikoz.action.UpdateFreeVersions;
import com.bravaza.jaikoz.action.UpdateTagDataFromBandcamp;
import com.bravaza.jaikoz.action.UpdateTagDataFromDiscogs;
import com.bravaza.jaikoz.action.UpdateTagDataFromMusicBrainzId;
import com.bravaza.jaikoz.action.UpgradeToPro;
import com.bravaza.jaikoz.action.UppercaseAction;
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
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.KeyEvent;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class MainMenuBar extends JMenuBar
{
    /**
     * Read once in the constructor; in the code shown it supplies only the Window menu title,
     * while the other menu labels come from TextLabel or from direct LanguagePreferences calls.
     */
    private LanguagePreferences langPrefs;
    /**
     * Top-level menus, all assigned in the constructor; the busy and view-only methods below
     * toggle them as whole menus rather than item by item.
     */
    JMenu menuFile;
    JMenu menuRowEdit;
    JMenu menuEdit;
    JMenu menuView;
    JMenu menuAction;
    private JMenu menuFilter;
    private JMenu menuAdvanced;
    private JMenu menuReports;
    /**
     * Assigned only on OS X, so it stays null on every other platform and is never added to the
     * bar there.
     */
    JMenu menuWindow;
    JMenu menuHelp;
    /**
     * Both window actions are created only on OS X; on other platforms the two matching getters
     * return null, so callers must check before using them.
     */
    MinimizeOSXWindow minimizeWindowAction;
    private MaximizeOSXWindow maximizeWindowAction;
    /**
     * View toggles assigned by ViewMainMenu's constructor and handed out through the getters
     * below, so other components can reach the same action objects the menu uses.
     */
    private ShowViewPane showViewPane;
    private ShowTagBrowser showTagBrowser;
    private ShowEditPane showEditPane;
    private ShowDetailPane showConsolePane;
    private ShowToolBar showToolBar;
    private ShowId3Tabs showId3Tabs;
    /**
     * Cell-edit actions assigned by EditMainMenu's constructor; each is registered both as a menu
     * item and as a listener on the Edit menu.
     */
    private Action copyCellFromView;
    private Action copyCellFromEdit;
    private Action pasteFirstCell;
    private Action pasteCell;
    private Action deleteCell;

    private Action setValue;
    private Action setValueToStart;
    private Action setValueToEnd;
    private Action setValueWithScripter;
    /**
     * Assigned by FileMainMenu's constructor; setInstallFullLicenseAction relies on it being
     * non-null, which holds once the constructor has run.
     */
    private Action installFullLicenseAction;

    /**
     * Item components that HelpMainMenu builds before adding them, kept so the three remove
     * methods can take the exact same components out of menuHelp later.
     */
    private JMenuItem miUpgradeToPro;
    private JMenuItem miUpdateVersions;
    private JMenuItem miRegister;

    /**
     * Drops the upgrade item from the Help menu; Container.remove ignores a component that is no
     * longer a child, so a second call changes nothing.
     */
    public void removeUpdateProVersions()
    {
        menuHelp.remove(miUpgradeToPro);
    }

    /**
     * Same pattern as above, but for the update-check item built from UpdateFreeVersions.
     */
    public void removeUpgradeCheckVersions()
    {
        menuHelp.remove(miUpdateVersions);
    }

    /**
     * Same pattern, but for the register item; the Register action object itself is not changed.
     */
    public void removeRegister()
    {
        menuHelp.remove(miRegister);
    }
    
    /**
     * Greys out the Edit, Action and Advanced menus as whole menus, which blocks every item
     * beneath them; enableWhenNotBusy checks view-only mode again so that it does not undo this
     * after a busy period.
     */
    public void disableForViewOnly()
    {
        menuEdit.setEnabled(false);
        menuAction.setEnabled(false);
        menuAdvanced.setEnabled(false);
    }

    /**
     * Disables the install-licence action; Swing menu items follow their Action's enabled
     * property, so the File menu item built from it greys out as well.
     */
    public void setInstallFullLicenseAction()
    {
        installFullLicenseAction.setEnabled(false);
    }

    /**
     * On OS X the method returns at once and leaves every menu enabled; elsewhere it disables the
     * bar itself and each top-level menu listed.
     */
    public void disableWhenBusy()
    {
        if (Platform.isOSX())
        {
            return;
        }

        this.setEnabled(false);
        menuFile.setEnabled(false);
        menuEdit.setEnabled(false);

        menuView.setEnabled(false);
        menuAction.setEnabled(false);
        menuFilter.setEnabled(false);
        menuAdvanced.setEnabled(false);
        menuReports.setEnabled(false);
        // Execution only reaches here when the platform is not OS X, so the Help menu is disabled
        // whenever the rest is.
        if (!Platform.isOSX())
        {
            menuHelp.setEnabled(false);
        }
    }

    /**
     * Mirrors disableWhenBusy, but re-enables Edit, Action and Advanced only when the licence is
     * not view-only. Example: with a view-only licence, a busy period turns everything off, and
     * this method then turns back on File, View, Filter, Reports and Help while leaving the three
     * editing menus off.
     */
    public void enableWhenNotBusy()
    {
        if (Platform.isOSX())
        {
            return;
        }

        this.setEnabled(true);
        menuFile.setEnabled(true);
        menuView.setEnabled(true);
        menuFilter.setEnabled(true);
        // LicenseCheck.getLicense() is called on every re-enable, so a licence change between busy
        // periods takes effect the next time this runs.
        if(!LicenseCheck.getLicense().isViewOnlyMode())
        {
            menuEdit.setEnabled(true);
            menuAction.setEnabled(true);
            menuAdvanced.setEnabled(true);
        }
        menuReports.setEnabled(true);
        if (!Platform.isOSX())
        {
            menuHelp.setEnabled(true);
        }
    }

    /**
     * Order matters: langPrefs must be set before the Window menu title is looked up, and the
     * inner menu constructors must run before any getter or toggle method is used, because they
     * are what assign the shared fields.
     */
    public MainMenuBar()
    {
        // JGoodies Looks reads this client property to choose how the bar's header is painted;
        // other look-and-feels ignore it.
        putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
        langPrefs = LanguagePreferences.getInstanceOf();
        menuFile = new FileMainMenu();
        menuRowEdit = new RowEditMainMenu();
        menuEdit = new EditMainMenu();
        menuView = new ViewMainMenu();
        menuAction = new ActionMainMenu();
        menuFilter = new FilterMainMenu();
        menuAdvanced = new AdvancedMainMenu();
        menuReports = new ReportsMainMenu();
        // The OS X-only Window menu holds the minimize and maximize actions, with a separator
        // between them.
        if (Platform.isOSX())
        {
            menuWindow = null;
            minimizeWindowAction = new MinimizeOSXWindow();
            maximizeWindowAction = new MaximizeOSXWindow();

            menuWindow = new JMenu(langPrefs.getValue(LanguagePreferences.PATH_MENU, LanguagePreferences.EL_WINDOW));
            menuWindow.add(minimizeWindowAction);
            menuWindow.addSeparator();
            menuWindow.add(maximizeWindowAction);
        }

        // About is constructed on every platform but added to the menu only off OS X, where the
        // system application menu handles About through OSXExtensions instead.
        About about = new About();
        menuHelp = new HelpMainMenu();

        // Help is created before this branch so that the separator and About item land at the end
        // of its existing items.
        if (Platform.isOSX())
        {
            OSXExtensions.setAboutHandler();
        }
        else
        {
            menuHelp.addSeparator();
            menuHelp.add(about);
        }

        // Binds F10 on the bar's focused-window input map to the key "none", replacing whatever
        // binding the look-and-feel installs for that key on this component.
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), "none");

        // Adding order sets the on-screen order; the Window menu sits just before Help and exists
        // only on OS X.
        add(menuFile);
        add(menuRowEdit);
        add(menuEdit);
        add(menuView);
        add(menuAction);
        add(menuFilter);
        add(menuAdvanced);
        add(menuReports);
        if (Platform.isOSX())
        {
            add(menuWindow);
        }
        add(menuHelp);
    }

    /**
     * Returns null on platforms other than OS X, because the action is only created there.
     */
    public MinimizeOSXWindow getMinimizeWindowMenuItem()
    {
        return minimizeWindowAction;
    }

    /**
     * Returns null on platforms other than OS X, because the action is only created there.
     */
    public MaximizeOSXWindow getMaximizeWindowMenuItem()
    {
        return maximizeWindowAction;
    }

    /**
     * Non-null once ViewMainMenu's constructor has run, which happens inside this class's
     * constructor.
     */
    public ShowViewPane getShowViewPaneMenuItem()
    {
        return showViewPane;
    }

    public ShowTagBrowser getShowTagBrowserMenuItem() { return showTagBrowser; }

    /**
     * Returns an action that is constructed but, per the existing note, never placed in the View
     * menu, so callers get a live action with no menu item of its own.
     */
    public ShowEditPane getShowEditPaneMenuItem()
    {
        return showEditPane;
    }

    public ShowDetailPane getShowConsolePaneMenuItem()
    {
        return showConsolePane;
    }

    public ShowToolBar getShowToolBarMenuItem()
    {
        return showToolBar;
    }

    public ShowId3Tabs getShowId3TabsMenuItem()
    {
        return showId3Tabs;
    }

    /**
     * Base for the main menus, can register actions and submenus as menu listeners
     */
    static class JaikozMainMenu extends JaikozMenu
    {
        JaikozMainMenu(String s)
        {
            super(s);
        }

        /**
         * Adds the action as an item, then casts it to MenuListener so it is notified whenever
         * this menu is selected, deselected or cancelled; an action that is not a MenuListener is
         * still added but then throws ClassCastException.
         */
        public void addActionAndListener(Action action)
        {
            add(action);
            addMenuListener((MenuListener) action);
        }

        /**
         * Used for submenus that implement MenuListener, so the submenu hears its parent menu's
         * events; the submenus here that implement it re-enable themselves in menuSelected.
         */
        public void addActionAndListener(JaikozMainMenu subMenu)
        {
            add(subMenu);
            addMenuListener((MenuListener) subMenu);
        }
    }

    /**
     * File Menu
     */
    class FileMainMenu extends JaikozMainMenu
    {
        /**
         * Items appear in insertion order: openers and adders, recent files, close, play, licence
         * install, preferences (off OS X), the save variants, and then Exit off OS X.
         */
        FileMainMenu()
        {
            super(TextLabel.MENU_FILE.getMsg());
            // The chooser actions come from getInstanceOf rather than being constructed here.
            add(OpenDirectoryChooser.getInstanceOf());
            add(AddDirectoryChooser.getInstanceOf());
            add(OpenFileChooser.getInstanceOf());
            add(AddFileChooser.getInstanceOf());
            add(OpenPlaylistChooser.getInstanceOf());
            add(AddPlaylistChooser.getInstanceOf());
            // OpenRecent provides a ready-built submenu, which is inserted as-is.
            add(OpenRecent.getInstance().getMenu());

            addSeparator();
            add(new CloseFiles(-1, true));
            addSeparator();
            add(new PlayMusicAction(-1, false));
            addSeparator();

            // Stored in the outer field rather than a local so that setInstallFullLicenseAction
            // can disable it later.
            installFullLicenseAction = new InstallFullLicenseAction();
            add(installFullLicenseAction);

            addSeparator();

            // On OS X Preferences is wired into the system application menu through OSXExtensions;
            // elsewhere it becomes an ordinary item, and a Save Preferences item follows it.
            if (Platform.isOSX())
            {
                OSXExtensions.setPreferencesHandler();
            }
            else
            {
                addSeparator();
                add(new PreferencesAction());
            }

            if (!Platform.isOSX())
            {
                add(new SavePreferencesAction());
            }

            add(new SaveChangesAction(-1, false));
            add(new SaveIfMatchedAction(-1, false));
            add(new SaveAndMoveAction(-1, false));
            add(new SaveAndMoveIfMatchedAction(-1, false));
            add(new SaveAndCopyAction(-1, false));
            add(new SaveAndCopyIfMatchedAction(-1, false));
            add(new ForceSaveAction(-1, false));
            add(new RevertToSavedAction(-1, false));
            add(new SaveArtworkToFileAction(-1, false));
            // Quit follows the same split: an OSXExtensions handler on OS X, an Exit item after a
            // separator on other platforms.
            if (Platform.isOSX())
            {
                OSXExtensions.setQuitHandler();
            }
            else
            {
                addSeparator();
                add(new ExitAction());
            }
        }
    }

    /**
     * Row Edit Menu
     */
    class RowEditMainMenu extends JaikozMainMenu
    {
        /**
         * Plain row actions are added directly, while the two column submenus are registered as
         * listeners on Row Edit, so each time Row Edit opens their menuSelected runs and
         * re-enables them.
         */
        RowEditMainMenu()
        {
            super(TextLabel.MENU_ROWEDIT.getMsg());
            add(new DeleteRowAction(-1));
            add(new UnDeleteRowAction(-1));
            addSeparator();
            add(new DeleteAllMetadataAction(-1));
            add(new DeleteAllMetadataExceptAcoustidsAction(-1));
            addSeparator();
            addActionAndListener(new SwapColumnDataSubmenu());
            addActionAndListener(new ClearColumnSubmenu());
        }
    }

    /**
     * Edit Menu
     */
    class EditMainMenu extends JaikozMainMenu
    {
        /**
         * Select, undo/redo and Find/Replace use plain add and get no menu events; the
         * cell-editing actions from copy through track renumber use addActionAndListener, so each
         * is notified whenever the Edit menu opens.
         */
        EditMainMenu()
        {
            super(TextLabel.MENU_EDIT.getMsg());
            add(new SelectAllAction(-1));
            add(new SelectNoneAction(-1));

            addSeparator();

            add(new UndoAction(-1));
            add(new RedoAction(-1));

            addSeparator();
            // Two CopyCellContentsAction instances differ only in their boolean argument and in
            // the label read from the view-pane or edit-pane language key.
            copyCellFromView = new CopyCellContentsAction(-1, true, LanguagePreferences.getInstanceOf().getValue(LanguagePreferences.PATH_MENU, LanguagePreferences.EL_COPYFROMVIEWPANE));
            copyCellFromEdit = new CopyCellContentsAction(-1, false, LanguagePreferences.getInstanceOf().getValue(LanguagePreferences.PATH_MENU, LanguagePreferences.EL_COPYFROMEDITPANE));
            // pasteCell holds the multi-cell paste and pasteFirstCell the single-cell paste; both
            // are added below with the other listener-registered actions.
            pasteCell = new PasteMultiCellContentsAction(-1);
            pasteFirstCell = new PasteCellContentsAction(-1);
            deleteCell = new DeleteCellAction(-1);
            setValue = new SetValueAction(-1);
            setValueToStart = new SetValueToStartAction(-1);
            setValueToEnd = new SetValueToEndAction(-1);
            setValueWithScripter = new SetValueWithScripterAction(-1);


            addActionAndListener(copyCellFromView);
            addActionAndListener(copyCellFromEdit);
            addActionAndListener(pasteCell);
            addActionAndListener(pasteFirstCell);
            addActionAndListener(new PasteCellContentsToFrontAction(-1));
            addActionAndListener(new PasteCellContentsToEndAction(-1));
            addActionAndListener(deleteCell);
            addActionAndListener(setValue);
            addActionAndListener(setValueToStart);
            addActionAndListener(setValueToEnd);
            addActionAndListener(setValueWithScripter);
            addActionAndListener(new RemoveWhitespaceAction(-1));
            addActionAndListener(new RemoveWidespaceAction(-1));
            add(new FindReplaceAction(-1));
            addSeparator();
            // The capitalizer submenu listens to Edit, so opening Edit re-enables it; the case
            // actions inside it listen to the submenu itself instead.
            addActionAndListener(new CapitalizerSubmenu());
            addSeparator();
            addActionAndListener(new SwapCellsAction(-1));
            addActionAndListener(new PrependLeftAction(-1));
            addActionAndListener(new PrependRightAction(-1));
            addActionAndListener(new AppendLeftAction(-1));
            addActionAndListener(new AppendRightAction(-1));
            addActionAndListener(new TrackRenumberAction(-1));
        }
    }

    /**
     * View Menu
     */
    class ViewMainMenu extends JaikozMainMenu
    {
        /**
         * The pane and toolbar toggles come first, followed by lookup actions grouped by external
         * service and split by separators, and the full-size cover view comes last.
         */
        ViewMainMenu()
        {
            super(TextLabel.MENU_VIEW.getMsg());
            showViewPane = new ShowViewPane();
            add(showViewPane);

            showTagBrowser = new ShowTagBrowser();
            add(showTagBrowser);

            // Created but not added to the menu
            showEditPane = new ShowEditPane();

            showConsolePane = new ShowDetailPane();
            add(showConsolePane);

            showToolBar = new ShowToolBar();
            add(showToolBar);

            showId3Tabs = new ShowId3Tabs();
            add(showId3Tabs);

            addSeparator();
            // The MusicBrainz, AcoustID and AcousticBrainz lookups form one group with no
            // separator between them.
            add(new ViewInMusicBrainzByUniqueId());
            add(new ViewInMusicBrainzByArtistId());
            add(new ViewInMusicBrainzByAlbumId());
            add(new ViewInMusicBrainzByOriginalAlbumId());
            add(new ViewInMusicBrainzByReleaseGroupId(false));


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
            add(new JSeparator());
            // The only View item registered as a menu listener, so it alone is told when the View
            // menu opens.
            addActionAndListener(new ViewCoverArtFullSize());
        }
    }

    /**
     * Action Menu
     */
    class ActionMainMenu extends JaikozMainMenu
    {
        /**
         * The four submenus here use plain add because they do not implement MenuListener; passing
         * them to addActionAndListener would throw ClassCastException at the cast.
         */
        ActionMainMenu()
        {
            super(TextLabel.MENU_ACTION.getMsg());
            add(new AutoCorrectAction(-1));
            add(new ScripterAction(-1));

            addSeparator();
            add(new MatchToReleaseSubmenu());
            add(new LocalCorrectSubmenu());
            add(new FileAndFolderCorrectSubmenu());
            add(new RemoteCorrectSubmenu());
            add(new DeleteDuplicatesAction(-1));
        }
    }

    /**
     * Filter Menu
     */
    class FilterMainMenu extends JaikozMainMenu
    {
        /**
         * Three of the submenus hold mutually exclusive filter choices, while the combined
         * MusicBrainz-and-AcoustID duplicate filter sits directly on the Filter menu and belongs
         * to none of those groups.
         */
        FilterMainMenu()
        {
            super(TextLabel.MENU_FILTER.getMsg());
            add(new HighlightFieldsSubmenu());
            add(new FilterGenreSubmenu());
            add(new FilterMusicBrainzSubmenu());
            add(new FilterAcoustidSubmenu());
            add(new FilterDiscogsReleaseidSubmenu());
            add(FilterDuplicateMBAndAcoustIds.getInstance());
        }
    }

    /**
     * Advanced Menu
     */
    class AdvancedMainMenu extends JaikozMainMenu
    {
        /**
         * Export, import, cache emptying and support files are all plain items; this whole menu is
         * also switched off in view-only mode.
         */
        AdvancedMainMenu()
        {
            super(TextLabel.MENU_ADVANCED.getMsg());
            add(new ExportAction(-1));
            add(new ImportAction(-1));
            addSeparator();
            add(new EmptyDatabaseCacheAction(-1));
            add(new SendSupportFilesAction());
        }
    }

     /**
     * Reports Menu
     */
    class ReportsMainMenu extends JaikozMainMenu
    {
        /**
         * Holds a single item; the menu as a whole is toggled by the busy methods.
         */
        ReportsMainMenu()
        {
            super(TextLabel.MENU_REPORTS.getMsg());
            add(new FindMissingAlbumTracksAction(-1,false));
         }
    }

    /**
     * Help Menu
     */
    class HelpMainMenu extends JaikozMainMenu
    {
        /**
         * The three optional items are built first with JMenu's createActionComponent so that
         * their components can be stored in outer fields and later removed; they are then added
         * through JaikozMenu's two-argument add together with their actions.
         */
        HelpMainMenu()
        {
            super(TextLabel.MENU_HELP.getMsg());

            Action upgradeToPro = new UpgradeToPro();
            Action updateVersions = new UpdateFreeVersions();
            Action register = new Register();

            miUpgradeToPro = createActionComponent(upgradeToPro);
            miUpdateVersions = createActionComponent(updateVersions);
            miRegister = createActionComponent(register);
            
            // Update is added straight from its action and is not stored, so none of the remove
            // methods can take it out.
            add(new Update());
            add(miUpgradeToPro,upgradeToPro);
            add(miUpdateVersions, updateVersions);

            add(miRegister, register);
            addSeparator();
            add(new OnlineHelp());
        }
    }

    /**
     * Match To One Album Menu
     */
    class MatchToReleaseSubmenu extends JaikozMainMenu
    {
        /**
         * MusicBrainz matchers come first and Discogs matchers second, each in the same order:
         * general, by release id, by barcode, by catalogue number.
         */
        MatchToReleaseSubmenu()
        {
            super(TextLabel.SUBMENU_MATCH_TO_ONE_ALBUM.getMsg());
            add(new MatchSongsFromMusicBrainzAction(-1));
            add(new MatchSongsFromMusicBrainzByReleaseIdAction(-1));
            add(new MatchSongsFromMusicBrainzByBarcodeAction(-1));
            add(new MatchSongsFromMusicBrainzByCatnoAction(-1));

            add(new MatchSongsFromDiscogsAction(-1));
            add(new MatchSongsFromDiscogsByReleaseIdAction(-1));
            add(new MatchSongsFromDiscogsByBarcodeAction(-1));
            add(new MatchSongsFromDiscogsByCatnoAction(-1));
        }
    }

    /**
     * Local Correct Menu
     */
    class LocalCorrectSubmenu extends JaikozMainMenu
    {
        /**
         * Each item is a separate field-specific correction action, all added directly with no
         * listener registration.
         */
        LocalCorrectSubmenu()
        {
            super(TextLabel.SUBMENU_CORRECT_LOCAL.getMsg());
            add(new CorrectArtistNameAction(-1));
            add(new CorrectAlbumNameAction(-1));
            add(new CorrectTitleAction(-1));
            add(new CorrectGenreAction(-1));
            add(new CorrectTrackNumberAction(-1));
            add(new CorrectYearAction(-1));
            add(new CorrectCommentAction(-1));
            add(new CorrectComposerAction(-1));
            add(new CorrectCoverArtworkAction(-1));
            add(new CorrectHdAction(-1));
        }
    }

    /**
     * File & Folder Correct Menu
     */
    class FileAndFolderCorrectSubmenu extends JaikozMainMenu
    {
        /**
         * Folder-level actions come before the file-name and metadata-from-filename actions.
         */
        FileAndFolderCorrectSubmenu()
        {
            super(TextLabel.SUBMENU_CORRECT_FILES_AND_FOLDERS.getMsg());
            add(new SetBaseFolderAction(-1));
            add(new ShiftBaseFolderToRightAction(-1,false));
            add(new ShiftSubFolderToLeftAction(-1, false));
            add(new CorrectSubDirectoryFromTagsAction(-1));
            add(new CorrectFileNameFromTagsAction(-1));
            add(new CorrectMetadataFromFileNameAction(-1));
        }
    }

    /**
     * Remote Correct Menu (which talks to remote databases)
     */
    class RemoteCorrectSubmenu extends JaikozMainMenu
    {
        /**
         * Separators split the menu into three groups: the correction and fingerprint actions, the
         * submissions, and the manual and id-based tag updates.
         */
        RemoteCorrectSubmenu()
        {
            super(TextLabel.SUBMENU_CORRECT_REMOTE.getMsg());
            add(new CreateAcousticIdAction(-1));
            add(new CorrectFromMusicBrainzAction(-1));
            add(new CorrectFromDiscogsAction(-1));
            add(new CorrectFromBandcampAction(-1));

            addSeparator();
            add(new SubmitMbidAcoustIdPairAction(-1));
            add(new SubmitGenresAction(-1));
            add(new SubmitBarcodeAction(-1));
            add(new SubmitRatingsAction(-1));
            add(new SubmitNewReleaseAction(-1));
            add(new SubmitOwnedByAction(-1));
            add(new SubmitNotOwnedByAction(-1));
            addSeparator();
            add(new ManualCorrectFromMusicBrainzAction(-1));

            add(new UpdateTagDataFromMusicBrainzId(-1));
            add(new UpdateTagDataFromDiscogs(-1));
            add(new UpdateTagDataFromBandcamp(-1));
        }
    }

    /**
     * Each swap action listens to this submenu, so it is notified when the submenu opens; the
     * submenu in turn listens to Row Edit.
     */
    class SwapColumnDataSubmenu extends JaikozMainMenu implements MenuListener
    {
        SwapColumnDataSubmenu()
        {
            super(TextLabel.SUBMENU_SWAP_COLUMNS.getMsg());

            addActionAndListener(new SwapArtistWithAlbum(-1));
            addActionAndListener(new SwapArtistWithTitle(-1));
            addActionAndListener(new SwapArtistWithSortArtist(-1));
            addActionAndListener(new SwapArtistWithAlbumArtist(-1));
            addActionAndListener(new SwapArtistWithTrackNo(-1));
            addActionAndListener(new SwapArtistWithComment(-1));
            addActionAndListener(new SwapArtistWithComposer(-1));

            addActionAndListener(new SwapAlbumWithTitle(-1));
            addActionAndListener(new SwapAlbumWithSortAlbum(-1));
            addActionAndListener(new SwapAlbumWithTrackNo(-1));
            addActionAndListener(new SwapAlbumWithComment(-1));

            addActionAndListener(new SwapTitleWithTrackNo(-1));
            addActionAndListener(new SwapTitleWithComment(-1));

            addActionAndListener(new SwapTrackNoWithComment(-1));
        }

        /**
         * Fired when the parent Row Edit menu is selected, because RowEditMainMenu registered this
         * submenu as its listener; the submenu is enabled again each time, whatever state it was
         * left in.
         */
        @Override
        public void menuSelected(MenuEvent e)
        {
            setEnabled(true);
        }

        /**
         * Deselect and cancel events need no handling, since the next selection re-enables the
         * submenu anyway.
         */
        @Override
        public void menuDeselected(MenuEvent e)
        {

        }

        @Override
        public void menuCanceled(MenuEvent e)
        {

        }
    }

    /**
     * Unlike the swap submenu, the clear actions use plain add, so they receive no menu events;
     * only the submenu itself reacts, through its listener on Row Edit.
     */
    class ClearColumnSubmenu extends JaikozMainMenu implements MenuListener
    {
        ClearColumnSubmenu()
        {
            super(TextLabel.MENU_CLEAR_COLUMNS.getMsg());

            add(new ClearArtistColumn(-1));
            add(new ClearAlbumColumn(-1));
            add(new ClearTitleColumn(-1));
            add(new ClearAlbumArtistColumn(-1));
            add(new ClearTrackNoColumn(-1));
            add(new ClearGenreColumn(-1));
            add(new ClearYearColumn(-1));
            add(new ClearArtworkColumn(-1));
        }

        /**
         * Runs when Row Edit is selected and re-enables this submenu each time.
         */
        @Override
        public void menuSelected(MenuEvent e)
        {
            setEnabled(true);
        }

        @Override
        public void menuDeselected(MenuEvent e)
        {

        }

        @Override
        public void menuCanceled(MenuEvent e)
        {

        }
    }



    /**
     * The case-change actions listen to this submenu, while the submenu listens to the Edit menu,
     * so both levels get events whenever they are opened.
     */
    class CapitalizerSubmenu extends JaikozMainMenu implements MenuListener
    {
        CapitalizerSubmenu()
        {
            super(TextLabel.SUBMENU_CAPITALIZER.getMsg());
            addActionAndListener(new TitleCaseAction(-1));
            addActionAndListener(new CapitalizeCaseAction(-1));
            addActionAndListener(new SentenceCaseAction(-1));
            addActionAndListener(new UppercaseAction(-1));
            addActionAndListener(new LowercaseAction(-1));
            addActionAndListener(new TitleIgnoreFileTypeCaseAction(-1));
        }

        /**
         * Runs when the Edit menu is selected and re-enables this submenu each time.
         */
        @Override
        public void menuSelected(MenuEvent e)
        {
            setEnabled(true);
        }

        @Override
        public void menuDeselected(MenuEvent e)
        {

        }

        @Override
        public void menuCanceled(MenuEvent e)
        {

        }
    }


    /**
     * Items come from getInstance and are added without a button group, so any combination of
     * highlights can be on at once.
     */
    class HighlightFieldsSubmenu extends JaikozMainMenu
    {
        HighlightFieldsSubmenu()
        {
            super(TextLabel.SUBMENU_HIGHLIGHT_FIELDS.getMsg());
            add(HighlightDuplicateMusicBrainzUniqueIds.getInstance());
            add(HighlightDuplicateAcousticIds.getInstance());
            add(HighlightNonStandardGenre.getInstance());
            add(HighlightNonItunesGenre.getInstance());
        }
    }


    /**
     * Filter items come from getInstance, and the ButtonGroup below makes them mutually exclusive.
     */
    class FilterGenreSubmenu extends JaikozMainMenu
    {
        FilterGenreSubmenu()
        {
            super(TextLabel.SUBMENU_FILTER_GENRES_ROWS.getMsg());
            add(FilterNoGenresFilters.getInstance());
            add(FilterNonStandardGenres.getInstance());
            add(FilterNonItunesGenres.getInstance());

            //Create button group
            ButtonGroup filterGenres = new ButtonGroup();
            // ButtonGroup.add accepts only AbstractButton, so these instances must be button-type
            // menu items; selecting one deselects the others. The group stays reachable through
            // the buttons' models even though the local variable goes out of scope.
            filterGenres.add(FilterNoGenresFilters.getInstance());
            filterGenres.add(FilterNonStandardGenres.getInstance());
            filterGenres.add(FilterNonItunesGenres.getInstance());
        }
    }


    class FilterMusicBrainzSubmenu extends JaikozMainMenu
    {
        FilterMusicBrainzSubmenu()
        {
            super(TextLabel.SUBMENU_FILTER_MUSICBRAINZ_ROWS.getMsg());

            // As with genres, the no-filter choice is first, and grouping leaves at most one
            // MusicBrainz id filter selected at a time.
            add(FilterNoMusicBrainzIdFilters.getInstance());
            add(FilterDuplicateMBIds.getInstance());
            add(FilterMBIdsExists.getInstance());
            add(FilterMBIdsNotExists.getInstance());

            //Create button group
            ButtonGroup filterMusicBrainzIds = new ButtonGroup();
            filterMusicBrainzIds.add(FilterNoMusicBrainzIdFilters.getInstance());
            filterMusicBrainzIds.add(FilterDuplicateMBIds.getInstance());
            filterMusicBrainzIds.add(FilterMBIdsExists.getInstance());
            filterMusicBrainzIds.add(FilterMBIdsNotExists.getInstance());
        }
    }

    class FilterAcoustidSubmenu extends JaikozMainMenu
    {
        FilterAcoustidSubmenu()
        {
            super(TextLabel.SUBMENU_FILTER_ACOUSTID_ROWS.getMsg());

            // Four AcoustID choices are grouped so that at most one is selected at a time; the
            // no-filter instance is the way back to showing all rows.
            add(FilterNoAcoustidFilters.getInstance());
            add(FilterDuplicateAcoustIds.getInstance());
            add(FilterAcoustIdsExists.getInstance());
            add(FilterAcoustIdsNotExists.getInstance());

            //Create button group
            ButtonGroup filterMusicBrainzIds = new ButtonGroup();
            filterMusicBrainzIds.add(FilterNoAcoustidFilters.getInstance());
            filterMusicBrainzIds.add(FilterDuplicateAcoustIds.getInstance());
            filterMusicBrainzIds.add(FilterAcoustIdsExists.getInstance());
            filterMusicBrainzIds.add(FilterAcoustIdsNotExists.getInstance());
        }
    }

    class FilterDiscogsReleaseidSubmenu extends JaikozMainMenu
    {
        FilterDiscogsReleaseidSubmenu()
        {
            super(TextLabel.SUBMENU_FILTER_DISCOGSIDS_ROWS.getMsg());

            // Three Discogs release-id choices, grouped so that selecting one clears the
            // previously selected one.
            add(FilterNoDiscogsReleaseIdFilters.getInstance());
            add(FilterDiscogsReleaseIdExists.getInstance());
            add(FilterDiscogsReleaseIdNotExists.getInstance());

            //Create button group
            ButtonGroup filterDiscogsIds = new ButtonGroup();
            filterDiscogsIds.add(FilterNoDiscogsReleaseIdFilters.getInstance());
            filterDiscogsIds.add(FilterDiscogsReleaseIdExists.getInstance());
            filterDiscogsIds.add(FilterDiscogsReleaseIdNotExists.getInstance());
        }
    }
}
