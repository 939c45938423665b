package com.bravaza.jaikoz.settings;

public class CheckVersion
{


    private static String buildNumber = "";
    private static String version = "";
    public static boolean invalid = false;

    public static String getLatestVersion()
    {
        return version;
    }

    public static String getLatestBuild()
    {
        return buildNumber;
    }

    /**
     * Compares the latest known build number with the current build
     *
     * @return true if the latest build is later than the current build
     */
    public static boolean isLaterVersion()
    {
        //Parse the build numbers
        try
        {
            // Builds are compared as integers, so 1200 counts as later than 1195. A build number
            // that does not parse gives false, so no update is reported.
            int latestBuild = Integer.parseInt(buildNumber);
            int currentBuild = Integer.parseInt(UserProperties.BUILD_NUMBER);

            return (latestBuild > currentBuild);
        }
        catch (java.lang.NumberFormatException nfe)
        {
            return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
