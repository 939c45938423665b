package com.bravaza.jaikoz.celldata;

import com.bravaza.jaikoz.data.id3.ISOLanguages;
import com.bravaza.jaikoz.memory.Intern;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Cells that store Comments.
 * <p/>
 * Each comment holds a language, a description and a value, the first comment is used as the main value of the cell.
 */
public final class CommentCell extends Cell implements Serializable
{
    /**
     * The comment data itself including lanugage, Desc and Comment name/value pair
     */
    public static final class Comment implements Serializable
    {
        /**
         * Language Code
         */
        private String languageCode = "";

        /**
         * Description, could be any text
         */
        private String desc = "";

        /**
         * Comment value
         */
        private String value = "";

        /**
         * Default Description
         */
        private static final String DEFAULT_DESC = "";

        /**
         * Version control identifier
         */
        public static final String IDENT = "$Id: CommentCell.java,v 1.14 2010/02/24 12:52:43 devuser Exp $";

        /**
         * Construct with default Language and Desc
         *
         * @param value
         */
        public Comment(String value)
        {
            // The description defaults to an empty string and the language to the ISO default, so
            // a cell built from plain text matches an empty description.
            this(ISOLanguages.getDefaultValue(), DEFAULT_DESC, value);
        }

        /**
         * Construct with default language
         *
         * @param desc
         * @param value
         */
        public Comment(String desc, String value)
        {
            this(ISOLanguages.getDefaultValue(), desc, value);
        }

        /**
         * Create
         *
         * @param languageCode
         * @param desc
         * @param value
         */
        public Comment(String languageCode, String desc, String value)
        {
            // The setters ignore null, so a null argument leaves that field at its initial "" and
            // no field is ever null.
            setLanguageCode(languageCode);
            setDesc(desc);
            setValue(value);

        }

        /**
         * Get Language Code
         *
         * @return
         */
        public final String getLanguageCode()
        {
            return languageCode;
        }

        /**
         * Get Description
         *
         * @return
         */
        public final String getDesc()
        {
            return desc;
        }

        /**
         * Get Value
         *
         * @return
         */
        public final String getValue()
        {
            return value;
        }

        /**
         * Set Language Code
         *
         * @param languageCode
         */
        public final void setLanguageCode(String languageCode)
        {
            if (languageCode != null)
            {
                this.languageCode = Intern.intern((languageCode));
            }
        }

        /**
         * Set Description
         *
         * @param desc
         */
        public final void setDesc(String desc)
        {
            if (desc != null)
            {
                this.desc = Intern.intern((desc));
            }
        }

        /**
         * Set value
         *
         * @param value
         */
        public final void setValue(String value)
        {
            if (value != null)
            {
                this.value = Intern.intern((value));
            }
        }

        /**
         * String representation
         *
         * @return
         */
        public final String toString()
        {
            // Fields are joined with ':'. For example, language "eng", description "" and value
            // "Hi" give "eng::Hi".
            return languageCode + ":" + desc + ":" + value;
        }

        /**
         * Cloner
         *
         * @return
         */
        public final Object clone()
        {
            Comment clonedCell = new Comment(this.getLanguageCode(), this.getDesc(), this.getValue());
            return clonedCell;
        }
    }
    /**
     * Version control identifier
     */
    public static final String IDENT = "$Id: CommentCell.java,v 1.14 2010/02/24 12:52:43 devuser Exp $";

    /**
     * Construct empty comment cell
     */
    public CommentCell()
    {
    }

    /**
     * Construct from a Comment
     *
     * @param value
     */
    public CommentCell(Comment value)
    {
        addValue(value);
    }

    /**
     * Get Value
     *
     * @return
     */
    public final String getValue()
    {
        //return just first item in list
        if (!getValues().isEmpty())
        {
            // Only the first comment counts as the cell's value. An empty cell gives "", not null.
            return ((Comment) getValues().get(0)).getValue();
        }
        else
        {
            return "";
        }
    }

    /**
     * Get simple list
     *
     * @return the list of values
     */
    public final ArrayList getSimpleValues()
    {
        ArrayList simpleList = new ArrayList();
        ListIterator li = getValues().listIterator();
        while (li.hasNext())
        {
            Comment nextComment = (Comment) li.next();
            simpleList.add(nextComment.getValue());
        }
        return simpleList;
    }

    /**
     * Set Value
     *
     * @param value
     */
    public final void setValue(String value)
    {
        // A null value leaves an existing first comment unchanged. On an empty cell it adds a
        // comment whose value stays "", because Comment ignores null.
        if (!getValues().isEmpty())
        {
            if (value != null)
            {
                ((Comment) getValues().get(0)).setValue(value);
            }
        }
        else
        {
            addValue(new Comment(value));
        }

    }

