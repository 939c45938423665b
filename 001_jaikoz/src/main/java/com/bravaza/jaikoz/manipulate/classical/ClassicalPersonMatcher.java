/*
 * Decides whether an artist counts as a classical person by looking up its id or name in a
 * properties file kept in the platform preferences folder. Each public check loads the file
 * through init on first use. It then tests property keys as artist ids and property values as
 * lower-cased names.
 */
package com.bravaza.jaikoz.manipulate.classical;

import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.NameCredit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Properties;

/**
 * Simple matching of artists based on the composer/artist id
 */
public class ClassicalPersonMatcher
{
    public static String                CLASSICAL_PEOPLE_FILENAME = "classical_people.txt";
    /**
     * Resolved once at class load from the preferences folder; init reads whatever file this
     * points to.
     */
    public static File                  file                      = new File(Platform.getPlatformPreferencesFolder(), CLASSICAL_PEOPLE_FILENAME);

    /**
     * Null until the first successful init; every check tests it and loads the file on demand.
     */
    private static Properties           classicalPeople;

    private static void init()
    {
        try
        {
            // Loads into a local object and assigns the field only after the whole read succeeds,
            // so a failed read leaves the field null and the next call tries again.
            Properties loaded = new Properties();
            // Read as UTF-8 so non-ASCII names in the file survive; try-with-resources closes the
            // stream even when load throws.
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF8"))
            {
                loaded.load(reader);
            }
            classicalPeople = loaded;
        }
        catch (FileNotFoundException fnfe)
        {
            // Both failures become unchecked exceptions naming the file, so callers of the checks
            // get a RuntimeException rather than false.
            throw new RuntimeException("Missing file:" + file);
        }
        catch (IOException fnfe)
        {
            throw new RuntimeException("Error accessing file:" + file);
        }
    }

    /**
     * Is artist credit treatable as classical person
     */
    public static boolean isMatch(ArtistCredit ac)
    {
        if (classicalPeople == null)
        {
            init();
        }

        if (ac == null)
        {
            return false;
        }

        //Just artist name not collaboration ?
        if (ac.getNameCredit().size() > 1)
        {
            return false;
        }

        // Only a single credit reaches here; its artist id is looked up as given, without the
        // lower-casing that isMatch(String) applies.
        if (classicalPeople.containsKey(ac.getNameCredit().get(0).getArtist().getId()))
        {
            return true;
        }

        return false;
    }

    /**
     * Is artist name (used in track level artist credit) treatable as classical person
     */
    public static boolean isMatch(NameCredit nc)
    {
        if (classicalPeople == null)
        {
            init();
        }

        if (classicalPeople.containsKey(nc.getArtist().getId()))
        {
            return true;
        }

        return false;
    }

    /**
     * Is string name treatable as classical person
     */
    public static boolean isNameMatch(String name)
    {
        if (classicalPeople == null)
        {
            init();
        }

        // Compared against values, not keys, after lower-casing with the UK locale, so names in
        // the file must be lower case to match.
        if (classicalPeople.containsValue(name.toLowerCase(Locale.UK)))
        {
            return true;
        }

        return false;
    }

    /**
     * Is classical person id
     */
    public static boolean isMatch(String name)
    {
        if (classicalPeople == null)
        {
            init();
        }

        // Despite the parameter name, this tests keys, so it expects an id; the id is lower-cased
        // first.
        if (classicalPeople.containsKey(name.toLowerCase(Locale.UK)))
        {
            return true;
        }

        return false;
    }

    public static void main(String args[])
    {
        System.out.println(isMatch("7a862698-d07d-4fe1-8852-a964ec777948"));
        System.out.println(isMatch("aad3af83-5b59-4b86-a569-1a8409149b09"));
        System.out.println(isMatch("aad3af83-5b59-4b86-a569-1a8409149b08"));
        // Relies on the calls above having already loaded the properties.
        System.out.println(classicalPeople.size());
    }

}
