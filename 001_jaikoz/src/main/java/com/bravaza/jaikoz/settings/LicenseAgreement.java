/*
 * Shows the license agreement dialog. The text is read from license.txt under the application's
 * root directory, displayed read-only in a scrolling area, and followed by agree and disagree
 * radio buttons, with disagree preselected. The constructor builds everything through
 * setupDisplay, which ends by making the dialog visible. setupAgreement must run before
 * setupButtons and actionPerformed, because it creates agreeButton, which the OK handler reads. On
 * OK, agreeing clears the user's first-time flag and closes the dialog; any other choice ends the
 * process with status 1.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.swing.JaikozTextArea;
import com.bravaza.jaikoz.text.Validation;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class LicenseAgreement extends com.bravaza.jaikoz.guielement.SizeConstrainedDialog implements ActionListener
{
    /**
     * Preferred size of the text area in columns and rows; the text wraps at word boundaries
     * within this width.
     */
    private static int DISPLAY_WIDTH_IN_CHARS = 60;
    private static int DISPLAY_HEIGHT_IN_ROWS = 10;
    private static final String LICENSE_FILE  = "license.txt";

    private JPanel dcButtonPanel;
    private JRadioButton agreeButton;

    public static final String IDENT = "$Id: LicenseAgreement.java,v 1.10 2010/02/24 13:50:55 dev Exp $";

    public LicenseAgreement()
    {
        super(MainWindow.getStart().frame, true);
        setupDisplay();
    }

    /**
    * Setup the panel that displays the agreement to be accepted
    */
    private JPanel setupAgreement()
    {
        JLabel licenseConfirm = new JLabel();
        licenseConfirm.setText(Validation.setBold(
                        langPrefs.getValue("startup.","label1")));

        JPanel panel = new JPanel();

        //Use Default Font
        JEditorPane fontPane = new JEditorPane();
        // The text area takes the default font from the otherwise unused JEditorPane created just
        // above.
        JTextArea license = new JaikozTextArea(DISPLAY_HEIGHT_IN_ROWS, DISPLAY_WIDTH_IN_CHARS);
        license.setFont(fontPane.getFont());
        license.setEditable(false);
        license.setWrapStyleWord(true);
        license.setLineWrap(true);

        // This File is used only to show the expected path in the fallback message; the read
        // itself builds the same path with Paths.
        File licenseFile = new File(MainWindow.rootDir.getPath(), LICENSE_FILE);
        try
        {
            // The file is read as ISO-8859-1, so every byte maps to exactly one character and
            // decoding cannot fail. A UTF-8 file would show each multi-byte character as several
            // symbols.
            String content = new String(Files.readAllBytes(Paths.get(MainWindow.rootDir.getPath(), LICENSE_FILE)), StandardCharsets.ISO_8859_1);
            license.setText(content);
        }
        catch(Exception e)
        {
            // Any failure, such as a missing or unreadable file, replaces the agreement with this
            // message and the expected path.
            license.setText("License File is Missing:"+licenseFile.getPath());
        }

        JScrollPane scrollPane = new JScrollPane(license);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setBorder(new EmptyBorder(BORDER_SIZE, BORDER_SIZE,BORDER_SIZE, BORDER_SIZE));
        // setText can leave the caret at the end of the text, so moving it back to the start keeps
        // the view at the top of the agreement.
        license.setCaretPosition(0);


        //agree button group
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));
        agreeButton = new JRadioButton(
                        langPrefs.getValue("startup.","prompt1"));

        //disagree option
        JRadioButton disagreeButton = new JRadioButton(
                        langPrefs.getValue("startup.","prompt2"));
        // Disagree starts selected, so pressing OK without choosing exits the program.
        disagreeButton.setSelected(true);

        // The group makes the two choices mutually exclusive.
        ButtonGroup bgAgreement = new ButtonGroup();
        bgAgreement.add(agreeButton);
        buttons.add(agreeButton);
        bgAgreement.add(disagreeButton);
        buttons.add(disagreeButton);

        //Layout
        panel.setLayout(new BorderLayout());
        panel.add(licenseConfirm, BorderLayout.NORTH);
        panel.add(scrollPane, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        panel.setBorder(new EmptyBorder(BORDER_SIZE, BORDER_SIZE,BORDER_SIZE,BORDER_SIZE));

        return panel;
    }

    /**
    * Display Window
    */
    void setupDisplay()
    {

        //Set Title
        setTitle(langPrefs.getValue("startup.","title"));

        //Create Button Panel
        dcButtonPanel = new JPanel();
        dcButtonPanel.setLayout(new FlowLayout());

        //Where We display the dialog
        JPanel dcPanel = new JPanel();
        dcPanel.setLayout(new BorderLayout());

        // setupAgreement runs here, before setupButtons, so agreeButton already exists when the OK
        // listener is attached.
        dcPanel.add(setupAgreement(), BorderLayout.CENTER);
        dcPanel.add(dcButtonPanel, BorderLayout.SOUTH);

        setupButtons();

        this.setContentPane(dcPanel);
        // pack sizes the dialog from the text area's preferred rows and columns before centring,
        // so the centring works from the final size.
        this.pack();
        super.centreDisplay();
        this.setVisible(true);
    }

    @Override
    public void setupButtons()
    {
        //ok Button
        JButton applyButton = new JButton(buttonOKName);
        applyButton.setDefaultCapable(true);
        applyButton.addActionListener(this);
        dcButtonPanel.add(applyButton);

        //quit Button
        JButton cancelButton = new JButton(buttonCancelName);
        cancelButton.addActionListener(new CancelButtonListener());
        dcButtonPanel.add(cancelButton);

        dcButtonPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Only the agree choice is checked. When it is selected, the first-time flag is cleared to
        // record acceptance, and then the dialog closes.
        if (agreeButton.isSelected())
        {
            UserProperties.getInst().setFirstTime(false);
            dispose();
        }
        else
        {
            // Declining terminates the whole JVM with status 1.
            System.exit(1);
        }
    }
}
