/*
 * Shows the text of an upgrade file from the application root directory in a fixed-size scrolling
 * pane, with an OK button below it that closes the window. The constructor calls setupDisplay,
 * which builds the content panel, adds the button through setupButtons, then packs, centres and
 * shows the dialog.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.FixedSizeButton;
import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;
import com.bravaza.jaikoz.guielement.swing.JaikozHtmlDisplayOnlyEditorPane;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * This class is used to display details about how to upgrade
 */
public class UpgradeDetails extends SizeConstrainedDialog
        implements ActionListener
{
    /**
     * Resolved against MainWindow.rootDir, both when reading and in the log message.
     */
    public final static String UPGRADE_FILE = "upgrade.txt";

    private JPanel dcButtonPanel;

    public final static String IDENT = "$Id: LicenseAgreement.java,v 1.10 2010/02/24 13:50:55 devuser Exp $";

    @SuppressWarnings("LeakingThisInConstructor")
    public UpgradeDetails()
    {
        super(MainWindow.getStart().frame, true);
        // setupDisplay ends with setVisible(true), so the dialog appears as part of construction.
        setupDisplay();
    }

    /**
     * The panel containing the upgrade information read from the upgrade file
     *
     * @return scroll pane holding the upgrade information
     */
    private JScrollPane setupPanel()
    {
        JEditorPane details = new JaikozHtmlDisplayOnlyEditorPane();
        // Minimum, maximum, preferred and actual size all match, so layout and the later pack keep
        // the pane at 900x400.
        details.setMinimumSize   (new Dimension(900,400));
        details.setMaximumSize   (new Dimension(900,400));
        details.setPreferredSize (new Dimension(900,400));
        details.setSize          (new Dimension(900,400));



        try {
            // ISO-8859-1 maps every byte to a character, so decoding cannot fail; errors come only
            // from locating or reading the file.
            String content = new String(Files.readAllBytes(Paths.get(MainWindow.rootDir.getPath(), UPGRADE_FILE)), StandardCharsets.ISO_8859_1);
            details.setText(content);
        }
        catch(Exception e)
        {
            // Any exception is caught, so the dialog still opens, with placeholder text instead of
            // the file contents.
            MainWindow.logger.severe("Unable to find:" + new File(MainWindow.rootDir,UPGRADE_FILE));
            details.setText("Upgrade Information File is Missing");
        }

        JScrollPane scrollPane = new JScrollPane(details);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        scrollPane.setBorder(new EmptyBorder(BORDER_SIZE,BORDER_SIZE,BORDER_SIZE,BORDER_SIZE));
        return scrollPane;
    }

    void setupDisplay()
    {
        setTitle(TextLabel.UPGRADE_INFORMATION.getMsg());

        // ButtonPanel
        dcButtonPanel = new JPanel();
        dcButtonPanel.setLayout(new FlowLayout());


        // dcButtonPanel must exist before setupButtons runs, because that method adds the OK
        // button to it.
        JPanel dcPanel = new JPanel();
        dcPanel.setLayout(new BorderLayout());
        dcPanel.add(setupPanel(), BorderLayout.CENTER);
        dcPanel.add(dcButtonPanel, BorderLayout.SOUTH);

        /* Add Buttons */
        setupButtons();


        /* Content */
        this.setContentPane(dcPanel);

        // Packing before centring lets centreDisplay work from the dialog's final size.
        this.pack();
        super.centreDisplay();

        this.setVisible(true);
    }


    @Override
    public void setupButtons()
    {
        // OK Button
        JButton applyButton = new FixedSizeButton(buttonOKName);
        applyButton.setDefaultCapable(true);
        applyButton.addActionListener(this);
        dcButtonPanel.add(applyButton);


    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Only the OK button registers this listener, so any event closes the dialog.
        dispose();
    }
}
