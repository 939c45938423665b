/*
 * Update-check dialog whose two result layouts both point the user to the version upgrade website.
 * It overrides the two panel builders that the parent constructor calls, so they run before any
 * field of this subclass would be initialized and use only fields the parent sets first. When a
 * newer build exists the panel matches the parent's layout but shows the buy-versions text and an
 * upgrade link. Otherwise the same text, in bold, and the same link follow the current version.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.action.GotoVersionUpgradeWebsite;
import com.bravaza.jaikoz.guielement.swing.JaikozTextArea;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXHyperlink;

/**
 * Check version dialog that points to the version upgrade website instead of the update website.
 */
public class CheckVersionNotAllowedDialog extends CheckVersionDialog
{

    /**
     * Constructor
     *
     * @param isLaterVersion
     * @param version
     * @param buildNumber
     */
    public CheckVersionNotAllowedDialog(boolean isLaterVersion, String version, String buildNumber)
    {
        // The parent constructor builds and shows the dialog, so it is already visible once this
        // returns.
        super(isLaterVersion, version, buildNumber);
    }

    /**
     *
     * @param layout
     */
    @Override
    protected void setupNewVersionPanel(GroupLayout layout)
    {
        //Heading
        JLabel heading = new JLabel(TextLabel.CHECK_FOR_UPDATES_NEW_VERSION.getMsg());
        heading.setFont(heading.getFont().deriveFont(Font.BOLD, 13));
        JLabel currentVersion = new JLabel(TextLabel.CHECK_FOR_UPDATES_CURRENT_VERSION.getMsg(UserProperties.VERSION, UserProperties.BUILD_NUMBER));
        // version and buildNumber are set by the parent constructor before it calls this builder.
        JLabel latestVersion = new JLabel(TextLabel.CHECK_FOR_UPDATES_LATEST_VERSION.getMsg(version, buildNumber));


        JEditorPane fontPane = new JEditorPane();

        JTextArea versions = new JaikozTextArea(DISPLAY_HEIGHT_IN_ROWS, DISPLAY_WIDTH_IN_CHARS);
        versions.setFont(fontPane.getFont());
        versions.setEditable(false);
        versions.setWrapStyleWord(true);
        versions.setLineWrap(true);
        versions.setOpaque(false);
        versions.setText(TextLabel.MENU_HELP_BUY_VERSIONS.getMsg());


        JXHyperlink link = new JXHyperlink(new GotoVersionUpgradeWebsite());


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
    @Override
    protected void setupNoNewVersionPanel(GroupLayout layout)
    {

        //Heading
        JLabel heading = new JLabel(TextLabel.CHECK_FOR_UPDATES_NO_NEW_VERSION.getMsg());
        heading.setFont(heading.getFont().deriveFont(Font.BOLD, 13));
        JLabel currentVersion = new JLabel(TextLabel.CHECK_FOR_UPDATES_CURRENT_VERSION.getMsg(UserProperties.VERSION, UserProperties.BUILD_NUMBER));


        GroupLayout.ParallelGroup hGroup = layout.createParallelGroup();

        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        JEditorPane fontPane = new JEditorPane();

        JTextArea versions = new JaikozTextArea(DISPLAY_HEIGHT_IN_ROWS, DISPLAY_WIDTH_IN_CHARS);
        // deriveFont with only a style keeps the editor pane's default size and makes the text
        // bold, unlike the plain text in the newer-build case.
        versions.setFont(fontPane.getFont().deriveFont(Font.BOLD));
        versions.setEditable(false);
        versions.setWrapStyleWord(true);
        versions.setLineWrap(true);
        versions.setOpaque(false);
        versions.setText(TextLabel.MENU_HELP_BUY_VERSIONS.getMsg());


        // The upgrade link is shown even when no newer build exists.
        JXHyperlink link = new JXHyperlink(new GotoVersionUpgradeWebsite());

         //Add Fields
        hGroup.add(heading);
        hGroup.add(currentVersion);
        // Unlike the parent's version of this builder, this one stacks the heading, current
        // version, buy text and link in one column.
        hGroup.add(versions);
        hGroup.add(link);

        vGroup.add(heading);
        vGroup.add(currentVersion);
        vGroup.add(versions);
        vGroup.add(link);

        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);
    }

}
