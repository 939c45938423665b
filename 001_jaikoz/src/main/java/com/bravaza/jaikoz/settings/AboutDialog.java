/*
 * Shows a read-only About dialog with three tabs: program and license details, the license text
 * and the acknowledgements. setupDisplay fills tabBoxes with one panel per tab index, then runs
 * the superclass setup, then sets the title. The public static date fields are only read here,
 * when the About tab is built, so they must be assigned before the dialog is built for their lines
 * to appear. The license text and the acknowledgements are loaded from files in
 * MainWindow.rootDir. If a file cannot be loaded, its tab shows a short message and the missing
 * path is logged as severe. Cancel is the only button.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;
import com.bravaza.jaikoz.guielement.swing.JaikozHtmlDisplayOnlyEditorPane;
import com.bravaza.jaikoz.guielement.swing.JaikozTextArea;
import com.bravaza.jaikoz.guielement.swing.JaikozVerticalOnlyScrollPane;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Dialog to specify about data
 */
public final class AboutDialog extends AbstractSettingsDialog
{
    /**
     * Only its null check is used here: when it is non-null, the About tab shows the creation and
     * version-expiry lines.
     */
    public static LocalDate purchaseDate;
    public static LocalDate expiryDate;
    /**
     * Both strings start empty, so if a date line is shown before they are assigned, it ends after
     * its prefix.
     */
    public static String licenseCreationDate = "";
    public static String licenseExpiryDate = "";

    //Tabs
    private static final int ABOUT_TAB = 0;
    /**
     * Tab positions in tabBoxes; TOTAL_TABS sizes that array, so a new tab needs a new index below
     * it.
     */
    private static final int LICENSE_TAB = 1;
    private static final int ACKNOWLEDGMENT_TAB = 2;

    private static final int TOTAL_TABS = 3;
    private static final String LICENSE_FILE = "license.txt";
    private static final String ACKNOWLEDGEMENT_FILE = "acknowledgement.html";

    /**
     * Text area size for the license tab, 10 rows by 60 characters.
     */
    private static int DISPLAY_WIDTH_IN_CHARS = 60;
    private static int DISPLAY_HEIGHT_IN_ROWS = 10;

    /**
     * Creates a new AboutDialog instance
     */
    public AboutDialog()
    {
        // Both constructors pass the helpabout key to the superclass and build the tabs straight
        // away; the second one also hands over a frame.
        super("helpabout");
        setupDisplay(false);
    }

    public AboutDialog(JFrame invisibleFrame)
    {
        super("helpabout",invisibleFrame);
        setupDisplay(false);
    }


    /**
     * Specifies dialog properties.
     */
    @Override
    public final void setupDisplay(boolean isReset)
    {
        // The array is rebuilt on every call, so a reset replaces all three panels with new ones.
        tabBoxes = new SettingsPanel[TOTAL_TABS];
        tabBoxes[ABOUT_TAB] = new AboutTab();
        tabBoxes[LICENSE_TAB] = new LicenseTab();
        tabBoxes[ACKNOWLEDGMENT_TAB] = new AcknowledgementTab();

        super.setupDisplay(isReset);
        setTitle(TextLabel.MENU_HELPABOUT.getMsg());
    }

    /**
     * Creating buttons
     */
    @Override
    public final void setupButtons()
    {
        // The dialog itself listens to the button, so a click reaches its actionPerformed.
        JButton cancelButton = new JButton(buttonCancelName);
        cancelButton.addActionListener(this);
        dcButtonPanel.add(cancelButton);
    }

    final class AboutTab extends SettingsPanel
    {
        final ArrayList tagOptions  = new ArrayList();
        final ArrayList boxes       = new ArrayList();
        final ArrayList lists       = new ArrayList();

        ButtonGroup     bgTagOptions;
        public AboutTab()
        {
            //setup gui
            setLayout(new BorderLayout());
            add(setupTab(), BorderLayout.CENTER);

            add(setCopyright(), BorderLayout.SOUTH);
        }

