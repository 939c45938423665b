/*
 * Lets the user pick one or more audio files to load. On macOS it uses a native AWT FileDialog;
 * elsewhere it uses a JFileChooser subclass limited to files, with audio format filters and an
 * extra panel holding a guess-base-folders checkbox and a root-level spinner. setupChooser builds
 * the dialog lazily, the first dialog shown loads settings once through applyChanges, and
 * openFiles then passes the selection to the tag displayer with the directory list cleared. On the
 * Swing path the panel controls are created with each dialog, so openFiles and saveChanges depend
 * on a dialog having been built first. updateToNewLanguage drops both dialogs so that they are
 * rebuilt.
 */
package com.bravaza.jaikoz.action;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioFileFilter;
import com.bravaza.jaikoz.data.AudioFilenameFilter;
import com.bravaza.jaikoz.data.filefilters.AiffFileFilter;
import com.bravaza.jaikoz.data.filefilters.DsfFileFilter;
import com.bravaza.jaikoz.data.filefilters.FlacFileFilter;
import com.bravaza.jaikoz.data.filefilters.Mp3FileFilter;
import com.bravaza.jaikoz.data.filefilters.Mp4FileFilter;
import com.bravaza.jaikoz.data.filefilters.OggFileFilter;
import com.bravaza.jaikoz.data.filefilters.WavFileFilter;
import com.bravaza.jaikoz.data.filefilters.WmaFileFilter;
import com.bravaza.jaikoz.menu.OpenRecent;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FileDialog;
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
 * An Abstract file chooser action
 *
 *
 */
public abstract class AbstractFileChooser extends AbstractChooser
{

    /**
     * Swing chooser, built on the first setupChooser call on non-macOS platforms and reset to null
     * on a language change.
     */
    FileChooser chooser;

    /**
     * Native dialog for macOS, declared as FileDialog but created as a NativeFileChooser in
     * setupChooser.
     */
    FileDialog nativeChooser;
    /**
     * Static and separate from the directory chooser's flag: the first dialog of any instance of
     * this class, Swing or native, triggers the one-time load.
     */
    private static boolean isLoaded = false;

    /** Set to current file name and version */
    public static final String IDENT = "$Id: AbstractFileChooser.java,v 1.16 2009/11/05 14:52:50 devuser Exp $";

    /**
     * A Filechooser designed to enable the user to select audio files
     *
     */
    final class FileChooser extends JFileChooser
    {

        /**
         * Spinner bounds: SpinnerNumberModel rejects a stored root level outside 0 to 100 with
         * IllegalArgumentException.
         */
        private static final int ROOT_LEVEL_MIN = 0;
        private static final int ROOT_LEVEL_MAX = 100;
        private static final int ROOT_LEVEL_STEP = 1;
        private static final int ROOT_LEVEL_MAX_DISPLAY_COLUMNS_REQUIRED = 2;
        /**
         * Left indent in pixels placed before the panel rows: 23 on macOS, 103 on other platforms.
         */
        static final int           LHS_STRUT_INDENT                           = 103;
        static final int           LHS_AQUA_STRUT_INDENT                           = 23;

        /**
         * Construct, setting up mvc and filters
         */
        public FileChooser()
        {
            super();
            setMultiSelectionEnabled(true);
            // Files only and no accept-all filter, so the view is narrowed by the audio filters
            // added below.
            setFileSelectionMode(JFileChooser.FILES_ONLY);
            setAcceptAllFileFilterUsed(false);

            //Setup Filters
            //Add first as a combination
            addChoosableFileFilter(new AudioFileFilter(true));
            // One filter per format follows the combined one, so the user can narrow the view to a
            // single type.
            addChoosableFileFilter(new AiffFileFilter(true));
            addChoosableFileFilter(new DsfFileFilter(true));
            addChoosableFileFilter(new FlacFileFilter(true));
            addChoosableFileFilter(new Mp3FileFilter(true));
            addChoosableFileFilter(new Mp4FileFilter(true));
            addChoosableFileFilter(new OggFileFilter(true));
            addChoosableFileFilter(new WavFileFilter(true));
            addChoosableFileFilter(new WmaFileFilter(true));
        }

        /**
         * Setup the additional panel containing the root level spinner field and the guess checkbox
         *
         * @return GUI Panel
         */
        JPanel setupAdditionalPanel()
        {
            // Unlike the directory version, this panel has no subfolder checkbox: two rows, with
            // guess above root level. Each call replaces rootLevel and guessBaseFoldersCheckbox,
            // so later reads see the newest dialog's controls.
            JPanel panel = new JPanel();

            //Layout
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);

