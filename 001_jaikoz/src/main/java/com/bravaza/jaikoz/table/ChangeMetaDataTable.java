/*
 * A table for the main metadata edit tab that works across audio formats and builds on the main
 * data table. It adds a header popup menu for each column, a renderer chosen by field, and editors
 * that depend on the file's format for the involved-person and version columns. Model column
 * indices are turned into field-name constants by their position in the enum, so the model's
 * column order must follow the enum's declaration order. Editors read the row's edited wrapper
 * from the shared audio data model after converting the view row to a model row, because a sorter
 * can reorder rows.
 */
package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.action.AddColumn;
import com.bravaza.jaikoz.action.ClearSelectedColumn;
import com.bravaza.jaikoz.action.HideSelectedColumn;
import com.bravaza.jaikoz.action.PasteIntoSelectedColumn;
import com.bravaza.jaikoz.action.RemoveColumn;
import com.bravaza.jaikoz.action.SelectColumn;
import com.bravaza.jaikoz.action.SetValueSelectedColumn;
import com.bravaza.jaikoz.celleditor.MultiRowCellEditorForRolePerson;
import com.bravaza.jaikoz.celleditor.VersionCellEditor;
import com.bravaza.jaikoz.cellrenderer.RatingsRenderer;
import com.bravaza.jaikoz.cellrenderer.StatusRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellBooleanRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellBooleanZeroOrOneRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellMultiValueImageRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellMultiValueTextRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellTextRenderer;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.aac.Mp4Versions;
import com.bravaza.jaikoz.data.flac.FlacVersions;
import com.bravaza.jaikoz.data.id3.ID3TagVersions;
import com.bravaza.jaikoz.data.ogg.OggVersions;
import com.bravaza.jaikoz.data.wma.WmaVersions;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.RowSorter;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Subclass of main css table to change behaviour when using main Edit table tab
 *
 * @see JaikozMainDataTable
 */
public class ChangeMetaDataTable extends JaikozMainDataTable
{

    /**
     * Constuct Table
     *
     * @param model table model
     * @param index
     * @param rowSorter
     */
    public ChangeMetaDataTable(TagDisplayModel model, int index,RowSorter rowSorter)
    {
        super(model, index);
        // The sorter comes from the caller and is installed right after the superclass has built
        // the table.
        this.setRowSorter(rowSorter);        
        // The listener is attached to the header, so only clicks on column titles can open these
        // menus.
        this.getTableHeader().addMouseListener(new TableHeaderListener(this.getTableHeader()));
    }

    /**
     * Shows a column popup menu when the table header is clicked
     */
    class TableHeaderListener extends MouseAdapter
    {
        JTableHeader header;

        public TableHeaderListener(JTableHeader header)
        {
            this.header = header;
        }

        /**
         * Press is checked only on macOS and Unix, and release only on Windows, so a platform that
         * matches neither test never shows a menu.
         */
        @Override
        public void mousePressed(MouseEvent e)
        {
             //Some platforms can be set to display popup trigger on mousePress
            if(Platform.getPlatform() == Platform.OS_MACOS || Platform.getPlatform() == Platform.OS_UNIX)
            {
                MainWindow.logger.finer("Deciding whether to display popup:mousePressed");            
                maybeShowPopup(e);
            }
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
            if(Platform.isWindows())
            {
                MainWindow.logger.finer("Deciding whether to display popup:mouseReleased");
                maybeShowPopup(e);
            }
        }

        private void maybeShowPopup(MouseEvent e)
        {
            if(e.isPopupTrigger())
            {
                //Could be different if table column have been moved around
                int viewColumnIndex = header.getColumnModel().getColumnIndexAtX(e.getPoint().x);
                // getColumnIndexAtX returns -1 for a click past the last column, and the menu is
                // skipped in that case.
                if(viewColumnIndex < 0)
                {
                    return;
                }
                int modelColumnIndex = header.getTable().convertColumnIndexToModel(viewColumnIndex);
                // Looks up the field by its position in the enum. A model index of 3 gives the
                // fourth declared constant, and an index past the end of the enum throws
                // ArrayIndexOutOfBoundsException.
                JaikozFieldName field = JaikozFieldName.values()[modelColumnIndex];

                if(ChangeMetaDataTable.this.isEnabled())
                {
                     // Base folder, file name, status and version columns get select, add, remove
                     // and hide. Other columns also get clear, paste and set-value actions.
                     if(field== JaikozFieldName.BASE_FOLDER || field== JaikozFieldName.FILENAME  || field== JaikozFieldName.STATUS || field== JaikozFieldName.VERSION )
                     {
                         // Each popup is built new on every trigger, so it always carries actions
                         // for the column that was just clicked.
                         JPopupMenu popup = new JPopupMenu();
                         popup.add(new SelectColumn(field));
                         popup.add(new AddColumn(field));
                         popup.add(new RemoveColumn(field));
                         popup.add(new JSeparator());
                         popup.add(new HideSelectedColumn(field));
                         popup.show(e.getComponent(), e.getX(), e.getY());
                     }
                     else
                     {
                         JPopupMenu popup = new JPopupMenu();
                         popup.add(new SelectColumn(field));
                         popup.add(new AddColumn(field));
                         popup.add(new RemoveColumn(field));
                         popup.add(new JSeparator());
                         popup.add(new HideSelectedColumn(field));
                         popup.add(new ClearSelectedColumn(field));
                         popup.add(new JSeparator());
                         popup.add(new PasteIntoSelectedColumn(field));
                         popup.add(new SetValueSelectedColumn(field));
                         popup.show(e.getComponent(), e.getX(), e.getY());
                     }
                }
            }
        }
    }

