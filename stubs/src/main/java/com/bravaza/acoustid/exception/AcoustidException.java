package com.bravaza.acoustid.exception;

/**
 * Stand-in for the AcoustID client library's exception: a request to the AcoustID web service failed.
 */
public class AcoustidException extends Exception
{
    public AcoustidException(String message)
    {
        super(message);
    }
}
