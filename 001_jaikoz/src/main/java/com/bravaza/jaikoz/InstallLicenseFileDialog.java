/*
 * Dialog that asks the user for a license file and copies it to the path from
 * LicenseCheck.getNewLicenseFile, deleting any older license file first. The constructor builds
 * the layout through setupDialog, which calls setupButtons once the button panel exists. OK hides
 * the dialog after a successful copy. Cancel, closing the window or a failed copy exits the
 * process with status 1, so the dialog ends normally only after the copy reports success.
 */
package com.bravaza.jaikoz;

import com.bravaza.jaikoz.guielement.BoxWithEntryBoxAndFileChooser;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;
import com.bravaza.jaikoz.manipulate.autoformat.ValidFileFormatter;
import com.bravaza.jaikoz.settings.FileUtils;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Lets the user choose a full license file and installs it, closing or cancelling the dialog exits Jaikoz
 */
public class InstallLicenseFileDialog extends SizeConstrainedDialog
{
    /**
     * Created in setupDialog before setupButtons fills it, so setupButtons must not run before
     * that assignment.
     */
    private JPanel dcButtonPanel;
    /**
     * Its text value is read by the OK listener as the path of the license file to install.
     */
    private BoxWithEntryBoxAndFileChooser boxApplicationChooser;
    /**
     * Message area above the chooser; its content comes from setMessage.
     */
    private JEditorPane msgPane;


    public InstallLicenseFileDialog()
    {
        super(MainWindow.getStart().frame, TextLabel.MENU_INSTALLFULLLICENSE.getMsg(), true);
        setupDialog();
    }


    /**
     * Setup Dialog
     */
    void setupDialog()
    {
        this.msgPane = Validation.getHTMLClickableLabel();
        msgPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        boxApplicationChooser = new BoxWithEntryBoxAndFileChooser("", TextLabel.INSTALLDIALOG_LABEL.getMsg(), TextLabel.INSTALLDIALOG_BUTTONLABEL.getMsg(), new ValidFileFormatter());
        boxApplicationChooser.setAlignmentX(Component.LEFT_ALIGNMENT);

        dcButtonPanel = new JPanel();
        dcButtonPanel.setLayout(new FlowLayout());

        JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.Y_AXIS));
        iconPanel.setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE));
        JLabel icon = new JLabel(UIManager.getDefaults().getIcon("OptionPane.informationIcon"));
        icon.setAlignmentX(Component.LEFT_ALIGNMENT);
        iconPanel.add(icon);

        JPanel subPanel = new JPanel();
        subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.Y_AXIS));
        subPanel.add(msgPane);
        subPanel.add(boxApplicationChooser);
        subPanel.setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE));

        JPanel dcPanel = new JPanel();
        dcPanel.setLayout(new BorderLayout());
        dcPanel.add(iconPanel, BorderLayout.WEST);
        dcPanel.add(subPanel, BorderLayout.CENTER);
        dcPanel.add(dcButtonPanel, BorderLayout.SOUTH);
        // Called here because it adds buttons to dcButtonPanel, which was created a few lines
        // above; calling it earlier would hit a null panel.
        setupButtons();

        getContentPane().add(dcPanel);

        // The fixed 500 by 250 size is set before centreDisplay so that centring works from the
        // final size.
        setSize(500, 250);
        centreDisplay();
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                MainWindow.logger.warning("User Closed Install License Window");
                // Closing the window ends the whole process with status 1, the same as Cancel.
                System.exit(1);
            }
        });
    }

    public void setMessage(String message)
    {
        this.msgPane.setText(message);
    }

    @Override
    public void setupButtons()
    {
        JButton btnOK;
        JButton btnCancel;


        btnOK = new JButton(buttonOKName);
        btnOK.addActionListener(new btnOKListener());

        btnCancel = new JButton(buttonCancelName);
        btnCancel.addActionListener(new btnCancelListener());

        dcButtonPanel.add(btnOK);
        dcButtonPanel.add(btnCancel);
    }


    private class btnOKListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // A null value means no path was given; an error popup is shown and the dialog stays
            // open for another try.
            if (boxApplicationChooser.getTextValue() == null)
            {
                ErrorMessagePopupDisplayer empd = new ErrorMessagePopupDisplayer(1, 5);
                empd.display();
                return;
            }

            File newLicenseFile = new File(boxApplicationChooser.getTextValue());
            File oldLicenseFile = LicenseCheck.getOldLicenseFile();
            // The old file is removed before the copy, so it is gone even when the copy then
            // fails.
            if(oldLicenseFile.exists())
            {
                oldLicenseFile.delete(); //Not required
            }

            // A false result from the copy ends the process with status 1, so the dialog is never
            // hidden in that case.
            if(!FileUtils.copy(newLicenseFile, LicenseCheck.getNewLicenseFile()))
            {
                MainWindow.logger.warning("License File failed to be copied over");
                System.exit(1);
            }


            // Hiding the dialog is the only way out of it that does not end the process.
            setVisible(false);
        }
    }

    private class btnCancelListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            MainWindow.logger.warning("User Cancelled Install License Window");
            System.exit(1);
        }
    }

}
