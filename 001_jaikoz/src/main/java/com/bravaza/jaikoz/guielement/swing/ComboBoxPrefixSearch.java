/*
 * Adds type-ahead to an editable combo box: each edit of its text field schedules a deferred check
 * that opens the popup and highlights the first item whose text starts with what was typed,
 * ignoring case. The shared revision counter cancels any queued check whenever a newer edit, an
 * editor swap, an action event or a popup close happens first. While a suggestion is showing, Up
 * and Down step to the previous or next matching item and Enter commits the highlighted one.
 */
package com.bravaza.jaikoz.guielement.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.text.JTextComponent;

public final class ComboBoxPrefixSearch extends KeyAdapter implements DocumentListener, PopupMenuListener
{
    private final JComboBox<?> combo;
    private JTextComponent input;
    /**
     * Bumped by each edit, editor swap, action event and popup close; a queued update runs only if
     * the counter has not moved since it was queued.
     */
    private int revision;
    /**
     * True only while the open popup was opened or kept open by a match, so key handling and
     * select-all behave differently from a user-opened popup.
     */
    private boolean suggesting;

    private ComboBoxPrefixSearch(JComboBox<?> comboBox)
    {
        combo = comboBox;
        attachToEditor();
        // The editor can be replaced after install, so listeners are moved to each new editor
        // component.
        combo.addPropertyChangeListener("editor", e -> attachToEditor());
        // An action event, such as a committed selection, discards any suggestion still queued
        // from the preceding edit.
        comboBox.addActionListener(e -> revision++);
        comboBox.addPopupMenuListener(this);
    }

    public static void install(JComboBox<?> comboBox)
    {
        new ComboBoxPrefixSearch(comboBox);
    }

    private void attachToEditor()
    {
        if (input != null)
        {
            input.getDocument().removeDocumentListener(this);
            input.removeKeyListener(this);
        }

        ComboBoxEditor editor = combo.getEditor();
        // A non-text editor leaves input null, which disables suggestions until a text editor is
        // set.
        input = (editor == null || !(editor.getEditorComponent() instanceof JTextComponent text)) ? null : text;
        revision++;

        if (input != null)
        {
            input.getDocument().addDocumentListener(this);
            input.addKeyListener(this);
        }
    }

    public void insertUpdate(DocumentEvent e)
    {
        updateAfterEdit();
    }

    public void removeUpdate(DocumentEvent e)
    {
        updateAfterEdit();
    }

    public void changedUpdate(DocumentEvent e)
    {
        updateAfterEdit();
    }

    private void updateAfterEdit()
    {
        final int edit = ++revision;
        // Only act on the latest edit once the document has settled
        SwingUtilities.invokeLater(() ->
        {
            // The queued task also gives up if the combo stopped being editable, lost focus, was
            // hidden or was disabled in the meantime.
            if (edit == revision
                    && combo.isEditable()
                    && input != null
                    && input.isFocusOwner()
                    && combo.isShowing()
                    && combo.isEnabled())
            {
                updateSuggestion();
            }
        });
    }

    private void updateSuggestion()
    {
        JList<?> list = getPopupList();
        if (list == null)
        {
            return;
        }

        // Scans forward from the first item; for text "be" and items Alpha, Beta, bear the match
        // is 1.
        int match = findMatch(input.getText(), 0, 1);
        if (match < 0)
        {
            if (combo.isPopupVisible())
            {
                combo.hidePopup();
            }
            return;
        }

        // Set before showPopup so popupMenuWillBecomeVisible sees a suggestion and does not select
        // the typed text, which the next keystroke would otherwise overwrite.
        suggesting = true;
        if (!combo.isPopupVisible())
        {
            combo.showPopup();
        }

        // Reset to the real state, since showPopup may leave the popup hidden.
        suggesting = combo.isPopupVisible();
        if (suggesting)
        {
            highlight(list, match);
        }
    }

    private JList<?> getPopupList()
    {
        // Returns null for a UI whose first accessible child is not a ComboPopup, and then no
        // suggestion is made.
        return combo.getUI().getAccessibleChild(combo, 0) instanceof ComboPopup popup ? popup.getList() : null;
    }

    private int findMatch(String prefix, int start, int direction)
    {
        // An empty field never matches, so clearing the text hides the popup.
        if (prefix.isEmpty())
        {
            return -1;
        }

        // The scan stops at either end without wrapping; from index 3 going up it checks 2, 1, 0.
        for (int index = start; index >= 0 && index < combo.getItemCount(); index += direction)
        {
            Object item = combo.getItemAt(index);
            if (item != null && item.toString().regionMatches(true, 0, prefix, 0, prefix.length()))
            {
                return index;
            }
        }
        return -1;
    }

    private static void highlight(JList<?> list, int index)
    {
        list.setSelectedIndex(index);
        list.ensureIndexIsVisible(index);
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
        // Without an active suggestion the keys keep the combo's own behaviour.
        if (e.isConsumed() || !suggesting || !combo.isPopupVisible())
        {
            return;
        }
        JList<?> list = getPopupList();
        if (list == null || list.getSelectedIndex() < 0)
        {
            return;
        }

        int index = list.getSelectedIndex();
        switch (e.getKeyCode())
        {
            case KeyEvent.VK_ENTER -> {
            e.consume();
            combo.hidePopup();
            combo.setSelectedIndex(index);
        }
            case KeyEvent.VK_UP, KeyEvent.VK_DOWN -> {
            e.consume();
            int direction = e.getKeyCode() == KeyEvent.VK_UP ? -1 : 1;
            // Searches from the item after the highlighted one in the pressed direction; if none
            // matches, the highlight stays put.
            int match = findMatch(input.getText(), index + direction, direction);
            if (match >= 0)
            {
                highlight(list, match);
            }
        }
        }
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
        // A popup opened by the user, not by a match, selects the field text so typing replaces
        // it.
        if (!suggesting && combo.isEditable() && input != null)
        {
            input.selectAll();
        }
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        // Bumping the revision also drops any update still queued.
        clearSuggestion();
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e)
    {
        clearSuggestion();
    }

    private void clearSuggestion()
    {
        suggesting = false;
        revision++;
    }
}
