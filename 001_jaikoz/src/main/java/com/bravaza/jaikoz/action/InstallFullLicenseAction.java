/*
 * Installs a license file chosen by the user. The current license file is renamed to a backup, the
 * chosen file is copied into its place, and the copy is then verified. An accepted license is made
 * current, the expired flag is cleared and settings are saved; a rejected license or an exception
 * restores the backup. showLicenseResults runs the check and posts the outcome message to the
 * event thread, and a premium license also enables premium features and disables this action.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.PremiumFeatures;
import com.bravaza.jaikoz.guielement.FolderSelector;
import com.bravaza.jaikoz.settings.FileUtils;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class InstallFullLicenseAction extends AbstractAction
{
    //Dialog used to select location of the new file
    private static LicenseFileChooser licenseDialog;

    public InstallFullLicenseAction()
    {
        super(TextLabel.MENU_INSTALLFULLLICENSE.getMsg());
    }


    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");

        File licenseFile = null;

        // macOS uses FolderSelector; a null path means nothing was chosen.
        if (Platform.isOSX())
        {
            String licenseFilePath = FolderSelector.selectFile();
            if(licenseFilePath!=null)
            {
                licenseFile = new File(licenseFilePath);
            }
        }
        else
        {
            // The chooser is created once and kept in a static field, so every instance shares it
            // and it reopens in the last directory used.
            if (licenseDialog == null)
            {
                licenseDialog = new LicenseFileChooser();
            }
            int result = licenseDialog.showOpenDialog(MainWindow.getStart().frame);
            if (result == JFileChooser.APPROVE_OPTION)
            {
                licenseFile = licenseDialog.getSelectedFile();
            }

        }

        // Nothing happens if either dialog was cancelled.
        if (licenseFile != null)
        {
            showLicenseResults(licenseFile);
            MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
        }
    }

    /**
     * Print results of License validation to user
     */
    public void showLicenseResults(File newLicenseFile)
    {
        // The check runs on the calling thread; only the message dialogs are queued with
        // invokeLater.
        if (checkFullLicense(newLicenseFile))
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    //Type 5 is the premium license
                    if (LicenseCheck.getLicense().getType() == 5)
                    {
                        JOptionPane.showMessageDialog(MainWindow.getStart().frame, InfoMessage.MSG_INSTALL_PRO_LICENSE.getMsg());
                        PremiumFeatures.enablePremiumFeatures();
                    }
                    else
                    {
                        // Any other accepted type gets this message and no premium features.
                        JOptionPane.showMessageDialog(MainWindow.getStart().frame, Validation.getMsg(33));
                    }
                }
            }
            );
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // Shown when the copy failed, the type was rejected or an exception occurred.
                    JOptionPane.showMessageDialog(MainWindow.getStart().frame, Validation.getMsg(34));
                }
            }
            );
        }
    }

    /**
     * Check the full version license file
     *
     * @param newLicenseFile
     * @return true if full license is valid
     */
    private boolean checkFullLicense(File newLicenseFile)
    {
        File currentLicenseFile = LicenseCheck.getNewLicenseFile();
        File oldLicenseFile = LicenseCheck.getOldLicenseFile();

        try
        {
            //Backup old one
            currentLicenseFile.renameTo(oldLicenseFile);

            if (!(FileUtils.copy(newLicenseFile, currentLicenseFile)))
            {
                return false;
            }
            // Only types 2 and 5 are accepted; any other type restores the backup and returns
            // false.
            if (LicenseCheck.verifyFullLicense().getType() == 2
                    || LicenseCheck.verifyFullLicense().getType() == 5)
            {
                LicenseCheck.setLicense(LicenseCheck.verifyFullLicense());
                LicenseCheck.findCurrEmail();
                UserProperties.getInst().setExpired(false);
                UserProperties.getInst().saveSettingsAndIgnoreException();
                // Once the premium license is installed the action is disabled, so the menu item
                // cannot be used again.
                if (LicenseCheck.verifyFullLicense().getType() == 5)
                {
                    this.setEnabled(false);
                }
                return true;
            }
            else
            {
                // The action is re-enabled so the user can try another file.
                this.setEnabled(true);
                //Not Valid so just reinstall old one
                oldLicenseFile.renameTo(currentLicenseFile);
                return false;
            }
        }
        catch (Exception ex)
        {
            this.setEnabled(true);
            //Restore old one
            boolean result = oldLicenseFile.renameTo(currentLicenseFile);
            // If the rename back fails, the copied file is deleted so that the backup can be
            // renamed into the live path.
            if (!result)
            {
                currentLicenseFile.delete();
                oldLicenseFile.renameTo(currentLicenseFile);
            }
            return false;
        }
    }

    /**
     * Dialog allow user to select the license file
     */
    final class LicenseFileChooser extends JFileChooser
    {
        public LicenseFileChooser()
        {
            super();
            // Only files can be selected, not directories.
            setFileSelectionMode(JFileChooser.FILES_ONLY);
        }
    }
}
