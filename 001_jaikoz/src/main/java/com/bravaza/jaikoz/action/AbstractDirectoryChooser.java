/*
 * Lets the user pick one or more folders of audio to load, using one of two paths chosen by
 * Platform.isOSX(). On macOS it uses a native FolderDialog in multiple mode. Elsewhere it uses a
 * JFileChooser subclass limited to directories, with an extra panel holding an include-subfolders
 * checkbox, a guess-base-folders checkbox and a root-level spinner. setChooser must run first to
 * build the dialog lazily, and on the Swing path the panel controls only exist once a dialog has
 * been created, so loadFromFolder and saveChanges depend on that order. Settings flow from
 * UserProperties into static and inherited fields through applyChanges, into the panel when it is
 * built, and back through saveChanges.
 */
package com.bravaza.jaikoz.action;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.filefilters.DirFilter;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.menu.OpenRecent;
import com.bravaza.jaikoz.osx.FolderDialog;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The Abstract Directory Chooser is used to provide folder option for opening folders audio.
 */
public abstract class AbstractDirectoryChooser extends AbstractChooser
{
    /**
     * Swing chooser, built lazily by setChooser on non-macOS platforms and set to null by
     * updateToNewLanguage so that the next setChooser builds it again with current texts.
     */
    DirectoryChooserWithSubDirs chooser;

    /**
     * Native macOS dialog, built lazily and reset on a language change in the same way as chooser.
     */
    FolderDialog nativeChooser;
    /**
     * Checkbox text, read from TextLabel in applyChanges and updateToNewLanguage; being static,
     * one value is shared by every instance of every subclass.
     */
    private static String labelIncludeSubDirs;
    /**
     * Initial checkbox state, copied from UserProperties by applyChanges and used when the panel
     * is built.
     */
    private static boolean valueIncludeSubDirs;
    /**
     * Static guard, so the first createDialog from any instance loads settings and language once
     * for the whole class and later dialogs skip that step.
     */
    private static boolean isLoaded = false;
    /**
     * Created anew each time the panel is built, so it is only set once a dialog has been created;
     * saveChanges and loadFromFolder read it after that.
     */
    protected JCheckBox includeSubDirs;

    /** Set to current file name and version */
    public static final String IDENT = "$Id: AbstractDirectoryChooser.java,v 1.22 2009/11/05 14:52:50 devuser Exp $";

    /**
     * The directory chooser implementation
     *
     */
    final class DirectoryChooserWithSubDirs extends JFileChooser
    {

        /**
         * Spinner bounds: the SpinnerNumberModel constructor throws IllegalArgumentException if
         * valueRootLevel loaded from UserProperties lies outside 0 to 100.
         */
        private static final int ROOT_LEVEL_MIN = 0;
        private static final int ROOT_LEVEL_MAX = 100;
        private static final int ROOT_LEVEL_STEP = 1;
        private static final int ROOT_LEVEL_MAX_DISPLAY_COLUMNS_REQUIRED = 2;
        /**
         * Fixed left indent in pixels placed before the panel rows: 103 on other platforms, 23 on
         * macOS, picked in setupAdditionalPanel.
         */
        static final int           LHS_STRUT_INDENT                           = 103;
        static final int           LHS_AQUA_STRUT_INDENT                           = 23;
        private static final int LEVEL_FIELD_LABEL_SEPERATOR=3;
        protected static final int       BOTTOM_OF_DIALOG_STRUT                  = 5;

        public DirectoryChooserWithSubDirs()
        {
            super();
            // Multiple selection lets loadFromFolder pass every chosen folder to the tag displayer
            // in one load.
            setMultiSelectionEnabled(true);
            setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            setAcceptAllFileFilterUsed(false);
        }

