package com.bravaza.jaikoz.exception;

/**
 * Exception thrown if a submission to AcoustID fails
 */
public class AcoustidFailedSubmissionException extends JaikozException
{

    /**
     * Checked, so callers must catch or declare it. It carries a message only, with no cause
     * attached.
     */
    public AcoustidFailedSubmissionException(String msg)
    {
        super(msg);
    }

}
