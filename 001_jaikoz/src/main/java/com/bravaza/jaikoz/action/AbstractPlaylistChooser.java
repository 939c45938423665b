package com.bravaza.jaikoz.action;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.playlist.M3U8PlayListFilter;
import com.bravaza.jaikoz.playlist.M3UPlayListFilter;
import com.bravaza.jaikoz.playlist.PlayListFilter;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Used by top level components to choose a playlist file
 */
public abstract class AbstractPlaylistChooser extends AbstractChooser
{
    protected FileChooser chooser;
    protected FileDialog nativeChooser;
    /**
     * Static, so it is shared by every playlist chooser; once any chooser has loaded, the others
     * skip applyChanges and updateLanguage. Clearing the choosers in updateToNewLanguage does not
     * reset it.
     */
    private static boolean isLoaded = false;

    /**
     * CVS Information
     */
    public static final String IDENT = "$Id: AbstractPlaylistChooser.java,v 1.2 2009/11/05 14:52:50 devuser Exp $";

    /**
     * Constructor for use by subclasses.
     *
     * @param actionName         internalID
     * @param actionDisplayName  displayed to user in menus/button name
     * @param paneIndex          tab which action is available
     */
    AbstractPlaylistChooser(String actionName, String actionDisplayName, int paneIndex)
    {
        super(actionName, actionDisplayName, paneIndex);
    }

    /**
     * Constructor for use by subclasses with an icon.
     */
    AbstractPlaylistChooser(String actionName, TextLabel actionDisplayName, JaikozIcon icon, int paneIndex)
    {
        super(actionName, actionDisplayName, icon, paneIndex);
    }

    /**
     * {@inheritDoc}
     */
    public void updateToNewLanguage()
    {
        super.updateToNewLanguage();
        //So will be recreated with new language
        chooser = null;
        // Because both are null, setupChooser builds fresh choosers on its next call.
        nativeChooser = null;

    }

