/*
 * Renames files from their tag values. The constructor binds a menu shortcut and an icon. Each
 * trigger builds a FileNameAnalyser from the start context, the selection scope taken from the
 * event and the row-header flag. It then runs the analyser through the one-argument performTask,
 * between entering and exiting log records.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.FileNameAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Correct the file names based on the tag only
 */
public final class CorrectFileNameFromTagsAction extends CorrecterAction
{
    private final static String ACTION_NAME = "correctfilenames";

    public static final String IDENT = "$Id: CorrectFileNameFromTagsAction.java,v 1.16 2009/11/05 14:52:53 devuser Exp $";

    public CorrectFileNameFromTagsAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTFILENAMES.getMsg(), paneIndex);
        // Menu shortcut mask plus Shift and 9; the same key without Shift is bound by
        // CorrectSubDirectoryFromTagsAction, so changing either can make the two clash.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_9, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_DOWN_MASK));
        addIcon(JaikozIcon.CORRECT_FILENAME_FROM_METADATA);
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");
        // Analyser runs on an unnamed thread in the shared thread group, unlike the online-source
        // actions, which name their threads.
        performTask(new FileNameAnalyser(start, isSelectedOnly(e), isUseRowSelection));
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }
}
