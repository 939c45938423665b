/*
 * Stores a position within a set, such as track 3 of 12, as a CountTotal holding an Integer count
 * and total. Strings are parsed by two regular expressions, first count/total and then leading
 * digits only, and printed back with single digits padded to two, so '3/12' shows as '03/12'.
 * Cell-level getters read only the first value and return 0 for an empty cell.
 */
package com.bravaza.jaikoz.celldata;

import java.io.Serializable;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PartOfSetCell extends Cell implements Serializable {


    //1 step, use to see if value is count/total
    private static final Pattern trackNoPatternWithTotalCount = Pattern.compile("([0-9]+)/([0-9]+)(.*)", Pattern.CASE_INSENSITIVE);

    //Else try just treat leading digits as track
    private static final Pattern trackNoPattern = Pattern.compile("([0-9]+)(.*)", Pattern.CASE_INSENSITIVE);

    public static final String SEPARATOR = "/";

    public PartOfSetCell() {
    }

    public PartOfSetCell(String value) {
        addValue(new CountTotal(value));
    }

    public PartOfSetCell(String count, String total) {
        addValue(new CountTotal(count, total));
    }

    public PartOfSetCell(Integer count, Integer total) {
        addValue(new CountTotal(count, total));
    }

    /**
     * Standard usage is to ensure have at least one value, then set (just the) one first value only.
     */
    public final void setValue(String value) {
        if (!(this.getValues().isEmpty())) {
            if (value != null) {
                ((CountTotal) this.getValues().get(0)).setValue(value);
            }
        } else if (value != null) {
            //Not recommended way of using this method but just in case
            addValue(new CountTotal(value));
        }

    }

    public final String getValue() {
        if (!(this.getValues().isEmpty())) {
            return this.getValues().get(0).toString();
        } else {
            return "";
        }
    }


    public final  Integer getCount() {
        if (!(this.getValues().isEmpty())) {
            return  ((CountTotal) this.getValues().get(0)).getCount();
        } else {
            // 0 is returned for an empty cell; a present value whose count was never parsed
            // returns null instead.
            return 0;
        }
    }

    public final  Integer getTotal() {
        if (!(this.getValues().isEmpty())) {
            return  ((CountTotal) this.getValues().get(0)).getTotal();
        } else {
            return 0;
        }
    }

    public Object clone() {
        // Each CountTotal is copied, so changing the copy's count does not affect this cell.
        PartOfSetCell clonedCell = new PartOfSetCell();
        clonedCell.setStatus(this.getStatus());
        ListIterator li = this.getValues().listIterator();
        while (li.hasNext()) {
            clonedCell.addValue(((CountTotal) li.next()).clone());
        }
        return clonedCell;
    }



    public static class CountTotal implements Serializable {

        public static final String IDENT = "$Id: PartOfSetCell.java,v 1.3 2009/12/18 11:21:15 devuser Exp $";

        public CountTotal(String value) {
            this.setValue(value);
        }

        public void setValue(String value) {
            Matcher m = trackNoPatternWithTotalCount.matcher(value);
            // Tried first so '3/12 disc' sets count 3 and total 12; the trailing group absorbs any
            // suffix.
            if (m.matches()) {
                this.count=Integer.parseInt(m.group(1));
                this.total=Integer.parseInt(m.group(2));
                return;
            }
            // Fallback: '7abc' sets count 7 and keeps any earlier total. Digit runs too long for
            // an int make parseInt throw NumberFormatException out of setValue.
            m = trackNoPattern.matcher(value);
            if (m.matches()) {
                this.count=Integer.parseInt(m.group(1));
            }
        }

        private Integer count;

        private Integer total;

        /**
         * @param count, total
         */
        public CountTotal(String count, String total) {
            // Empty or non-numeric strings leave the field null; e.g. ('5', '') gives count 5 and
            // no total.
            if (count.length() != 0) {
                try {
                    this.count= Integer.parseInt(count);
                }
                catch(NumberFormatException nfe) {}
            }

            if (total.length() != 0) {
                try {
                    this.total=Integer.parseInt(total);
                }
                catch(NumberFormatException nfe) {}
            }
        }

        /**
         * @param count, total
         */
        public CountTotal(Integer count, Integer total) {
            this.count=count;
            this.total = total;
        }

        /**
         * @return count
         */
        public final Integer getCount() {
            return this.count;
        }

        /**
         * @return total
         */
        public final Integer getTotal() {
            return this.total;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * @return count and total formatted
         */
        public String getValue() {

            StringBuilder sb = new StringBuilder();
            if (this.getCount() != null) {
                // Counts 1 to 9 get a leading zero; 0, negatives and 10 upwards print as they are.
                if ((this.getCount() > 0) && (this.getCount() < 10)) {
                    sb.append("0").append(this.getCount());
                } else {
                    sb.append(this.getCount());
                }
            }
            else if(this.getTotal() != null) {
                // With no count but a total, '0' is printed so the total still follows a slash,
                // e.g. null of 5 gives '0/05'.
                sb.append('0');
            }

            if (this.getTotal() != null) {
                // Same padding for the total: 3 of 12 gives '03/12', 3 of 5 gives '03/05', and a
                // null total prints the count alone.
                if ((this.getTotal() > 0) && (this.getTotal() < 10)) {
                    sb.append("/0").append(this.getTotal());
                } else {
                    sb.append("/").append(this.getTotal());
                }
            }

            return sb.toString();
        }

        /**
         * @return count and total formatted
         */
        public final String toString() {
            return getValue();
        }

        public final Object clone() {
            CountTotal clonedCell = new CountTotal(this.getCount(), this.getTotal());
            return clonedCell;
        }
    }
}
