/*
 * Pair-editing dialog with the musician-credit title, which supplies an instrument/performer box
 * through the createBox hook of UpdateMultiRowTextFieldPairDialog.
 */
package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.guielement.BoxWithInstrumentPerformerPairList;
import com.bravaza.jaikoz.guielement.BoxWithModifiableList;
import com.bravaza.jaikoz.text.InfoMessage;

import java.awt.HeadlessException;

/**
 * MusicianCredits Dialog
 * <p/>
 */
public class UpdateMultiRowInstrumentPerformerDialog
    extends UpdateMultiRowTextFieldPairDialog
{
    /**
     * Constructor
     */
    public UpdateMultiRowInstrumentPerformerDialog()
            throws HeadlessException
    {
        // The title message is read here and handed to the private constructor, which passes it up
        // unchanged.
        this(InfoMessage.MSG_PAIRVALUE_MUSICIANCREDIT_TITLE.getMsg());
    }

    /**
     * Constructor
     */
    private UpdateMultiRowInstrumentPerformerDialog(String title)
            throws HeadlessException
    {
         super(title);
    }

    @Override
    protected BoxWithModifiableList createBox()
    {
        // Builds the box around the inherited list field as it stands when this hook is called.
        return new BoxWithInstrumentPerformerPairList(list);
    }
}
