/*
 * Provides a radio-button sub-menu that sets how one table column is filtered by its values,
 * offering either plain value modes or artwork modes. Each item writes its mode into the shared
 * TableFilterSet for the column. It uses the model the supplier returns at click time. The checked
 * button is re-read from that set whenever the menu opens or an item is clicked, so it follows
 * filter changes made elsewhere.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.table.JaikozMainDataTable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.TableFilterSet;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Sub-menu listing the value filter modes available for a column.
 */
public final class ColumnValueFilterMenu extends JMenu implements MenuListener
{
    private static final List<TableFilterSet.ColumnValueMode> VALUE_CHOICES = List.of(
            TableFilterSet.ColumnValueMode.ANY,
            TableFilterSet.ColumnValueMode.WITH_VALUE,
            TableFilterSet.ColumnValueMode.WITHOUT_VALUE);

    private static final List<TableFilterSet.ColumnValueMode> ARTWORK_CHOICES = List.of(
            TableFilterSet.ColumnValueMode.ANY_ARTWORK,
            TableFilterSet.ColumnValueMode.WITHOUT_ARTWORK,
            TableFilterSet.ColumnValueMode.ONE_IMAGE,
            TableFilterSet.ColumnValueMode.MULTIPLE_IMAGES);

    /**
     * The supplier is asked again on every click and refresh rather than being read once at
     * construction.
     */
    private final Supplier<TagDisplayModel> model;
    private final int column;
    private final TableFilterSet.ColumnValueMode defaultMode;
    /**
     * Holds only the modes of the chosen list, so refreshSelection can check the button that
     * matches a stored mode.
     */
    private final Map<TableFilterSet.ColumnValueMode, JRadioButtonMenuItem> items =
            new EnumMap<>(TableFilterSet.ColumnValueMode.class);

    /**
     * @param model      supplies the display model whose columns are being filtered
     * @param column     the model column this menu filters
     * @param columnName the column's name
     * @param artwork    whether the column holds artwork values
     */
    public ColumnValueFilterMenu(Supplier<TagDisplayModel> model, int column, String columnName,
                                 boolean artwork)
    {
        super((artwork ? TextLabel.SUBMENU_FILTER_ARTWORK
                : TextLabel.SUBMENU_FILTER_COLUMN_VALUE).getMsg());
        this.model = model;
        this.column = column;
        List<TableFilterSet.ColumnValueMode> modes = artwork ? ARTWORK_CHOICES : VALUE_CHOICES;
        // The first listed mode, ANY or ANY_ARTWORK, is both the item checked at start and the
        // fallback passed to getColumnValueMode when reading the current mode.
        this.defaultMode = modes.get(0);

        ButtonGroup choices = new ButtonGroup();
        for (TableFilterSet.ColumnValueMode mode : modes)
        {
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(mode.getLabel(), mode == defaultMode);
            item.addActionListener(event ->
            {
                Datasheet sheet = Datasheets.getActiveEditSheet();
                JaikozMainDataTable table = sheet == null ? null : sheet.getTable();
                // Any cell edit in progress on the active sheet is committed first. If the editor
                // refuses to stop, the filter is not changed, and the checked button is reset to
                // the stored mode, which undoes the toggle the button group already made.
                if (table != null && table.isEditing() && !table.getCellEditor().stopCellEditing())
                {
                    refreshSelection();
                    return;
                }
                TableFilterSet.getInstance().setColumnValueFilter(model.get(), column, columnName, mode);
                // Re-reading after the set makes the checked button show what TableFilterSet
                // reports for the column.
                refreshSelection();
            });
            choices.add(item);
            add(item);
            items.put(mode, item);
        }
        addMenuListener(this);
    }

    /**
     * Selects the radio button matching the current filter for the column.
     */
    private void refreshSelection()
    {
        TableFilterSet.ColumnValueMode mode = TableFilterSet.getInstance()
                .getColumnValueMode(model.get(), column, defaultMode);
        items.get(mode).setSelected(true);
    }

    /**
     * Resyncs on opening so the checked item reflects filters changed since the menu was last
     * shown.
     */
    @Override
    public void menuSelected(MenuEvent event)
    {
        refreshSelection();
    }

    @Override
    public void menuDeselected(MenuEvent event)
    {
        // not needed.
    }

    @Override
    public void menuCanceled(MenuEvent event)
    {
        // not needed.
    }
}
