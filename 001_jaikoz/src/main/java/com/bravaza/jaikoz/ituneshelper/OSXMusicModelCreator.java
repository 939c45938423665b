/*
 * Supplies the Music application's script name; running and parsing are left entirely to
 * OSXModelCreator.
 */
package com.bravaza.jaikoz.ituneshelper;

import java.util.concurrent.CountDownLatch;

public class OSXMusicModelCreator extends OSXModelCreator
{
    public OSXMusicModelCreator(CountDownLatch latch)
    {
        super(latch);
    }

    @Override
    public String getScript()
    {
        return "create_music_model.scpt";
    }


}
