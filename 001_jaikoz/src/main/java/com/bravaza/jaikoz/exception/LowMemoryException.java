package com.bravaza.jaikoz.exception;

/**
 * Thrown when there is not sufficient memory remaining.
 */
public final class LowMemoryException extends JaikozException {
    /**
     * For CVS Version Tracking
     */
    public static final String IDENT = "$Id: LowMemoryException.java,v 1.3 2005/03/17 09:52:45 builder Exp $";

    public LowMemoryException(String message) {
        super(message);
    }

    public LowMemoryException(Throwable t) {
        // Only the throwable's message is kept; the throwable is not kept as the cause.
        super(t.getMessage());
    }
}
