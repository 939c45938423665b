package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.data.JaikozFieldName;

import java.util.List;

import javax.swing.JFrame;

/**
 * Field selection dialog that only offers fields that can be saved as multi-value fields
 */
public class CanSaveAsMultiValueFieldDialog extends EditFieldModificationDialog
{

    /**
     * @param owner
     * @param fieldValues
     * @param title
     * @param description
     */
    public CanSaveAsMultiValueFieldDialog(JFrame owner, StringBuilder fieldValues, String title, String description)
    {
        super(owner, fieldValues, title, description);
    }

    /**
     *
     * @param availableFields
     * @param selectedFields
     */
    @Override
    protected void loadAvailableFields(List<JaikozFieldName> availableFields, List<JaikozFieldName> selectedFields)
    {
        // Offers only multi-value-capable fields not already selected, in the order the set yields
        // them.
        for(JaikozFieldName s :JaikozFieldName.getCanSaveAsFieldAsMultiValueSet())
        {
           if(!selectedFields.contains(s))
           {
               availableFields.add(s);
           }
        }
    }
}