        /**
         * Setup the additional panel containing the root level spinner field, the guess checkbox, and the include subdirs checkbox
         *
         * @return GUI Panel
         */
        JPanel setupAdditionalPanel()
        {
            // Builds a fresh panel on each call and replaces rootLevel, guessBaseFoldersCheckbox
            // and includeSubDirs, so saveChanges and loadFromFolder always read the newest
            // dialog's controls.
            JPanel panel = new JPanel();

            //Layout
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            // Horizontally the three rows sit in one parallel group after the indent; vertically
            // the groups below stack them as subfolders, then guess, then root level.
            GroupLayout.ParallelGroup hOuter = layout.createParallelGroup();

            GroupLayout.SequentialGroup hRootLevelRow = layout.createSequentialGroup();
            GroupLayout.SequentialGroup hGuessRow = layout.createSequentialGroup();
            GroupLayout.SequentialGroup hSubDirsRow = layout.createSequentialGroup();

            GroupLayout.SequentialGroup hGroup =layout.createSequentialGroup();
            
            GroupLayout.ParallelGroup vSubDirsRow = layout.createParallelGroup();
            GroupLayout.ParallelGroup vGuessRow = layout.createParallelGroup();
            // A baseline group, so the label text lines up with the text inside the spinner.
            GroupLayout.ParallelGroup vRootLevelRow = layout.createBaselineGroup(true,true);
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

            //Create components
            rootLevel = new JSpinner(new SpinnerNumberModel(valueRootLevel, ROOT_LEVEL_MIN, ROOT_LEVEL_MAX, ROOT_LEVEL_STEP));
            ((JSpinner.DefaultEditor) rootLevel.getEditor()).getTextField().setColumns(ROOT_LEVEL_MAX_DISPLAY_COLUMNS_REQUIRED);
            // Capping the maximum at the preferred size stops the layout from stretching the
            // spinner across the row.
            rootLevel.setMaximumSize(rootLevel.getPreferredSize());
            // rootLevelLabel is inherited and reused across panels; only the spinner is new on
            // each build.
            rootLevelLabel.setLabelFor(rootLevel);

            // Initial states come from guessBaseFolders and valueIncludeSubDirs as last loaded by
            // applyChanges, not from an earlier dialog's controls.
            guessBaseFoldersCheckbox = new JCheckBox(InfoMessage.MSG_GUESS_BASE_FOLDERS.getMsg(), guessBaseFolders);
            includeSubDirs = new JCheckBox(labelIncludeSubDirs, valueIncludeSubDirs);

            //Disable rootlevel if guess is selected
            if (guessBaseFolders)
            {
                // This sets the starting state by hand because CheckEnabled, added further down,
                // only reacts to later toggles.
                rootLevelLabel.setEnabled(false);
                rootLevel.setEnabled(false);
            }

            //Layout
            hRootLevelRow.add(rootLevelLabel);
            hRootLevelRow.addPreferredGap(LayoutStyle.RELATED);
            hRootLevelRow.add(rootLevel);
            hGuessRow.add(guessBaseFoldersCheckbox);
            // Preferred size in all three slots keeps the checkbox at its natural width.
            hSubDirsRow.add(includeSubDirs,
                    GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE);

            hOuter.add(hRootLevelRow)
                    .add(hGuessRow)
                    .add(hSubDirsRow);
            guessBaseFoldersCheckbox.addItemListener(new CheckEnabled());

            if(Platform.isOSX())
            {
                hGroup
                    .add(LHS_AQUA_STRUT_INDENT)
                    .add(hOuter);
            }
            else
            {
                hGroup
                    .add(LHS_STRUT_INDENT)
                    .add(hOuter);
            }

            //Vertical
            vSubDirsRow.add(includeSubDirs);
            vGuessRow.add(guessBaseFoldersCheckbox);

            vRootLevelRow.add(rootLevelLabel);
            vRootLevelRow.add(rootLevel);

            // addContainerGap leaves the standard gap between the last row and the bottom edge of
            // the panel.
            vGroup.add(vSubDirsRow)
                .add(vGuessRow)
                .add(vRootLevelRow)
                .addContainerGap();


            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

            return panel;
        }

