package com.bravaza.jaikoz.settings;

import com.google.common.base.Strings;

import java.util.Date;

/**
 * Manages licensing of subsequent trial versions.
 */
public class SubsequentTrialLicense
{
    private static SubsequentTrialLicense stl;

    SubsequentTrialLicense()
    {

    }

    /**
     * The single instance is created on the first call and reused after that.
     */
    public static SubsequentTrialLicense getInstanceOf()
    {
        if (stl == null)
        {
            stl = new SubsequentTrialLicense();
        }
        return stl;
    }

    public static final String IDENT = "$Id: SubsequentTrialLicense.java,v 1.11 2008/11/20 13:28:05 devuser Exp $";

    public void writeLicenseInstalled()
    {

        // The current license string is stored so later runs can compare it with theirs. The
        // properties are marked unsaved so the value is written on the next save.
        UserProperties.getInst().setCheck(LicenseCheck.getLicenseString());
        UserProperties.setChangesMadeButNotSaved(true);
    }

    /**
     * @return true if a license value has been stored
     */
    public boolean isValue()
    {
        // Any failure to read the stored value, including a null value, counts as no value.
        try
        {
            String value = UserProperties.getInst().getCheck();
            if (value.length() > 0)
            {
                return true;
            }
            return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * @return the license
     */
    String getValue()
    {
        return UserProperties.getInst().getCheck();
    }

    /**
     * @return true if no license is stored or the stored one differs from the current license
     */
    boolean isPreviousLicense()
    {
        try
        {

            String lastLicense = getValue();

            // A missing or empty stored value counts as a previous license, as does any stored
            // value that differs from the current one.
            if (Strings.isNullOrEmpty(lastLicense) || !getValue().equals(LicenseCheck.getLicenseString()))
            {
                return true;
            }
            return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * @return true if is a previous license and same version
     */
    public boolean isPreviousLicenseforSameVersion()
    {
        try
        {
            if (!isPreviousLicense())
            {
                return false;
            }

            // The stored value must verify as a trial license with the same version as the current
            // license. Any verification failure gives false.
            return (LicenseCheck.verifyTrialLicense(getValue()).getVersion().equals(LicenseCheck.getLicense().getVersion()));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * @return true if is a previous license and same version and expired
     */
    public boolean isPreviousLicenseforSameVersionExpired()
    {
        if (isPreviousLicenseforSameVersion())
        {
            try
            {
                // The license is expired only when its expiration time is strictly before now.
                return (LicenseCheck.verifyTrialLicense(getValue()).getExpirationDate().getTime() < new Date().getTime());
            }
            catch (Exception e)
            {
                return false;
            }
        }
        return false;
    }


}