    /**
     * Return cell renderer for the required cell
     * 
     * @param row
     * @param column
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        int modelIndex       =   this.convertColumnIndexToModel(column);
        // Uses the same position-based lookup as the header menu, so renderer choice follows the
        // field and not the column's place on screen.
        JaikozFieldName jaikozFieldName    =   JaikozFieldName.values()[modelIndex];

        // The tests run from top to bottom and the first match wins. For example, if ARTWORK ever
        // reported isMultiScriptVar as true, it would get the text renderer and not the image
        // renderer.
        if (jaikozFieldName == JaikozFieldName.STATUS)
        {
            return StatusRenderer.getInstance();
        }
        //MultiValued, do not normalise original value 
        else if(jaikozFieldName.isMultiScriptVar())
        {
            return TableCellMultiValueTextRenderer.getEditableInstance();
        }
        else if(jaikozFieldName==JaikozFieldName.ARTWORK)
        {
            return TableCellMultiValueImageRenderer.getEditableInstance();
        }
        else if(jaikozFieldName==JaikozFieldName.IS_COMPILATION)
        {
            // Compilation uses the plain boolean renderer, while the classical, soundtrack, live,
            // greatest-hits and HD flags below use the zero-or-one boolean renderer.
            return TableCellBooleanRenderer.getEditableInstanceOf();
        }
        else if(jaikozFieldName==JaikozFieldName.IS_CLASSICAL)
        {
            return TableCellBooleanZeroOrOneRenderer.getEditableInstanceOf();
        }
        else if(jaikozFieldName==JaikozFieldName.IS_SOUNDTRACK)
        {
            return TableCellBooleanZeroOrOneRenderer.getEditableInstanceOf();
        }
        else if(jaikozFieldName==JaikozFieldName.IS_LIVE)
        {
            return TableCellBooleanZeroOrOneRenderer.getEditableInstanceOf();
        }
        else if(jaikozFieldName==JaikozFieldName.IS_GREATEST_HITS)
        {
            return TableCellBooleanZeroOrOneRenderer.getEditableInstanceOf();
        }
        else if(jaikozFieldName==JaikozFieldName.IS_HD)
        {
            return TableCellBooleanZeroOrOneRenderer.getEditableInstanceOf();
        }
        else if(jaikozFieldName==JaikozFieldName.RATING)
        {
            // A new ratings renderer is created on each call instead of using a shared instance.
            return new RatingsRenderer();
        }
  
        // Any field not matched above gets a new plain text renderer.
        return new TableCellTextRenderer();
    }

    /**
     * Edit the cell
     * <p/>
     * Normally we can just use a default cell editor based upon the renderer
     * we are using but for some fields we want an custom editor to get a better
     * editing experience.
     *
     * @param row the index of the row
     * @param column the index of the column
     *
     * @return TableCellEditor optimised for the field type that we are editing.
     */
    @Override
    public TableCellEditor getCellEditor(int row, int column)
    {
        int modelColIndex=this.convertColumnIndexToModel(column);
        // For involved-person cells, only formats that support ID3 get the role/person editor;
        // other formats fall back to the inherited editor.
        if(modelColIndex== JaikozFieldName.INVOLVED_PERSON.ordinal())
        {
            // The view row is converted because the wrapper is looked up by its position in the
            // model.
            int modelRowIndex = convertRowIndexToModel(row);
            MetadataChangedWrapper wrapper = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);
            if(wrapper.getFormat().isSupportsID3())
            {
                return new MultiRowCellEditorForRolePerson();
            }
            else
            {
                return super.getCellEditor(row, column);
            }
        }
        else if(modelColIndex== JaikozFieldName.VERSION.ordinal())
        {
            int modelRowIndex = convertRowIndexToModel(row);
            MetadataChangedWrapper wrapper = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);
            // The checks run in order and the first true one chooses the version list. If an MP3
            // row also reports ID3 support, it still gets getVersionsAsArray, because this test
            // comes first.
            if(wrapper.getFormat().isMp3Encoder())
            {
                return new VersionCellEditor(ID3TagVersions.getVersionsAsArray());
            }
            else if(wrapper.getFormat().isSupportsID3())
            {
                return new VersionCellEditor(ID3TagVersions.getV2VersionsOnlyAsArray());
            }
            else if(wrapper.getFormat().isOggEncoder())
            {
                return new VersionCellEditor(OggVersions.getVersionsAsArray());
            }
            else if(wrapper.getFormat().isFlacEncoder())
            {
                return new VersionCellEditor(FlacVersions.getVersionsAsArray());
            }
            else if(wrapper.getFormat().isMp4Encoder())
            {
                return new VersionCellEditor(Mp4Versions.getVersionsAsArray());
            }
            else if(wrapper.getFormat().isWmaEncoder())
            {
                return new VersionCellEditor(WmaVersions.getVersionsAsArray());
            }
            else
            {
                // A format that matches none of the tests makes the editor request fail with an
                // unchecked exception instead of opening an editor.
                throw new RuntimeException("Wrapper format is not supported");
            }
        }
        else
        {
            // All other columns use the editor inherited from the main table.
            return super.getCellEditor(row, column);
        }
    }
}
