package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.preferences.Localartworkcorrect;
import com.bravaza.jaikoz.settings.UserPreferences;

public class ArtworkCorrectProperties
{
    private static ArtworkCorrectProperties acp = null;

    private int maxNumberOfImagesToAdd;
    private int maxImageSize;

    /**
     * On creation apply the preferences
     */
    private ArtworkCorrectProperties()
    {
        // Preference values are copied once here. Later preference changes take effect only when
        // applyPreferences() is called again.
        applyPreferences();
    }

    /**
     * Lazily create the single instance
     * @return the shared instance
     */
    public static ArtworkCorrectProperties getInstanceOf()
    {
         if (acp == null)
         {
             acp = new ArtworkCorrectProperties();
         }
         return acp;
    }

    /**
     * Apply the user prefs to the variables
     */
    public final void applyPreferences()
    {
        Localartworkcorrect localArtwork = UserPreferences.getPrefs().getLocalartworkcorrect();
        // The getters return these copies and do not re-read the preferences.
        maxNumberOfImagesToAdd = localArtwork.getMaxnumberofimagestoadd().getValue().intValue();
        maxImageSize = localArtwork.getMaximagesize().getValue().intValue();
    }

    /**
     * @return the max number of images to add
     */
    public int getMaxNumberOfImagesToAdd()
    {
        return maxNumberOfImagesToAdd;
    }

    /**
     * @return maximum image size to add to files
     */
    public int getMaxImageSize()
    {
        return maxImageSize;
    }
}
