package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celldata.DescValueCell;
import com.bravaza.jaikoz.celldata.FileNameCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.celldata.NumericCell;
import com.bravaza.jaikoz.celldata.PairCell;
import com.bravaza.jaikoz.celldata.PartOfSetCell;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.memory.Intern;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jaudiotagger.tag.id3.AbstractID3Tag;

/**
 * The Wrapper represents a single music audio file, detailing its format, location and also tag fields from that file.
 */
public abstract class AbstractWrapper implements Serializable
{
    //Unique identifier for this wrapper
    protected int recNo;

    /**
     * For symbolic links, points to actual file
     */
    private File linksTo;

    //Audio format
    protected AudioFormat audioFormat;

    //True if the field data is held in the database, the map is then emptied
    private boolean isUseDatabase = false;

    /**
     * Holds the tag data
     */
    protected final Map<Integer, Cell> fields = new LinkedHashMap<Integer, Cell>();

   /**
    * This returns the live map, not a copy, so changes made by callers act directly on this
    * wrapper's cells.
    */
   public Map<Integer, Cell> getFields()
   {
       return fields;
   }

    /**
     * Create an empty wrapper
     *
     * @param audioFormat
     */
    protected AbstractWrapper(AudioFormat audioFormat)
    {
        this.audioFormat = audioFormat;
    }

    /**
     * Set wrapper to be new copy of the other wrapper
     *
     * @param tagToCopy
     */
    protected AbstractWrapper(AbstractWrapper tagToCopy)
    {
        // The record number and format are shared with the source, while each cell is cloned so
        // that edits to the copy do not reach the original. linksTo and the database flag are not
        // copied.
        this.recNo = tagToCopy.getRecNo();
        this.audioFormat = tagToCopy.getFormat();
        for (Integer key : tagToCopy.getFields().keySet())
        {
            //Copy cell
            if (tagToCopy.getFields().get(key) != null)
            {
                this.fields.put(key, (Cell) tagToCopy.getFields().get(key).clone());
            }
        }
    }

    /**
     * Get GUI column count
     *
     * @return
     */
    public final int getColumnCount()
    {
        // The extra column sits alongside one column per stored field. A wrapper holding 5 fields
        // reports 6 columns.
        return fields.size() + 1;
    }


    /**
     * Will be overriden in subclass
     */
    protected void setupVersion()
    {
    }

    /**
     * Setup directory and filename values using scandir, a subdir from scandir and the actual file itself to fill in the dir values.
     *
     * @param file       The file that this wrapper represents
     * @param baseDirDepth Number of levels to go up from scandir to find the base folder
     * @param scanDir    The dir that was being scanned to find the file
     */
    public final void setupDirAndFileValues(File file, int baseDirDepth, File scanDir)
    {
        // STATUS is inserted before any other field. The map keeps insertion order, so the status
        // cell is met first on iteration.
        fields.put(JaikozFieldName.STATUS.ordinal(), new Cell(""));
        setupVersion();
        //ScanDir is present
        if (scanDir != null)
        {
            //How much should we go up the tree ?
            File commonDir = new File(scanDir.getPath());

            //Go up the tree to get the common dir
            while (baseDirDepth > 0 && commonDir.getParentFile() != null)
            {
                commonDir = commonDir.getParentFile();
                baseDirDepth--;
            }

            //Setup Folder Fields
            String subDir;
            // When the file's folder starts with the common folder path, the remainder becomes the
            // sub folder. Common /music with parent /music/rock/album gives "/rock/album", and
            // then "rock/album" once the leading separator is removed. Otherwise the scan folder
            // becomes the base and the sub folder is empty.
            if (commonDir.getPath().length() <= file.getParent().length() && file.getParent().startsWith(commonDir.getPath()))
            {
                fields.put(JaikozFieldName.BASE_FOLDER.ordinal(), new Cell(Intern.intern(commonDir.getPath())));
                subDir = Intern.intern(file.getParent().substring(commonDir.getPath().length()));
            }
            else
            {
                fields.put(JaikozFieldName.BASE_FOLDER.ordinal(), new Cell(Intern.intern(scanDir.getPath())));
                subDir = "";
            }

            // Only one leading separator is removed.
            if (subDir.startsWith(File.separator))
            {
                subDir = subDir.substring(1);
            }
            if (subDir.length() > 0)
            {
                fields.put(JaikozFieldName.SUB_FOLDER.ordinal(), new Cell(subDir));
            }
            else
            {
                fields.put(JaikozFieldName.SUB_FOLDER.ordinal(), new Cell(""));
            }
        }
        else
        {
            // By this point STATUS and the version values have already been written.
            throw new RuntimeException("ScanDir is null");
        }

        //Populate Filename
        fields.put(JaikozFieldName.FILENAME.ordinal(), new FileNameCell(Intern.intern(file.getName())));
    }

