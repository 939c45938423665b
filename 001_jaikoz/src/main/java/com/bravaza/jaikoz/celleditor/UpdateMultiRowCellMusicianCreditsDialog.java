/*
 * Gives the pair-editing dialog a musician-credit title; display, Apply and focus order are
 * inherited from UpdateMultiRowCellPairDialog, which shows each PairCell.Pair as a table row and
 * writes the rows back to the active edit sheet.
 */
package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.text.InfoMessage;

import java.awt.HeadlessException;

/**
 * MusicianCredits Dialog Class, holds the title and header labels for instrument/person pairs
 * <p/>
 */
public class UpdateMultiRowCellMusicianCreditsDialog
    extends UpdateMultiRowCellPairDialog
{
    private final static String title  = InfoMessage.MSG_PAIRVALUE_MUSICIANCREDIT_TITLE.getMsg();

    public final static String tblHdrCol1   = InfoMessage.MSG_INSTRUMENT.getMsg();

    public final static String tblHdrCol2   = InfoMessage.MSG_PERSON.getMsg();


    /**
     * Constructor
     */
    public UpdateMultiRowCellMusicianCreditsDialog()
            throws HeadlessException
    {
        // Passes this class's title to the protected parent constructor, so the parent's own
        // default title is not used.
        super(title);
    }

    /**
     * Constructor
     */
    private UpdateMultiRowCellMusicianCreditsDialog(String title)
            throws HeadlessException
    {
        super(title);
    }
}
