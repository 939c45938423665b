package com.bravaza.jaikoz.exception;

/**
 * Thrown when a user is doing something with a file but the file is no use.
 */
public final class FileException extends JaikozException {
    /**
     * For CVS Version Tracking
     */
    public static final String IDENT = "$Id: FileException.java,v 1.3 2005/03/17 09:52:44 builder Exp $";

    public FileException(String message) {
        super(message);
    }

    public FileException(Throwable t) {
        // The throwable becomes the standard cause, so its stack trace stays with this exception.
        super(t);
    }
}