        class CheckEnabled implements ItemListener
        {
            //Enable or disable root level based on state of guess checkbox
            public void itemStateChanged(ItemEvent e)
            {
                // The listener is only added to guessBaseFoldersCheckbox, so the event item is
                // that checkbox. Selecting it greys out the root-level controls, and clearing it
                // enables them again.
                if (((JCheckBox) e.getItem()).isSelected())
                {
                    rootLevelLabel.setEnabled(false);
                    rootLevel.setEnabled(false);
                }
                else
                {
                    rootLevelLabel.setEnabled(true);
                    rootLevel.setEnabled(true);
                }
            }
        }

        /**
         * Overridden to insert additional panel
         * @param parent
         * @return
         * @throws HeadlessException
         */
        @Override
        protected final JDialog createDialog(Component parent) throws HeadlessException
        {
            // The first dialog from any instance reloads settings and refreshes language texts;
            // applyChanges runs before the panel is built so that the panel picks up current
            // values.
            if (!isLoaded)
            {
                applyChanges();
                JaikozAction.updateLanguage();
                isLoaded = true;
            }
            // The extra panel goes to the south of the standard dialog content, and pack resizes
            // the dialog to fit it.
            JDialog dialog = super.createDialog(parent);
            dialog.getContentPane().add(setupAdditionalPanel(), BorderLayout.SOUTH);
            dialog.pack();
            return dialog;
        }


    }

    /**
     * Constructor
     *
     * @param actionName the name of the action
     * @param actionDisplayName name for display
     * @param paneIndex the index of the datasheet in the TagDisplayer
     */
    AbstractDirectoryChooser(String actionName, String actionDisplayName, int paneIndex)
    {
        super(actionName, actionDisplayName, paneIndex);
    }

    /**
     * Constructor
     *
     * @param actionName the name of the action
     * @param actionDisplayName name for display
     * @param icon to use
     * @param paneIndex the index of the datasheet in the TagDisplayer
     */
    AbstractDirectoryChooser(String actionName, TextLabel actionDisplayName, JaikozIcon icon, int paneIndex)
    {
        super(actionName, actionDisplayName, icon, paneIndex);
    }

    /**
     * Save any changes made by the user
     */
    protected void saveChanges()
    {
        // Only the Swing path has these controls, so nothing is saved on macOS; this relies on a
        // dialog having been created so that the checkboxes exist.
        if(!Platform.isOSX())
        {
            UserProperties.getInst().setGuessBaseFolder(guessBaseFoldersCheckbox.isSelected());
            UserProperties.getInst().setIncludeSubFolders(includeSubDirs.isSelected());
            UserProperties.getInst().setBaseFolderRootLevel(getRootLevelValue());
            // Reading the saved values straight back keeps the static and inherited fields in step
            // with UserProperties for the next panel.
            applyChanges();
        }
    }

    /**
     * Language has changed
     */
    @Override
    public void updateToNewLanguage()
    {
        super.updateToNewLanguage();
        // Dropping both dialogs makes setChooser rebuild them so the chooser's own texts follow
        // the new language; the label is refreshed for the next panel.
        chooser = null;
        nativeChooser = null;
        labelIncludeSubDirs = TextLabel.DIRECTORY_READINCLUDESUBDIRS.getMsg();
    }

    /**
     * Reset fields from user properties
     */
    public final void applyChanges()
    {
        // A chooser that is not built yet, or a startup folder that is null or empty, leaves the
        // directory as it is. On macOS the path is made absolute first, so a relative name is
        // resolved against the working directory.
        labelIncludeSubDirs = TextLabel.DIRECTORY_READINCLUDESUBDIRS.getMsg();
        guessBaseFolders = UserProperties.getInst().isGuessBaseFolder();
        valueIncludeSubDirs = UserProperties.getInst().isIncludeSubFolders();
        valueRootLevel = UserProperties.getInst().getBaseFolderRootLevel();

        if(Platform.isOSX())
        {
            if((nativeChooser!=null) && !Strings.isNullOrEmpty(UserProperties.getInst().getStartupReadFolder()))
            {
                nativeChooser.setDirectory(new File(UserProperties.getInst().getStartupReadFolder()).getAbsolutePath());
            }
        }
        else
        {
            if((chooser!=null) && !Strings.isNullOrEmpty(UserProperties.getInst().getStartupReadFolder()))
            {
                chooser.setCurrentDirectory(new File(UserProperties.getInst().getStartupReadFolder()));
            }
        }
    }

