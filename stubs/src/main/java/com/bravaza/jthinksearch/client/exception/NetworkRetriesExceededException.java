package com.bravaza.jthinksearch.client.exception;

/**
 * Stand-in for the search-server client's exception: the search server could not be reached after retrying.
 */
public class NetworkRetriesExceededException extends Exception
{
    public NetworkRetriesExceededException(String message)
    {
        super(message);
    }
}
