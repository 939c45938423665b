/*
 * Opens the SwingX find input on a datasheet table, using the SearchFactory accelerator as the
 * shortcut. The work is queued on the event thread. It picks the active edit sheet when the index
 * is -1 and the sheet at that index otherwise. It then attaches a short-lived focus listener whose
 * initializer shows the find input, and finally asks the table for focus.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.search.SearchFactory;

/**
 * Standard edit actions
 */
public class FindReplaceAction extends JaikozAction
{
    private static final String ACTION_NAME = "findreplace";

    /**
     * Creates FindReplace Action
     */
    public FindReplaceAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_FIND_AND_REPLACE.getMsg(), datasheetIndex);
        // The shortcut is taken from SearchFactory, so the menu shows the same key that the search
        // framework is set up with.
        putValue(ACCELERATOR_KEY, SearchFactory.getInstance().getSearchAccelerator());
        addIcon(JaikozIcon.FIND);
    }

    /**
     * Run Method
     *
     * @param e
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Runs after the current event has finished; ds is assigned exactly once in the if/else
        // below, which makes it effectively final and readable from the inner classes.
        SwingUtilities.invokeLater(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Datasheet ds;
                        // An index of -1 means no particular sheet was given.
                        if (datasheetIndex == -1)
                        {
                            ds = Datasheets.getActiveEditSheet();
                        }
                        else
                        {
                            ds = TagDisplayer.getInstanceOf().getDatasheet(datasheetIndex);
                        }

                        // The find input is opened on the table as soon as the listener is created
                        ds.getTable().addFocusListener(
                                new FocusAdapter()
                                {
                                    {
                                        SearchFactory.getInstance().showFindInput(
                                                ds.getTable(),
                                                ds.getTable().getSearchable());
                                        // The listener removes itself once it has been added, so
                                        // nothing stays attached to the table.
                                        SwingUtilities.invokeLater(
                                                () -> ds.getTable().removeFocusListener(this));
                                    }

                                    // Left empty because all the work happens in the instance
                                    // initializer above.
                                    @Override
                                    public void focusGained(FocusEvent e)
                                    {
                                    }
                                });
                        // requestFocusInWindow only asks for focus and returns false if it cannot
                        // be granted; nothing here depends on that result.
                        ds.getTable().requestFocusInWindow();
                    }
                });
    }
}
