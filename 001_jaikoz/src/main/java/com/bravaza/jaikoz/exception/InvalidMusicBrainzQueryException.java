package com.bravaza.jaikoz.exception;

/**
 * Thrown when a MusicBrainz query is invalid.
 */
public final class InvalidMusicBrainzQueryException extends JaikozException {
    /**
     * For CVS Version Tracking
     */
    public static final String IDENT = "$Id: InvalidMusicBrainzQueryException.java,v 1.1 2007/04/04 18:07:17 builder Exp $";

    public InvalidMusicBrainzQueryException(String message) {
        // There is only a message form; this exception cannot carry a cause.
        super(message);
    }
}