    /**
     * Return record indentifer
     *
     * @return
     */
    public final int getRecNo()
    {
        return recNo;
    }

    /**
     * Get Status value
     *
     * @return
     */
    public final Cell getStatusCell()
    {
        return getCell(JaikozFieldName.STATUS.ordinal());
    }

    /**
     * Get Version value
     *
     * @return
     */
    public final VersionCell getVersionCell()
    {
        return (VersionCell) getCell(JaikozFieldName.VERSION.ordinal());
    }

    public abstract File getFile();

    /**
     * Get the status of the status cell
     *
     * @return
     */
    public int getStatusFlag()
    {
        return getCell(JaikozFieldName.STATUS.ordinal()).getStatus();
    }

    public boolean isITunesIncompatible()
    {
        return getFormat().isFlacEncoder() || getFormat().isOggEncoder() || getFormat().isWmaEncoder();
    }

    /**
     * @return
     */
    public AudioFormat getFormat()
    {
        return audioFormat;
    }

    /**
     * @return true if the status flag is deleted
     */
    public boolean isStatusFlagDeleted()
    {
        // Status codes used here are 0 unchanged, 1 edited, 3 deleted, 4 missing, 5 physically
        // deleted, 6 closed and 7 not supported.
        return (getStatusFlag() == Cell.STATUS_DELETED);
    }

    public boolean isStatusFlagUnchanged()
    {
        return (getStatusFlag() == Cell.STATUS_UNCHANGED);
    }

    public boolean isStatusFlagEdited()
    {
        return (getStatusFlag() == Cell.STATUS_EDITED);
    }

    public boolean isStatusFlagMissing()
    {
        return (getStatusFlag() == Cell.STATUS_MISSING);
    }

    public boolean isStatusFlagNotSupported()
    {
        return (getStatusFlag() == Cell.STATUS_NOT_SUPPORTED);
    }

    /**
     * Set record identifier
     *
     * @param i
     */
    public final void setRecNo(int i)
    {
        recNo = i;
    }

    /**
     * @param index
     * @return cell cellValue at index
     */
    public final Cell getCell(int index)
    {
        // This returns null when no cell is stored at the index.
        return fields.get(index);
    }    

    /**
     * @param index
     * @return string representation of the field value, empty if null
     */
    public final String getFieldValueOrEmptyString(int index)
    {
        Cell cell = getCell(index);
        if(cell!=null)
        {
            return cell.toString();
        }
        return "";
    }

     /**
     * @param index
     * @return string representation of the field value, empty if null
     */
    public String getValuesAsSemiColonSeparatedString(int index)
    {
        Cell cell = getCell(index);
        if(cell!=null)
        {
            return cell.getValuesAsSemiColonSeparatedString();
        }
        return "";
    }

     /**
     * @param index
     * @return string representation of the field value, empty if null
     */
    public String getValuesAsTripleSemiColonSeparatedString(int index)
    {
        Cell cell = getCell(index);
        if(cell!=null)
        {
            return cell.getValuesAsTripleSemiColonSeparatedString();
        }
        return "";
    }

    /**
     * @param jaikozFieldName to find value for
     * @return string representation of the field value, empty if null
     */
    public final String getFieldValueOrEmptyString(JaikozFieldName jaikozFieldName)
    {
        return getFieldValueOrEmptyString(jaikozFieldName.ordinal());
    }

    /**
     * @param index
     * @return integer representation of the cell value or -1
     */
    public final int getCellIntValueOrMinusOne(int index)
    {
        // The result is -1 for a missing cell, an empty value or a value that does not parse. A
        // parse failure only prints a stack trace. For example, "12" gives 12 and "x" gives -1.
        int rating = -1;
        Cell cv = getCell(index);
        if (cv != null && cv.getValuesAsString().length() > 0)
        {
            try
            {
                rating = Integer.parseInt(cv.toString());
            }
            catch (NumberFormatException nfe)
            {
                nfe.printStackTrace();
            }
        }
        return rating;
    }

