package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.search.SearchFactory;

/**
 * Displays the find input for a table
 */
public class FindAction extends JaikozAction
{
    private static final String ACTION_NAME = "find";

    /**
     * Creates an instance
     */
    public FindAction(final int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_FIND.getMsg(), paneIndex);
        // The accelerator comes from SearchFactory, so the menu shortcut is the same key the
        // search factory uses for find.
        putValue(AbstractAction.ACCELERATOR_KEY, SearchFactory.getInstance().getSearchAccelerator());
    }

    public final void actionPerformed(ActionEvent e)
    {
        // Deferred with invokeLater, so the table is looked up and focused only after the current
        // action event has finished.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                //The listener shows the find input for the table as soon as it is created
                //and then removes itself, after which the table is asked for focus
                TagDisplayer.getInstanceOf().getJTable(datasheetIndex).addFocusListener(new FocusAdapter()
                {
                    {
                        SearchFactory.getInstance().showFindInput(TagDisplayer.getInstanceOf().getJTable(datasheetIndex),
                            TagDisplayer.getInstanceOf().getJTable(datasheetIndex).getSearchable());
                        SwingUtilities.invokeLater(
                                () -> TagDisplayer.getInstanceOf().getJTable(datasheetIndex).removeFocusListener(this));
                    }

                    public void focusGained(FocusEvent e)
                    {
                    }
                });
                // requestFocusInWindow may be refused by Swing; nothing here retries it.
                TagDisplayer.getInstanceOf().getJTable(datasheetIndex).requestFocusInWindow();
            }
        });
    }

}