            GroupLayout.SequentialGroup hGroup =layout.createSequentialGroup();
            GroupLayout.ParallelGroup hOuter = layout.createParallelGroup();

            GroupLayout.SequentialGroup hRootLevelRow = layout.createSequentialGroup();
            GroupLayout.SequentialGroup hGuessRow = layout.createSequentialGroup();

            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            GroupLayout.ParallelGroup vGuessRow = layout.createParallelGroup();
            // A baseline group keeps the label text level with the spinner's text.
            GroupLayout.ParallelGroup vRootLevelRow = layout.createBaselineGroup(true,true);

            //Create Components
            rootLevel = new JSpinner(new SpinnerNumberModel(valueRootLevel, ROOT_LEVEL_MIN, ROOT_LEVEL_MAX, ROOT_LEVEL_STEP));
            ((JSpinner.DefaultEditor) rootLevel.getEditor()).getTextField().setColumns(ROOT_LEVEL_MAX_DISPLAY_COLUMNS_REQUIRED);
            // Pinning the maximum to the preferred size stops the layout from stretching the
            // spinner.
            rootLevel.setMaximumSize(rootLevel.getPreferredSize());
            rootLevelLabel.setLabelFor(rootLevel);

            guessBaseFoldersCheckbox = new JCheckBox(InfoMessage.MSG_GUESS_BASE_FOLDERS.getMsg(), guessBaseFolders);

            // Sets the starting enabled state by hand because CheckEnabled, added at the end, only
            // reacts to later toggles.
            if (guessBaseFolders)
            {
                rootLevelLabel.setEnabled(false);
                rootLevel.setEnabled(false);
            }

            //Layout
            hRootLevelRow.add(rootLevelLabel);
            hRootLevelRow.addPreferredGap(LayoutStyle.RELATED);
            hRootLevelRow.add(rootLevel);
            hGuessRow.add(guessBaseFoldersCheckbox);

            hOuter.add(hRootLevelRow)
                    .add(hGuessRow);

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
            vGuessRow.add(guessBaseFoldersCheckbox);

            vRootLevelRow.add(rootLevelLabel);
            vRootLevelRow.add(rootLevel);

            // addContainerGap adds the standard gap below the root-level row.
            vGroup.add(vGuessRow)
                    .add(vRootLevelRow)
                    .addContainerGap();

            layout.setHorizontalGroup(hGroup);

            layout.setVerticalGroup(vGroup);

            guessBaseFoldersCheckbox.addItemListener(new CheckEnabled());
            return panel;
        }

        class CheckEnabled implements ItemListener
        {
            //Enable or disable root level based on state of guess checkbox
            public void itemStateChanged(ItemEvent e)
            {
                // The listener is attached only to the guess checkbox, so the event item is that
                // checkbox. Selecting it disables the root-level label and spinner, and clearing
                // it enables them.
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
            // applyChanges runs before the panel is built so that valueRootLevel reflects
            // UserProperties, and JaikozAction.updateLanguage refreshes texts once.
            if (!isLoaded)
            {
                applyChanges();
                JaikozAction.updateLanguage();
                isLoaded = true;
            }
            JDialog dialog = super.createDialog(parent);
            // The panel is placed south of the standard chooser content, and pack resizes the
            // dialog to hold it.
            dialog.getContentPane().add(setupAdditionalPanel(), BorderLayout.SOUTH);
            dialog.pack();
            return dialog;
        }

    }

    /**
     * Used on OSX
     * 
     */
    private final class NativeFileChooser extends FileDialog
    {


        /**
         * Constructor
         */
        public NativeFileChooser()
        {
            // Owned by the main window frame; multiple mode lets openFiles receive several files
            // from getFiles.
            super(MainWindow.getStart().frame);
            setMultipleMode(true);
        }

        /**
         * Load settings on first use, then show the dialog
         */
        public void setVisible()
        {
            // This is a no-argument overload, not an override of setVisible(boolean), so only
            // callers of this form get the one-time settings and language load before the dialog
            // shows.
            if (!isLoaded)
            {
                applyChanges();
                JaikozAction.updateLanguage();
                isLoaded = true;
            }
            super.setVisible(true);
        }
    }