        final JPanel setCopyright()
        {
            JPanel box = new JPanel();
            box.setLayout(new BoxLayout(box, BoxLayout.X_AXIS));
            JLabel labelCopyright = new JLabel(Validation.setBold("Copyright (C) 2003 -2025 Example Audio Ltd"));
            labelCopyright.setAlignmentX(Component.CENTER_ALIGNMENT);
            labelCopyright.setHorizontalTextPosition(SwingConstants.CENTER);
            box.add(Box.createHorizontalGlue());
            box.add(labelCopyright);
            box.add(Box.createHorizontalGlue());

            return box;
        }

        /**
         * Creates the gui for the about panel
         */
        public final JPanel  setupTab()
        {
            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

            // The version text is fixed in the code, while the build number and date are appended
            // from UserProperties to localized prefixes.
            JLabel labelVersion = new JLabel("Jaikoz 12.4 Ween");
            labelVersion.setAlignmentX(Component.LEFT_ALIGNMENT);
            JLabel labelBuildNum = new JLabel(TextLabel.ABOUT_BUILD_VERSION.getMsg() + UserProperties.BUILD_NUMBER);
            labelBuildNum.setAlignmentX(Component.LEFT_ALIGNMENT);
            JLabel labelBuildDate = new JLabel(TextLabel.ABOUT_BUILD_DATE.getMsg() + UserProperties.BUILD_DATE);
            labelBuildDate.setAlignmentX(Component.LEFT_ALIGNMENT);


            JPanel box=new JPanel();
            box.setLayout(new BoxLayout(box, BoxLayout.Y_AXIS));
            box.add(labelVersion);
            box.add(labelBuildNum);
            box.add(labelBuildDate);
            panel.add(box);
            // Leaves a vertical gap of STRUT_SIZE between the build block and the license block.
            panel.add(Box.createRigidArea(new Dimension(0, SizeConstrainedDialog.STRUT_SIZE)));

            License license  = LicenseCheck.getLicense();

            // As in the main window's title, the licence's own address stands where the server gave none
            String email = LicenseCheck.getCurrEmail() != null ? LicenseCheck.getCurrEmail() : license.getEmailAddress();
            JLabel labelLicense = new JLabel(TextLabel.ABOUT_LICENSED_TO.getMsg() + email);
            // Capping the maximum size at the preferred size stops BoxLayout from stretching the
            // label across the panel.
            labelLicense.setMaximumSize( labelLicense.getPreferredSize() );
            labelLicense.setAlignmentX(Component.LEFT_ALIGNMENT);

            JLabel labelType;
            if(LicenseCheck.getLicense().isViewOnlyMode())
            {
               labelType = new JLabel(TextLabel.ABOUT_LICENSE_TYPE.getMsg() + license.getTypeAsViewableString() + TextLabel.ABOUT_TEMPORARY_TRIAL.getMsg()); //Assumes Temporary
            }
            else
            {
                labelType = new JLabel(TextLabel.ABOUT_LICENSE_TYPE.getMsg() + license.getTypeAsViewableString());
            }
            labelType.setMaximumSize( labelType.getPreferredSize() );
            labelType.setAlignmentX(Component.LEFT_ALIGNMENT);

            JLabel labelPurchaseDate=null;

            if(AboutDialog.purchaseDate!=null)
            {
                // The line shows the licenseCreationDate string, but whether it appears depends on
                // purchaseDate. With purchaseDate null and licenseCreationDate set, no creation
                // line is shown.
                labelPurchaseDate = new JLabel(TextLabel.ABOUT_LICENSE_CREATED.getMsg() + AboutDialog.licenseCreationDate);
            }

            JLabel labelExpiry=null;
            JLabel labelUses=null;

            // Only license types 1 and 3 get an expiry line. The same test guards the add further
            // down, so labelExpiry is never null when it is added.
            if (license.getType() == 1|| license.getType() == 3)
            {
                labelExpiry = new JLabel(TextLabel.ABOUT_LICENSE_EXPIRES.getMsg() + license.getExpirationDateStringForAbout());
                labelExpiry.setAlignmentX(Component.LEFT_ALIGNMENT);
            }

            JPanel licenseBox=new JPanel();
            licenseBox.setLayout(new BoxLayout(licenseBox, BoxLayout.Y_AXIS));
            // Lines are added in this order: creation date, licensed-to, type, expiry, version
            // expiry. Every line except the first two types' expiry depends on the same checks
            // used when the labels were built, so no null label is added.
            if(AboutDialog.purchaseDate!=null)
                {
                licenseBox.add(labelPurchaseDate);
            }
            licenseBox.add(labelLicense);
            licenseBox.add(labelType);
            if (license.getType() == 1|| license.getType() == 3)
            {
                licenseBox.add(labelExpiry);
            }
            // The version-expiry line needs both a standard or premium license and a non-null
            // purchaseDate, so a standard license without a purchase date shows no such line.
            if(license.isStandardOrPremium()&&(AboutDialog.purchaseDate!=null))
            {
                licenseBox.add(new JLabel(TextLabel.ABOUT_VERSIONEXPIRY.getMsg() + AboutDialog.licenseExpiryDate));
            }
            panel.add(licenseBox);

            panel.add(Box.createRigidArea(new Dimension(0, SizeConstrainedDialog.STRUT_SIZE)));
            // An empty border of BORDER_SIZE on each side keeps the text away from the tab's
            // edges.
            panel.setBorder(BorderFactory.createEmptyBorder(SizeConstrainedDialog.BORDER_SIZE, SizeConstrainedDialog.BORDER_SIZE, SizeConstrainedDialog.BORDER_SIZE, SizeConstrainedDialog.BORDER_SIZE));
            return panel;
        }

