/*
 * Part-of-set cell whose values print without zero padding: its constructors wrap their input in
 * CountTotalNoPad, which reuses CountTotal's parsing and overrides only getValue.
 */
package com.bravaza.jaikoz.celldata;

import java.util.ListIterator;

public class PartOfSetCellNoPad extends PartOfSetCell {

    public PartOfSetCellNoPad() {
    }

    public PartOfSetCellNoPad(String value) {
        addValue(new CountTotalNoPad(value));
    }

    public PartOfSetCellNoPad(String count, String total) {
        addValue(new CountTotalNoPad(count, total));
    }

    public PartOfSetCellNoPad(Integer count, Integer total) {
        addValue(new CountTotalNoPad(count, total));
    }



    public Object clone() {
        PartOfSetCellNoPad clonedCell = new PartOfSetCellNoPad();
        clonedCell.setStatus(this.getStatus());
        ListIterator li = this.getValues().listIterator();
        while (li.hasNext()) {
            clonedCell.addValue(((CountTotal) li.next()).clone());
        }
        return clonedCell;
    }





    public static class CountTotalNoPad extends PartOfSetCell.CountTotal {

        /**
         * @param value
         */
        public CountTotalNoPad(String value) {
            super(value);
        }

        /**
         * @param count, total
         */
        public CountTotalNoPad(String count, String total) {
            super(count, total);
        }

        /**
         * @param count, total
         */
        public CountTotalNoPad(Integer count, Integer total) {
            super(count, total);
        }

        /**
         * @return count and total formatted without zero padding
         */
        public String getValue() {

            StringBuilder sb = new StringBuilder();
            if (this.getCount() != null) {
                // Numbers print as they are, e.g. count 3 of 12 gives '3/12' where the padded form
                // gives '03/12'; a total with no count still prints a leading '0', so null of 5
                // gives '0/5'.
                sb.append(this.getCount());
            }
            else if(this.getTotal() != null) {
                sb.append('0');
            }
            if (this.getTotal() != null) {
                // A null total prints nothing after the count, e.g. count 7 alone gives '7'.
                sb.append("/").append(this.getTotal());
            }

            return sb.toString();
        }
    }
}