    /**
     * Constructor
     *
     * @param actionName the name of the action
     * @param actionDisplayName name for display
     * @param paneIndex the index of the datasheet in the TagDisplayer
     */
    AbstractFileChooser(String actionName, String actionDisplayName, int paneIndex)
    {
        super(actionName, actionDisplayName, paneIndex);
    }

    /**
     * COnstructor
     *
     * @param actionName the name of the action
     * @param actionDisplayName name for display
     * @param icon to use
     * @param paneIndex the index of the datasheet in the TagDisplayer
     */
    AbstractFileChooser(String actionName, TextLabel actionDisplayName,JaikozIcon icon, int paneIndex)
    {
        super(actionName, actionDisplayName,icon, paneIndex);
    }

    /**
     * Language has changed
     */
    @Override
    public void updateToNewLanguage()
    {
        // Both dialogs are dropped so that setupChooser rebuilds them with the new language's
        // texts.
        super.updateToNewLanguage();
        chooser = null;
        nativeChooser = null;
    }

    /**
     * Refresh fields from user properties
     */
    public final void applyChanges()
    {
        // Only the root level is reloaded here. A chooser that is null, or a startup folder that
        // is null or empty, leaves the directory unchanged.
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

  
    //Load the files selected in the chooser
    void openFiles()
    {
        // On macOS there is no panel, so guessing is forced on and the level fixed at 1 whatever
        // the stored settings say.
        if (Platform.isOSX())
        {
            File[] files = nativeChooser.getFiles();
            for (int i = 0; i < files.length; i++)
            {
                OpenRecent.getInstance().addToRecentList(files[i]);
            }

            start.tagDisplayer.setGuessBaseFolders(true);
            start.tagDisplayer.setFiles(files);
            // Directories are cleared so only the chosen files are loaded, and loadFilesAndFolders
            // runs last, after every setting is in place.
            start.tagDisplayer.setDirectories(null);
            start.tagDisplayer.setBaseDirLevel(1);  //If using guess feature this value not used anyway
            start.tagDisplayer.setLoadFromPlaylist(false);
            start.tagDisplayer.loadFilesAndFolders();
        }
        else
        {
            // On other platforms the guess flag and level come from the current panel controls, so
            // they take effect for this load even if saveChanges is never called.
            for (int i = 0; i < chooser.getSelectedFiles().length; i++)
            {
                OpenRecent.getInstance().addToRecentList(chooser.getSelectedFiles()[i]);
            }

            start.tagDisplayer.setGuessBaseFolders(guessBaseFoldersCheckbox.isSelected());
            start.tagDisplayer.setFiles(chooser.getSelectedFiles());
            start.tagDisplayer.setDirectories(null);
            start.tagDisplayer.setBaseDirLevel(getRootLevelValue());
            start.tagDisplayer.setLoadFromPlaylist(false);
            start.tagDisplayer.loadFilesAndFolders();
        }
    }

    /**
     * Setup the container for file selection
     */
    void setupChooser()
    {
        if(Platform.isOSX())
        {
            if (nativeChooser == null)
            {
                nativeChooser = new NativeFileChooser();
                // Unlike the Swing path, the stored startup folder is passed as is, with no empty
                // check and no conversion to an absolute path.
                nativeChooser.setDirectory(UserProperties.getInst().getStartupReadFolder());
                // LOAD mode makes this an open dialog, and AudioFilenameFilter decides which names
                // are offered.
                nativeChooser.setMode(FileDialog.LOAD);
                nativeChooser.setFilenameFilter(new AudioFilenameFilter());
            }
        }
        else
        {
            if (chooser == null)
            {
                // A NullPointerException from the first construction gets one retry; a second one
                // reaches the caller.
                try
                {
                    chooser = new FileChooser();
                }
                catch(NullPointerException npe)
                {
                    chooser = new FileChooser();
                }

                // Points the new chooser at the stored startup folder when one is set.
                if ((chooser != null) && (!Strings.isNullOrEmpty(UserProperties.getInst().getStartupReadFolder())))
                {
                    chooser.setCurrentDirectory(new File(UserProperties.getInst().getStartupReadFolder()));
                }
            }
        }
    }

    /**
     * Save any changes made by the user
     */
    protected void saveChanges()
    {
        // Only the root level is saved, and only off macOS where the spinner exists; applyChanges
        // then reloads valueRootLevel from the value just written.
        if(!Platform.isOSX())
        {
            UserProperties.getInst().setBaseFolderRootLevel(getRootLevelValue());
            applyChanges();
        }
    }
}
