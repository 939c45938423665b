package com.bravaza.jaikoz.exception;

/**
 * Thrown when a user tries to do something to a file that is Hidden.
 */
public final class HiddenFileException extends JaikozException {
    /**
     * For CVS Version Tracking
     */
    public static final String IDENT = "$Id: HiddenFileException.java,v 1.3 2005/03/17 09:52:44 builder Exp $";

    public HiddenFileException(String message) {
        super(message);
    }

    public HiddenFileException(Throwable t) {
        // The throwable becomes the standard cause, so its stack trace stays with this exception.
        super(t);
    }
}
