/*
 * Stores role-and-name values, such as a function paired with a person, as Pair entries written
 * function:person. Single-value calls (setValue, getValue) work on the first pair, while lookups
 * by function scan all pairs and return or change the first match. getValuesAsString joins the
 * pairs and is what equals compares, and the static helper updates a pair inside a tag's cell,
 * creating the cell when the tag has none and marking the cell edited only when something changes.
 */
package com.bravaza.jaikoz.celldata;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.memory.Intern;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Used for double values i.e. function+person
 *
 */
public final class PairCell extends Cell implements Serializable {

    public static final String IDENT = "$Id: DescValueCell.java,v 1.16 2009/11/05 14:56:15 devuser Exp $";

    public PairCell() {
    }

    public PairCell(Pair value) {
        addValue(value);
    }

    /**
     * Sets function and person of the first value from a 'function:person' string
     */
    public final void setValue(String value) {
        if (!(this.getValues().isEmpty())) {
            if (value != null) {
                //If string contains ':' treat the part before as function and the part after as person
                if (value.contains(":")) {
                    ((Pair) (this.getValues().get(0))).setFunction(value.substring(0, value.indexOf(":")));
                    ((Pair) (this.getValues().get(0))).setPerson(value.substring(value.indexOf(":") + 1));
                }
            }
        } else {
            //Not recommended way of using this method but just in case
            if (value != null && value.contains(":")) {
                // On an empty cell a colon string creates the first pair; anything else leaves the
                // cell empty.
                addValue(new Pair(value.substring(0, value.indexOf(":")), value.substring(value.indexOf(":") + 1)));
            }
        }

    }

    public final String getValue() {
        if (!(this.getValues().isEmpty())) {
            return ((Pair) this.getValues().get(0)).toString();
        } else {
            return "";
        }
    }

    public final ArrayList getSimpleValues() {
        ArrayList simpleList = new ArrayList();

        for (Object o : this.getValues()) {
            Pair nextDescPair = (Pair) o;
            simpleList.add(nextDescPair.toString());
        }
        return simpleList;
    }

    /**
     * Override: displays as <role1>:<Person1>/<role2>:<Person2>/ or just role:person if only one value
     */
    public final String getValuesAsString() {


        // One value prints with no separator; two or more each get a trailing slash, e.g.
        // 'Producer:A/Mixer:B/', so the one-value and many-value forms differ.
        if (this.getValues().isEmpty()) {
            return "";
        } else if (this.getValues().size() == 1) {
            return getValues().get(0).toString();
        } else {

            StringBuilder sb = new StringBuilder();

            for (Object o : this.getValues()) {
                sb.append(o.toString()).append('/');
            }
            return sb.toString();
        }
    }

    /**
     * A cell with no values, or a single empty value, equals null.
     *
     * @param o
     */
    public final boolean equals(Object o) {
        if (o == null) {
            if (this.getValues().isEmpty()) {
                return true;
            } else {
                return this.getValues().size() == 1 && this.getValue().length() == 0;
            }
        } else {
            // Any other object must be a Cell or the cast throws ClassCastException; equality is
            // then string equality of getValuesAsString, so pair order matters.
            return (this.getValuesAsString().equals(((Cell) o).getValuesAsString()));
        }
    }

    public final Object clone() {
        // Each pair is cloned, so editing a person in the copy does not change the original cell.
        PairCell clonedCell = new PairCell();
        clonedCell.setStatus(this.getStatus());

        for (Object o : this.getValues()) {
            clonedCell.addValue(((Pair) o).clone());
        }

        return clonedCell;
    }

    /**
     * This method allows you to get the value for a particular function.
     *
     */
    public String getValueForDescription(String description) {
        if (!(this.getValues().isEmpty())) {
            // Returns the person of the first pair whose function matches exactly, case included;
            // later pairs with the same function are ignored, and null means no match.
            for (Object next : this.getValues()) {
                Pair dvp = (Pair) next;
                if (dvp.getFunction().equals(description)) {
                    return dvp.getPerson();
                }
            }
        }
        return null;
    }


    /**
     * This method allows you to get the values for a particular function.
     *
     */
    public List<String> getValuesAsListForDescription(String description) {
        List<String> results = new ArrayList<String>();
        if (!(this.getValues().isEmpty())) {
            for (Object next : this.getValues()) {
                Pair dvp = (Pair) next;
                if (dvp.getFunction().equals(description)) {
                    // A person may pack several names separated by the null character, so 'A\0B'
                    // yields two entries; matches from every pair with this function are collected
                    // in list order.
                    String[] values = dvp.getPerson().split("\0");
                    for(String val : values)
                    {
                        results.add(val);
                    }
                }
            }
        }
        return results;

    }

