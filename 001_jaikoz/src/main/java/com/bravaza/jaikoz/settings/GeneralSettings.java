/*
 * Builds the general preferences panel as five tabs: appearance and language, toolbar contents,
 * file reading, proxy and database folder. Each tab is a SettingsPanel that fills its widgets from
 * UserProperties.getInst() when it is constructed, writes the edited values back in saveChanges,
 * and refills the widgets with defaults in resetChanges. The applyChanges methods then push stored
 * values into the running program, and LookAndFeelTab's version depends on a flag set by its
 * saveChanges, so saving comes first. The toolbar tab moves ToolbarAction objects between two
 * ToolbarActionModel lists, using buttons and one shared ListElementTransferHandler for drag and
 * drop. JaikozToolbar's list is only changed when that tab's saveChanges copies the edited list
 * into it.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.action.Actions;
import com.bravaza.jaikoz.action.AddDirectoryChooser;
import com.bravaza.jaikoz.action.AddFileChooser;
import com.bravaza.jaikoz.action.AddPlaylistChooser;
import com.bravaza.jaikoz.action.OpenDirectoryChooser;
import com.bravaza.jaikoz.action.OpenFileChooser;
import com.bravaza.jaikoz.action.OpenPlaylistChooser;
import com.bravaza.jaikoz.action.ShowToolBar;
import com.bravaza.jaikoz.action.ToolbarAction;
import com.bravaza.jaikoz.cellrenderer.StatusRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellTextRenderer;
import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.guielement.BoxWithModifiableList;
import com.bravaza.jaikoz.guielement.BoxWithModifiableListAndFolderButtons;
import com.bravaza.jaikoz.guielement.FixedSizeButton;
import com.bravaza.jaikoz.guielement.FolderSelector;
import com.bravaza.jaikoz.guielement.HelpUrls;
import com.bravaza.jaikoz.guielement.IntegralSlider;
import com.bravaza.jaikoz.guielement.swing.JaikozComboBox;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozList;
import com.bravaza.jaikoz.guielement.swing.JaikozPreferencesTabbedPane;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.menu.JaikozToolbar;
import com.bravaza.jaikoz.tagbrowser.TagBrowser;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Top-level panel for the general preferences. The tabs are inner classes because they need the
 * enclosing instance. The listeners, model and comparator used by the toolbar tab are static
 * nested classes that work only on the JList and model objects they are given.
 */
public final class GeneralSettings extends TopLevelSettingsPanel {

    
    private static final int LISTBOXWIDTH = 200;
    /**
     * These positions match the order in which setupDisplay calls addTab, from look and feel at 0
     * to database at 4. They only stay correct if that order is kept.
     */
    private static final int LOOK_AND_FEEL_TAB = 0;
    private static final int TOOLBAR_TAB = 1;
    private static final int READ_TAB = 2;
    private static final int PROXY_TAB = 3;
    private static final int DATABASE_TAB = 4;


    /**
     * Equals the number of addTab calls in setupDisplay.
     */
    private static final int TOTAL_TABS = 5;

      public static final String IDENT ="$Id: GeneralSettings.java,v 1.18 2010/02/24 13:50:55 jdev Exp $";

    
    
    /**
     * The whole panel is built in the constructor, so the widgets show the values stored at the
     * time the settings object is created.
     */
    public GeneralSettings()
	{
        setupDisplay(false);
	}

    /**
     * Does the work initalising the preferences panel
     */
    final void setupDisplay(boolean isReset)
	{
        // A new tabbed pane is made on each call, and each tab's constructor reads UserProperties
        // at that moment. A second call therefore builds every widget again from the stored
        // values.
        tabbedPanel = new JaikozPreferencesTabbedPane();

        tabbedPanel.addTab(TextLabel.GENERAL_TAB0.getMsg(), new LookAndFeelTab());
        tabbedPanel.addTab(TextLabel.GENERAL_TAB1.getMsg(), new ToolbarTab());
        tabbedPanel.addTab(TextLabel.GENERAL_TAB2.getMsg(), new ReadTab());
        tabbedPanel.addTab(TextLabel.GENERAL_TAB3.getMsg(), new ProxyTab());
        tabbedPanel.addTab(TextLabel.GENERAL_TAB4.getMsg(), new DatabaseTab());
        add(tabbedPanel);
	}


    /**
     * Language, look and feel, browser and music player paths, and three on/off options.
     * saveChanges stores them and applies a changed look and feel to the main window at once,
     * while applyChanges refreshes the browser settings and, if the language changed, the UI text.
     */
    final class LookAndFeelTab extends SettingsPanel
	{

        /**
         * Set by saveChanges only when the chosen language code differs from the stored one.
         * applyChanges reads it to decide whether to call updateLanguage, which is why
         * applyChanges has to run after saveChanges.
         */
        private boolean languageModified = false;

        private JComboBox cbLanguages;
        private JLabel lLanguages;

        private JComboBox lookAndFeelCombo;
        private JLabel lookAndFeelLabel;
        private int selectedIndex;

        private JTextField browserPathEntry;
        private JButton    pathButton;
        private JLabel     browserPathLabel;

        private JTextField externalAppPathEntry;
        private JButton    externalAppButton;
        private JLabel     externalAppPathLabel;

        private JCheckBox savePrefsAutoCheckbox;
        private JCheckBox showPopupsCheckbox;
        private JCheckBox playSoundCheckbox;

        /**
         * Set by AppearanceListener whenever a previewable look and feel is picked. It makes
         * saveChanges rebuild the main window even when the final choice matches the stored name,
         * for example when the user previews theme B and then goes back to the stored theme A,
         * because the preview has already installed B.
         */
        public boolean isAppearanceComboModified = false;
        private UIManager.LookAndFeelInfo[] lookAndFeels;


        /**
         * The groups are kept as fields so that setHorizontal and setVertical can fill them after
         * setupOptions has created them.
         */
        GroupLayout layout;
        JPanel innerPanel;
        GroupLayout.SequentialGroup hGroup;
        GroupLayout.ParallelGroup    hp1;
        GroupLayout.ParallelGroup    hp2;
        GroupLayout.ParallelGroup    hp3;
        GroupLayout.SequentialGroup  hs2;
        GroupLayout.SequentialGroup  hs3;
        GroupLayout.SequentialGroup  hs4;
        GroupLayout.SequentialGroup  hs1;
        GroupLayout.SequentialGroup  vGroup;
        
        public LookAndFeelTab()
        {
            setupOptions();
        }

        /**
         * init must run first because the two layout methods add the components it creates. All
         * groups must exist before setHorizontal and setVertical link them together, and only then
         * are they installed on the layout.
         */
        private void setupOptions()
        {
            init();
            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            hGroup = layout.createSequentialGroup();
            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();
            hp3 = layout.createParallelGroup();
            hs1 = layout.createSequentialGroup();
            hs2 = layout.createSequentialGroup();
            hs3 = layout.createSequentialGroup();
            hs4 = layout.createSequentialGroup();
            vGroup = layout.createSequentialGroup();

            setHorizontal();
            setVertical();

            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);
            wrapContentsPanel(innerPanel,true);
        }

        /**
         * Builds two columns. hp1 holds the four labels and hp2 holds the matching controls with
         * the checkboxes below them, and both columns sit inside a sequence between container
         * gaps.
         */
        void setHorizontal()
        {

            hs1.addContainerGap();

            hp1.add(lookAndFeelLabel)
               .add(lLanguages)
               .add(browserPathLabel)
               .add(externalAppPathLabel);

            hs4.add(lookAndFeelCombo)
              .addPreferredGap(LayoutStyle.RELATED);

            // Each path row is a text field, a related gap and its chooser button, so the field
            // takes up the width that is left.
            hs2.add(browserPathEntry)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(pathButton);

            hs3.add(externalAppPathEntry)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(externalAppButton);

            hp2.add(hs4)
               .add(cbLanguages)
               .add(hs2)
               .add(hs3);

            //Only Windows/Linux
            if(!Platform.isOSX())
            {
                // On OSX this checkbox is created but never added to the layout, so it is not
                // shown.
                hp2.add(savePrefsAutoCheckbox);
            }
            hp2.add(showPopupsCheckbox);
            hp2.add(playSoundCheckbox);

            hs1.add(hp1)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(hp2);


            hp3.add(hs1);
            hGroup.addContainerGap()
              .add(hp3);

        }

