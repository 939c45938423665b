package com.bravaza.jaikoz.exception;

/**
 * Thrown if a second instance of Jaikoz is started
 */
public class JaikozAlreadyRunningException extends RuntimeException
{
    /**
     * Unchecked, unlike JaikozException, so it can propagate without being declared.
     */
    public JaikozAlreadyRunningException(String msg) {
        super(msg);
    }
}
