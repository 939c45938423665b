/*
 * Check-box menu item that starts unselected and registers itself as its own item listener. Its
 * label uses the same text key in the constructor and in updateToNewLanguage.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

final class HighlightDuplicateMetaData extends JCheckBoxMenuItem implements ItemListener
{
    public static final String IDENT   = "$Id: HighlightDuplicateMetaData.java,v 1.5 2009/11/05 14:53:01 devuser Exp $";

    public HighlightDuplicateMetaData()
    {
        super(TextLabel.MENU_HIGHLIGHT_DUPLICATE_META.getMsg(), false);
        // Because the item listens to itself, every toggle reaches itemStateChanged, including
        // programmatic setSelected calls.
        addItemListener(this);
    }

     /**
     * @param e              fired when selected
     */
    @Override
    public void itemStateChanged(ItemEvent e)
    {
        if(e.getStateChange()==ItemEvent.SELECTED)
        {

        }
    }

    /**
     * Update text to reflect new language
     */
    public void updateToNewLanguage()
    {
        setText(TextLabel.MENU_HIGHLIGHT_DUPLICATE_META.getMsg());
    }
}