        /**
         * Rows run from top to bottom: language, look and feel, browser path, music player path,
         * the save-preferences checkbox (not on OSX), popups, then sound. Baseline groups line up
         * label text with control text. PREFERRED_SIZE on the text fields stops them growing
         * taller than one line.
         */
        void setVertical()
        {
              vGroup.addContainerGap();

              vGroup.add(layout.createBaselineGroup(true,true)
               .add(lLanguages)
               .add(cbLanguages));

              vGroup.addPreferredGap(LayoutStyle.RELATED);

              vGroup.add(layout.createBaselineGroup(true,true)
               .add(lookAndFeelLabel)
               .add(lookAndFeelCombo));

              vGroup.addPreferredGap(LayoutStyle.RELATED);

              vGroup.add(layout.createBaselineGroup(true,true)
               .add(browserPathLabel)
               .add(browserPathEntry,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
               .add(pathButton));

              vGroup.addPreferredGap(LayoutStyle.RELATED);

              vGroup.add(layout.createBaselineGroup(true,true)
               .add(externalAppPathLabel)
               .add(externalAppPathEntry,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
               .add(externalAppButton));
              //Only Windows/Linux

            if(!Platform.isOSX())
            {
                vGroup.addPreferredGap(LayoutStyle.RELATED);

                vGroup.add(savePrefsAutoCheckbox);
            }

              vGroup.addPreferredGap(LayoutStyle.RELATED);
              vGroup.add(layout.createBaselineGroup(true,true)
               .add(showPopupsCheckbox));

              vGroup.addPreferredGap(LayoutStyle.RELATED);
              vGroup.add(layout.createBaselineGroup(true,true)
               .add(playSoundCheckbox));



              vGroup.addContainerGap();

        }



        /**
         * Initializer for components
         */
        private void init()
        {
            // Each combo's maximum size is pinned to its preferred size so that GroupLayout does
            // not stretch it across the row.
            lLanguages = new JaikozLabel(TextLabel.LANGUAGE_LANGUAGELABEL.getMsg(),false);
            cbLanguages = new JaikozComboBox(Locales.getInstanceOf().getLocaleList());
            cbLanguages.setMaximumSize(cbLanguages.getPreferredSize());
            String langCode = UserProperties.getInst().getLanguage();
            // The stored language code is turned back into the matching locale object so that the
            // combo selects the same entry it was filled with.
            cbLanguages.setSelectedItem(Locales.getInstanceOf().getLocaleForLangCode(langCode));


            lookAndFeelLabel = new JaikozLabel(TextLabel.LF_TITLE.getMsg(),false);
            String currentLookAndFeel = UserProperties.getInst().getLookAndFeelName();

            lookAndFeelCombo = new JaikozComboBox(Platform.getPlatformLookAndFeelsForCombo().toArray());
            this.selectedIndex = -1;

            // Selects the combo entry whose class name equals the stored look-and-feel name. If
            // several entries match, the last one wins. If the stored name is null or nothing
            // matches, the combo keeps whatever selection it already had.
            for (int i = 0; i < lookAndFeelCombo.getItemCount(); i++)
            {
                if (currentLookAndFeel != null)
                {
                    if (currentLookAndFeel.equals(((JaikozLookAndFeel) (lookAndFeelCombo.getItemAt(i))).getClassName()))
                    {
                        lookAndFeelCombo.setSelectedIndex(i);
                    }
                }
            }
            lookAndFeelCombo.setMaximumSize(lookAndFeelCombo.getPreferredSize());

            // The listener is attached only after the initial selection is set, so the
            // setSelectedIndex calls above do not start a preview.
            AppearanceListener apl = new AppearanceListener();
            lookAndFeelCombo.addActionListener(apl);

            browserPathLabel  = new JaikozLabel(TextLabel.BROWSER_LABEL.getMsg(),false);
            pathButton        = new JButton(TextLabel.BROWSER_BUTTONLABEL.getMsg());
            browserPathEntry  = new JTextField(UserProperties.getInst().getBrowserPath());
            pathButton.addActionListener(new ListenForBrowserButton());
            
            externalAppPathLabel  = new JaikozLabel(TextLabel.MUSICPLAYER_LABEL.getMsg(),false);
            externalAppButton        = new JButton(TextLabel.MUSICPLAYER_BUTTONLABEL.getMsg());
            externalAppPathEntry  = new JTextField(UserProperties.getInst().getMusicPlayerPath());
            externalAppButton.addActionListener(new ListenForExternalAppButton());

            if(!Platform.isOSX())
            {
                // Off OSX the box starts from the stored setting. On OSX it always starts ticked
                // and is never shown, so saveChanges always stores true there.
                savePrefsAutoCheckbox = new JCheckBox(TextLabel.GENERAL_SAVE_PREFERENCES_AUTOMATICALLY.getMsg(),UserProperties.getInst().isSavePrefsAutomatically());
            }
            else
            {
                savePrefsAutoCheckbox = new JCheckBox(TextLabel.GENERAL_SAVE_PREFERENCES_AUTOMATICALLY.getMsg(),true);

            }

            showPopupsCheckbox = new JCheckBox(TextLabel.GENERAL_SHOW_POPUPS.getMsg(),UserProperties.getInst().isShowInfoPopup());
            playSoundCheckbox = new JCheckBox(TextLabel.GENERAL_PLAY_SOUND.getMsg(),UserProperties.getInst().isPlayTaskCompleteSound());
        }

        @Override
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_GENERAL_APPEARANCE.getUrl();
        }

        /**
         * Puts the chosen application path into the field. A null result leaves the field as it
         * was, and nothing is stored until saveChanges.
         */
        class ListenForBrowserButton implements  ActionListener
		{
			public final void actionPerformed(ActionEvent e)
			{
				String path = FolderSelector.selectApplicationFolder();
                if ( path != null)
                {
                    browserPathEntry.setText(path);
                }

			}
		}

        class ListenForExternalAppButton implements  ActionListener
		{
			public final void actionPerformed(ActionEvent e)
			{
				String path = FolderSelector.selectApplicationFolder();
                if ( path != null)
                {
                    externalAppPathEntry.setText(path);
                }

			}
		}


        /**
         * Make the changes to user preferences do not apply
         */
        public final void saveChanges()
		{
            //Language
            Locales.JaikozLocale selectedLocale = (Locales.JaikozLocale)cbLanguages.getSelectedItem();
            // The language counts as changed only when the chosen locale's language code differs
            // from the stored code. For example, stored "en" with a French locale chosen stores
            // "fr" and sets languageModified. A null selection only logs a warning and keeps the
            // stored language.
            if (selectedLocale != null)
            {
                if(!UserProperties.getInst().getLanguage().equals(selectedLocale.getLocale().getLanguage()))
                {
                    UserProperties.getInst().setLanguage(
                   selectedLocale.getLocale().getLanguage());
                    languageModified = true;
                }
            }
            else
            {
                MainWindow.logger.warning("Locale appears to not be set");
            }

            // LookAndFeel
            if (isAppearanceComboModified ||
            !UserProperties.getInst().getLookAndFeelName().equals(((JaikozLookAndFeel) lookAndFeelCombo.getSelectedItem()).getClassName()))
            {
                // Runs when the preview flag is set or the chosen class name differs from the
                // stored one. The name is stored first and then read back to install the look and
                // feel. After that the main frame's component tree, the tag browser, both cell
                // renderers, the language text and the actions are refreshed in that order.
                UserProperties.getInst().setLookAndFeelName((((JaikozLookAndFeel) lookAndFeelCombo.getSelectedItem()).getClassName()));

                try {

                    JaikozLookAndFeel.setupLafFromClass(UserProperties.getInst().getLookAndFeelName());
                    SwingUtilities.updateComponentTreeUI(MainWindow.getStart().frame);
                    TagBrowser.getInstanceOf().updateLaf();
                    TableCellTextRenderer.updateLaf();
                    StatusRenderer.updateLaf();
                    MainWindow.getStart().updateLanguage();
                    Actions.initAction();
                } 
                catch (Exception ex)
                {
                    // Any failure during the refresh is only logged. The new name was stored
                    // before the try, so it stays stored even if installing it failed.
                    MainWindow.logger.severe(ex.getMessage());
                }
            }
            // These five values are written every time, whether or not they were edited.
            UserProperties.getInst().setBrowserPath(browserPathEntry.getText());
            UserProperties.getInst().setMusicPlayerPath(externalAppPathEntry.getText());
            UserProperties.getInst().setSavePrefsAutomatically(savePrefsAutoCheckbox.isSelected());
            UserProperties.getInst().setShowInfoPopup(showPopupsCheckbox.isSelected());
            UserProperties.getInst().setPlayTaskCompleteSound(playSoundCheckbox.isSelected());
		}

        /**
         * Previews the chosen look and feel on the settings window only, through
         * MainWindow.settings. The main frame is updated later in saveChanges.
         */
        class AppearanceListener implements ActionListener
        {
            public void actionPerformed(ActionEvent event)
            {
                try
                {
                    String lafClass = ((JaikozLookAndFeel) lookAndFeelCombo.getSelectedItem()).getClassName();

                    //The system look and feel is not previewed in the preferences dialog
                    if (!FlatLafSystem.class.getName().equals(lafClass))
                    {
                        // The system look and feel skips this block, so it is never previewed and
                        // does not set the flag. It still reaches the main window through the name
                        // comparison in saveChanges.
                        isAppearanceComboModified = true;
                        JaikozLookAndFeel.setupLafFromClass(lafClass);
                        SwingUtilities.updateComponentTreeUI(MainWindow.settings);
                    } 
                }
                catch (Exception ex)
                {
                    MainWindow.logger.severe(ex.getMessage());
                }
            }
        }


        
        /**
         * Applies all changes that do not effect the appearance of the program
         */
        public final void applyChanges()
        {
            //Apply Browserpath change immediately
            LaunchBrowser.applyPreferences();

            // Only a language change from the preceding saveChanges triggers updateLanguage here.
            // The browser preferences are applied every time.
            if (languageModified)
            {
                MainWindow.getStart().updateLanguage();
            }
        }

        /**
         * Reset current display to view the default values for preferences
         */
        public void resetChanges()
        {
            // Resets language, both paths and the checkboxes to their defaults. The look-and-feel
            // combo is left as it is. On OSX the hidden save-preferences box is not touched and
            // stays ticked.
            String langCode = UserProperties.getInst().getDefaultLanguage();
            cbLanguages.setSelectedItem(Locales.getInstanceOf().getLocaleForLangCode(langCode));
            browserPathEntry.setText(UserProperties.getInst().getDefaultBrowserPath());
            externalAppPathEntry.setText(UserProperties.getInst().getDefaultMusicPlayerPath());
            if(!Platform.isOSX())
            {
                savePrefsAutoCheckbox.setSelected(UserProperties.getInst().isDefaultSavePrefsAutomatically());
            }
            showPopupsCheckbox.setSelected(UserProperties.getInst().isDefaultShowInfoPopup());
            playSoundCheckbox.setSelected(UserProperties.getInst().isDefaultPlayTaskCompleteSound());
        }
    }

