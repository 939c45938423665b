package com.bravaza.mb.exception;

/**
 * Stand-in for the MusicBrainz client library's exception: a query to the MusicBrainz web service failed.
 */
public class MbException extends Exception
{
    public MbException(String message)
    {
        super(message);
    }
}
