package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celleditor.SingleRowCellEditor;
import com.bravaza.jaikoz.cellrenderer.TableCellTextRenderer;
import com.bravaza.jaikoz.draganddrop.TableDragFilesTransferHandler;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;
import com.bravaza.jaikoz.tableheaderrenderer.MultisortTableHeaderCellRenderer;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.icon.ColumnControlIcon;
import org.jdesktop.swingx.search.Searchable;

/**
 * Jaikoz Specific features of table, many of which involve using the MetaData themselves.
 * Cell property changes, Inter-table communication, Tooltips ..
 *
 */
public class JaikozMainDataTable extends AbstractJaikozDatasheetTable
{

    public static final String SYNC_SORT = "SYNCSORT";

    /**
     * we use outer scrollpane but don't want internal scrollbar
     * @param dataModel
     * @param panelIndex
     */
    public JaikozMainDataTable(TagDisplayModel dataModel, int panelIndex)
    {
        super(dataModel);

        // Records which panel this table belongs to. The row header table copies this key from
        // here, so the key string must stay the same in both classes.
        this.putClientProperty(TagDisplayer.PANE_INDEX_PROPERTY,panelIndex);

        //Use sortcontroller
        setSortable(true);

        //No Keybindings cant use F2 to edit because this move focus from current table
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "none");
        // Enter takes over the start-editing role that F2 no longer has.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
        // Columns are not rebuilt when the model structure changes; the column factory below
        // controls how they are packed.
        this.setAutoCreateColumnsFromModel(false);


        // Every column pack goes through this factory, so packing always uses margin 1 and the 500
        // cap.
        this.setColumnFactory(new MainDataTableColumnFactory());

        //Header Settings
        JTableHeader header =  getTableHeader();
        header.putClientProperty(TagDisplayer.PANE_INDEX_PROPERTY, panelIndex);
        header.setResizingAllowed(true);
        header.setReorderingAllowed(true);
        getTableHeader().setDefaultRenderer(new MultisortTableHeaderCellRenderer());


        //Although we have no internal scrollbar if we use the internal scrollbar as an external then column size
        //will be restricted to less than there preffered with. By not using internal scrollbar we avoid this.
        setHorizontalScrollEnabled(true);

        setDefaultRenderer(Cell.class, new TableCellTextRenderer());
        setDefaultEditor(Cell.class, SingleRowCellEditor.getInstanceOf());

        setShowVerticalLines(true);

        setDragEnabled(true);
        setTransferHandler(new TableDragFilesTransferHandler());

        //Stops editing from happening just because a AutoComplete window loses focus
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

    }

    /**
     * Swaps the default column control for a ScrollableCCB that uses the standard column control
     * icon, centred.
     */
    protected JComponent createDefaultColumnControl() {
        ScrollableCCB control = new ScrollableCCB(this, new ColumnControlIcon() , JLabel.CENTER);
        return control;
        }
    
    public void tests(int row, int column)
    {
        super.getCellRenderer(row, column);
    }

    /**
     * Created lazily on the first call and cached in the inherited field, so later calls return
     * the same searchable.
     */
    public Searchable getSearchable()
    {
        if (searchable == null)
        {
            searchable = new FindAllTableSearchable(this);
        }
        return searchable;
    }

    /**
     * Custom Searchable class which we use to retrieve all subsequent search results rather than just the next
     * highest or lowest values
     */
    public class FindAllTableSearchable extends com.bravaza.jaikoz.table.FindAllTableSearchable
    {

        public FindAllTableSearchable(JXTable xTable)
        {
            super(xTable);
        }

        /**
         * Always returns the enclosing table, whatever table was passed to the constructor.
         */
        public JXTable getXTable()
        {
            return JaikozMainDataTable.this;
        }

     }


    @Override
    public void columnSelectionChanged(ListSelectionEvent e) {
        super.columnSelectionChanged(e);
    }

    /**
     * Ctrl and Meta key strokes are dispatched straight to the bound action, all others go through the
     * default handling
     */
    @Override
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
                                        int condition, boolean pressed)
    {
        // With Ctrl or Meta held down, only the action bound in this condition's map is tried, and
        // super is never called. JTable's own handling would start editing on an unbound key, so
        // Ctrl and Meta combinations never begin a cell edit here.
        if(e.isControlDown()||e.isMetaDown())
        {
            InputMap map = getInputMap(condition);
            ActionMap am = getActionMap();

            // If the table is disabled, or either map is missing, the keystroke is reported as not
            // handled.
            if(map != null && am != null && isEnabled()) {
                Object binding = map.get(ks);
                Action action = (binding == null) ? null : am.get(binding);
                if (action != null) {
                    // Returns true only when the bound action is enabled and has been fired.
                    return SwingUtilities.notifyAction(action, ks, e, this,
                                                       e.getModifiers());
                }
            }
            return false;
        }
        else
        {
            return super.processKeyBinding(ks,e,condition,pressed);
        }

    }

}