    /**
     * Two lists side by side: actions not on the toolbar, sorted by name, and the toolbar's
     * actions in their order. Buttons and drag and drop move actions between the lists or reorder
     * the toolbar. The edited order only reaches JaikozToolbar and the stored toolbar property in
     * saveChanges.
     */
    final class ToolbarTab extends SettingsPanel
	{
        //GroupLayout
        GroupLayout layout;
        JPanel innerPanel;
        GroupLayout.ParallelGroup hGroup;
        GroupLayout.ParallelGroup    hp1;
        GroupLayout.ParallelGroup    hp2;
        GroupLayout.ParallelGroup    vp1;
        GroupLayout.SequentialGroup  hs1;
        GroupLayout.SequentialGroup  hs3;
        GroupLayout.SequentialGroup  vs1;
        GroupLayout.SequentialGroup  vs2;
        GroupLayout.ParallelGroup vGroup;

        //Client property values naming the two lists
        private static final String EL_FULLLIST="fulllist";
        /**
         * Stored on each list under EL_LISTNAME. ListElementTransferHandler compares them to tell
         * which list a drag came from or was dropped on, so both lists must have the property set.
         */
        private static final String EL_TOOLBARLIST="toolbarlist";

        //Fields
        int originalCount;

        //Col1
        JList availableList;
        JScrollPane scrollPaneAvailable;
        /**
         * The add button starts disabled and is enabled by AvailableListSelection while something
         * in the available list is selected.
         */
        final FixedSizeButton addButton = new FixedSizeButton(TextLabel.ADDBUTTON.getMsg());

        //Col3
        JList currentList;
        JScrollPane scrollPaneCurrent;


        //Col4
        final FixedSizeButton removeButton = new FixedSizeButton(TextLabel.REMOVEBUTTON.getMsg());
        final FixedSizeButton upButton     = new FixedSizeButton(TextLabel.UPBUTTON.getMsg());
        final FixedSizeButton downButton   = new FixedSizeButton(TextLabel.DOWNBUTTON.getMsg());

        public final static String EL_LISTNAME="listname";


        /**
         * All four buttons start disabled until a selection enables them. setupColumns must run
         * before the layout methods because it creates the scroll panes they add.
         */
        public ToolbarTab()
		{
            addButton.setEnabled(false);
            upButton.setEnabled(false);
            downButton.setEnabled(false);
            removeButton.setEnabled(false);
            setupColumns();
            setFocusTraversalOrder();

            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            setHorizontal();
            setVertical();

            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel, true);
		}

