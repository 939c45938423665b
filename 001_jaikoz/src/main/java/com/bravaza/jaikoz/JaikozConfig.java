/*
 * Holds two boolean settings, macOS Music app support and dark mode, each false until its setter
 * is called; the getters return the stored values.
 */
package com.bravaza.jaikoz;

/**
 * Stores the configuration
 */
public class JaikozConfig
{

    /** Whether system supports the macOS Music app */
    private boolean isMacosMusicSupported = false;

    private boolean isDarkModeEnabled = false;

    public boolean isMacosMusicSupported()
    {
        return isMacosMusicSupported;

    }

    public void setMacosMusicSupported(boolean macosMusicSupported)
    {
        isMacosMusicSupported = macosMusicSupported;
    }

    public boolean isDarkModeEnabled() {
        return isDarkModeEnabled;
    }

    public void setDarkModeEnabled(boolean darkModeEnabled) {
        isDarkModeEnabled = darkModeEnabled;
    }
}
