package com.bravaza.jaikoz.table.datasheet;

import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.FindAllTableSearchable;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModelHelper;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXFindPanel;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.search.SearchFactory;

/**
 * Search factory whose find widgets are built again when the language changes, so that their labels
 * follow the new language, and whose find panel also replaces what it finds
 */
public class JaikozSearchFactory extends SearchFactory
{
    /**
     * Drop the shared find panel and find bar, they are created again on next use
     */
    public void updateLanguage()
    {
        findPanel = null;
        findBar = null;
    }

    @Override
    public JXFindPanel createFindPanel()
    {
        return new FindReplacePanel();
    }

    /**
     * Find panel with a replace with entry. Replace changes the found cell and finds the next, Replace all changes
     * every matching cell of the sheet; both write through the sheet's table model as the other edits do, so Undo
     * takes them back. A sheet whose model takes no changes is only searched.
     */
    static class FindReplacePanel extends JXFindPanel
    {
        private final JTextField replaceField = new JTextField(getSearchFieldWidth());

        @Override
        protected void build()
        {
            super.build();
            JButton replace = new JButton(TextLabel.FIND_REPLACE.getMsg());
            replace.addActionListener(e -> replace());
            JButton replaceAll = new JButton(TextLabel.FIND_REPLACE_ALL.getMsg());
            replaceAll.addActionListener(e -> replaceAll());
            replaceField.setMaximumSize(replaceField.getPreferredSize());
            Box replaceBox = new Box(BoxLayout.PAGE_AXIS);
            replaceBox.add(new JLabel(TextLabel.FIND_REPLACE_WITH.getMsg()));
            replaceBox.add(replaceField);
            replaceBox.add(replace);
            replaceBox.add(replaceAll);
            replaceBox.setAlignmentY(Component.TOP_ALIGNMENT);
            add(new JLabel("  "));
            add(replaceBox);
        }

        /**
         * The find selects the cell it found, so that cell is replaced in
         */
        void replace()
        {
            JXTable table = getChangeableTable();
            if (table != null && getPatternModel().getFoundIndex() != -1 && table.getSelectedColumn() != -1)
            {
                List<CellLocation> found = new ArrayList<CellLocation>(1);
                found.add(new CellLocation(table.convertRowIndexToModel(table.getSelectedRow()), table.convertColumnIndexToModel(table.getSelectedColumn())));
                TagChangeModelHelper.replace((TagChangeModel) table.getModel(), found, getPatternModel().getPattern(), replaceField.getText());
            }
            findNext();
        }

        /**
         * Every cell shown in the sheet is replaced in, as the find searches them all
         */
        void replaceAll()
        {
            JXTable table = getChangeableTable();
            if (table != null && !getPatternModel().isEmpty())
            {
                List<CellLocation> cells = new ArrayList<CellLocation>();
                for (int row = 0; row < table.getRowCount(); row++)
                {
                    for (int col = 0; col < table.getColumnCount(); col++)
                    {
                        cells.add(new CellLocation(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(col)));
                    }
                }
                TagChangeModelHelper.replace((TagChangeModel) table.getModel(), cells, getPatternModel().getPattern(), replaceField.getText());
            }
        }

        /**
         * @return the searched sheet's table if its model takes changes, else null
         */
        private JXTable getChangeableTable()
        {
            if (searchable instanceof FindAllTableSearchable && ((FindAllTableSearchable) searchable).getXTable().getModel() instanceof TagChangeModel)
            {
                return ((FindAllTableSearchable) searchable).getXTable();
            }
            return null;
        }
    }
}