        @Override
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_GENERAL_TOOLBAR.getUrl();
        }


        /**
         * One row of four columns: the available pane, the add button, the toolbar pane, and a
         * column holding up, down and remove.
         */
        public void setHorizontal()
        {
            hGroup = layout.createParallelGroup();
            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();

            hs1 = layout.createSequentialGroup();
            hs3 = layout.createSequentialGroup();

            hs1.add(scrollPaneAvailable)
               .addPreferredGap(LayoutStyle.UNRELATED)
               .add(addButton)
               .addPreferredGap(LayoutStyle.UNRELATED)
               .add(scrollPaneCurrent)
               .addPreferredGap(LayoutStyle.UNRELATED)
               .add(layout.createParallelGroup()
                   .add(upButton)
                   .add(downButton)
                   .add(removeButton));

            hp1.add(hs1);
            hs3.addContainerGap()
               .add(hp1)
               .addContainerGap();

            hGroup.add(hs3);
        }

        /**
         * The two panes and the two button columns share one parallel group, so they are laid out
         * across the same vertical span. Up and down are closer to each other than to remove.
         */
        public void setVertical()
        {
            vGroup=layout.createParallelGroup();
            vs1 = layout.createSequentialGroup();
            vs2 = layout.createSequentialGroup();
            vp1 = layout.createParallelGroup();
            vs1.add(upButton)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(downButton)
               .addPreferredGap(LayoutStyle.UNRELATED)
               .add(removeButton);

            vp1.add(scrollPaneAvailable)
                .add(4,addButton)
                .add(scrollPaneCurrent)
                .add(4,vs1);
            vs2.addContainerGap()
               .add(vp1)
               .addContainerGap();

            vs2.addPreferredGap(LayoutStyle.UNRELATED);

            vGroup.add(vs2);
        }

        private void setupColumns()
        {
            // Works on a copy of every action, sorted by name without regard to case, so removing
            // entries below leaves Actions.getActions() unchanged.
            List<ToolbarAction> actions = new ArrayList<ToolbarAction>();

            actions.addAll(Actions.getActions());
            Collections.sort(actions, new ToolbarActionComparator() );
            
            // This copy is what the toolbar list model wraps, so edits made in the tab do not
            // touch JaikozToolbar's list until saveChanges.
            List<ToolbarAction> currentToolbarList = new ArrayList<ToolbarAction>();
            currentToolbarList.addAll(JaikozToolbar.getToolbarActions());

            // For each action on the toolbar, the first matching action is removed from the
            // available list and the search stops. For example, a toolbar holding actions 3 and 7
            // leaves both out of the available list. Index 20 is skipped, so it stays available
            // however many times it is on the toolbar.
            for(ToolbarAction currentAction:currentToolbarList )
            {
                //Separators stay in the available list
                if(currentAction.getActionIndex().intValue()==20)
                {
                    continue;
                }

                Iterator<ToolbarAction> i = actions.iterator();
                while(i.hasNext())
                {
                    ToolbarAction availableAction = i.next();
                    if (availableAction.getActionIndex() == currentAction.getActionIndex())
                    {
                        i.remove();
                        break;
                    }
                }
            }

            availableList  = new JaikozList(new ToolbarActionModel(actions),true);
            availableList.addListSelectionListener(
                new AvailableListSelection());

            currentList        = new JaikozList(new ToolbarActionModel(currentToolbarList),true);
            currentList.addListSelectionListener(new CurrentListSelection());
            originalCount = currentList.getModel().getSize();

            availableList.setCellRenderer(new ActionRenderer());
            currentList.setCellRenderer(new ActionRenderer());


            // If the toolbar list is wider, the available list takes its width and keeps its own
            // height. For example, widths 180 and 150 give the available list a width of 180.
            if (currentList.getPreferredSize().getWidth() > availableList.getPreferredSize().getWidth())
            {
                Dimension dim = new Dimension();
                dim.setSize(currentList.getPreferredSize().getWidth(), availableList.getPreferredSize().getHeight());
                availableList.setPreferredSize(dim);
            }

            // One handler serves both lists, so the source, indices and mode that
            // createTransferable stores when a drag starts are still there when importData runs on
            // the other list.
            final ListElementTransferHandler dragdrophandler = new ListElementTransferHandler(availableList,currentList);
            availableList.putClientProperty(ToolbarTab.EL_LISTNAME,EL_FULLLIST);
            availableList.setDragEnabled(true);
            availableList.setTransferHandler(dragdrophandler);
            availableList.setVisibleRowCount(28);
            scrollPaneAvailable = new JScrollPane(availableList);
            availableList.setTransferHandler(dragdrophandler);


            scrollPaneAvailable.setBorder(
            BorderFactory.createTitledBorder(TextLabel.AUTOCORRECTER_FULLLISTTITLE.getMsg()));
            // d is the available pane's preferred size. It becomes the maximum size of both panes
            // and the preferred size of the toolbar pane, so the two panes are the same size.
            Dimension d = scrollPaneAvailable.getPreferredSize();
            scrollPaneAvailable.setMaximumSize(d);

           addButton.addActionListener(
                   new AddButtonListener(
                           availableList,
                           currentList));

            currentList.putClientProperty(ToolbarTab.EL_LISTNAME,EL_TOOLBARLIST);
            currentList.setTransferHandler(dragdrophandler);
            currentList.setVisibleRowCount(28);
            currentList.setDragEnabled(true);
            scrollPaneCurrent = new JScrollPane(currentList);
            scrollPaneCurrent.setPreferredSize(
                    scrollPaneAvailable.getPreferredSize());

            scrollPaneCurrent.setBorder(
                BorderFactory.createTitledBorder(TextLabel.TOOLBAR_TASKS.getMsg()));
            scrollPaneCurrent.setMaximumSize(d);

            // Reordering only applies to the toolbar list. Remove gets both lists because it
            // returns actions to the available one.
            upButton.addActionListener(new UpButtonListener(currentList));
            downButton.addActionListener(new DownButtonListener(currentList));
            removeButton.addActionListener(
                    new RemoveButtonListener(
                            availableList,
                            currentList));
        }


        public void setFocusTraversalOrder()
        {
            List<JComponent> orderList = new ArrayList<JComponent>();
            orderList.add(availableList);
            orderList.add(addButton);
            orderList.add(currentList);
            orderList.add(upButton);
            orderList.add(downButton);
            orderList.add(removeButton);
        }

        /**
         * Make the changes to user preferences do not apply
         */
        public final void saveChanges()
		{
            // Each toolbar action is stored as its action index in toolbar order. For example,
            // actions 3, 20 and 7 become the strings "3", "20" and "7", which are joined into one
            // property value.
            List<ToolbarAction> actionList = ((ToolbarActionModel)currentList.getModel()).getActionList();
            List<String> toolbarActions = new ArrayList<String>();

            for(ToolbarAction action:actionList)
            {
                toolbarActions.add(String.valueOf(action.getActionIndex()));
            }

            UserProperties.getInst().setToolbar(UserProperties.convertListToUserProperty(toolbarActions));
            // The list returned by JaikozToolbar.getToolbarActions() is cleared and refilled in
            // place before ShowToolBar.setToolbar() is called to rebuild the toolbar.
            List<ToolbarAction> actions = JaikozToolbar.getToolbarActions();
            actions.clear();
            actions.addAll(((ToolbarActionModel)currentList.getModel()).getActionList());
            ShowToolBar.setToolbar();
        }




        /**
         * Applies all changes that do not effect the appearance of the program
         */
        public final void applyChanges()
		{
		}

        /**
         * Reset current display to view the default values for preferences
         */
        public void resetChanges()
		{
            // The default toolbar property is split into strings. Each string is parsed and used
            // as a position in Actions.getActions(), and a non-numeric entry throws
            // NumberFormatException.
            List<String> toolbarActions = UserProperties.convertUserPropertyToList(UserProperties.getInst().getDefaultToolbar());
            List<ToolbarAction> currentActions = new ArrayList<ToolbarAction>();
            for(String nextAction:toolbarActions)
            {
                currentActions.add(Actions.getActions().get(Integer.parseInt(nextAction)));
            }

            ((ToolbarActionModel)currentList.getModel()).actionList.clear();
            ((ToolbarActionModel)currentList.getModel()).actionList.addAll(currentActions);


            // Rebuilds the available list the same way setupColumns does: all actions sorted by
            // name, minus the toolbar's actions, with index 20 kept.
            List<ToolbarAction> actions = new ArrayList<ToolbarAction>();
            actions.addAll(Actions.getActions());
            Collections.sort(actions, new ToolbarActionComparator() );



            for(ToolbarAction currentAction:currentActions )
            {
                if(currentAction.getActionIndex().intValue()==20)
                {
                    continue;
                }

                Iterator<ToolbarAction> i = actions.iterator();
                while(i.hasNext())
                {
                    ToolbarAction availableAction = i.next();
                    if (availableAction.getActionIndex() == currentAction.getActionIndex())
                    {
                        i.remove();
                        break;
                    }
                }
            }

            ((ToolbarActionModel)availableList.getModel()).actionList.clear();
            ((ToolbarActionModel)availableList.getModel()).actionList.addAll(actions);

            // The model lists were changed directly, so the models fired no change events.
            // updateUI makes both lists redraw from their models.
            availableList.updateUI();
            currentList.updateUI();
            
		}


        /**
         * Any selected row enables up, down and remove together, and an empty selection disables
         * all three. Up and down are not limited at the ends because moveElement clamps there.
         */
        class CurrentListSelection implements ListSelectionListener
        {
            public final void valueChanged(ListSelectionEvent e)
            {
                int index = currentList.getMinSelectionIndex();

                if ( index > -1)
                {
                    upButton.setEnabled(true);
                    downButton.setEnabled(true);
                    removeButton.setEnabled(true);
                }
                else
                {
                    upButton.setEnabled(false);
                    downButton.setEnabled(false);
                    removeButton.setEnabled(false);
                }
            }




        }

        /**
         * The add button is enabled only while at least one available row is selected.
         */
        class AvailableListSelection implements ListSelectionListener
		{
			public final void valueChanged(ListSelectionEvent e)
			{
				int index = availableList.getMinSelectionIndex();
				if ( index > -1)
				{
                   addButton.setEnabled(true);
				}
				else
				{
					addButton.setEnabled(false);
				}
			}

		}

    }

    /**
     * Built with the available list as source and the toolbar list as target. Selected actions are
     * appended to the end of the toolbar in ascending row order.
     */
    static final class AddButtonListener implements ActionListener
	{
		final JList target;
		final JList source;

		public AddButtonListener(JList source, JList target)
		{
			this.source = source;
			this.target = target;
		}

		public final void actionPerformed(ActionEvent e)
		{
            ToolbarAction seperatorAction = null;
			int[] indices = source.getSelectedIndices();
            // After the loop, the selected rows are removed, last first, so the earlier indices
            // stay valid.
            for(int index:indices)
			{
                ToolbarAction ta = ((ToolbarActionModel)source.getModel()).getTaskAt(index);
                // If several index-20 rows were selected, only the last one is remembered. It is
                // the one put back below.
                if(ta.getActionIndex().intValue()==20)
                {
                    seperatorAction = ta;
                }
                ((ToolbarActionModel)target.getModel()).addElement(ta);
			}
			for(int i=indices.length-1;i>=0;i--)
			{
				((ToolbarActionModel)source.getModel()).removeElementAt(indices[i]);
			}

            // Puts the index-20 action back into the available list and sorts it by name. For
            // example, with rows 1 and 3 selected and row 3 holding index 20, both are appended to
            // the toolbar, rows 3 and then 1 are removed, and the index-20 action then reappears
            // in its name position.
            if(seperatorAction!=null)
            {
                ((ToolbarActionModel)source.getModel()).addElement(seperatorAction);
                Collections.sort(((ToolbarActionModel)source.getModel()).getActionList(), new ToolbarActionComparator());
            }
		}




	}

    /**
     * Built with the same arguments as AddButtonListener, so target is the toolbar list here.
     */
    static final class RemoveButtonListener implements ActionListener
	{
		final JList target;
		final JList source;

		public RemoveButtonListener(JList source, JList target)
		{
			this.source = source;
			this.target = target;
		}

		public final void actionPerformed(ActionEvent e)
		{
			// Here target is the toolbar list. Selected rows leave it and, apart from separators,
			// return to the available list, which is re-sorted by name after each one. As with
			// the add button, the selected rows are removed last first.
			int[] indices = target.getSelectedIndices();
			for(int index:indices)
			{
     
				ToolbarAction ta = ((ToolbarActionModel)target.getModel()).getTaskAt(index);

                //Separators are not returned to the available list
                if(ta.getActionIndex().intValue()!=20)
                {
                    ((ToolbarActionModel)source.getModel()).addElement(ta);
                }

                Collections.sort(((ToolbarActionModel)source.getModel()).getActionList(), new ToolbarActionComparator());
                
			}
			for(int i=indices.length-1;i>=0;i--)
			{
				((ToolbarActionModel)target.getModel()).removeElementAt(indices[i]);
			}
		}
	}

    /**
     * Moves each selected row up one place, working in ascending order. Each move replaces the
     * selection with the moved row, so only the last moved row stays selected. For example, rows 2
     * and 5 move to 1 and 4 and the selection ends on 4. Row 0 is clamped to 0 and stays where it
     * is.
     */
    static final class UpButtonListener implements ActionListener
	{
		final JList target;

		public UpButtonListener(JList target)
		{
			this.target = target;
		}

		public final void actionPerformed(ActionEvent e)
		{
            int[] indices = target.getSelectedIndices();
			for(int index:indices)
			{
				((ToolbarActionModel)target.getModel()).moveElement(index,index-1);
				target.setSelectedIndex(index-1);
			}
		}
	}


	/**
	 * For example, with rows 2 and 5 selected, row 5 moves to 6 first and row 2 then moves to 3,
	 * and the selection ends on 3.
	 */
	static final class DownButtonListener implements ActionListener
	{
		final JList target;

		public DownButtonListener(JList target)
		{
			this.target = target;
		}

		public final void actionPerformed(ActionEvent e)
		{
            // Works like the up button, but rows are moved last first. Moving the last row down
            // leaves it in place.
            int[] indices = target.getSelectedIndices();
			for(int i=indices.length-1;i>=0;i--)
			{
				int index=indices[i];
				((ToolbarActionModel)target.getModel()).moveElement(index,index+1);
				target.setSelectedIndex(index+1);
			}
		}
	}


    /**
     * One JLabel is reused for every cell. Each call sets the action's small icon and name, and
     * the colours that match the row's selection state.
     */
    class ActionRenderer extends JLabel implements ListCellRenderer
    {

        public Component getListCellRendererComponent(JList list,
        Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            Action action = ((ToolbarAction)value).getAction();
            setIcon((Icon)action.getValue(Action.SMALL_ICON));
            setText( (String)action.getValue(Action.NAME));

            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setEnabled(list.isEnabled());
            setFont(list.getFont());
            setOpaque(true); //otherwise cell wont appear selected
            return this;
        }
	}

    /**
     * Orders actions by display name, ignoring case, so "open" comes before "Save". Every action
     * must have a NAME value, or toString throws.
     */
    static class ToolbarActionComparator implements Comparator<ToolbarAction>
	{
         public int compare(ToolbarAction t1, ToolbarAction t2 )
         {
             return (t1.getAction().getValue(Action.NAME).toString().toLowerCase().compareTo(t2.getAction().getValue(Action.NAME).toString().toLowerCase()));
         }
	}

    /**
     * List model over a list of ToolbarAction. It keeps a reference to the list it is given rather
     * than a copy, so model edits change that list and direct edits to the public actionList
     * bypass change events.
     */
    final static class ToolbarActionModel extends AbstractListModel
    {

        public final List<ToolbarAction> actionList;


		ToolbarActionModel(List<ToolbarAction> actionList)
		{
            this.actionList = actionList;
        }

        public final void addElement(Object o)
        {
            // The new element's index is the old size, read before the add, so the event reports
            // exactly the appended row.
            int index = actionList.size();
            actionList.add((ToolbarAction)o);
            fireIntervalAdded(this, index, index);
        }

        /**
         * Inserts item at index, clamped to the list bounds
         */
        public final void insertElement(Object o, int index)
        {
            // An index at or past the end becomes size - 1, so the item goes before the current
            // last item. For example, size 3 and index 5 insert at 2. On an empty list, size - 1
            // is -1, which the next check raises to 0.
            if (index >= actionList.size())
            {
                index = actionList.size() - 1;
            }
            if (index < 0)
            {
                index = 0;
            }
            actionList.add(index, (ToolbarAction) o);
            fireIntervalAdded(this, index, index);
        }

        public final void removeElementAt(int index)
		{
			actionList.remove(index);
			fireIntervalRemoved(this,index,index);
		}

        /**
         * Removes count elements starting at index
         */
		public final void removeElementsAt(int index,int count)
		{
			// Removes at the same index count times because each removal shifts the later rows
			// down. For example, index 2 and count 3 remove the original rows 2, 3 and 4.
			for(int i=0;i<count;i++)
			{
				actionList.remove(index);
			}
			fireIntervalRemoved(this,index,index+count-1);
		}


        /**
         * Move element from rowIndex to position newIndex
         *
         * @param rowIndex from where to move
         * @param newIndex to where 
         */
        public final void moveElement(int rowIndex,int newIndex)
        {
            // The element is read before it is removed, so the same object is inserted again.
            // Equal indices change nothing.
            Object o = actionList.get(rowIndex);
            if ( rowIndex != newIndex)
            {

                // Clamping uses the size before removal. For example, [A,B,C,D] with move(1,3)
                // removes B to give [A,C,D], then adds at 3 to give [A,C,D,B]. With move(3,1), D
                // is removed and inserted at 1, giving [A,D,B,C].
                if (newIndex >= actionList.size())
                {
                    newIndex = actionList.size() - 1;
                }
                if (newIndex < 0)
                {
                    newIndex = 0;
                }

                //Move element
                actionList.remove(rowIndex);
                actionList.add(newIndex, (ToolbarAction) o);
                // Every row between the old and new position shifts, so the event covers the whole
                // list.
                fireContentsChanged(this, 0, actionList.size());
            }
        }


        public final Object getElementAt(int index)
		{
			return actionList.get(index);
		}

        public final ToolbarAction getTaskAt(int index)
		{
			return actionList.get(index);
		}

        

		public final int getSize()
		{
			return actionList.size();
		}

        /**
         * Returns the list the model wraps. Sorting it, as the add and remove listeners and
         * importData do, reorders the model without firing an event.
         */
        public final List<ToolbarAction> getActionList()
        {
            return actionList;
        }
    }


    /**
     * Drag and drop between the available list and the toolbar list. createTransferable records
     * which list the drag started in and the selected row numbers. importData then copies, moves
     * or removes actions in the two models and always works through the recorded source list, not
     * the transferred object's contents alone.
     */
    public final class ListElementTransferHandler extends TransferHandler
	{
        private static final int MODE_TRANSFER_FROM_AVAILABLE_LIST=1;
        private static final int MODE_TRANSFER_FROM_CURRENT_LIST=2;

        /**
         * Set on each drag start from the source list's name. It chooses the branch in importData.
         */
        int mode = -1;

        ArrayList transfer;
        DataFlavor localListElementFlavor;
        /**
         * A JVM-local object flavor for ArrayList, so the list of row numbers moves within this
         * JVM without serialization. If the constructor fails, the failure is logged and the
         * flavor stays null.
         */
        final String localListElementType = DataFlavor.javaJVMLocalObjectMimeType+ ";class=java.util.ArrayList";
        /**
         * Both are recorded by createTransferable. importData removes rows from source using these
         * drag-start indices, processed from last to first.
         */
        JList source = null;
        int[] indices = null;
        final int addIndex = -1; //Location where items were added
        final int addCount = 0;  //Number of items added.
        /**
         * The constructor receives the available list and the toolbar list, in that order.
         * realTarget is repainted after a drop onto the available list because rows have just been
         * taken from it.
         */
        JList realSource = null;
        JList realTarget = null;

		public ListElementTransferHandler(final JList realSource, final JList realTarget)
		{
            try
            {
                this.realSource = realSource;
                this.realTarget = realTarget;
                localListElementFlavor = new DataFlavor(localListElementType);
            }
            catch (ClassNotFoundException e)
            {
                MainWindow.logger.warning("Unable to create localListElementTypeFlavor:"+e.getMessage());
            }
		}
		/**
		 * The mode first takes the COPY result of getSourceActions and is then overwritten from
		 * the source list's name property. The selected row numbers are boxed into the transfer
		 * list, for example [1, 4] when rows 1 and 4 are selected.
		 */
		protected final Transferable createTransferable(JComponent c)
		{
            mode = getSourceActions(c);
            transfer = new ArrayList();
            source = (JList) c;

            // Both lists get this property in setupColumns. A list without it would fail here,
            // because equals is called on the property value.
            if(source.getClientProperty(ToolbarTab.EL_LISTNAME).equals(ToolbarTab.EL_FULLLIST))
            {
                mode=MODE_TRANSFER_FROM_AVAILABLE_LIST;
            }
            else
            {
                mode=MODE_TRANSFER_FROM_CURRENT_LIST;
            }

            indices = source.getSelectedIndices();
            for(int index:indices)
            {
                transfer.add(index);
            }
            return new ListElementsTransferable(transfer);
		}
        public final boolean importData(JComponent c, Transferable t)
		{

			try
			{

				JList target = (JList) c;
                //Drop onto the toolbar list
                if(target.getClientProperty(ToolbarTab.EL_LISTNAME).equals(ToolbarTab.EL_TOOLBARLIST))
                {

                    //For inserting items
                    int index = target.getSelectedIndex();
                    // The target's selected row is used as the insertion point. With no selection
                    // it becomes 0, and the upper check keeps it at most equal to the list size.
                    int max = target.getModel().getSize();

                    if (index < 0)
                    {
                        index = 0;
                    }
                    else if (index > max)
                    {
                        index = max;
                    }

                        switch(mode)
                        {

                            //Drop one or more from available list to toolbar list
                            case MODE_TRANSFER_FROM_AVAILABLE_LIST:
                                //Get items that are being dragged
                                ArrayList transfer = (ArrayList)t.getTransferData(localListElementFlavor);

                                //Remove from available list and insert into toolbar list
                                ListIterator li = transfer.listIterator();
                                while(li.hasNext())
                                {
                                    // Each dragged item is inserted at the same index, so dragging
                                    // rows A then B onto a toolbar list whose selected row is 0
                                    // leaves B before A. After the loop, the dragged rows other
                                    // than separators are removed from the source, last first.
                                    int sourceIndex = (Integer)li.next();
                                    ((ToolbarActionModel)target.getModel()).insertElement(((ToolbarActionModel)source.getModel()).getTaskAt(sourceIndex),index);
                                }
                                for(int i=indices.length-1;i>=0;i--)
                                {
                                    if(((ToolbarActionModel)source.getModel()).getTaskAt(indices[i]).getActionIndex().intValue()!=20)
                                    {
                                        ((ToolbarActionModel)source.getModel()).removeElementAt(indices[i]);
                                    }
                                }
                                // Clears the target's selection after the inserts.
                                target.setSelectedIndex(-1); //remove selection
                                break;

                            //Drop one or more from toolbar list to toolbar list
                            case MODE_TRANSFER_FROM_CURRENT_LIST:
                                //Get items that are being dragged
                                transfer = (ArrayList)t.getTransferData(localListElementFlavor);

                                //Move position in toolbar list
                                li = transfer.listIterator();
                                // Each dragged row, by its drag-start position, is moved to the
                                // insertion point in turn. For example, in [A,B,C,D,E], dragging
                                // row 4 while row 1 is selected calls moveElement(4,1) and gives
                                // [A,E,B,C,D].
                                while(li.hasNext())
                                {
                                    int targetIndex = (Integer)li.next();
                                    ((ToolbarActionModel)target.getModel()).moveElement(targetIndex,index);
                                }
                                break;
                        }

                        // Relayout and repaint so the changed rows show at once.
                        target.invalidate();
                        target.validate();
                        target.repaint();
                }
                else //Drop onto available list, only items from the toolbar list are accepted
                {

                    // Only drags from the toolbar list have an effect here. A drag from the
                    // available list onto itself matches no case, so nothing changes, yet true is
                    // still returned.
                    switch(mode)
                    {

                        case MODE_TRANSFER_FROM_CURRENT_LIST:
                            transfer = (ArrayList)t.getTransferData(localListElementFlavor);
                            //Remove from toolbar list and insert into available list
                            ListIterator li = transfer.listIterator();
                            // Each action is inserted at position 1 and the list is then sorted by
                            // name, so where it lands before the sort has no effect.
                            while(li.hasNext())
                            {
                                int targetIndex = (Integer)li.next();
                                ((ToolbarActionModel)target.getModel()).insertElement(((ToolbarActionModel)source.getModel()).getTaskAt(targetIndex),1);
                            }
                            for(int i=indices.length-1;i>=0;i--)
                            {
                                ((ToolbarActionModel)source.getModel()).removeElementAt(indices[i]);
                            }
                            Collections.sort(((ToolbarActionModel)target.getModel()).getActionList(), new ToolbarActionComparator());
                            break;
                    }

                    // Rows were removed from the toolbar list, so realTarget (the toolbar list) is
                    // refreshed as well.
                    realTarget.invalidate();
                    realTarget.validate();
                    realTarget.repaint();
                }
			}
			catch (IOException ioe)
			{
				MainWindow.logger.severe(ioe.getMessage());
				return false;
			}
			catch (UnsupportedFlavorException use)
			{
				MainWindow.logger.severe(use.getMessage());
				return false;
			}

			// Reports success once the dragged data has been read; a read failure is logged and
			// reported as a failure above.
			return true;
		}

        /**
         * Does nothing, because importData has already made every change to both models.
         */
        protected final void exportDone(JComponent c, Transferable data, int action)
		{
		}

		/**
		 * Every drop on either list is accepted. importData decides what, if anything, happens.
		 */
		public final boolean canImport(JComponent c, DataFlavor[] flavors)
		{
            return true;
		}

		/**
		 * Drags are offered as copy, so Swing does not expect the source to remove anything.
		 * importData does the removals itself.
		 */
		public final int getSourceActions(JComponent c)
		{
            return COPY;
		}
        /**
         * Carries the list of row numbers from createTransferable to importData.
         */
        public final class ListElementsTransferable implements Transferable
		{
			final ArrayList transfer;

			public ListElementsTransferable(final ArrayList transfer)
			{
				this.transfer = transfer;
			}

			public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
			{
				// isDataFlavorSupported returns true for any flavor, so this check never throws
				// and the row list is always returned.
				if(!isDataFlavorSupported(flavor))
				{
					throw new UnsupportedFlavorException(flavor);
				}

				return transfer;

			}

			public final DataFlavor[] getTransferDataFlavors()
			{
				// Offers only the local ArrayList flavor created in the handler's constructor.
				return new DataFlavor[] { localListElementFlavor };

			}

			public final boolean isDataFlavorSupported(DataFlavor flavor)
			{
				return true;
			}

		}
    }

    /**
     * Settings for reading files: the base folder list, the startup folder, and whether to include
     * subfolders and to load on startup. applyChanges tells the six file and folder choosers to
     * pick up the stored values.
     */
    final class ReadTab extends SettingsPanel
	{

        private JaikozList basefolderJList;
        private BoxWithModifiableList basefolderPanel;
        private JTextField readFolderPathEntry;
        private JButton readFolderButton;
        private JLabel readFolderPathLabel;
        private JCheckBox isIncludeSubDirs;
        private JCheckBox isLoadOnStartup;

        //GroupLayout
        GroupLayout layout;
        JPanel innerPanel;
        GroupLayout.ParallelGroup hGroup;
        GroupLayout.SequentialGroup  hs1;
        GroupLayout.ParallelGroup    hp1;
        GroupLayout.ParallelGroup    hp2;
        GroupLayout.SequentialGroup  vGroup;

		/**
		 * The four setup methods create the components before the groups are built. The layout
		 * methods then add those components to the groups.
		 */
		public ReadTab()
		{
            setupDefaultReadDir();
            setupIncludeSubDirs();
            setupLoadOnStartup();
            setupBaseFolders();

            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            hGroup=layout.createParallelGroup();
            hs1 = layout.createSequentialGroup();
            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();
            vGroup=layout.createSequentialGroup();

            setHorizontal();
            setVertical();

            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

  
            wrapContentsPanel(innerPanel, true);
		}
        /**
         * Stored base folders are split from one property value and sorted alphabetically before
         * they fill the list model.
         */
        private void setupBaseFolders()
		{

            List<String> basefolderList = UserProperties.convertUserPropertyToList(UserProperties.getInst().getBaseFolders());
            Collections.sort(basefolderList);
			DefaultListModel listModel = new DefaultListModel();
			for(String next:basefolderList)
            {
				listModel.addElement(next);
			}
			basefolderJList = new JaikozList();
			basefolderJList.setModel(listModel);
			// The list is wrapped in a panel that adds and removes folders. Its header label comes
			// from TextLabel.ID3TAGNAME_PLURAL_C3.
			basefolderPanel = new BoxWithModifiableListAndFolderButtons(basefolderJList);
			basefolderPanel.listPane.setColumnHeaderView(new JLabel(TextLabel.ID3TAGNAME_PLURAL_C3.getMsg()));
			basefolderJList.setVisibleRowCount(5);
			// After the visible row count is set to 5, the pane's preferred size is pinned to its
			// current value so that later list changes do not resize it.
			basefolderPanel.listPane.setPreferredSize(basefolderPanel.listPane.getPreferredSize());

        }
        private void setupDefaultReadDir()
		{
            readFolderPathLabel  = new JaikozLabel(TextLabel.DIRECTORY_READLABEL.getMsg(),false);
            readFolderButton        = new JButton(TextLabel.DIRECTORY_READBUTTON.getMsg());
            readFolderPathEntry  = new JTextField(UserProperties.getInst().getStartupReadFolder());
            readFolderButton.addActionListener(new ListenForReadDirButton());
		}

        /**
         * The base folder panel, the startup folder row (label, field, button) and both checkboxes
         * all go in the second column, between container gaps.
         */
        public void setHorizontal()
		{
            hs1.addContainerGap();

            hp2.add(basefolderPanel)
               .add(layout.createSequentialGroup()
                  .add(readFolderPathLabel)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(readFolderPathEntry)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(readFolderButton))
               .add(isIncludeSubDirs)
               .add(isLoadOnStartup);
            hs1.add(hp1)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(hp2);

            hs1.addContainerGap();

            hGroup.add(hs1);
                
		}

        /**
         * From top to bottom: the folder panel at its preferred size, the startup folder row on
         * one baseline, the load-on-startup box, then the include-subfolders box.
         */
        public void setVertical()
		{
            vGroup.addContainerGap();
            vGroup.add(basefolderPanel,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);

            vGroup.add(layout.createBaselineGroup(true,true)
               .add(readFolderPathLabel)
               .add(readFolderPathEntry,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
               .add(readFolderButton));
            vGroup.addPreferredGap(LayoutStyle.RELATED);

            vGroup.add(isLoadOnStartup);
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);

             vGroup.add(isIncludeSubDirs);
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);

            vGroup.addContainerGap();

            
		}

        @Override
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_GENERAL_BASE_FOLDER.getUrl();
        }

        private void setupIncludeSubDirs()
		{
            isIncludeSubDirs = new JCheckBox(TextLabel.DIRECTORY_READINCLUDESUBDIRS.getMsg(),UserProperties.getInst().isIncludeSubFolders());
		}
        private void setupLoadOnStartup()
		{
            isLoadOnStartup = new JCheckBox(TextLabel.DIRECTORY_ISLOADONSTARTUP.getMsg(),UserProperties.getInst().isLoadOnStartup());
		}


		public final void saveChanges()
		{
            // The startup folder is stored first because the check below reads it back from
            // UserProperties to decide whether load-on-startup may stay on.
            UserProperties.getInst().setStartupReadFolder(readFolderPathEntry.getText());
            UserProperties.getInst().setIncludeSubFolders(isIncludeSubDirs.isSelected());

            //If there is no readfolder set loadonstartup is forced to false
            if(UserProperties.getInst().getStartupReadFolder().length()>0)
            {
                UserProperties.getInst().setLoadOnStartup(isLoadOnStartup.isSelected());
            }
            else
            {
                UserProperties.getInst().setLoadOnStartup(false);
            }

            // Only entries that exist on disk when saving are kept. For example, a list with one
            // existing folder and one deleted folder stores just the existing one.
            List<String> baseFolderList = new ArrayList<String>();
            for(Object nextObject : ((DefaultListModel)basefolderJList.getModel()).toArray())
            {
                String next = (String)nextObject;
                File nextFile = new File(next);
                if(nextFile.exists())
                {
                    baseFolderList.add(next);
                }
            }

            UserProperties.getInst().setBaseFolders(UserProperties.convertListToUserProperty(baseFolderList));
		}


		/**
		 * The startup folder field is refilled with the stored value and the two checkboxes with
		 * their defaults. The base folder list is left unchanged.
		 */
		public void resetChanges()
		{
            readFolderPathEntry.setText(UserProperties.getInst().getStartupReadFolder());
            isLoadOnStartup.setSelected(UserProperties.getInst().isDefaultLoadOnStartup());
            isIncludeSubDirs.setSelected(UserProperties.getInst().isDefaultIncludeSubFolders());
		}


        public final void applyChanges()
		{
            //Ask the choosers to apply the changed settings
            OpenDirectoryChooser.getInstanceOf().applyChanges();
            AddDirectoryChooser.getInstanceOf().applyChanges();
            OpenFileChooser.getInstanceOf().applyChanges();
            AddFileChooser.getInstanceOf().applyChanges();
            OpenPlaylistChooser.getInstanceOf().applyChanges();
            AddPlaylistChooser.getInstanceOf().applyChanges();
        }


        /**
         * Uses selectFolder rather than selectApplicationFolder. A null result leaves the field
         * unchanged.
         */
        class ListenForReadDirButton implements ActionListener
		{
			public final void actionPerformed(ActionEvent e)
			{
				String path = FolderSelector.selectFolder();
                if ( path != null)
                {
                    readFolderPathEntry.setText(path);
                }
        }
		}

	}


    /**
     * Proxy settings: whether to use a proxy, plus host, port, user and password. The four text
     * fields are enabled only while the checkbox is ticked. applyChanges calls
     * ConnectionProxy.setProxys() once the values are stored.
     */
    final class ProxyTab extends SettingsPanel
	{

        private JCheckBox useWebProxy;
        private JLabel useWebProxyLabel;
        private JTextField proxyHost;
        private JLabel proxyHostLabel;
        private JTextField proxyPort;
        private JLabel proxyPortLabel;
        private JTextField proxyUser;
        private JLabel proxyUserLabel;
        private JTextField proxyPassword;
        private JLabel proxyPasswordLabel;

        //GroupLayout
        GroupLayout layout;
        JPanel innerPanel;
        GroupLayout.ParallelGroup hGroup;
        GroupLayout.SequentialGroup  hs1;
        GroupLayout.ParallelGroup    hp1;
        GroupLayout.ParallelGroup    hp2;
        GroupLayout.SequentialGroup  vGroup;


        private static final String HTTP_PROXY_HOST="http.proxyHost";
        private static final String HTTP_PROXY_PORT="http.proxyPort";
        /**
         * Used as minimum, preferred and maximum width, so the host, user and password fields stay
         * at 200 pixels and the port field at 30.
         */
        private static final int IPADDRESS_LENGTH_IN_PIXELS=200;
        private static final int PORT_NO_IN_PIXELS=30;

		public ProxyTab()
		{
            setupProxyFields();

            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            hGroup=layout.createParallelGroup();
            hs1 = layout.createSequentialGroup();
            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();
            vGroup=layout.createSequentialGroup();

            setHorizontal();
            setVertical();

            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel, true);
		}

        private void setupProxyFields()
		{
            useWebProxyLabel  = new JaikozLabel(TextLabel.PROXY_USE_LABEL.getMsg(),false);

            // The checkbox has no text of its own. The label in the left column names it.
            useWebProxy = new JCheckBox("",UserProperties.getInst().isUseProxy());

            proxyHostLabel  = new JaikozLabel(TextLabel.PROXY_HOST_LABEL.getMsg(),false);
            proxyHost= new JTextField(UserProperties.getInst().getProxyHost());

            proxyPortLabel  = new JaikozLabel(TextLabel.PROXY_PORT_LABEL.getMsg(),false);
            proxyPort= new JTextField(UserProperties.getInst().getProxyPort());

            proxyUserLabel  = new JaikozLabel(TextLabel.PROXY_USER_LABEL.getMsg(),false);
            proxyUser= new JTextField(UserProperties.getInst().getProxyUser());

            proxyPasswordLabel  = new JaikozLabel(TextLabel.PROXY_PASSWORD_LABEL.getMsg(),false);
            // The password field is a JPasswordField so that its text is masked. It takes the user
            // field's preferred size so that the two line up.
            proxyPassword= new JPasswordField(UserProperties.getInst().getProxyPassword());
            proxyPassword.setPreferredSize(proxyUser.getPreferredSize());

            OnlyEnableIfUseProxySelectedListener listener = new OnlyEnableIfUseProxySelectedListener();
            // Called once with the stored setting so that the fields start enabled or disabled to
            // match the checkbox before any click.
            listener.configureFields(UserProperties.getInst().isUseProxy());
            this.useWebProxy.addActionListener(listener);

		}

        public void setHorizontal()
		{
            hs1.addContainerGap();

            hp1.add(useWebProxyLabel)
               .add(proxyHostLabel)
               .add(proxyPortLabel)
               .add(proxyUserLabel)
               .add(proxyPasswordLabel);
            hp2.add(useWebProxy)
               .add(proxyHost,IPADDRESS_LENGTH_IN_PIXELS,IPADDRESS_LENGTH_IN_PIXELS,IPADDRESS_LENGTH_IN_PIXELS)
               .add(proxyPort,PORT_NO_IN_PIXELS,PORT_NO_IN_PIXELS,PORT_NO_IN_PIXELS)
               .add(proxyUser,IPADDRESS_LENGTH_IN_PIXELS,IPADDRESS_LENGTH_IN_PIXELS,IPADDRESS_LENGTH_IN_PIXELS)
               .add(proxyPassword,IPADDRESS_LENGTH_IN_PIXELS,IPADDRESS_LENGTH_IN_PIXELS,IPADDRESS_LENGTH_IN_PIXELS);

            hs1.add(hp1)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(hp2);

            hs1.addContainerGap();

            hGroup.add(hs1);

		}

        public void setVertical()
		{
            vGroup.addContainerGap();

            // The checkbox row is a plain parallel group, while the text rows below use baseline
            // groups so that label and field text line up.
            vGroup.add(layout.createParallelGroup(4)
              .add(useWebProxyLabel)
              .add(useWebProxy,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.RELATED);

            vGroup.add(layout.createBaselineGroup(true, true)
               .add(proxyHostLabel)
               .add(proxyHost,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.RELATED);

            vGroup.add(layout.createBaselineGroup(true, true)
               .add(proxyPortLabel)
               .add(proxyPort,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.RELATED);

            vGroup.add(layout.createBaselineGroup(true, true)
               .add(proxyUserLabel)
               .add(proxyUser,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.RELATED);

            vGroup.add(layout.createBaselineGroup(true, true)
               .add(proxyPasswordLabel)
               .add(proxyPassword,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.RELATED);

            vGroup.addContainerGap();
		}


        /**
         * Make the changes to user preferences do not apply
         */
        public final void saveChanges()
		{
          // All five values are stored even when the proxy is off, so disabled fields keep their
          // contents.
          UserProperties.getInst().setUseProxy(useWebProxy.isSelected());
          UserProperties.getInst().setProxyHost(proxyHost.getText());
          UserProperties.getInst().setProxyPort(proxyPort.getText());
          UserProperties.getInst().setProxyUser(proxyUser.getText());
          UserProperties.getInst().setProxyPassword(proxyPassword.getText());
		}

        @Override
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_GENERAL_PROXY_SERVER.getUrl();
        }

        /**
         * Reset current display to view the default values for preferences
         */
        public void resetChanges()
		{
            this.useWebProxy.setSelected(UserProperties.getInst().isDefaultUseProxy());
            proxyHost.setText(UserProperties.getInst().getDefaultProxyHost());
            proxyPort.setText(UserProperties.getInst().getDefaultProxyPort());
            proxyUser.setText(UserProperties.getInst().getDefaultProxyUser());
            proxyPassword.setText(UserProperties.getInst().getDefaultProxyPassword());
		}


        /**
         * Applies all changes that do not effect the appearance of the program
         */
        public final void applyChanges()
		{
            // Makes the connection code use the stored proxy values.
            ConnectionProxy.setProxys();
		}

        /**
         * Keeps the four text fields in step with the checkbox: every click enables or disables
         * them to match its new state.
         */
        class OnlyEnableIfUseProxySelectedListener implements ActionListener
		{
            public OnlyEnableIfUseProxySelectedListener()
            {

            }
			public void actionPerformed(ActionEvent e)
			{
                JCheckBox source = (JCheckBox)e.getSource();
				configureFields(source.isSelected());
			}

            /**
             * Only the four text fields change. The checkbox itself stays enabled.
             */
            public void configureFields(boolean isEnabled)
			{
                proxyHost.setEnabled(isEnabled);
                proxyPort.setEnabled(isEnabled);
                proxyUser.setEnabled(isEnabled);
                proxyPassword.setEnabled(isEnabled);
            }

        }
	}

    /**
     * Lets the user choose the database folder and shows a warning label beside it. saveChanges
     * stores the folder path.
     */
    final class DatabaseTab extends SettingsPanel
	{
        //GroupLayout
        GroupLayout layout;
        JPanel innerPanel = new JPanel();
        GroupLayout.SequentialGroup hGroup;
        GroupLayout.SequentialGroup  hs1;
        GroupLayout.ParallelGroup    hp1;
        GroupLayout.ParallelGroup    hp2;
        GroupLayout.SequentialGroup  vGroup;

        private JTextField dbFolderPathEntry;
        private JButton dbFolderButton;
        private JLabel dbFolderPathLabel;
        
        IntegralSlider concurrency;
        JLabel concurrencyLabel;

        private JLabel restartRequiredWarningLabel;

		/**
		 * The groups are created before the components because setHorizontal and setVertical fill
		 * them right after the two setup calls.
		 */
		public DatabaseTab()
		{
            //GroupLayout
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            hGroup = layout.createSequentialGroup();
            hs1    = layout.createSequentialGroup();
            hp1    = layout.createParallelGroup();
            hp2    = layout.createParallelGroup();
            vGroup = layout.createSequentialGroup();
            setupDatabaseDir();
            setupDatabaseSize();
            setHorizontal();
            setVertical();

          layout.setHorizontalGroup(hGroup);
          layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel,true);
		}

        private void setupDatabaseDir()
		{
            // The warning label is created here and placed in the same row after the folder
            // button, where it is always shown.
            restartRequiredWarningLabel = new JLabel(TextLabel.LF_WARNING.getMsg());

            dbFolderPathLabel  = new JaikozLabel(TextLabel.GENERAL_DB_LOCATION.getMsg(),false);
            dbFolderButton        = new JButton(TextLabel.DIRECTORY_READBUTTON.getMsg());
            dbFolderPathEntry  = new JTextField(UserProperties.getInst().getDatabaseFolder());
            dbFolderButton.addActionListener(new ListenForDbLocationButton());
		}

        private void setupDatabaseSize()
     	{
            this.concurrency = new IntegralSlider(1,10,5,1,false);
            concurrencyLabel = new JaikozLabel(TextLabel.GENERAL_DB_SIZE.getMsg());
        }
        
        /**
         * A label column followed by one row holding the field, the browse button and the warning
         * label, aligned using LAF.getGroupFormLabelAlignment().
         */
        public void setHorizontal()
		{
            hGroup.addContainerGap();

           hGroup.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                    .add(dbFolderPathLabel));
          hGroup.addPreferredGap(LayoutStyle.RELATED);
          hs1.add(dbFolderPathEntry)
             .addPreferredGap(LayoutStyle.RELATED)
             .add(dbFolderButton)
             .addPreferredGap(LayoutStyle.RELATED)
             .add(restartRequiredWarningLabel);
          hGroup.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
              .add(hs1));

          hGroup.addContainerGap();

          layout.setHorizontalGroup(hGroup);
		}


		public void setVertical()
		{
            // A single baseline row holds the label, the fixed-height field, the button and the
            // warning.
            vGroup.addContainerGap();
            vGroup.add(layout.createBaselineGroup(true,true)
              .add(dbFolderPathLabel)
              .add(dbFolderPathEntry,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
              .add(dbFolderButton)
              .add(restartRequiredWarningLabel));
            vGroup.addContainerGap();
		}



        /**
         * Uses selectFolder. A null result leaves the field unchanged.
         */
        class ListenForDbLocationButton implements ActionListener
		{
			public final void actionPerformed(ActionEvent e)
			{
				String path = FolderSelector.selectFolder();
                if ( path != null)
                {
                    dbFolderPathEntry.setText(path);
                }
			}
		}

        @Override
         public String getHelpUrl()
         {
             return HelpUrls.PREFERENCES_GENERAL_DATABASE.getUrl();
         }

         /**
          * Make the changes to user preferences do not apply
          */
         public final void saveChanges()
         {
           // Stores the field text exactly as typed. Unlike the base folders in the read tab,
           // there is no check that the folder exists.
           UserProperties.getInst().setDatabaseFolder(dbFolderPathEntry.getText());
         }

         /**
          * Reset current display to view the default values for preferences
          */
         public void resetChanges()
 		{
             // Fills the field with Db.getDefaultDatabaseFolder() rather than a UserProperties
             // default. Nothing is stored until saveChanges.
             this.dbFolderPathEntry.setText(Db.getDefaultDatabaseFolder());
		}
    }

}
