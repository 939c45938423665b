/*
 * Unchecked exception; the Throwable constructor keeps only that throwable's message and drops the
 * cause.
 */
package com.bravaza.jaikoz.exception;

public class UserCancelException extends RuntimeException
{
    public UserCancelException(String message)
    {
        super(message);
    }

    public UserCancelException(Throwable t)
    {
        super(t.getMessage());
    }

    
}
