package com.bravaza.jaikoz.sound;

import com.bravaza.jaikoz.settings.UserProperties;

import java.awt.Toolkit;

public class Sound
{

    private static Sound sound;

    /**
     * Creates a sound object
     */
    private Sound()
    {

    }

    /**
     * Beeps if the user has enabled the task complete sound
     */
    public void playTaskCompleteSound()
    {
        // The setting is read on every call, so turning the sound on or off applies to the next
        // completed task.
        if( UserProperties.getInst().isPlayTaskCompleteSound() )
        {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * @return the single sound instance
     */
    public static Sound getInstance()
    {
        // Created on first request; every later call returns that same object.
        if (sound == null)
        {
            sound = new Sound();
        }
        return sound;
    }
}
