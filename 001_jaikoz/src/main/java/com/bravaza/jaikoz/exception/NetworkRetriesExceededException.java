package com.bravaza.jaikoz.exception;

/**
 * Thrown when the allowed number of network retries has been exceeded.
 */
public final class NetworkRetriesExceededException extends JaikozException {
    /**
     * For CVS Version Tracking
     */
    public static final String IDENT = "$Id: NetworkRetriesExceededException.java,v 1.1 2007/03/01 16:25:52 builder Exp $";

    public NetworkRetriesExceededException(String message) {
        // There is only a message form, so the text must say which request ran out of retries.
        super(message);
    }
}
