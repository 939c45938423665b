/*
 * Answers whether an artist, given as an artist credit, name credit, id or full name, is a known
 * classical conductor. The answer comes from a properties file in the platform preferences folder
 * that maps artist ids to lowercase names. Each public method calls init while the properties
 * field is null and then only reads it. init loads into a local Properties and assigns the field
 * only after a complete load, so a failed read leaves it null and the next query retries. Read
 * failures surface as a RuntimeException naming the file.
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
 * Does Artist name indicate that is is a classical conductor
 */
public class ClassicalConductorMatcher
{
    public static String CLASSICAL_CONDUCTORS_FILENAME = "classical_conductors.txt";

    /**
     * Computed when the class loads, from the file name field as it stands at that moment.
     */
    public static File file = new File(Platform.getPlatformPreferencesFolder(), CLASSICAL_CONDUCTORS_FILENAME);

    //Artist id -> lowercase conductor name
    private static Properties classicalConductors;

    /**
     * There is no lock and no early return here, so every call rereads the file and replaces the
     * field. Callers invoke it only while the field is null.
     */
    private static void init()
    {
        try
        {
            Properties loaded = new Properties();
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF8"))
            {
                loaded.load(reader);
            }
            classicalConductors = loaded;

        }
        catch (FileNotFoundException fnfe)
        {
            throw new RuntimeException("Missing file:" + file);
        }
        catch (IOException fnfe)
        {
            throw new RuntimeException("Error accessing file:" + file);
        }
    }

    /**
     * Returns false for a null credit and for any credit with more than one name, such as a
     * conductor credited together with an orchestra. Otherwise it looks up the single artist's id.
     */
    public static boolean isMatch(ArtistCredit ac)
    {
        if (classicalConductors == null)
        {
            init();
        }

        if (ac == null)
        {
            return false;
        }
        else if (ac.getNameCredit().size() > 1)
        {
            return false;
        }
        else if (classicalConductors.containsKey(ac.getNameCredit().get(0).getArtist().getId()))
        {
            return true;
        }
        return false;
    }

    public static boolean isMatch(NameCredit nc)
    {
        if (classicalConductors == null)
        {
            init();
        }

        if (classicalConductors.containsKey(nc.getArtist().getId()))
        {
            return true;
        }
        return false;
    }

    public static boolean isNameMatch(String name)
    {
        if (classicalConductors == null)
        {
            init();
        }

        // Compares against the stored names, walking all entries. The input is lowercased with the
        // UK locale to match them.
        if (classicalConductors.containsValue(name.toLowerCase(Locale.UK)))
        {
            return true;
        }
        return false;
    }

    public static boolean isMatch(String name)
    {
        if (classicalConductors == null)
        {
            init();
        }

        // Checks the keys, so the argument is treated as an artist id. Lowercasing lets an
        // upper-case id match.
        if (classicalConductors.containsKey(name.toLowerCase(Locale.UK)))
        {
            return true;
        }
        return false;
    }

    public static void main(String[] args)
    {
        System.out.println(ClassicalConductorMatcher.isMatch("aad3af83-5b59-4b86-a569-1a8409149b09"));
        System.out.println(ClassicalConductorMatcher.isMatch("aad3af83-5b59-4b86-a569-1a8409149b08"));
        // Reading the field directly works because the calls above have already loaded it.
        System.out.println(classicalConductors.size());
    }
}
