/*
 * Fills tags from file names that follow a known format, using a
 * TagsFromFileNameKnownFormatAnalyser on an unnamed background thread. The menu label is looked up
 * in language preferences and is not taken from a text-label constant.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.TagsFromFileNameKnownFormatAnalyser;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.text.JaikozIcon;

import java.awt.event.ActionEvent;

/**
 * Correct the metadata from the file name using a known format
 */
public final class CorrectMetadataFromFileNameAction extends CorrecterAction
{
    private final static String ACTION_NAME = "correcttagsfromfile";

    public static final String IDENT = "$Id: CorrectTaggingFromFileNameAction.java,v 1.16 2009/11/05 14:52:54 devuser Exp $";

    public CorrectMetadataFromFileNameAction(int paneIndex)
    {
        // ACTION_NAME doubles as the lookup key under the menu path, so renaming the constant also
        // changes which label is shown.
        super(ACTION_NAME, LanguagePreferences.getInstanceOf().getValue(LanguagePreferences.PATH_MENU, ACTION_NAME), paneIndex);
        addIcon(JaikozIcon.CORRECT_METADATA_FROM_FILENAME);
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");
        // The analyser gets the selection scope from the event and the row-header flag.
        performTask(new TagsFromFileNameKnownFormatAnalyser(start, isSelectedOnly(e), isUseRowSelection));
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }
}
