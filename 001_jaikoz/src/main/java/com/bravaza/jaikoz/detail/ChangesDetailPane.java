/*
 * Shows, in a read-only three-column table, each field of the selected record that is marked
 * edited or deleted, as field name, original value and new value, with artwork shown as
 * thumbnails. The constructor builds the table and its layout once. updateInformation then maps
 * the view row to a model row and records it through updateRecNo. On the Swing event thread it
 * rebuilds the rows from the model's edited and original metadata wrappers, sorts them by field
 * name and sizes the table to the row count. clearPanel, enablePanel and disablePanel change the
 * table only through tasks queued on the event thread.
 */
package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Dimension;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.jdesktop.layout.GroupLayout;

public class ChangesDetailPane extends AbstractDetailPane
{
    /**
     * Created once by setupPanel and reused for every record; its model is always a
     * ViewOnlyTableModel, which the casts to DefaultTableModel below rely on.
     */
    JTable changesTable;      //The changes table

    /**
     * setupPanel creates changesTable, which every later method uses, so it must run before the
     * other setup calls.
     */
    ChangesDetailPane(Detail parent)
    {
        this.parent = parent;

        setupPanel();
        positionPanel();
        setupScroll();
        setupUserEditedChangesListener();
    }

    /**
     * Get title
     *
     * @return title
     */
    public String getTitle()
    {
        return TextLabel.CHANGES_TITLE.getMsg();
    }

    /**
     * Cells hold either a String or a thumbnail image; DefaultTableModel reports Object as every
     * column class, so without this override an image would go to the Object renderer and show as
     * text.
     */
    class ChangesTable extends JTable
    {
        /**
         * Create changes table
         *
         * @param dm
         */
        ChangesTable(TableModel dm)
        {
            super(dm);
        }

        /**
         * Override so returns correct renderer to show images correctly
         *
         * @param row
         * @param column
         * @return cellrenderer
         */
        @Override
        public TableCellRenderer getCellRenderer(int row, int column)
        {
            // Compares the exact class, so only values whose class is ImageIcon itself get the
            // icon renderer that JTable registers by default for ImageIcon.
            if (getValueAt(row, column).getClass() == ImageIcon.class)
            {
                return getDefaultRenderer(ImageIcon.class);
            }
            return super.getCellRenderer(row, column);
        }
    }

    /**
     * Fields are not editable
     */
    class ViewOnlyTableModel extends DefaultTableModel
    {
        /**
         * Returning false for every cell keeps the table display-only, so no cell editor ever
         * opens.
         */
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    }

