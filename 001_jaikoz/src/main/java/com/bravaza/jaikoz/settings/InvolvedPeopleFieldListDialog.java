/*
 * Fills the dialog's list of fields on offer with the involved people fields, leaving out those
 * already chosen; everything else about the dialog comes from EditFieldModificationDialog.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.data.JaikozFieldName;

import java.util.List;

import javax.swing.JFrame;

/**
 * Field selection dialog that only offers the involved people fields
 */
public class InvolvedPeopleFieldListDialog extends EditFieldModificationDialog
{
    public InvolvedPeopleFieldListDialog(JFrame owner, StringBuilder fieldValues, String title, String description)
    {
        super(owner, fieldValues, title, description);
    }

    @Override
    protected void loadAvailableFields(List<JaikozFieldName> availableFields, List<JaikozFieldName> selectedFields)
    {
        for (JaikozFieldName s : JaikozFieldName.getInvolvedPeopleSet())
        {
            // A field already in selectedFields is skipped, so no field shows in both lists.
            if (!selectedFields.contains(s))
            {
                availableFields.add(s);
            }
        }
    }
}
