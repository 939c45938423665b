package com.bravaza.jaikoz.manipulate.matchinghelper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * FutureTask that also carries the key it was created for, so results can be combined by key
 */
class FutureCorrectReleaseWorker extends FutureTask
{
    private AlbumArtistKey key;

    /**
     * Keeps the key with the task so a finished result can be matched back to it without a
     * separate map.
     */
    public FutureCorrectReleaseWorker(AlbumArtistKey key, Callable callable)
    {
        super(callable);
        this.key=key;
    }

    public AlbumArtistKey getKey()
    {
        return key;
    }
}
