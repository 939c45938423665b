package com.bravaza.jaikoz.exception;

/**
 * Thrown when more Discogs queries are asked for than the daily limit allows
 */
public final class DiscogsTooManyQueriesException extends JaikozException
{
    public DiscogsTooManyQueriesException(String msg)
    {
        super(msg);
    }
}
