package com.bravaza.jaikoz.ituneshelper;

import java.util.concurrent.CountDownLatch;

public class LinuxITunesModelCreator extends ITunesModelCreator
{
    public LinuxITunesModelCreator(CountDownLatch latch)
    {
        super(latch);
    }

    /**
     * The body is empty: nothing is written to the new model file and the latch is not counted
     * down here.
     */
    protected void createITunesModelInternal()
    {
        //No iTunes model is created on Linux
    }
}
