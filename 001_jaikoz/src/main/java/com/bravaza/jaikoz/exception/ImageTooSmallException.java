package com.bravaza.jaikoz.exception;

/**
 * The image is too small
 */
final class ImageTooSmallException extends JaikozException
{
    //   Identification string
    public static final String IDENT =
        "$Id: InvalidMusicBrainzQueryException.java,v 1.1 2007/04/04 18:07:17 dev Exp $";

    /**
     * Creates a new ImageTooSmallException
     *
     * @param msg message describing the cause of the exception
     */
    public ImageTooSmallException(String msg)
    {
        // The class is package-private, so only code in this package can create it or catch it by
        // its own type.
        super(msg);
    }

}
