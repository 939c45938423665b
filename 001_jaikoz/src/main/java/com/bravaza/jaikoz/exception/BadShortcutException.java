package com.bravaza.jaikoz.exception;

/**
 * User tried to add a bad Shortcut
 */
public class BadShortcutException extends JaikozException
{
    /**
     * Creates a new BadShortcut exception
     *
     * @param message message describing the cause of the exception
     */
    public BadShortcutException(String message)
    {
        super(message);
    }

    /**
     * Only the message of t is kept. t is not chained as the cause, so its stack trace is lost,
     * and t must not be null.
     */
    public BadShortcutException(Throwable t)
    {
        super(t.getMessage());
    
    }
}