    /**
     * Create the changes table and lay it out
     */
    protected void setupPanel()
    {
        //Setupmodel
        changesTable = new ChangesTable(new ViewOnlyTableModel());
        // Three columns, in the order each row vector is filled below: field name, original value,
        // new value.
        String[] columnNames = {
            TextLabel.CHANGES_FIELDNAME.getMsg(),
            TextLabel.CHANGES_ORIGINAL.getMsg(),
            TextLabel.CHANGES_NEW.getMsg()};
        ((DefaultTableModel) changesTable.getModel()).setColumnIdentifiers(columnNames);

        // Both scroll bars are off; updateInformation instead sets the preferred viewport size to
        // fit every row, so the whole table is shown at once.
        JScrollPane listPane = new JScrollPane(changesTable, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // The scroll pane is the only component, placed alone in both the horizontal and the
        // vertical group of the inherited layout.
        GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
        hs1.add(listPane);
        GroupLayout.ParallelGroup hGroup = layout.createParallelGroup();
        hGroup.add(hs1);
        layout.setHorizontalGroup(hGroup);

        GroupLayout.ParallelGroup vp1 = layout.createParallelGroup();
        vp1.add(listPane);
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        vGroup.add(vp1);
        layout.setVerticalGroup(vGroup);
    }

    /**
     * Update table to show changes made to the selected record
     *
     * @param selectedViewRowIndex The selected row
     */
    public void updateInformation(final int selectedViewRowIndex)
    {
        //Convert selected row to model
        int modelRowIndex = Datasheets.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);

        // Records the model row for the pane; the task below reads the inherited
        // selectedModelRowIndex, not the local modelRowIndex, when it runs.
        super.updateRecNo(modelRowIndex);

        // Everything that touches the table model runs on the event thread, so clearing and
        // refilling the rows cannot interleave with painting.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // The edited wrapper supplies the new values and their status, and the original
                // wrapper supplies the values before editing, both for the same model row.
                MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(selectedModelRowIndex);
                MetadataWrapper original = AudioDataModel.getInstance().getMetadataWrapper(selectedModelRowIndex);

                ((DefaultTableModel) changesTable.getModel()).getDataVector().clear();

                //Populate sorted map of changes

                /**
                 * NB have to use vector rather than arrays because of the TableModel implementation
                 */
                Map<String, Vector> sortedMap = new TreeMap<String, Vector>();
                // The TreeMap is keyed by field display name, which gives alphabetical rows; if
                // two fields shared a name, the later one would replace the earlier row.
                for (Map.Entry<Integer, Cell> next : changed.getFields().entrySet())
                {
                    // A row is made only for edited or deleted cells, and the STATUS field and
                    // null cells are always skipped; a record with only its title edited yields
                    // exactly one row.
                    if (next.getKey() != JaikozFieldName.STATUS.ordinal() && next.getValue() != null && (next.getValue().getStatus() == Cell.STATUS_EDITED || next.getValue().getStatus() == Cell.STATUS_DELETED))
                    {
                        Vector row = new Vector();
                        // Artwork is cast to ImageCell and shown as thumbnails; a missing cell or
                        // one without image data becomes an empty string on that side, so each row
                        // still has three entries.
                        if (next.getKey() == JaikozFieldName.ARTWORK.ordinal())
                        {
                            row.add(JaikozFieldName.values()[next.getKey()].getName());
                            //Original
                            if (((ImageCell) original.getCell(JaikozFieldName.ARTWORK.ordinal())) != null)
                            {
                                if (((ImageCell) original.getCell(JaikozFieldName.ARTWORK.ordinal())).getImageData() != null)
                                {
                                    row.add(((ImageCell) original.getCell(JaikozFieldName.ARTWORK.ordinal())).getImageData().getThumbnail());
                                }
                                else
                                {
                                    row.add("");
                                }
                            }
                            else
                            {
                                row.add("");
                            }

                            //New
                            if (((ImageCell) next.getValue()) != null)
                            {
                                if (((ImageCell) next.getValue()).getImageData() != null)
                                {
                                    row.add(((ImageCell) next.getValue()).getImageData().getThumbnail());
                                }
                                else
                                {
                                    row.add("");
                                }
                            }
                            else
                            {
                                row.add("");
                            }
                        }
                        else
                        {
                            // Other fields show the text from getValuesAsSemiColonSpaceSeperated
                            // on each side, and a missing original or new cell shows an empty
                            // string.
                            row.add(JaikozFieldName.values()[next.getKey()].getName());
                            Cell origCell = original.getCell(next.getKey());
                            Cell newCell = next.getValue();
                            if (origCell != null)
                            {
                                row.add(origCell.getValuesAsSemiColonSpaceSeperated());
                            }
                            else
                            {
                                row.add("");
                            }
                            if (newCell != null)
                            {
                                row.add(newCell.getValuesAsSemiColonSpaceSeperated());
                            }
                            else
                            {
                                row.add("");
                            }
                        }
                        // Element 0 is always the field-name String added first in both branches,
                        // so the cast holds.
                        sortedMap.put((String) row.get(0), row);   //Sort by field name
                    }
                }

                //Transfer from sorted map to table
                for (Vector data : sortedMap.values())
                {
                    ((DefaultTableModel) changesTable.getModel()).addRow(data);
                }

                //Resize based on amount of data
                int height = changesTable.getRowHeight() * (changesTable.getModel().getRowCount() + 1);
                // Height reserves one extra row for the header: with row height 16 and 3 changes
                // the viewport is 16 * (3 + 1) = 64 pixels tall, at a fixed 400 pixels wide.
                int width = 400;
                changesTable.setPreferredScrollableViewportSize(new java.awt.Dimension(width, height));

                ((DefaultTableModel) changesTable.getModel()).fireTableDataChanged();
            }
        });
    }

    /**
     * Create listeners
     */
    public void setupUserEditedChangesListener()
    {
    }
    
    /**
     * Clear Panel
     */
    @Override
    public void clearPanel()
    {
        // On the event thread this blanks the record number, disables the table and removes its
        // rows directly from the data vector.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                recNo.setText("");
                changesTable.setEnabled(false);

                ((DefaultTableModel) changesTable.getModel()).getDataVector().clear();
            }
        });
    }

    /**
     * Enable Panel
     */
    @Override
    public void enablePanel()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // setEnabled is called only when the state actually changes; disablePanel below
                // follows the same pattern in reverse.
                if (!changesTable.isEnabled())
                {
                    changesTable.setEnabled(true);
                }
            }
        });
    }

    /**
     * Disable Panel
     */
    @Override
    public void disablePanel()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (changesTable.isEnabled())
                {
                    changesTable.setEnabled(false);
                }
            }
        });
    }
}