    /**
     * Get list of values separated by delimiter
     *
     * @return list of values separated by delimiter
     */
    public final String getValuesAsString()
    {
        if (getValues().isEmpty())
        {
            return "";
        }
        else if (getValues().size() == 1)
        {
            // A single comment has no trailing '/'. Several comments each get one, e.g.
            // "eng:a:x/eng:b:y/".
            return getValues().get(0).toString();
        }
        else
        {
            StringBuilder sb = new StringBuilder();
            ListIterator li = getValues().listIterator();
            while (li.hasNext())
            {
                sb.append(li.next().toString()).append('/');
            }
            return sb.toString();
        }
    }

    /**
     * Overridden equals so looks at value rather than all the attributes
     *
     * @param o object to compare to
     * @return true if values are equal
     */
    public final boolean equals(Object o)
    {
        if (o == null)
        {
            // An empty cell equals null. So does a cell with one comment whose value is empty,
            // even if its description or language is set.
            return getValues().isEmpty() || (getValues().size() == 1 && getValue().length() == 0);
        }
        else
        {
            Cell cell = (Cell) o;
            // Comparison uses the full rendered string, so language, description and order all
            // affect equality, not just the value.
            return getValuesAsString().equals(cell.getValuesAsString());
        }
    }

    /**
     * Remove specified comment from cell
     *
     * @param valueToDelete
     * @return true if successfully deleted
     */
    public boolean removeValue(Object valueToDelete)
    {
        //Check the single value first, otherwise search the list of values
        if (value != null)
        {
            // When the single value is set, only it is checked and the list is not searched. A
            // String argument is matched against the description. Any type other than String or
            // Comment returns false.
            if ((valueToDelete instanceof String))
            {
                if (((Comment) value).getDesc().equals(valueToDelete))
                {
                    value = null;
                    return true;
                }
            }
            else if ((valueToDelete instanceof Comment))
            {
                // A Comment argument matches on description alone; its language and value are
                // ignored.
                if (((Comment) value).getDesc().equals(((Comment) valueToDelete).getDesc()))
                {
                    value = null;
                    return true;
                }
            }
        }
        else if (values != null)
        {
            for (Object val : values)
            {
                if ((valueToDelete instanceof String))
                {
                    if (((Comment) val).getDesc().equals(valueToDelete))
                    {
                        // Only the first match is removed. Returning straight after the removal
                        // means the for-each iterator never advances past the structural change,
                        // which would otherwise throw ConcurrentModificationException.
                        values.remove(val);
                        return true;
                    }
                }
                else if ((valueToDelete instanceof Comment))
                {
                    if (((Comment) val).getDesc().equals(((Comment) valueToDelete).getDesc()))
                    {
                        values.remove(val);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Clone
     *
     * @return clone object
     */
    public final Object clone()
    {
        CommentCell clonedCell = new CommentCell();
        // Status is copied and each Comment is cloned, so editing the clone leaves this cell
        // unchanged.
        clonedCell.setStatus(this.getStatus());
        ListIterator li = getValues().listIterator();
        while (li.hasNext())
        {
            clonedCell.addValue(((Comment) li.next()).clone());
        }
        return clonedCell;
    }

    /* ---------------------------------------  METHODS SPECIFIC TO COMMENT CELL  ----------------------------------------- */

    /**
     * Get Value for Specific Description
     * <p/>
     * <p>Returns null if no value found
     *
     * @param description
     * @return
     */
    public String getValueForDescription(String description)
    {
        if (!getValues().isEmpty())
        {
            for (Object o : getValues())
            {
                Comment comment = (Comment) o;
                // The match is exact and case-sensitive, and the first match wins. A null
                // description never matches, so null is returned.
                if (comment.getDesc().equals(description))
                {
                    return comment.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Get Comment for Specific Description
     * <p/>
     * <p>Returns null if no comment found
     *
     * @param description
     * @return
     */
    public Comment getCommentForDescription(String description)
    {
        if (!getValues().isEmpty())
        {
            for (Object o : getValues())
            {
                Comment comment = (Comment) o;
                if (comment.getDesc().equals(description))
                {
                    // This is the stored Comment itself, not a copy, so changes made through it
                    // alter this cell.
                    return comment;
                }
            }
        }
        return null;
    }

    /**
     * Helper method to update field if it exists or add a new one if it doesnt
     *
     * @param description
     * @param value
     */
    public void updateOrAddDescValuePair(String description, String value)
    {
        if (!getValues().isEmpty())
        {
            ListIterator li = getValues().listIterator();
            while (li.hasNext())
            {
                Comment comment = (Comment) li.next();
                // Only the first comment with this description is updated, and a null value leaves
                // it unchanged. A new comment gets the default language.
                if (comment.getDesc().equals(description))
                {
                    comment.setValue(value);
                    return;
                }
            }
        }
        //No comment with this description, so add a new one
        addValue(new Comment(description, value));

    }
}
