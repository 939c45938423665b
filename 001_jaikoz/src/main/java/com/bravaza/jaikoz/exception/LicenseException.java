package com.bravaza.jaikoz.exception;

/**
 * Thrown when there is a problem with the license.
 */
public final class LicenseException extends Exception {
    /**
     * For CVS Version Tracking
     */
    public static final String IDENT = "$Id: LicenseException.java,v 1.3 2005/03/17 09:52:45 builder Exp $";

    /**
     * Creates a new instance of <code>LicenseException</code> without detail message.
     */
    public LicenseException() {
    }


    /**
     * Constructs an instance of <code>LicenseException</code> with the specified detail message.
     * @param msg the detail message.
     */
    public LicenseException(String msg) {
        // This extends Exception directly, unlike the rest of this package, so a catch of
        // JaikozException does not catch it.
        super(msg);
    }
}
