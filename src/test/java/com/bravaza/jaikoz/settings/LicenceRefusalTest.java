package com.bravaza.jaikoz.settings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bravaza.jaikoz.exception.LicenseException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The start stops at the licence check: no trial licence is issued here, and a licence without the maker's
 * signature is refused.
 */
class LicenceRefusalTest
{
    @Test
    void noTrialIsIssuedAndAnUnsignedLicenceIsRefused() throws Exception
    {
        File licence = new File(Files.createDirectories(Path.of(Platform.getPlatformLicenseFolder())).toFile(), "license.jai");
        Files.deleteIfExists(licence.toPath());
        assertThrows(LicenseException.class, LicenseManager::createLicenseAndEncrypt);
        assertFalse(licence.exists());

        assertThrows(LicenseException.class, () -> LicenseVerifier.validateLicense("MXx0ZXN0QG1haWwuZXhhbXBsZQ==", new byte[0]));
    }
}
