/*
 * Shows an update-check result window owned by the main frame. The constructor stores the version
 * data, then builds, packs, centres and shows the dialog at once, choosing one of two overridable
 * panel builders by isLaterVersion. When a newer build exists the panel lists current and latest
 * versions, instructions and a link to the update website; otherwise it holds a heading and the
 * current version. A single cancel button at the bottom closes it.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.action.GotoUpdateWebsite;
import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;
import com.bravaza.jaikoz.guielement.swing.JaikozTextArea;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXPanel;

/**
 * Check version
 */
public class CheckVersionDialog extends SizeConstrainedDialog
{

    /**
     * Size of the instruction text area in columns and rows, shared with subclasses.
     */
    protected static int DISPLAY_WIDTH_IN_CHARS = 60;
    protected static int DISPLAY_HEIGHT_IN_ROWS = 3;
    private JPanel buttonPanel;

    protected static String title;

    //Set to the result of the check
    protected boolean isLaterVersion;

    //Version and Build
    protected String version;
    protected String buildNumber;

    /**
     * Constructor
     *
     * @param isLaterVersion
     * @param version
     * @param buildNumber
     */
    public CheckVersionDialog(boolean isLaterVersion, String version, String buildNumber)
    {
        // Fields are assigned before setupDialog because the panel builders read them; a
        // subclass's overrides also run here, before that subclass's own instance fields are
        // initialized.
        super(MainWindow.getStart().frame, TextLabel.CHECK_FOR_UPDATES_TITLE.getMsg(), false);
        this.version = version;
        this.buildNumber = buildNumber;
        this.isLaterVersion = isLaterVersion;
        setupDialog();
    }

    /**
     * Build and show the dialog
     * */
    void setupDialog()
    {
        // buttonPanel is created before setupButtons, which adds the cancel button to it.
        buttonPanel = new JXPanel();
        buttonPanel.setLayout(new FlowLayout());

        JPanel panel = new JPanel();
        final GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        layout.setAutocreateGaps(true);
        layout.setAutocreateContainerGaps(true);
        // Both builders share this one GroupLayout on panel and set its horizontal and vertical
        // groups themselves.
        if (isLaterVersion)
        {
            setupNewVersionPanel(layout);
        }
        else
        {
            setupNoNewVersionPanel(layout);
        }
        JPanel mainPanel = new JXPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(panel, BorderLayout.CENTER);
        setupButtons();
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(mainPanel);
        // Sizing follows all content being added; since the constructor calls this method,
        // creating the dialog also shows it.
        pack();
        centreDisplay();
        setVisible(true);
    }

    /**
     *
     * @param layout
     */
    protected void setupNewVersionPanel(GroupLayout layout)
    {
        //Heading
        JLabel heading = new JLabel(TextLabel.CHECK_FOR_UPDATES_NEW_VERSION.getMsg());
        // Same font, bold style at 13 points, for the heading.
        heading.setFont(heading.getFont().deriveFont(Font.BOLD, 13));
        JLabel currentVersion = new JLabel(TextLabel.CHECK_FOR_UPDATES_CURRENT_VERSION.getMsg(UserProperties.VERSION, UserProperties.BUILD_NUMBER));
        JLabel latestVersion = new JLabel(TextLabel.CHECK_FOR_UPDATES_LATEST_VERSION.getMsg(version, buildNumber));

        //Used only for its default font
        JEditorPane fontPane = new JEditorPane();

        JTextArea versions = new JaikozTextArea(DISPLAY_HEIGHT_IN_ROWS, DISPLAY_WIDTH_IN_CHARS);
        // The read-only text area takes the editor pane's default font and is made non-opaque, so
        // it reads like label text that still wraps at word boundaries.
        versions.setFont(fontPane.getFont());
        versions.setEditable(false);
        versions.setWrapStyleWord(true);
        versions.setLineWrap(true);
        versions.setOpaque(false);
        
        versions.setText(TextLabel.CHECK_FOR_UPDATES_INSTRUCTIONS.getMsg());

        //Link to update website
        JXHyperlink link = new JXHyperlink(new GotoUpdateWebsite());


        // A parallel horizontal group with a sequential vertical group stacks the components in
        // one column, in the order they are added to vGroup.
        GroupLayout.ParallelGroup hGroup = layout.createParallelGroup();

        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        //Add Fields
        hGroup.add(heading);
        hGroup.add(currentVersion);
        hGroup.add(latestVersion);
        hGroup.add(versions);
        hGroup.add(link);



        vGroup.add(heading);
        vGroup.add(currentVersion);
        vGroup.add(latestVersion);
        vGroup.add(versions);
        vGroup.add(link);

        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);
    }

    /**
     *
     * @param layout
     */
    protected void setupNoNewVersionPanel(GroupLayout layout)
    {

        //Heading
        JLabel heading = new JLabel(TextLabel.CHECK_FOR_UPDATES_NO_NEW_VERSION.getMsg());

        heading.setFont(heading.getFont().deriveFont(Font.BOLD, 13));


        JLabel currentVersion = new JLabel(TextLabel.CHECK_FOR_UPDATES_CURRENT_VERSION.getMsg(UserProperties.VERSION, UserProperties.BUILD_NUMBER));


        GroupLayout.ParallelGroup hGroup = layout.createParallelGroup();

        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        //Add Fields
        hGroup.add(heading);
        hGroup.add(currentVersion);

        vGroup.add(heading);
        vGroup.add(currentVersion);

        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);
    }

    /**
     * Setup Cancel Button
     */
    @Override
    public final void setupButtons()
    {
        //Setup
        final JButton cancelButton = new JButton(buttonCancelName);
        // Resolves to the nested CancelButtonListener below, which shadows the package-level class
        // of the same name, so this button disposes the dialog instead of exiting the program.
        cancelButton.addActionListener(new CancelButtonListener());
        buttonPanel.add(cancelButton);
    }


    /**
     * Handle cancel button event
     */
    private final class CancelButtonListener implements ActionListener
    {
        @Override
        public final void actionPerformed(ActionEvent e)
        {
            CheckVersionDialog.this.dispose();
        }
    }
}