    /**
     * Display the Filechooser
     *
     * @param e
     */
    @Override
    public abstract void actionPerformed(ActionEvent e);

    /**
     * Called when the user chooses to load a folder
     */
    void loadFromFolder()
    {
        // The macOS path ignores the panel: guessing is forced on, the subfolder flag comes
        // straight from UserProperties and the level is fixed at 1.
        if(Platform.isOSX())
        {
            new DisableCursor(start.frame).run();

            // This macOS system property switches AWT file dialogs to choosing directories; it is
            // set back to false afterwards so later AWT file dialogs choose files again.
            System.setProperty("apple.awt.fileDialogForDirectories", "true");
            File files[] = nativeChooser.getFiles();

            System.setProperty("apple.awt.fileDialogForDirectories", "false");

            // Each chosen folder is added to the recent list before loading starts.
            for (int i = 0; i < files.length; i++)
            {
                OpenRecent.getInstance().addToRecentList(files[i]);
            }

            start.tagDisplayer.setGuessBaseFolders(true);
            start.tagDisplayer.setDirectories(files);
            // Clearing the file list means only the chosen directories are loaded, and
            // loadFilesAndFolders runs last, once every setting is in place.
            start.tagDisplayer.setFiles(null);
            start.tagDisplayer.setSubDirs(UserProperties.getInst().isIncludeSubFolders());
            start.tagDisplayer.setBaseDirLevel(1);  //If using guess feature this value not used anyway
            start.tagDisplayer.setLoadFromPlaylist(false);
            start.tagDisplayer.loadFilesAndFolders();
        }
        else
        {
            new DisableCursor(start.frame).run();
            // The non-macOS path takes the guess, subfolder and level settings from the current
            // panel controls rather than from UserProperties, so they apply to this load even if
            // saveChanges is never called.
            for (int i = 0; i < chooser.getSelectedFiles().length; i++)
            {
                OpenRecent.getInstance().addToRecentList(chooser.getSelectedFiles()[i]);
            }
            start.tagDisplayer.setGuessBaseFolders(guessBaseFoldersCheckbox.isSelected());
            start.tagDisplayer.setDirectories(chooser.getSelectedFiles());
            start.tagDisplayer.setFiles(null);
            start.tagDisplayer.setSubDirs(includeSubDirs.isSelected());
            start.tagDisplayer.setBaseDirLevel(getRootLevelValue());
            start.tagDisplayer.setLoadFromPlaylist(false);
            start.tagDisplayer.loadFilesAndFolders();            
        }
    }

    

    void setChooser()
    {
        // Builds the dialog for this platform once; later calls reuse it until updateToNewLanguage
        // resets it. After the first build, the startup folder is only applied again through
        // applyChanges.
        if(Platform.isOSX())
        {
            if (nativeChooser == null)
            {
                nativeChooser = new FolderDialog(MainWindow.getStart().frame);

                //Do wo have a last chosen folder to start with
                if ((!Strings.isNullOrEmpty(UserProperties.getInst().getStartupReadFolder())))
                {
                    nativeChooser.setDirectory(new File(UserProperties.getInst().getStartupReadFolder()).getAbsolutePath());
                }
                nativeChooser.setMultipleMode(true);
                nativeChooser.setFilenameFilter(new DirFilter());
            }
        }
        else
        {
            if (chooser == null)
            {
                //Retry construction once if it fails with a NullPointerException
                try
                {
                    // A NullPointerException from the first construction gets one retry; a second
                    // one reaches the caller.
                    chooser = new DirectoryChooserWithSubDirs();
                }
                catch(NullPointerException npe)
                {
                    chooser = new DirectoryChooserWithSubDirs();
                }

                //Do we have a last chosen folder to start with
                if ((!Strings.isNullOrEmpty(UserProperties.getInst().getStartupReadFolder())))
                {
                    chooser.setCurrentDirectory(new File(UserProperties.getInst().getStartupReadFolder()));
                }
            }
        }        
    }
}
