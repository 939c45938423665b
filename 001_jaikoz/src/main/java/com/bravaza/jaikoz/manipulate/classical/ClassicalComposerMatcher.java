/*
 * Answers whether an artist, given as an artist credit, name credit, id, full name or last name,
 * is a known classical composer. The answer comes from a properties file in the platform
 * preferences folder that maps artist ids to lowercase names. init reads the file lazily and also
 * builds an index from last name to ids. Each public method calls init while the properties field
 * is still null, and after that only reads the loaded data. Read failures surface as a
 * RuntimeException naming the file.
 */
package com.bravaza.jaikoz.manipulate.classical;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.NameCredit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Does Artist name indicate that is is a classical composer
 */
public class ClassicalComposerMatcher
{
    public static String CLASSICAL_COMPOSERS_FILENAME = "classical_composers.txt";

    /**
     * Resolved once when the class loads, so assigning a new value to the file name field
     * afterwards does not change which file is read.
     */
    public static File file = new File(Platform.getPlatformPreferencesFolder(), CLASSICAL_COMPOSERS_FILENAME);

    //Artist id -> lowercase composer name
    private static volatile Properties classicalComposers;

    //Maps the last name of the composer to the set of 0 or more ids that share that last name
    private static Multimap<String, String> composersLastNamesIds = HashMultimap.create();


    /**
     * Synchronized, and the field is rechecked inside, so concurrent first callers load the file
     * only once. The last-name index is filled before the properties are published to the volatile
     * field, so any thread that sees the field set also sees the complete index.
     */
    private static synchronized void init()
    {
        if (classicalComposers != null)
        {
            return;
        }
        try
        {
            Properties loaded = new Properties();
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF8"))
            {
                // Reading through a UTF-8 reader keeps non-Latin names intact.
                loaded.load(reader);
            }
            for(Map.Entry<Object,Object> next: loaded.entrySet())
            {
                // Several composers can share a last name, so the multimap keeps every id under
                // that name.
                composersLastNamesIds.put(ComposerInTitleChecker.getLastNameFromName((String)next.getValue()),(String)next.getKey());
            }
            classicalComposers = loaded;
        }
        catch (FileNotFoundException fnfe)
        {
            // The field stays null on failure, so the next query tries to read the file again.
            throw new RuntimeException("Missing file:" + file);
        }
        catch (IOException fnfe)
        {
            throw new RuntimeException("Error accessing file:" + file);
        }
    }

    /**
     * A credit that names more than one artist is never a match. Only a single-name credit is
     * looked up, by its artist id.
     */
    public static boolean isMatch(ArtistCredit ac)
    {
        if (classicalComposers == null)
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
        else if (classicalComposers.containsKey(ac.getNameCredit().get(0).getArtist().getId()))
        {
            return true;
        }
        return false;
    }

    public static boolean isMatch(NameCredit nc)
    {
        if (classicalComposers == null)
        {
            init();
        }

        if (classicalComposers.containsKey(nc.getArtist().getId()))
        {
            return true;
        }
        return false;
    }

    public static boolean isNameMatch(String name)
    {
        if (classicalComposers == null)
        {
            init();
        }

        // containsValue walks every entry. The name is lowercased with the UK locale to match the
        // stored lowercase values.
        if (classicalComposers.containsValue(name.toLowerCase(Locale.UK)))
        {
            return true;
        }
        return false;
    }

    /**
     * Does a composer have this last name
     */
    public static boolean isLastNameMatch(String name)
    {
        if (classicalComposers == null)
        {
            init();
        }

        if (composersLastNamesIds.containsKey(name.toLowerCase(Locale.UK)))
        {
            return true;
        }
        return false;
    }

    /**
     * Get set of ids using this last name
     */
    public static Collection<String> getLastNameMatches(String name)
    {
        if (classicalComposers == null)
        {
            init();
        }

        // Guava's HashMultimap gives an empty collection, not null, for an unknown last name. The
        // collection is a live view, so changes to it alter the shared index.
        return composersLastNamesIds.get(name.toLowerCase(Locale.UK));

    }

    public static boolean isMatch(String name)
    {
        if (classicalComposers == null)
        {
            init();
        }

        // Checks the keys, so the argument is treated as an artist id. Lowercasing lets an id
        // written in upper case still match.
        if (classicalComposers.containsKey(name.toLowerCase(Locale.UK)))
        {
            return true;
        }
        return false;
    }

    public static void main(String[] args)
    {
        System.out.println(ClassicalComposerMatcher.isMatch("aad3af83-5b59-4b86-a569-1a8409149b09"));
        System.out.println(ClassicalComposerMatcher.isMatch("aad3af83-5b59-4b86-a569-1a8409149b08"));
        System.out.println(isLastNameMatch("Beethoven"));
        // Reading the field directly works here only because the calls above have already run
        // init.
        System.out.println(classicalComposers.size());
    }
}
