package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ListIterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Singleton listing the UI languages that have a jaikoz_xx.properties bundle file in
 * MainWindow.rootDir; the list is built once, on the first getInstanceOf call.
 */
public final class Locales
{
    /**
     * Only lowercase letters may follow the underscore, so a name such as jaikoz_en_US.properties
     * is never offered; group 1 is the language code.
     */
    private static final String LOCALES_PATTERN = "jaikoz_([a-z]*)\\.properties";
    private static Locales locales = null;
    private ArrayList<JaikozLocale> localeList;

    /**
     * CVS information.
     */
    public final static String  IDENT = "$Id: Locales.java,v 1.9 2009/11/05 14:53:30 devuser Exp $";

    /**
     * This constructor sets up the list of locales that the application offers
     */
    private Locales()
    {
        setLocaleList();
    }

    /**
     * Get the instance
     *
     * @return an instance of Locales
     */
    public static Locales getInstanceOf()
    {
        if (locales == null)
        {
            locales = new Locales();
        }
        return locales;
    }

    /**
     * This method searches for the appropriate files for the locales on offer to the user
     */
    @SuppressWarnings({ "unchecked" })
    private void setLocaleList()
    {
        localeList = new ArrayList<JaikozLocale>();

        //Scan for any possible languages files matching this general pattern
        Pattern pattern = Pattern.compile(LOCALES_PATTERN);
        File[] languageFiles = MainWindow.rootDir.listFiles(new LanguageFileFilter());
        for (File languageFile : languageFiles)
        {
            Matcher m = pattern.matcher(languageFile.getName());
            // The filter already accepted this name against the same pattern, so this succeeds,
            // but it must still run before group(1) can be read.
            m.matches();
            String isoLanguageCode = m.group(1);
            Locale locale = new Locale(isoLanguageCode);

            //Add as options to shuffle these into alphabetical order in the drop down list
            localeList.add(new JaikozLocale(locale));
        }
    }

    /**
     * This method sorts the list of available locale files into alphabetical order
     *
     * @return array representing the available languages
     */
    public final Object[] getLocaleList()
    {
        // Sorts the shared list in place on every call, so getLocaleForLangCode then walks it in
        // display-name order.
        Collections.sort(localeList);
        return localeList.toArray(new Object[localeList.size()]);
    }

    /**
     * Get Locale that matches this lang code
     *
     * @param langCode
     * @return locale object of matching lang code
     */
    public JaikozLocale getLocaleForLangCode(String langCode)
    {
        // Returns the first entry whose language equals langCode, or null when no bundle file
        // supplied that code.
        ListIterator<JaikozLocale> li = localeList.listIterator();
        while (li.hasNext())
        {
            JaikozLocale next = li.next();
            if (next.getLocale().getLanguage().equals(langCode))
            {
                return next;
            }
        }
        return null;
    }

    /**
     * Class acts as filter for diff properties file looking for language files that will match resource name bundle
     * pattern
     */
    private final static class LanguageFileFilter implements FileFilter
    {
        /**
         * This method filters for language files that match the pattern that the resource bundles must follow
         *
         * @param file
         * @return true if file matches language file pattern, false otherwise
         */
        public final boolean accept(File file)
        {
            if (file.isDirectory())
            {
                return false;
            }
            return file.getName().matches(LOCALES_PATTERN);
        }
    }


    /**
     * This class represents a Java Locale that is a language that has at least one resource bundle files
     */
    static class JaikozLocale implements Comparable
    {
        /**
         * Locale Object
         */
        private Locale locale;

        /**
         * Constructor
         *
         * @param locale
         */
        JaikozLocale(Locale locale)
        {
            this.locale = locale;
        }

        /**
         * This method returns String representation(the name of the language that the locale represents)
         *
         * @return language name
         */
        public String toString()
        {
            // The display name follows the JVM default locale, so the sort order can differ
            // between machines.
            return locale.getDisplayLanguage();
        }

        /**
         * This method compares this instance to that passed in by their display language names
         *
         * @param o
         * @return an integer < 0 if this language name is less than the other, 0 if they are equal, and > 0
         *         if this language name is greater.
         */
        public int compareTo(Object o)
        {
            JaikozLocale jl = (JaikozLocale) o;
            // Two locales with the same display name compare as equal.
            return toString().compareTo(jl.toString());
        }

        /**
         * GetLocale
         *
         * @return locale
         */
        public Locale getLocale()
        {
            return locale;
        }
    }
}
