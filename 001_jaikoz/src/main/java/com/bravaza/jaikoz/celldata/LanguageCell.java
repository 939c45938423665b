/*
 * Holds language values for a cell; beyond Cell it only defines clone, which builds a new
 * LanguageCell with the same status and re-adds each value cast to String.
 */
package com.bravaza.jaikoz.celldata;

import java.io.Serializable;
import java.util.ListIterator;

public class LanguageCell extends Cell implements Serializable {
    public LanguageCell() {
    }

    public LanguageCell(String value) {
        super(value);
    }
    
    /**
     * Overridden because have own celltype
     */
    public Object clone() {
        LanguageCell clonedCell = new LanguageCell();
        clonedCell.setStatus(this.getStatus());
        ListIterator li = this.getValues().listIterator();
        while (li.hasNext()) {
            clonedCell.addValue((String) li.next());
        }
        return clonedCell;
    }

}
