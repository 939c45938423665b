package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;

import java.io.File;
import java.util.Map;

import org.jaudiotagger.audio.AudioFile;

/**
 * Base class for ID3 wrapped types.
 */
public class AbstractID3Wrapper extends AbstractWrapper implements ID3
{
	/**
	 * Creates a new instance of AbstractID3Wrapper
	 */
	AbstractID3Wrapper(AudioFormat audioFormat){
		super(audioFormat);
	}

    /**
     * Constructor that copies an existing wrapper.
     * 
     * @param mp3ToCopy  wrapper to copy
     */
	protected AbstractID3Wrapper(AbstractWrapper mp3ToCopy){
		super(mp3ToCopy);
	}

	
	/**
     * Sets up the ID3 tag fields of the bean, does nothing here.
     * 
     * @param audioFile the actual audio file
     * @param baseDirLevel levels of directories under root, e.g if this is {}/A/B/C baseDirLevel =2 
     * @param baseDir  the root directory
     */
	protected void setupIDTagFields(AudioFile audioFile,int baseDirLevel,File baseDir)
	{
	}
	
	
	/**
	 * Create an Empty tag
	 */
	void createEmptyTag()
	{
		// A new tag holds only the status cell at key 1, with status 4 and the status value that
		// goes with it.
		Cell statusCell=new Cell(Cell.getStatusValue(Cell.STATUS_MISSING));
		statusCell.setStatus(Cell.STATUS_MISSING);
		fields.put(ID3TagNames.INDEX_STATUS,statusCell);
	}
	
	/**
	 * @return File represented by this bean.
	 */ 		
	 public File getFile()
	 {
	     // Rebuilt from the cells at keys 3, 4 and 5, joined with '/', as a new File on every
	     // call. A null cell shows up as "null" in the path.
	     return new File(fields.get(ID3TagNames.INDEX_DIRBASE)+"/"+fields.get(ID3TagNames.INDEX_DIRNAME)+'/'+fields.get(ID3TagNames.INDEX_FILENAME));
	 }

    /**
     * This method is used to update the data when the file has been changed and saved.
     *
     * When a change is saved to a file the changed cells are copied into this wrapper.
     *
     * @param changedWrapper contains updated file information
     */
     public void updateDataFromChangedWrapperAfterSave(AbstractWrapper changedWrapper)
     {
         //Copy all non null Cells
         for(Map.Entry<Integer,Cell> entry : changedWrapper.getFields().entrySet())
         {
                 if(entry.getValue()!=null)
                 {
                     // Cloned so this wrapper holds its own Cell instance. For a null source cell,
                     // the cell already here is kept.
                     fields.put(entry.getKey(),(Cell)entry.getValue().clone());
                 }
         }
     }


    /**
     * This method is used to update the status when the file has been changed but not saved.
     *
     * We just update status of modified fields
     *
     * @param changedWrapper contains updated file information
     */
    public void updateStatusFromChangedWrapper(AbstractWrapper changedWrapper)
    {
        // Only statuses are copied, never values.
        for(Map.Entry<Integer,Cell> entry : changedWrapper.getFields().entrySet())
        {
            Cell thisCell = this.getCell(entry.getKey());
            //Create the cell if this wrapper doesn't have it yet
            if(thisCell ==null)
            {
                // A missing cell is created with the type for its key so it can receive a status.
                thisCell =ID3TagNames.getCellOfType(entry.getKey());
                this.setCell(entry.getKey(),thisCell);
            }

            if(entry.getValue()!=null)
            {
                //Negative status values are not copied
                if(entry.getValue().getStatus()> -1)
                {
                    thisCell.setStatus(entry.getValue().getStatus());
                }
            }
            else
            {
                // A null source cell is only logged. The cell created above for that key stays,
                // with its default status.
                MainWindow.logger.warning("Field for:"+entry.getKey()+"is null for "+changedWrapper.getFile().getName());
            }
        }

        // The overall status is applied last, after the per-field statuses. The changed wrapper
        // must have a cell at key 1.
        Cell.setStatus(this, changedWrapper.getCell(ID3TagNames.INDEX_STATUS).getStatus());
    }
}
