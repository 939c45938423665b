/*
 * A table for the ID3 tag tab that changes three things on top of the main data table: a header
 * popup menu for each column, the renderer used for each cell, and a special editor for the
 * version column. The constructor installs the supplied row sorter and the header listener. Each
 * lookup converts view indices to model indices before it compares them with the ID3 column
 * constants, so reordering or sorting in the view does not change which field a menu, renderer or
 * editor belongs to. The version editor also reads the row's edited wrapper from the shared audio
 * data model to choose which versions to offer.
 */
package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.action.AddColumn;
import com.bravaza.jaikoz.action.ClearID3SelectedColumn;
import com.bravaza.jaikoz.action.HideID3ColumnAction;
import com.bravaza.jaikoz.action.PasteIntoID3SelectedColumn;
import com.bravaza.jaikoz.action.RemoveColumn;
import com.bravaza.jaikoz.action.SelectColumn;
import com.bravaza.jaikoz.action.SetValueID3SelectedColumn;
import com.bravaza.jaikoz.celleditor.VersionCellEditor;
import com.bravaza.jaikoz.cellrenderer.StatusRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellBooleanRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellMultiValueImageRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellMultiValueTextRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellTextRenderer;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.id3.ID3ChangedWrapper;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.data.id3.ID3TagVersions;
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
 * Subclass of main css table to change behaviour when using the ID3Table tab
 *
 * @see JaikozMainDataTable
 */
public class ChangeId3v2DataTable extends JaikozMainDataTable
{

    /**
     * Constuct Table
     *
     * @param model table model
     * @param index
     * @param rowSorter
     */
    public ChangeId3v2DataTable(TagDisplayModel model, int index, RowSorter rowSorter)
    {
        // The superclass constructor has to run first. The sorter comes from the caller and is not
        // created here.
        super(model,index);
        setRowSorter(rowSorter);
        // The listener is attached to the header and not to the table body, so only clicks on
        // column titles can open these menus.
        this.getTableHeader().addMouseListener(new TableHeaderListener(this.getTableHeader()));
    }

    /**
     * Keeps the header it listens to, so it can turn a click position into a column of that
     * header's table.
     */
    class TableHeaderListener extends MouseAdapter
    {
        JTableHeader header;

        public TableHeaderListener(JTableHeader header)
        {
            this.header = header;
        }

        /**
         * Whether a popup trigger shows up on press or on release depends on the platform. Press
         * is checked only on macOS and Unix, and release only on Windows, so a platform that
         * matches neither test never shows the menu.
         */
        @Override
        public void mousePressed(MouseEvent e)
        {
            //Some platforms can be set to display popup trigger on mousePress
            if(Platform.getPlatform()==Platform.OS_MACOS || Platform.getPlatform()==Platform.OS_UNIX)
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
            // Right-clicks, or whatever the platform treats as a popup trigger, open a menu; other
            // clicks on the header are left alone.
            if(e.isPopupTrigger())
            {
                //Could be different if table column have been moved around
                int viewColumnIndex = header.getColumnModel().getColumnIndexAtX(e.getPoint().x);
                // getColumnIndexAtX returns -1 when the click lands past the last column, such as
                // in empty header space on the right.
                if(viewColumnIndex < 0)
                {
                    return;
                }
                // The model index is compared directly with the ID3TagNames constants, so those
                // constants must match the model's column positions.
                int field = header.getTable().convertColumnIndexToModel(viewColumnIndex);

                // A disabled table shows no menu, even though the trigger was detected.
                if(ChangeId3v2DataTable.this.isEnabled())
                {
                     // Folder, file name, status and version columns get only a hide action. Every
                     // other column also gets select, add, remove, clear, paste and set-value
                     // actions, split into groups by separators.
                     if(field == ID3TagNames.INDEX_DIRBASE || field == ID3TagNames.INDEX_DIRNAME || field == ID3TagNames.INDEX_FILENAME || field == ID3TagNames.INDEX_STATUS || field == ID3TagNames.INDEX_VERSION )
                     {
                         JPopupMenu popup = new JPopupMenu();
                         popup.add(new HideID3ColumnAction(field));
                         popup.show(e.getComponent(), e.getX(), e.getY());
                     }
                     else
                     {
                         JPopupMenu popup = new JPopupMenu();
                         popup.add(new SelectColumn(field));
                         popup.add(new AddColumn(field));
                         popup.add(new RemoveColumn(field));
                         popup.add(new JSeparator());
                         popup.add(new HideID3ColumnAction(field));
                         popup.add(new ClearID3SelectedColumn(field));
                         popup.add(new JSeparator());
                         popup.add(new PasteIntoID3SelectedColumn(field));
                         popup.add(new SetValueID3SelectedColumn(field));
                         popup.show(e.getComponent(), e.getX(), e.getY());
                     }
                }
            }
        }
    }

