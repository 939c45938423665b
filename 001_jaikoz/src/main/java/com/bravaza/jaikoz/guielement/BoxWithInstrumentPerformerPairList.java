/*
 * Restricts list entries to instrument/performer pairs by substituting add and rename listeners
 * that reject any non-empty text lacking a colon. A rejected entry puts the colon-required message
 * in createErrorLabel and goes no further. Any other text, including an empty string, is passed
 * unchanged to the inherited addRecord or renameRecord.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.text.InfoMessage;

import java.awt.event.ActionListener;

import javax.swing.JList;

public class BoxWithInstrumentPerformerPairList extends BoxWithModifiableList
{

    public BoxWithInstrumentPerformerPairList(JList list)
    {
        super(list);
    }

    protected ActionListener getAddListener()
    {
        return new AddPairColonSeperatedListener();
    }

    protected ActionListener getRenameListener()
    {
        return new RenamePairColonSeperatedListener();
    }


    class AddPairColonSeperatedListener extends AddListener
    {
        /**
         * Example: "guitar:lead" contains ':' and is handed to super.addRecord, while "guitar"
         * sets the error text and stops.
         */
        void addRecord(String newElement)
        {
            if(newElement.length()>0 && !newElement.contains(":"))
            {
                createErrorLabel.setText(InfoMessage.MSG_PERFORMER_PAIR_MUST_CONTAIN_COLON.getMsg());
            }
            else
            {
                super.addRecord(newElement);
            }
        }
    }


    class RenamePairColonSeperatedListener extends RenameListener
    {
        /**
         * Renaming applies the same colon rule before delegating.
         */
        final void renameRecord(String renamedElement)
        {
            if(renamedElement.length()>0 && !renamedElement.contains(":"))
            {
                createErrorLabel.setText(InfoMessage.MSG_PERFORMER_PAIR_MUST_CONTAIN_COLON.getMsg());
            }
            else
            {
                super.renameRecord(renamedElement);
            }
        }
    }
}
