package com.bravaza.jaikoz.menu;

public class OSXExtensionCheck
{
    /**
     * Are com.apple.eawt extensions available, they should be available if running on OS X
     */
    public static boolean isExtensionsAvailable()
    {
        try
        {
            // Loading the class by name needs no compile-time link to the Apple class, so this
            // check runs on any platform.
            Class.forName("com.apple.eawt.OpenFilesHandler");
            return true;
        }
        catch (ClassNotFoundException cnwe)
        {
            return false;
        }
    }
}
