package com.bravaza.jaikoz.text;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * All Resource Bundles
 */
public class JaikozResourceBundle
{
    private final static String RESOURCE_BUNDLE_NAME = "jaikoz";

    /**
     * Used to access the Resource Bundle that contains externalized Strings.
     */
    private static ResourceBundle rb = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME,Locale.getDefault());

    /**
     * Return Resource Bundle
     * 
     * @return  reference to Resource Bundle
     */
    public static ResourceBundle getRb()
    {
        return rb;
    }

    /**
     * Call this after Locale.setDefault. Callers that kept an earlier getRb() result still hold
     * the previous language.
     */
    public static void modifyLanguage()
    {
        rb = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, Locale.getDefault());
    }

}
