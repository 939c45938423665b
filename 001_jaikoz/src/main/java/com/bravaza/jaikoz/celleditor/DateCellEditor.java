/*
 * Wraps a date-picker cell editor so that the table sees Cell objects while the picker works with
 * dates. Stopping, cancelling, listeners and the edit checks all pass straight to the picker. The
 * result goes back as a text Cell whose precision (year, year-month or full date) is inferred from
 * the picked date.
 */
package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.celldata.Cell;

import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

import org.jdesktop.swingx.table.DatePickerCellEditor;

public class DateCellEditor implements TableCellEditor
{
    private DatePickerCellEditor datePicker;

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private DateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    private DateFormat yearFormat = new SimpleDateFormat("yyyy");

    private Cell value;



    /**
     * Constructor, accepts full date, year-month or year only formats
     */
    public DateCellEditor()
    {
        datePicker = new DatePickerCellEditor(yearFormat);
        datePicker.setClickCountToStart(1);
        // Typed text is parsed against full date, then year-month, then year alone, so partial
        // dates can be entered.
        datePicker.setFormats(new DateFormat[]{dateFormat, monthFormat, yearFormat});

    }


    /**
     * Encapsulates date picker within a Cell object
     *
     * @param table
     * @param val
     * @param isSelected
     * @param row
     * @param column
     * @return
     */
    public Component getTableCellEditorComponent(JTable table, Object val,
            boolean isSelected, int row, int column)
    {
        // The clone supplies only the starting text for the picker. The result is built as a new
        // Cell in getCellEditorValue.
        this.value = (Cell) ((Cell)val).clone();
        return datePicker.getTableCellEditorComponent(table, value.getValue(), isSelected, row, column);
        
    }

    /**
     * Return revised value in Cell object
     *
     * @return
     */
    public final Object getCellEditorValue()
    {
        Date date = datePicker.getCellEditorValue();
        Cell cell;
        if (date != null)
        {
            // getMonth is zero-based, so this is the first of January, which saves as "yyyy"
            // alone. Any other first of a month saves as "yyyy-MM". This means a full date that
            // really falls on the first is stored with less precision.
            if ((date.getDate() == 1) && (date.getMonth() == 0))
            {
                 cell = new Cell(yearFormat.format(date));
            }
            else if (date.getDate() == 1)
            {
                cell = new Cell(monthFormat.format(date));
            }
            else
            {
                cell = new Cell(dateFormat.format(date));
                
           }
        }
        else
        {
           // Clearing the picker produces a Cell with empty text rather than null.
           cell = new Cell("");
        }
        return cell;
    }

    public boolean stopCellEditing()
    {
        return datePicker.stopCellEditing();
    }

    public void cancelCellEditing()
    {
        datePicker.cancelCellEditing();
    }

    public void addCellEditorListener(CellEditorListener l)
    {
        datePicker.addCellEditorListener(l);
    }

    public void removeCellEditorListener(CellEditorListener l)
    {
        datePicker.removeCellEditorListener(l);
    }

    public boolean shouldSelectCell(EventObject anEvent)
    {
       return datePicker.shouldSelectCell(anEvent);
    }

    public boolean isCellEditable(EventObject anEvent)
    {
        return datePicker.isCellEditable(anEvent);
    }
}
