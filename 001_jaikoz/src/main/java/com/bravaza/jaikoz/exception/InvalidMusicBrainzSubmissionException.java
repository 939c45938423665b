package com.bravaza.jaikoz.exception;

/**
 * Thrown when a server refuses a submission
 */
public final class InvalidMusicBrainzSubmissionException extends JaikozException
{
    public InvalidMusicBrainzSubmissionException(String msg)
    {
        super(msg);
    }
}
