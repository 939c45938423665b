package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.detail.AbstractDetailPane;
import com.bravaza.jaikoz.exception.LicenseException;
import com.bravaza.jaikoz.memory.Intern;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

/**
 * Creates the temporary trial license
 */
final class LicenseManager
{
    private static String LICENSE_TYPE_TRIAL = "1";

    /**
     * Creates and encrypts a new license, required for trial
     *
     * @throws LicenseException
     * @throws IOException
     */
    public static void createLicenseAndEncrypt() throws LicenseException, IOException
    {
        //Temporary License that will be replaced for trial
        License license = new License(LICENSE_TYPE_TRIAL, UUID.randomUUID().toString()+"@trial.example");

        //Generate License ecnrypted
        String licenseString = TempLicenseGenerator.generateLicense(license.getLicenseKey(), Base64Coder.decode((Intern.getParent()+AbstractDetailPane.getFriend()).toCharArray()));

        //Write to file
        FileWriter licensefw = new FileWriter(new File(Platform.getPlatformLicenseFolder(), "license.jai"));
        licensefw.write(licenseString);
        licensefw.close();
    }

}