        public final void saveChanges()
        {
        }
    }

    final class LicenseTab extends SettingsPanel 
    {
        public LicenseTab()
        {
            setupTab();
        }

        public final void setupTab()
        {
           // The text area is made read-only, wraps at word boundaries and is non-opaque so the
           // panel background shows through.
           JTextArea license =   new  JaikozTextArea(DISPLAY_HEIGHT_IN_ROWS, DISPLAY_WIDTH_IN_CHARS);
           license.setFont(JaikozHtmlDisplayOnlyEditorPane.getLargerFont());
           license.setEditable(false);
           license.setWrapStyleWord(true);
           license.setLineWrap(true);
           license.setOpaque(false);


            try {
                // Reads the whole file as ISO-8859-1, which maps every byte to a character, so
                // decoding cannot fail and only I/O errors reach the catch.
                String content = new String(Files.readAllBytes(Paths.get(MainWindow.rootDir.getPath(), LICENSE_FILE)), StandardCharsets.ISO_8859_1);
                license.setText(content);
            }
            catch(IOException e)
            {
                license.setText("License File is Missing");
                MainWindow.logger.severe("Unable to find:"+new File(MainWindow.rootDir, LICENSE_FILE));
            }
            // Moving the caret back to the start makes the scroll pane open at the top of the
            // text, not wherever setText left the caret.
            license.setCaretPosition(0 );

            //Scroll
            JScrollPane scrollPane = new JScrollPane(license);
            scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            add(scrollPane);
        }

        public final void saveChanges()
        {
            //do nothing
        }
    }


    final class AcknowledgementTab extends SettingsPanel
    {
        public AcknowledgementTab()
        {
            setupTab();
        }

        public final void setupTab()
        {
            JEditorPane acknowledgments;

            try {
                // Any exception, whether from building the file URL or loading the page, falls
                // through to an empty pane showing a message. fixFont is applied on both paths so
                // the font is the same either way.
                acknowledgments = new JaikozHtmlDisplayOnlyEditorPane(new File(MainWindow.rootDir, ACKNOWLEDGEMENT_FILE).toURI().toURL());
                JaikozHtmlDisplayOnlyEditorPane.fixFont(acknowledgments);
            }
            catch(Exception e)
            {
                acknowledgments = new JaikozHtmlDisplayOnlyEditorPane();
                JaikozHtmlDisplayOnlyEditorPane.fixFont(acknowledgments);
                acknowledgments.setText("Acknowledgement File is Missing");
                MainWindow.logger.severe("Unable to find:"+new File(MainWindow.rootDir, ACKNOWLEDGEMENT_FILE));
            }

           // The scroll pane scrolls only vertically, so the HTML has to wrap to the tab's width.
           JScrollPane scrollPane = new JaikozVerticalOnlyScrollPane(acknowledgments);
            add(scrollPane);
        }

        public final void saveChanges()
        {
            //do nothing
        }
    }
}
