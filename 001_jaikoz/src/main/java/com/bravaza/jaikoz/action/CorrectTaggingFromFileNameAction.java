/*
 * Menu action that corrects tags using file names, handing the work to a TagsFromFileNameAnalyser
 * run by the inherited performTask. The constructor records the pane index and the row-header
 * flag, and actionPerformed passes both on.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.manipulate.TagsFromFileNameAnalyser;
import com.bravaza.jaikoz.settings.LanguagePreferences;

import java.awt.event.ActionEvent;

public final class CorrectTaggingFromFileNameAction extends CorrecterAction
{
    private static final String ACTION_NAME = "correcttagsfromfile";

    public static final String IDENT = "$Id: CorrectTaggingFromFileNameAction.java,v 1.14 2008/05/14 12:44:03 devuser Exp $";


    /**
     * Create action
     */
    public CorrectTaggingFromFileNameAction(final int paneIndex,boolean isActivatedFromRowHeader)
    {
        // The display label is looked up under the same key as ACTION_NAME.
        super(ACTION_NAME,LanguagePreferences.getInstanceOf().getValue("menusettings.","correcttagsfromfile"),paneIndex);
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    /**
     * Correct tags using filename as a source of information
     */
    public final void actionPerformed(final ActionEvent e)
    {
        this.start.logger.entering(getClass().getName(), "actionPerformed");

        // Passes true only when paneIndex is zero or more.
        performTask(new TagsFromFileNameAnalyser(start,paneIndex >-1,isActivatedFromRowHeader));
        this.start.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
