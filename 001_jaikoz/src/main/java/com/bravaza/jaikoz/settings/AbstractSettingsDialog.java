/*
 * Builds and shows a settings dialog from an array of SettingsPanel tab boxes set up elsewhere:
 * more than one box goes into a tabbed pane, a single box is placed directly, and a row of reset,
 * save, cancel and info buttons sits beneath. A caller runs setupDisplay, which lays out the
 * content with GroupLayout, builds the buttons, then packs, centres and shows the window. Save has
 * every box run saveChanges, then every box run applyChanges, and closes the dialog only if none
 * threw. Reset calls resetChanges on each box, cancel disposes the dialog, and info opens the help
 * URL of the visible tab.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.Focus;
import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;
import com.bravaza.jaikoz.guielement.swing.JaikozPreferencesTabbedPane;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Abstract class used by Preference and Settings dialogs
 */
public abstract class AbstractSettingsDialog extends SizeConstrainedDialog implements ActionListener
{
    //Content Panel (Contains Button Panel and Top Level Panel )
    private JPanel dcPanel;

    //Button Panel
    JPanel dcButtonPanel;

    /**
     * Created by setupDialog only when there is more than one tab box, so it stays null with a
     * single box unless something else assigns it first.
     */
    JTabbedPane dcTabbedPanel;

    //Dimensions
    protected final Dimension dim = null;

    //Buttons
    private JButton cancelButton;
    private JButton applyButton;
    private JButton resetButton;


    //Top Level Panel
    SettingsPanel[] tabBoxes;


    //Internationalisation
    private final String langSettingsPath;


    protected static final int SEPARATOR_MINIMUM_WIDTH = 250;
    /**
     * Minimum width in pixels given to each of the four bottom buttons.
     */
    private static final int MINIMUM_BUTTON_WIDTH = 68;


    /**
     * Constructor
     *
     * @param settingsPath
     * @param invisibleFrame
     */
    AbstractSettingsDialog(String settingsPath, JFrame invisibleFrame)
    {
        super(invisibleFrame, false);
        // String concatenation stores a null path as the text null instead of a null reference;
        // the path is the section used to look up tab titles.
        this.langSettingsPath = "" + settingsPath;
    }

    /**
     * Constructor
     *
     * @param settingsPath
     */
    AbstractSettingsDialog(String settingsPath)
    {
        super(MainWindow.getStart().frame, false);
        this.langSettingsPath = "" + settingsPath;
    }

    /**
     * Setup the dialog
     */
    private void setupDialog()
    {
        setTitle(TextLabel.PREFERENCES_TITLE.getMsg());

        //Setup Button Panel Component
        dcButtonPanel = new JPanel();

        //Setup Content Panel (Contains Top Level Panel and Button Panel)
        dcPanel = new JPanel();


        final GroupLayout layout = new GroupLayout(dcPanel);
        dcPanel.setLayout(layout);
        layout.setAutocreateGaps(true);
        layout.setAutocreateContainerGaps(true);

        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        // tabBoxes must already be assigned, as it is read without a null check; with zero boxes
        // neither branch runs and the content holds only the button panel.
        if (tabBoxes.length > 1)
        {
            // An existing tabbed pane is reused as is, so a second call does not add the tabs
            // again.
            if (dcTabbedPanel == null)
            {
                dcTabbedPanel = new JaikozPreferencesTabbedPane();
                for (int i = 0; i < tabBoxes.length; i++)
                {
                    // Tab titles come from the language preferences under this dialog's settings
                    // path, with keys tab0, tab1 and so on in array order, so there must be one
                    // key per box.
                    dcTabbedPanel.addTab(langPrefs.getValue(langSettingsPath, "tab" + i), tabBoxes[i]);
                }
            }
            //Add Tabbed Panel
            hp1.add(dcTabbedPanel);
            // Each component must go into both the horizontal parallel group and the vertical
            // sequential group, or GroupLayout cannot place it.
            vGroup.add(dcTabbedPanel);
        }
        else if (tabBoxes.length == 1)
        {
            //Add Panel
            hp1.add(tabBoxes[0]);
            vGroup.add(tabBoxes[0]);

        }


        // setupButtons fills dcButtonPanel, created just above, so it must run after that and
        // before the panel is added to the groups.
        setupButtons();
        hp1.add(dcButtonPanel);
        hGroup.add(hp1);
        vGroup.addPreferredGap(LayoutStyle.RELATED);
        vGroup.add(dcButtonPanel);
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);


