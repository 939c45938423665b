/*
 * Shows a set of properties as an editable table of field label, script variable and value, and
 * writes edits back into the same Properties object. The constructor sorts the constants of the
 * given field enum class and builds one row per constant that has a script variable. It then lays
 * out a description label above the scrolled table. The Properties object is shared with the
 * caller: it is read when the tab is built, and saveChanges writes every row back into it.
 * Subclasses can override addRows, which runs from inside this constructor.
 */
package com.bravaza.jaikoz.settings.properties;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.data.ScripterFieldName;
import com.bravaza.jaikoz.guielement.MultiLineTooltips;
import com.bravaza.jaikoz.guielement.swing.JaikozTable;
import com.bravaza.jaikoz.settings.mask.AbstractMaskDialog;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

/**
 * Represents a tab on properties dialog
 */
public class PropertiesTab extends JPanel
{
    /**
     * Layout manager
     */
    GroupLayout layout;

    /**
     * The field names
     */
    protected Class scripterFieldName;

    /**
     * Button panel
     */
    protected JPanel buttonPanel;

    /**
     * Descriptions
     */
    private JLabel descriptionLabel;

    /**
     * Table of fields and their values
     */
    private JTable table;

    /**
     * Allows table to be scrolled
     */
    private JScrollPane scrollPane;

    /**
     * Contains the properties to be displayed
     */
    protected Properties properties;

    /**
     * Builds one row per field whose script variable is non-null, keeping the order of the given
     * array, and skips the other fields. Each row holds the display label, the script variable
     * used as the property key, and the current property value.
     */
    protected Vector<Vector> addRows(ScripterFieldName[] alllFields)
    {
        Vector<Vector> data = new Vector<Vector>(new Vector());
        for (ScripterFieldName fieldName : alllFields)
        {
            if(fieldName.getScriptVar()!=null)
            {
                String value = properties.getProperty(fieldName.getScriptVar());
                Vector row = new Vector();
                // The label joins display name and key, e.g. a field named Artist with script
                // variable artist shows as "Artist (artist)".
                row.add(String.format("%s (%s)",fieldName.getName(),fieldName.getScriptVar()));
                row.add(fieldName.getScriptVar());
                //Can be null
                if(value!=null)
                {
                    row.add(value);
                }
                //Represent as empty so its editable
                else
                {
                    row.add("");
                }
                data.add(row);
            }
        }
        return data;
    }

    /**
     * scripterFieldName must be an enum class whose constants are ScripterFieldName values, or the
     * cast or the sort fails.
     */
    protected Vector<Vector> setupData()
    {
        ScripterFieldName[] allFields=(ScripterFieldName[])scripterFieldName.getEnumConstants();
        Arrays.sort(allFields, new AbstractMaskDialog.ScripterFieldNameComparator());
        addRows(allFields);

        return addRows(allFields);
    }

    public PropertiesTab(Properties properties, String description, Class scripterFieldName)
    {
        this.properties      = properties;
        this.scripterFieldName = scripterFieldName;
        layout               = new GroupLayout(this);
        setLayout(layout);

        table = new JaikozTable();

        Vector<String> columnNames = new Vector<String>();
        columnNames.add(TextLabel.AUDIOTAGNAME_FIELDNAME.getMsg());
        columnNames.add(TextLabel.SCRIPTER_SCRIPT_FIELD.getMsg());
        columnNames.add("Report Value");

        // The column order here (label, key, value) is the model order that saveChanges reads by
        // index.
        DefaultTableModel tm = new PropertiesTableModel(setupData(), columnNames);

        table = new PropertiesTable();
        table.setModel(tm);
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(true);
        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        // Hides the key column from view only; it stays in the model at index 1, where saveChanges
        // reads it, so the user sees just the label and value columns.
        table.getColumnModel().removeColumn(table.getColumnModel().getColumn(1));

        scrollPane = new JScrollPane(table);

        descriptionLabel = new JLabel(MultiLineTooltips.splitToolTip(description,100));
        // Both layout axes must be set after descriptionLabel and scrollPane exist, since each
        // group adds them.
        setHorizontal();
        setVertical();
    }

    private void setHorizontal()
    {
        GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
        hp1.addComponent(descriptionLabel);
        hp1.addComponent(scrollPane);
        layout.setHorizontalGroup(hp1);
    }

    private void setVertical()
    {
        GroupLayout.SequentialGroup vs1 = layout.createSequentialGroup();
        vs1.addContainerGap();
        vs1.addComponent(descriptionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
        vs1.addComponent(scrollPane);
        vs1.addContainerGap();
        layout.setVerticalGroup(vs1);
    }

    /**
     * Take rows of table and set into properties ready to be saved
     */
    public void saveChanges()
    {
         // Walks the model rather than the view, so the hidden key column can still be read. Each
         // value is stored under its row's key, and a null value is stored as an empty string.
         for(int i=0;i<table.getModel().getRowCount();i++)
         {
             String displayName=(String)table.getModel().getValueAt(i,0);
             String scriptField=(String)table.getModel().getValueAt(i,1);
             String propertyValue=(String)table.getModel().getValueAt(i,2);
             properties.setProperty(scriptField,Strings.nullToEmpty(propertyValue));
         }               
    }

    public JTable getTable() {
        return table;
    }

    public void setTable(JTable table) {
        this.table = table;
    }

    public Class getScripterFieldName() {
        return scripterFieldName;
    }
}
