package com.bravaza.jaikoz.manipulate.classical;

import com.bravaza.jaikoz.settings.Platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Properties;

/**
 * Sometimes a release is marked as classical music by a label but new contributors have changed it so
 * that is is now marked as something else. A match will be applied if it is marked as classical but we
 * can first check the release and dont apply the classical matching it has been marked as no-classical
 * in this file.
 *
 */
public class NotClassicalReleaseMatcher
{

    /**
     * The file lives in the platform preferences folder and is resolved once, when the class
     * loads.
     */
    public static String NOT_CLASSICAL = "not_classical_release.txt";

    public static File file = new File(Platform.getPlatformPreferencesFolder(), NOT_CLASSICAL);



    private static Properties notClassical;

    /**
     * Initialise the files
     *
     */
    private static void init()
    {
        // Loaded lazily on the first isMatch and read as UTF-8 properties, where only the keys
        // matter. A missing or unreadable file becomes a RuntimeException, and notClassical stays
        // null, so later calls try again.
        try
        {
            Properties loaded = new Properties();
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF8"))
            {
                loaded.load(reader);
            }
            notClassical = loaded;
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
     * Is it unlikely that this release is one marked incorrectly, not-classical release but now re-tagged as
     * classical where we try and match them accidentally
     *
     * @param releaseId
     * @return
     */
    public static boolean isMatch(String releaseId)
    {
        if (notClassical == null)
        {
            init();
        }
        // The id is lower-cased with the UK locale, so keys in the file must be lower case.
        // releaseId must be non-null.
        if (notClassical.containsKey(releaseId.toLowerCase(Locale.UK)))
        {
            return true;
        }
        return false;
    }

    /**
     * Main, just used for testing
     *
     * @param args
     */
    public static void main(String[] args)
    {
        System.out.println(isMatch("9a4929eb-6ec5-4a9c-8242-2377035fe05d"));
        System.out.println(isMatch("aad3af83-5b59-4b86-a569-1a8409149b09"));
        System.out.println(notClassical.size());
    }
}
