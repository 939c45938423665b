package com.bravaza.jaikoz.exception;

/**
 * Thrown when an attempt to communicate with iTunes failed because iTunes isn't available
 */
public class UnavailableITunesException extends JaikozException
{
    public UnavailableITunesException(String message)
    {
        super(message);
    }

    /**
     * Keeps initCause as the chained cause through the package-private base constructor.
     */
    public UnavailableITunesException(Throwable initCause)
    {
        super(initCause);
    }

}
