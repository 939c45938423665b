/*
 * Cuts the selected cells of a tag table to the system clipboard, and keeps the menu item's
 * enabled state in step with whether a cut is possible. Both actionPerformed and updateEnabled
 * pick the target table through getCutTable and check the selection through canCut before anything
 * changes. When a menu or popup opens, the action is enabled only if a cut would succeed. When it
 * closes, the action is enabled again, so the keyboard shortcut still reaches actionPerformed,
 * which repeats the same checks itself.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.JaikozMainDataTable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModelHelper;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;
import com.bravaza.jaikoz.table.tablemodel.id3.TagChangeId3MergedModel;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Cuts selected cells from Jaikoz and pastes into system clipboard
 */
public final class CutCellContentsAction extends JaikozAction implements MenuListener, PopupMenuListener
{
    public CutCellContentsAction(int pane)
    {
        // The shortcut uses the platform's menu modifier mask, so it is Ctrl-X on most systems and
        // Cmd-X on macOS.
        super("cutcell", TextLabel.MENU_CUTCELL.getMsg(), pane);
        // Registers the ctrl-X shortcut for the action
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        JaikozMainDataTable cutTable = getCutTable();
        // An open editor must commit first; if stopCellEditing refuses, the cut is dropped so it
        // never acts on cells holding an uncommitted edit.
        if (cutTable == null || (cutTable.isEditing() && !cutTable.getCellEditor().stopCellEditing()))
        {
            return;
        }

        List<CellLocation> selectedCells = cutTable.getSelectedCellLocations();
        // Nothing is cut unless the whole selection passes canCut, so a mixed selection is refused
        // as a unit.
        if (!canCut(cutTable, selectedCells))
        {
            return;
        }

        // A false result from cutCells only produces a warning dialog over the table; no other
        // recovery is attempted here.
        boolean cut = TagChangeModelHelper.cutCells((TagChangeModel) cutTable.getModel(), selectedCells, cutTable.getToolkit().getSystemClipboard());
        if (!cut)
        {
            JOptionPane.showMessageDialog(cutTable,
                    TextLabel.CUT_CELL_CLIPBOARD_BUSY.getMsg(),
                    TextLabel.MENU_CUTCELL.getMsg(),
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Returns the table to cut from, or null when no sheet exists, the license is view-only, the
     * table is disabled or its model is not a TagChangeModel.
     */
    private JaikozMainDataTable getCutTable()
    {
        // datasheetIndex -1 means follow the active edit sheet; any other value targets that fixed
        // sheet.
        Datasheet datasheet = (datasheetIndex == -1) ? Datasheets.getActiveEditSheet() : TagDisplayer.getInstanceOf().getDatasheet(datasheetIndex);
        if (datasheet == null || LicenseCheck.getLicense().isViewOnlyMode())
        {
            return null;
        }

        JaikozMainDataTable cutTable = datasheet.getTable();
        if (!cutTable.isEnabled() || !(cutTable.getModel() instanceof TagChangeModel))
        {
            return null;
        }

        // Only in the active-sheet case, if keyboard focus is inside a different
        // JaikozMainDataTable, the cut is refused. Focus outside any table leaves focusedTable
        // null and still allows it.
        if (datasheetIndex == -1)
        {
            Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
            Component focusedTable = (focusOwner instanceof JaikozMainDataTable) ? focusOwner : SwingUtilities.getAncestorOfClass(JaikozMainDataTable.class, focusOwner);
            if (focusedTable != null && focusedTable != cutTable)
            {
                return null;
            }
        }
        return cutTable;
    }

    /**
     * True only if every selected cell is editable and deletable, is not the filename column, and
     * in the ID3 merged model is not the unsupported or unknown column, and at least one cell
     * holds a value. An empty selection therefore gives false.
     */
    private boolean canCut(JaikozMainDataTable table, List<CellLocation> cells)
    {
        TagDisplayModel model = (TagDisplayModel) table.getModel();
        boolean id3 = model instanceof TagChangeId3MergedModel;
        boolean hasValues = false;

        for (CellLocation cell : cells)
        {
            int row = cell.getRow();
            int col = cell.getCol();
            if (!model.isCellEditable(row, col)
                    || JaikozFieldNames.isNonDeletableFields(col)
                    || col == (id3 ? ID3TagNames.INDEX_FILENAME : JaikozFieldName.FILENAME.ordinal())
                    || (id3 && (col == ID3TagNames.INDEX_UNSUPPORTED || col == ID3TagNames.INDEX_UNKNOWN)))
            {
                return false;
            }
            // A row whose status flag is anything other than unchanged or edited blocks the whole
            // cut.
            int statusFlag = model.getRecord(row).getStatusFlag();
            if (statusFlag != Cell.STATUS_UNCHANGED && statusFlag != Cell.STATUS_EDITED)
            {
                return false;
            }
            // Empty cells are allowed in the selection, but they alone cannot make the result
            // true.
            hasValues |= !((Cell) model.getValueAt(row, col)).getValues().isEmpty();
        }
        return hasValues;
    }

    /**
     * Run as a menu or popup opens, so the item shows greyed out when a cut would be refused.
     */
    private void updateEnabled()
    {
        JaikozMainDataTable table = getCutTable();
        setEnabled(table != null && canCut(table, table.getSelectedCellLocations()));
    }

    @Override
    public void menuSelected(MenuEvent event)
    {
        updateEnabled();
    }

    @Override
    public void menuDeselected(MenuEvent event)
    {
        setEnabled(true);
    }

    @Override
    public void menuCanceled(MenuEvent event)
    {
        setEnabled(true);
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent event)
    {
        updateEnabled();
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
    {
        setEnabled(true);
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent event)
    {
        setEnabled(true);
    }
}