        setContentPane(dcPanel);

        // Runs after setContentPane so the button already belongs to this dialog's root pane,
        // which getRootPane would not return earlier; Enter then triggers Save.
        if (applyButton != null)
        {
            applyButton.getRootPane().setDefaultButton(applyButton);
        }
    }

    /**
     * Set Appropriate Tab as Active
     *
     * @param tabIndex
     */
    public void setTab(int tabIndex)
    {
        // Usable only once setupDialog has built the tabbed pane, which needs more than one tab
        // box; tabIndex must be within the tab count.
        dcTabbedPanel.setSelectedIndex(tabIndex);
    }


    private void showDialog()
    {
        pack();
        centreDisplay();
        setVisible(true);
    }

    void setupDisplay(boolean isReset)
    {
        setupDialog();
        showDialog();
    }

    public void setupDisplay(boolean isReset, ArrayList focusTraversalList)
    {
        setupDialog();

        // The caller's list is changed in place, gaining save, cancel and reset after its own
        // entries; this must follow setupDialog, which creates the buttons, or nulls would be
        // added.
        focusTraversalList.add(applyButton);
        focusTraversalList.add(cancelButton);
        focusTraversalList.add(resetButton);
        setFocusTraversalPolicy(new Focus(focusTraversalList));

        showDialog();
    }


    /**
     * Set up Buttons
     */
    @Override
    public void setupButtons()
    {
        //Setup
        applyButton = new JButton(TextLabel.SAVEBUTTON.getMsg());
        // Save and reset take listeners from package-private factory methods that a same-package
        // subclass can override; cancel uses the dialog itself.
        applyButton.addActionListener(getApplyButtonListener());

        //Setup
        cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
        cancelButton.addActionListener(this);

        resetButton = new JButton(TextLabel.RESETBUTTON.getMsg());
        resetButton.addActionListener(getResetButtonListener());

        final GroupLayout layout = new GroupLayout(dcButtonPanel);
        dcButtonPanel.setLayout(layout);

        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.ParallelGroup vGroup = layout.createParallelGroup();


        JButton helpInfoButton = new JButton(TextLabel.INFOBUTTON.getMsg());
        helpInfoButton.addActionListener(getHelpInfoButtonButtonListener());

        // All four buttons get width 68 and the reset button's minimum height; linkSize then gives
        // them one shared size, so labels of different lengths still yield equal buttons.
        resetButton.setMinimumSize(new Dimension(MINIMUM_BUTTON_WIDTH, resetButton.getMinimumSize().height));
        cancelButton.setMinimumSize(new Dimension(MINIMUM_BUTTON_WIDTH, resetButton.getMinimumSize().height));
        applyButton.setMinimumSize(new Dimension(MINIMUM_BUTTON_WIDTH, resetButton.getMinimumSize().height));
        helpInfoButton.setMinimumSize(new Dimension(MINIMUM_BUTTON_WIDTH, resetButton.getMinimumSize().height));
        Component glue = Box.createHorizontalGlue();
        layout.linkSize(new Component[]{resetButton, cancelButton, applyButton, helpInfoButton});

        // Left to right: reset, then glue that absorbs spare width and pushes save, cancel and
        // info to the right edge, with related-size gaps between those three.
        hGroup.add(resetButton);
        hGroup.add(glue);
        hGroup.add(applyButton);
        hGroup.addPreferredGap(LayoutStyle.RELATED);
        hGroup.add(cancelButton);
        hGroup.addPreferredGap(LayoutStyle.RELATED);
        hGroup.add(helpInfoButton);

        vGroup.add(resetButton);
        vGroup.add(glue);
        vGroup.add(cancelButton);
        vGroup.add(applyButton);
        vGroup.add(helpInfoButton);

        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);
    }

    ActionListener getApplyButtonListener()
    {
        return new ApplyButtonListener(this);
    }

    ActionListener getResetButtonListener()
    {
        return new ResetButtonListener(this);
    }

    ActionListener getHelpInfoButtonButtonListener()
    {
        return new HelpInfoButtonListener(this);
    }


    /**
     * Process the Cancel Button Event
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Only the cancel button uses this dialog as its listener, so this closes the window
        // without saving anything.
        dispose();
    }


    /**
     * Button to reset all Tabs back to the values as at startop
     */
    final class ResetButtonListener implements ActionListener
    {
        private final AbstractSettingsDialog d;

        public ResetButtonListener(final AbstractSettingsDialog d)
        {
            this.d = d;
        }

        @Override
        public final void actionPerformed(ActionEvent e)
        {
            try
            {

                // If one box throws a RuntimeException, the boxes after it are not reset and the
                // error is only logged.
                for (SettingsPanel tabBoxe : d.tabBoxes)
                {
                    tabBoxe.resetChanges();
                }

            }
            catch (RuntimeException re)
            {
                //TODO need alternate
                MainWindow.logger.log(Level.SEVERE, "Unable to save changes cancelling Windows disposal", re);

            }
        }
    }


    class ApplyButtonListener implements ActionListener
    {
        final AbstractSettingsDialog d;

        public ApplyButtonListener(final AbstractSettingsDialog d)
        {
            this.d = d;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The busy cursor is set on the main frame, not this dialog, and the finally block
            // restores it whether or not saving fails.
            DisableCursor dc = new DisableCursor(MainWindow.getStart().frame);
            dc.run();

            try
            {
                // Every box saves before any box applies, so no apply step runs unless all saves
                // succeeded.
                for (SettingsPanel tabBoxe1 : d.tabBoxes)
                {
                    tabBoxe1.saveChanges();
                }

                for (SettingsPanel tabBoxe : d.tabBoxes)
                {
                    tabBoxe.applyChanges();
                }

                // Reached only when every save and apply succeeded; after a RuntimeException the
                // dialog stays open.
                d.dispose();

            }
            catch (RuntimeException re)
            {
                //TODO need alternate
                MainWindow.logger.log(Level.SEVERE, "Unable to save changes cancelling Windows disposal", re);
            }
            finally
            {
                EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
                ec.run();
            }
        }
    }

    /**
     * If tab with help links being viewed opens a url in a browser containing help
     */
    class HelpInfoButtonListener implements ActionListener
    {
        final AbstractSettingsDialog d;

        public HelpInfoButtonListener(final AbstractSettingsDialog d)
        {
            this.d = d;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Each visible tab box is expected to be a TopLevelSettingsPanel; the URL comes from
            // the SettingsPanel at the selected index of its inner tabbed pane, and nothing opens
            // when that URL is null.
            for (SettingsPanel tabBoxe : d.tabBoxes)
            {
                if (tabBoxe.isVisible())
                {
                    try
                    {

                        JTabbedPane tabbedPanel = ((TopLevelSettingsPanel) tabBoxe).getTabbedPanel();
                        SettingsPanel settingPanel = (SettingsPanel) tabbedPanel.getComponent(tabbedPanel.getSelectedIndex());
                        String url = settingPanel.getHelpUrl();
                        if (url != null)
                        {
                            LaunchBrowser.openURL(url);
                        }
                    }
                    catch (IOException ioe)
                    {
                        // Only an IOException from opening the browser is caught and logged, after
                        // which the loop carries on with the next box.
                        MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
                    }

                }
            }

        }
    }

}