    /**
     * Check whether the field has a value
     *
     * @param index
     * @return tru if field has a value
     */
    public boolean isCellPopulated(int index)
    {
        return Cell.isCellPopulated(getCell(index));
    }    

    /**
     * Set the cell at this column index
     *
     * @param i
     * @param cellToSet
     */
    public final void setCell(int i, Cell cellToSet)
    {
        fields.put(i, cellToSet);
    }

    /**
     * Delete Field
     *
     * @param i
     */
    public final void deleteField(int i)
    {
        fields.remove(i);
    }

    public final void deleteField(JaikozFieldName jaikozFieldName)
    {
        fields.remove(jaikozFieldName.ordinal());
    }


    /**
     * Set the status of the cell at this column index
     *
     * @param i
     * @param status
     */
    public final void setCellStatus(int i, int status)
    {
        // A cell must already exist at the index. Otherwise cv is null and the next call throws.
        Cell cv = fields.get(i);
        cv.setStatus(status);
    }


     /**
     * @return true if changes have not been made to the cell data
     */
    public boolean isCellDataUnchanged()
    {
        // This always throws here, so only an override returns a result.
        throw new RuntimeException("isCellDataUnchanged() should be called");
    }

    /**
     * Setup specific tag values
     *
     * @param tag      The file tag
     * @param columnId to store the data
     */
    protected void setupCell(AbstractID3Tag tag, int columnId)
    {
    }

    /**
     * See of an object has the same value as this object
     *
     * @param obj
     * @return
     */
    @Override
    public final boolean equals(Object obj)
    {
        // Equality rests only on recNo and ignores the cell data. Two wrappers with the same
        // record number are equal.
        AbstractWrapper another = (AbstractWrapper) obj;
        return this.getRecNo() == another.getRecNo();
    }

    /**
     * Set status to unchanged or missing by setting the status of the ALLCells
     */
    public final void setStatusToUnchangedOrMissing()
    {
        Cell.setStatus(this, Cell.STATUS_UNCHANGED);
        for (Map.Entry<Integer, Cell> next : fields.entrySet())
        {
            // The status cell and null entries are skipped. Deleted cells (3) become missing (4)
            // and every other cell becomes unchanged (0).
            if (next.getKey() != JaikozFieldName.STATUS.ordinal() && next.getValue()!=null)
            {
                //If deleted reduce status to that associated with missing
                if(next.getValue().getStatus()==Cell.STATUS_DELETED)
                {
                    next.getValue().setStatus(Cell.STATUS_MISSING);
                }
                else
                {
                    next.getValue().setStatus(Cell.STATUS_UNCHANGED);
                }
            }
        }
    }

    /**
     * Set status to Missing by setting the status of the ALL Cells and deleting Cell data
     */
    protected final void setStatusToMissing()
    {
        // After the status is set, every entry except the status cell is removed. getCell then
        // returns null for every other index.
        Cell.setStatus(this, Cell.STATUS_MISSING);
        Iterator<Integer> keys = fields.keySet().iterator();
        while (keys.hasNext())
        {
            if (keys.next() != JaikozFieldName.STATUS.ordinal())
            {
                keys.remove();
            }
        }
    }

    /**
     * Set status flag to deleted,and clear the original value to save space
     */
    public final void setStatusFlagToPhysicallyDeleted()
    {
        // The status cell must exist. Its value is cleared here, while other cells are left as
        // they are.
        Cell status = getCell(JaikozFieldName.STATUS.ordinal());
        status.setStatus(Cell.STATUS_PHYSICALLY_DELETED);
        status.setValue("");
    }

    /**
     * Set status flag to closed
     */
    public final void setStatusFlagToClosed()
    {
        Cell status = getCell(JaikozFieldName.STATUS.ordinal());
        status.setStatus(Cell.STATUS_CLOSED);
        status.setValue("");
    }

    /**
     * Set status flag to edited
     */
    public final void setStatusFlagToEdited()
    {
        Cell.setStatus(this, Cell.STATUS_EDITED);
    }

