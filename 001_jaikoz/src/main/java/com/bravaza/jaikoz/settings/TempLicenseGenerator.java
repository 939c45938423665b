package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.exception.LicenseException;

/**
 * Stand-in for the generator of the trial licence: a trial licence is signed with the maker's key, which is not
 * available here, so it always refuses and the licence check stays in force.
 */
final class TempLicenseGenerator
{
    static String generateLicense(String licenseKey, byte[] key) throws LicenseException
    {
        throw new LicenseException("No trial licence can be issued here");
    }
}
