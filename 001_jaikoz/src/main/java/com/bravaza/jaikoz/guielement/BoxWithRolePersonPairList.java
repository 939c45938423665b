package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.text.InfoMessage;

import java.awt.event.ActionListener;

import javax.swing.JList;

/**
 * This class controls a list where each entry must contain
 * a colon.
 */
public class BoxWithRolePersonPairList extends BoxWithModifiableList
{
    public BoxWithRolePersonPairList(JList list)
    {
        super(list);
    }

    /**
     * Get action listener to use with Add button
     *
     * @return
     */
    protected ActionListener getAddListener()
    {
        return new AddPairColonSeperatedListener();
    }

    /**
     * Get action listener to use with Rename button
     *
     * @return
     */
    protected ActionListener getRenameListener()
    {
        return new RenamePairColonSeperatedListener();
    }

    /**
     * Add record check that it contains a colon
     */
    class AddPairColonSeperatedListener extends AddListener
    {
        /**
         * Non-empty text must contain a colon. Empty text passes straight to super, which applies
         * the usual blank check.
         */
        void addRecord(String newElement)
        {
            if (newElement.length() > 0 && !newElement.contains(":"))
            {
                createErrorLabel.setText(InfoMessage.MSG_ROLE_PAIR_MUST_CONTAIN_COLON.getMsg());
            }
            else
            {
                super.addRecord(newElement);
            }
        }
    }

    /**
     * Add rename - check that contains a colon
     */
    class RenamePairColonSeperatedListener extends RenameListener
    {
        final void renameRecord(final String renamedElement)
        {
            // Same colon rule as add. Empty text is passed on unchanged to the usual checks.
            if (renamedElement.length() > 0 && !renamedElement.contains(":"))
            {
                editErrorLabel.setText(InfoMessage.MSG_ROLE_PAIR_MUST_CONTAIN_COLON.getMsg());
            }
            else
            {
                super.renameRecord(renamedElement);
            }
        }
    }
}