    /**
     * This method allows you to know if a cell has values for a particular function
     *
     */
    boolean isPopulated(String description) {
        if (!(this.getValues().isEmpty())) {

            for (ListIterator li = this.getValues().listIterator(); li.hasNext();) {
                Pair dvp = (Pair) li.next();
                if (dvp.getFunction().equals(description)) {
                    // A matching pair with an empty person does not count; the scan goes on to
                    // later pairs with the same function.
                    if (dvp.getPerson().length() != 0) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Update the person of the pair with this function, or add a new pair if none exists
     */
    public void updateOrAddDescValuePair(String function, String person) {
        MainWindow.logger.severe("**********updateOrAddDescValuePair"+function+":"+person) ;
        if (!(this.getValues().isEmpty())) {
            for (Object next : this.getValues()) {
                Pair dvp = (Pair) next;
                // Stops at the first matching pair, so later pairs with the same function keep
                // their old person; the new person goes through Pair.setPerson, which ignores
                // null.
                if (dvp.getFunction().equals(function)) {
                    dvp.setPerson(person);
                    return;
                }
            }
        }
        this.addValue(new Pair(function, person));
    }

    /**
     * Remove the first value whose function matches the given function or pair
     *
     */
    public boolean removeValue(Object valueToDelete) {
        // Works on the inherited value field when it is set, otherwise on the inherited values
        // list; a String argument matches by function name and a Pair argument by its function, so
        // the person is never compared.
        if(value!=null) {
            if(valueToDelete instanceof String) {
                if(((Pair)value).getFunction().equals(valueToDelete)) {
                    value=null;
                    return true;
                }
            }
            else if(valueToDelete instanceof Pair) {
                if(((Pair)value).getFunction().equals(((Pair)valueToDelete).getFunction())) {
                    value=null;
                    return true;
                }
            }
        }
        else if(values!=null) {
            for(Object val : values) {
                if(valueToDelete instanceof String) {
                    if(((Pair)val).getFunction().equals(valueToDelete)) {
                        // Returning straight after remove keeps the for-each loop from advancing
                        // over the changed list; only the first match is removed.
                        values.remove(val);
                        return true;
                    }
                }
                else if(valueToDelete instanceof Pair) {
                    if(((Pair)val).getFunction().equals(((Pair)valueToDelete).getFunction())) {
                        values.remove(val);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * This method allows you to know if a cell has values for a particular function
     *
     * @param cell
     * @param description
     * @return
     */
    public static boolean isCellPopulated(PairCell cell, String description) {
        // Lets callers test a cell that may be absent: null gives false instead of a
        // NullPointerException.
        if (cell != null) {
            return cell.isPopulated(description);
        } else {
            return false;
        }
    }

    public static void updateorAddDescValuePairAndStatus(int id3TagType, AbstractWrapper tag, String description, String value) {
        Pair newPair = new Pair(description, value);
        // The tag's cell at this index is cast to PairCell, so the index must name a pair-valued
        // field.
        PairCell tmpCell = (PairCell) tag.getCell(id3TagType);
        if (tmpCell == null) {
            // With no cell yet, the same int is used as an ordinal of JaikozFieldName to build an
            // empty cell of the right type, which gets the new pair and edited status before being
            // stored back on the tag.
            tmpCell = (PairCell) JaikozFieldNames.getCellOfType(JaikozFieldName.values()[id3TagType]);
            tmpCell.addValue(newPair);
            tmpCell.setStatus(Cell.STATUS_EDITED);
            tag.setCell(id3TagType, tmpCell);
        } else {
            if (!(tmpCell.getValues().isEmpty())) {
                for (ListIterator li = tmpCell.getValues().listIterator(); li.hasNext();) {
                    Pair dvp = (Pair) li.next();
                    // An existing pair with this function is changed only if its person differs,
                    // so writing the name it already holds leaves both person and status
                    // untouched.
                    if (dvp.getFunction().equals(description)) {
                        if (!dvp.getPerson().equals(value)) {
                            dvp.setPerson(value);
                            tmpCell.setStatus(Cell.STATUS_EDITED);
                        }
                        return;
                    }
                }

            }
            // No pair had this function, so the new pair is appended and the cell marked edited.
            tmpCell.addValue(newPair);
            tmpCell.setStatus(Cell.STATUS_EDITED);
        }
    }

    public static final class Pair implements Serializable {

        /**
         * Both fields start empty and the setters skip null, so getFunction and getPerson never
         * return null.
         */
        private String function = "";
        private String person = "";

        private static final String DEFAULT_DESC = "Default";
        public static final String IDENT = "$Id: DescValueCell.java,v 1.16 2009/11/05 14:56:15 devuser Exp $";

        public Pair(String value) {
            this(DEFAULT_DESC, value);
        }

        public Pair(String function, String value) {
            this.setFunction(function);
            this.setPerson(value);
        }

        /**
         * @return function
         */
        public final String getFunction() {
            return this.function;
        }

        /**
         * @return person
         */
        public final String getPerson() {
            return this.person;
        }

        public final void setFunction(String function) {
            if (function != null) {
                this.function = Intern.intern(function);
            }
        }

        public final void setPerson(String person) {
            if (person != null) {
                this.person = Intern.intern(person);
            }
        }

        /**
         * @return formatted role and value
         */
        public final String toString() {
          // This function:person form is what setValue parses back and what getValuesAsString and
          // equals compare.
          return this.function + ":" + this.person;
        }

        public final Object clone() {
            Pair clonedCell = new Pair(this.getFunction(), this.getPerson());
            return clonedCell;
        }
    }
}