    /**
     * Applies the root level and startup folder user settings to the choosers
     */
    public final void applyChanges()
    {
        // setupAdditionalPanel uses this as the spinner's starting value, so it must be read
        // before the dialog is built.
        valueRootLevel = UserProperties.getInst().getBaseFolderRootLevel();
        // A null or empty startup folder leaves the choosers where they are.
        if (!Strings.isNullOrEmpty(UserProperties.getInst().getStartupReadFolder()))
        {
            // Only choosers that already exist are updated; setupChooser applies the folder to new
            // ones.
            if(nativeChooser!=null)
            {
                nativeChooser.setDirectory(UserProperties.getInst().getStartupReadFolder());
            }
            if(chooser!=null)
            {
                chooser.setCurrentDirectory(new File(UserProperties.getInst().getStartupReadFolder()));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public abstract void actionPerformed(ActionEvent e);

    /**
     * File chooser restricted to playlist files
     */
    final class FileChooser extends JFileChooser
    {
        private static final int ROOT_LEVEL_MIN = 0;
        private static final int ROOT_LEVEL_MAX = 100;
        private static final int ROOT_LEVEL_STEP = 1;
        private static final int ROOT_LEVEL_MAX_DISPLAY_COLUMNS_REQUIRED = 2;

        static final int LHS_STRUT_INDENT = 103;
        static final int LHS_AQUA_STRUT_INDENT = 23;

        /**
         * Constructor
         */
        public FileChooser()
        {
            setMultiSelectionEnabled(true);
            setFileSelectionMode(JFileChooser.FILES_ONLY);
            // Without the accept-all filter, only the playlist filters are offered.
            setAcceptAllFileFilterUsed(false);
            addChoosableFileFilter(new M3UPlayListFilter(true));
            addChoosableFileFilter(new M3U8PlayListFilter(true));
            addChoosableFileFilter(new PlayListFilter(true));
        }

        /**
         * Now we need to add componets to allow users to specify root level to save to
         */
        JPanel setupAdditionalPanel()
        {
            JPanel panel = new JPanel();
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            GroupLayout.ParallelGroup labelGroup = layout.createBaselineGroup(true, true);
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

            // SpinnerNumberModel throws IllegalArgumentException if valueRootLevel lies outside 0
            // to 100.
            rootLevel = new JSpinner(new SpinnerNumberModel(valueRootLevel, ROOT_LEVEL_MIN, ROOT_LEVEL_MAX, ROOT_LEVEL_STEP));
            JSpinner.DefaultEditor editor = ((JSpinner.DefaultEditor) rootLevel.getEditor());
            editor.getTextField().setColumns(ROOT_LEVEL_MAX_DISPLAY_COLUMNS_REQUIRED);
            // Capping the size at the preferred size stops the layout from stretching the spinner.
            rootLevel.setMaximumSize(rootLevel.getPreferredSize());

            // Ties the label, and its mnemonic, to the spinner.
            rootLevelLabel.setLabelFor(rootLevel);

            if (Platform.isOSX())
            {
                // The indent is 23 pixels on OSX and 103 elsewhere.
                hGroup.add(LHS_AQUA_STRUT_INDENT);
            }
            else
            {
                hGroup.add(LHS_STRUT_INDENT);
            }
            hGroup.add(rootLevelLabel);
            hGroup.addPreferredGap(LayoutStyle.RELATED);
            hGroup.add(rootLevel);

            labelGroup.add(rootLevelLabel);
            labelGroup.add(rootLevel);


            // The label and the spinner share a baseline, followed by a container gap.
            vGroup.add(labelGroup).addContainerGap();

            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

            return panel;
        }

        /**
         * Creates the dialog, loading settings the first time, and adds the root level panel
         */
        protected final JDialog createDialog(Component parent) throws HeadlessException
        {
            //Load settings and language the first time the dialog is created
           if (!isLoaded)
            {
                // Runs before super.createDialog, so valueRootLevel is current when the panel is
                // built below.
                applyChanges();

                updateLanguage();


                isLoaded = true;
            }

            JDialog dialog = super.createDialog(parent);
            // A new panel and spinner are added on every call, replacing the rootLevel field each
            // time.
            dialog.getContentPane().add(setupAdditionalPanel(), BorderLayout.SOUTH);
            // Repacks so the dialog grows to fit the added panel.
            dialog.pack();
            return dialog;
        }
    }

    /**
     * Used by platforms that have a native filechooser
     */
    private final class NativeFileChooser extends FileDialog
    {
        public NativeFileChooser()
        {
            super(MainWindow.getStart().frame);
            // Lets the user select several playlist files, as the Swing chooser does.
            this.setMultipleMode(true);
        }

        /**
         * Callers must use this no-argument form; calling setVisible(true) directly skips the
         * first-time loading.
         */
        public void setVisible()
        {
             if (!isLoaded)
            {
                applyChanges();

                updateLanguage();


                isLoaded = true;
            }

            super.setVisible(true);
        }

    }

    /**
     * Sets up the chooser ready to use, native on OSX, otherwise a Swing chooser. An existing chooser is not
     * recreated or updated.
     */
    void setupChooser()
    {
        if (Platform.isOSX())
        {
            if(nativeChooser==null)
            {
                nativeChooser = new NativeFileChooser();
                // The startup folder is applied only when the chooser is first created.
                if (!Strings.isNullOrEmpty(UserProperties.getInst().getStartupReadFolder()))
                {
                    nativeChooser.setDirectory(UserProperties.getInst().getStartupReadFolder());
                }
                nativeChooser.setMode(FileDialog.LOAD);
                nativeChooser.setFilenameFilter(new PlayListFilter());
            }
        }
        else
        {
            if(chooser==null)
            {
                try
                {
                    chooser = new FileChooser();
                }
                catch(NullPointerException npe)
                {
                    // The constructor is retried once; a second NullPointerException propagates to
                    // the caller.
                    chooser = new FileChooser();
                }
                if (!Strings.isNullOrEmpty(UserProperties.getInst().getStartupReadFolder()))
                {
                    chooser.setCurrentDirectory(new File(UserProperties.getInst().getStartupReadFolder()));
                }
            }
        }
    }
}
