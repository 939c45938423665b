/*
 * Stores numbers for a cell as NumberPair entries that keep the numeric value beside its formatted
 * text. The first pair drives the cell: getValue shows its text in the table, getInternalValue
 * feeds compareTo for sorting, and getSimpleValues lists the text of every pair. Cells with
 * missing status are ordered before all others whatever their number.
 */
package com.bravaza.jaikoz.celldata;

import com.bravaza.jaikoz.memory.Intern;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Hold a Numeric field
 */
public class NumericCell extends Cell implements Serializable {

    public static final String IDENT = "$Id: NumericCell.java,v 1.12 2009/11/05 14:56:16 devuser Exp $";

    public NumericCell() {
    }

    public NumericCell(Long number, String formattedNumber) {
        addValue(new NumberPair(number, formattedNumber));
    }

    public NumericCell(NumberPair numberPair) {
        addValue(numberPair);                                            
    }

    /**
     * Used when table being generated
     *
     * @return formatted number to window
     */
    public final String getValue() {
        if (!(this.getValues().isEmpty())) {
            return this.getValues().get(0).toString();
        } else {
            return "";
        }
    }

    /**
     * Used when table being sorted
     *
     * @return actual number
     */
    final Long getInternalValue() {
        // An empty cell yields -1, which orders before any non-negative number.
        if (!(this.getValues().isEmpty())) {
            return ((NumberPair) this.getValues().get(0)).getNumber();
        } else {
            return -1L;
        }
    }

    public final ArrayList getSimpleValues() {
        ArrayList simpleList = new ArrayList();
        ListIterator li = this.getValues().listIterator();
        while (li.hasNext()) {
            NumberPair nextNumberPair = (NumberPair) li.next();
            // Collects the formatted text, not the Long, so a pair built with null text
            // contributes null to the list.
            simpleList.add(nextNumberPair.getValue());
        }
        return simpleList;
    }

    public Object clone() {
        Cell clonedCell = new NumericCell();
        clonedCell.setStatus(this.getStatus());
        ListIterator li = this.getValues().listIterator();
        while (li.hasNext()) {
            Object next = li.next();
            // Each existing value object is passed to addValue as it is, not cloned the way
            // PairCell clones its pairs.
            clonedCell.addValue(next);
        }
        return clonedCell;
    }

    public int compareTo(Object o) {
        NumericCell cellToCompare = (NumericCell) o;
        // Missing cells sort first: two missing cells are equal, a missing cell is less than a
        // present one, and only when neither is missing are the first numbers compared, e.g. 5
        // against 12 gives a negative result.
        if (this.getStatus() == Cell.STATUS_MISSING && cellToCompare.getStatus() == Cell.STATUS_MISSING) {
            return 0;
        }                                                                                                      
        else if (this.getStatus() == Cell.STATUS_MISSING) {
            return -1;
        }
        else if (cellToCompare.getStatus() == Cell.STATUS_MISSING) {
            return 1;
        } else {
            return this.getInternalValue().compareTo(cellToCompare.getInternalValue());
        }
    }

    /**
     * Numeric Values
     */
    public static final class NumberPair implements Serializable {

        private Long number;
        private String formattedNumber;

        public static final String IDENT = "$Id: NumericCell.java,v 1.12 2009/11/05 14:56:16 devuser Exp $";
        
        /**
         *
         * @param number
         * @param formattedNumber
         */
        public NumberPair(Long number, String formattedNumber) {
            this.number = number;

            // A null formatted string is not interned, so formattedNumber stays null and toString
            // then returns null.
            if (formattedNumber != null) {
                this.formattedNumber = Intern.intern(formattedNumber);
            }
        }

        /**
         * @return gets the number
         */
        public final Long getNumber() {
            return this.number;
        }

        /**
         * @return formatted number
         */
        public final String getValue() {
            return this.formattedNumber;

        }

        /**
         * @param formattedNumber
         */
        public void setValue(String formattedNumber) {
            // Null is ignored here, so the earlier formatted text is kept.
            if (formattedNumber != null) {
                this.formattedNumber = Intern.intern(formattedNumber);
            }
        }

        /**
         * @return formatted Number value for display purposes
         */
        public final String toString() {
            return getValue();
        }

        public final Object clone() {
            // Copies the same Long and String references into a new pair, so changing the copy's
            // text later leaves the original pair alone.
            NumberPair clonedCell = new NumberPair(this.getNumber(), this.getValue());
            return clonedCell;
        }

    }

}
