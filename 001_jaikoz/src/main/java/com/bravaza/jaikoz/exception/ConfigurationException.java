package com.bravaza.jaikoz.exception;

/**
 * Thrown when the program cannot be correctly configured.
 */
final class ConfigurationException extends JaikozException {
    /**
     * For CVS Version Tracking
     */
    public static final String IDENT = "$Id: ConfigurationException.java,v 1.3 2005/03/17 09:52:44 builder Exp $";

    public ConfigurationException(String message) {
        super(message);
    }

    /**
     * Only the message of the cause is kept.
     */
    public ConfigurationException(Throwable e) {
        // Only the cause's message is kept, not the cause, so its stack trace is lost; a null
        // cause throws NullPointerException.
        super(e.getMessage());
    }
}
