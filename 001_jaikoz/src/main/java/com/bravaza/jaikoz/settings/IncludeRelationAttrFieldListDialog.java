/*
 * Lets the user pick artist relation attributes in an EditFieldModificationDialog. The stored
 * preference text is parsed, and each attribute goes into the current list if it is selected or
 * into the available list if it is not.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.settings.multiselectoptions.ArtistRelationAttr;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;

/**
 * Selection dialog of the artist relation attributes
 */
public class IncludeRelationAttrFieldListDialog extends EditFieldModificationDialog
{
    public IncludeRelationAttrFieldListDialog(JFrame owner, StringBuilder fieldValues, String title, String description)
    {
        super(owner, fieldValues, title, description);
    }

    @Override
    protected void setupLists()
    {
        // Uses the content of fieldValues at the time setupLists runs.
        List<ArtistRelationAttr> selected = ArtistRelationAttr.convertUserPreferenceToList(fieldValues.toString());
        DefaultListModel<ArtistRelationAttr> currentModel = new DefaultListModel<>();
        DefaultListModel<ArtistRelationAttr> availableModel = new DefaultListModel<>();
        // Iterating values() puts both lists in enum declaration order, whatever order the
        // preference holds.
        for (ArtistRelationAttr next : ArtistRelationAttr.values())
        {
            (selected.contains(next) ? currentModel : availableModel).addElement(next);
        }
        currentFieldsList = new JList<>(currentModel);
        availableFieldsList = new JList<>(availableModel);
    }
}