    /**
     * Swing calls this for every cell it paints. Switching on the model index keeps each field's
     * renderer when columns are moved.
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        int modelIndex=this.convertColumnIndexToModel(column);

        switch(modelIndex)
        {
            case ID3TagNames.INDEX_STATUS:
                return StatusRenderer.getInstance();
            /*
             * Although some of these fields are single valued we have to use a
             * multivalue renderer to use the multi-valued cell editor
             */
            case ID3TagNames.INDEX_ARTIST:
            case ID3TagNames.INDEX_GENRE:
            case ID3TagNames.INDEX_COMMENT:
            case ID3TagNames.INDEX_USER_DEFINED_URL:
            case ID3TagNames.INDEX_COMPOSER:
            case ID3TagNames.INDEX_UNIQUE_FILE_ID:
            case ID3TagNames.INDEX_LYRICIST:
            case ID3TagNames.INDEX_INVOLVED_PEOPLE:
            case ID3TagNames.INDEX_MUSICIAN_CREDITS:
            case ID3TagNames.INDEX_ORIGINAL_LYRICIST:
            case ID3TagNames.INDEX_CONDUCTOR:
            case ID3TagNames.INDEX_REMIXED:
            case ID3TagNames.INDEX_ARTIST_SORT_ORDER:
            case ID3TagNames.INDEX_USER_DEFINED_INFO:
            case ID3TagNames.INDEX_ALBUM_ARTIST_SORT_ORDER:
            case ID3TagNames.INDEX_COMPOSER_SORT_ORDER:
            case ID3TagNames.INDEX_UNSUPPORTED:
            case ID3TagNames.INDEX_UNKNOWN:
                // These fields all share the editable multi-value text renderer, so that the
                // multi-valued cell editor is used when they are edited.
                return TableCellMultiValueTextRenderer.getEditableInstance();

            case ID3TagNames.INDEX_ATTACHED_PICTURE:
                return TableCellMultiValueImageRenderer.getEditableInstance();

            case ID3TagNames.INDEX_IS_COMPILATION:
                return TableCellBooleanRenderer.getEditableInstanceOf();

            default:
                // Any column not listed above gets a new plain text renderer on each call.
                return new TableCellTextRenderer();
        }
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
        // The version column is found by the ordinal of the VERSION field-name constant, not by an
        // ID3TagNames index.
        int modelColIndex=this.convertColumnIndexToModel(column);

        if(modelColIndex== JaikozFieldName.VERSION.ordinal())
        {
            // The row is converted as well, because the sorter can reorder rows and the wrapper is
            // looked up by its position in the model.
            int modelRowIndex = convertRowIndexToModel(row);
            ID3ChangedWrapper wrapper = AudioDataModel.getInstance().getID3EditedWrapper(modelRowIndex);
            // MP3-encoded rows get the list from getVersionsAsArray; every other row gets the list
            // from getV2VersionsOnlyAsArray.
            if(wrapper.getFormat().isMp3Encoder())
            {
                return new VersionCellEditor(ID3TagVersions.getVersionsAsArray());
            }
            else
            {
                return new VersionCellEditor(ID3TagVersions.getV2VersionsOnlyAsArray());
            }
        }
        else
        {
           // Every other column uses the editor inherited from the main table.
           return super.getCellEditor(row, column);
        }
    }    
}