    /**
     * Set status flag to not supported
     */
    protected final void setStatusFlagToNotSupported()
    {
        Cell status = getCell(JaikozFieldName.STATUS.ordinal());
        status.setStatus(Cell.STATUS_NOT_SUPPORTED);
        status.setValue("");
    }

    /**
     * Copy the cell data held in wrapper
     * <p>
     * This method is used after a save operation with the current wrapper retrieved from the DB.
     * We dont copy the status fields though
     *
     * @param wrapper
     */
    public abstract void updateDataFromChangedWrapperAfterSave(AbstractWrapper wrapper);

    /**
     * Copy status from the changed Wrapper.
     * <p>
     * Does not use the new cell data
     *
     * @param wrapper
     */
    public abstract void updateStatusFromChangedWrapper(AbstractWrapper wrapper);

    public boolean isUseDatabase()
    {
        return isUseDatabase;
    }

    public void setUseDatabase(boolean useDatabase)
    {
        // Turning the flag on empties the map. Turning it off does not refill the map.
        this.isUseDatabase = useDatabase;
        if(isUseDatabase)
        {
            emptyMap();
        }
    }

    /**
     * Wipe all values currently stored in the map
     */
    void emptyMap()
    {
        fields.clear();
    }

    public File getLinksTo()
    {
        return linksTo;
    }

    public void setLinksTo(File linksTo)
    {
        this.linksTo = linksTo;
    }

    /**
     * Intern the cell data
     */
    public void internStringsAfterDbLoad()
    {
        // There is no null check here, unlike the status loops. Every stored cell must be non-null
        // or this throws.
        for(Map.Entry<Integer,Cell> entry:fields.entrySet())
        {
            Cell cell = entry.getValue();            
            for(Object value:cell.getValues())
            {
                if(value instanceof String)
                {
                    // Strings are interned through the cell itself. The composite value types
                    // below have each string part interned one by one.
                    cell.internValues();
                }
                else if(value instanceof CommentCell.Comment)
                {
                    CommentCell.Comment comment = (CommentCell.Comment)value;
                    comment.setDesc(Intern.intern(comment.getDesc()));
                    comment.setValue(Intern.intern(comment.getValue()));
                    comment.setLanguageCode(Intern.intern(comment.getLanguageCode()));
                }
                else if(value instanceof VersionCell.Version )
                {
                    VersionCell.Version version = (VersionCell.Version)value;
                    version.setDisplay(Intern.intern(version.getDisplay()));
                }
                else if(value instanceof DescValueCell.DescValuePair )
                {
                    DescValueCell.DescValuePair descValuePair = (DescValueCell.DescValuePair)value;
                    descValuePair.setDesc(Intern.intern(descValuePair.getDesc()));
                    descValuePair.setValue(Intern.intern(descValuePair.getValue()));
                }
                else if(value instanceof PairCell.Pair )
                {
                    PairCell.Pair pairValue = (PairCell.Pair)value;
                    pairValue.setFunction(Intern.intern(pairValue.getFunction()));
                    pairValue.setPerson(Intern.intern(pairValue.getPerson()));
                }
                else if(value instanceof PartOfSetCell.CountTotal)
                {
                   PartOfSetCell.CountTotal ct= (PartOfSetCell.CountTotal)value;
                   ct.setTotal(ct.getTotal());
                   ct.setCount(ct.getCount());
                }
                else if(value instanceof ImageData)
                {
                   ImageData imageData=(ImageData)value;
                   imageData.setSum(imageData.getSum());
                   imageData.setName(imageData.getName());
                   imageData.setDisplayFormat(imageData.getDisplayFormat());
                   imageData.setDimensions(imageData.getDimensions());
                   imageData.getBuffered().setSum(imageData.getBuffered().getSum());
                   imageData.getBuffered().setImageMimeType(imageData.getBuffered().getImageMimeType());
                   imageData.getBuffered().setDimensions(imageData.getBuffered().getDimensions());
                }
                else if(value instanceof NumericCell.NumberPair)
                {
                    NumericCell.NumberPair numberPair = (NumericCell.NumberPair)value;
                    numberPair.setValue(numberPair.getValue());
                }
            }
        }
    }

    public static final String IDENT = "$Id: AbstractWrapper.java,v 1.37 2010/02/24 12:50:06 builder Exp $";

}
