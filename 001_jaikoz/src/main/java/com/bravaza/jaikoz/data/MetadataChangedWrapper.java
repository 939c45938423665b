package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.manipulate.autoformat.ID3TagV1VersionFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.ID3TagV2VersionFormatter;
import com.bravaza.jaikoz.table.datasheet.Meta;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

/**
 * Holds a copy of the metadata of an audio file together with any changes made to it.
 */
public final class MetadataChangedWrapper extends MetadataWrapper implements Meta {
	// Synchronized access to this wrapper
    private ReentrantLock lock = new ReentrantLock(true);


	/**
	 * Simple constructor
	 */
	public MetadataChangedWrapper() {
		// Not built from any record, so recNo is -1 rather than a real record number.
		super(AudioFormat.NONE);
        recNo = -1;
	}

    private MetadataWrapper metadataWrapper;

    public static final String IDENT = "$Id: MetadataChangedWrapper.java,v 1.21 2009/11/05 14:53:37 devuser Exp $";

	/**
	 * Construct a MetadataChangedWrapper from an existing {@code MetadataWrapper}
 	 */
	public MetadataChangedWrapper(final MetadataWrapper metadataWrapper,int baseDirLevel) {
		super(metadataWrapper.audioFormat);
        // The source is held only while the fields are copied. setupVersion and setupIDTagFields
        // dereference it, so calling them at any other time throws NullPointerException.
        this.metadataWrapper = metadataWrapper;
		setupIDTagFields(baseDirLevel);
        // Cleared so this copy keeps no reference to the source wrapper.
        this.metadataWrapper = null;
	}

	/**
	 * Construct a duplicate of an existing MetadataChangedWrapper
	 */
	public MetadataChangedWrapper(final MetadataChangedWrapper existingMP3Wrapper) {
		super(existingMP3Wrapper);
	}


	/**
	 * Setup version
	 */
    @Override
    protected void setupVersion()
    {
        // Runs only from the copying constructor, while metadataWrapper is set.
        if (metadataWrapper.getFormat().isSupportsID3())
        {
            //Read from Tag and formatted for display purposes
            final VersionCell viewCell = metadataWrapper.getVersionCell();

            //Complete copy,because we can modify internal field and we put into edit table
            final int v1Version = ID3TagV1VersionFormatter.format(viewCell.getVersion().getId3v1());
            final int v2Version = ID3TagV2VersionFormatter.getInstanceOf().format(viewCell.getVersion().getId3v2());
            VersionCell editCell = new VersionCell(new VersionCell.Version(v1Version, v2Version,audioFormat));

            // Stored before the comparison. If reformatting changed the version, both cells and
            // both wrappers are marked edited, so the source row shows the change too.
            fields.put(JaikozFieldName.VERSION.ordinal(), editCell);
            if (!viewCell.equals(editCell))
            {
                //Version has been changed, set both to modified
                viewCell.setStatus(Cell.STATUS_EDITED);
                editCell.setStatus(Cell.STATUS_EDITED);

                //Wrapper has been modified
                metadataWrapper.setStatusFlagToEdited();
                setStatusFlagToEdited();
            }
        }
        else
        {
            // Formats without ID3 copy the version cell unchanged and never mark anything edited
            // here.
            VersionCell changedCell = (VersionCell) metadataWrapper.getVersionCell().clone();
            fields.put(JaikozFieldName.VERSION.ordinal(), changedCell);
        }
    }

	/**
	 * Setup the fields based upon the contents of the wrapped metadata
	 */
	private void setupIDTagFields(int baseDirLevel) {
        // recNo is taken first. STATUS and VERSION are filled before the loop, and the loop skips
        // those keys so its clones cannot overwrite them.
        recNo = metadataWrapper.getRecNo();

        //Status Column
        fields.put(JaikozFieldName.STATUS.ordinal(), new Cell(""));

        //Version
        setupVersion();

		//Add tracks metadata / id3 tag values so can undo / display
		for (final Map.Entry<Integer, Cell> entry : metadataWrapper.getFields().entrySet()) {
			if(entry.getKey() != JaikozFieldName.STATUS.ordinal() && entry.getKey() != JaikozFieldName.VERSION.ordinal() && entry.getValue() != null) {
				// Each cell is cloned rather than shared with the source. Null values are skipped,
				// so that key stays absent.
				fields.put(entry.getKey(), (Cell) entry.getValue().clone());
			}
		}
	}


    /**
     * Check to see if any metadata has changed.
     */
    public boolean isMetadataCellDataUnchanged() {
        //Compare all cell values
        for (int i = JaikozFieldNames.STARTING_DATA_INDEX; i < JaikozFieldNames.JAIKOZ_FIELD_TOTAL; i++) {
            // Looks only at this wrapper's own cells. A null cell counts as unchanged.
            if(getCell(i) != null) {
                final Cell cell = getCell(i);
                if(cell.isStatusEdited() || cell.isStatusDeleted())
                {
                    return false;
                }
            }
        }
        return true;
    }

	/**
	 * Compare all the {@code AbsMetadataWrapper} fields region to see if they
     * are the same to see if the metadata has been change
	 */
	@Override
	public boolean       isCellDataUnchanged() {

        //Compare all cell values
		for (int i = JaikozFieldNames.STARTING_DATA_INDEX; i < JaikozFieldNames.JAIKOZ_FIELD_TOTAL; i++) {
			//Don't think we should ever have blank values but may as well be safe
			if(getCell(i) != null) {
				final Cell cell = getCell(i);
				if(cell.isStatusEdited() || cell.isStatusDeleted())
				{
					return false;
				}
			}
		}

        // For ID3 formats, the record with the same recNo in model 3 must also be unchanged. A
        // change there makes this return false.
        if(audioFormat.isSupportsID3()) {
            //Check the underlying ID3 Tag hasn't changed any values
            AbstractWrapper id3EditTag = TagDisplayer.getInstanceOf().getRealModel(3).getRecord(getRecNo());
            return id3EditTag.isCellDataUnchanged();
        }
        return true;
	}



	/**
	 * A missing field returns a new cell of the field's type that is not stored in fields, so
	 * changes to it are not kept.
	 */
	public final Cell getCellOrCreate(JaikozFieldName fieldName) {
		final Cell cell =  fields.get(fieldName.ordinal());
		if(cell == null) {
			return JaikozFieldNames.getCellOfType(fieldName);
		}
		else {
			return cell;
		}

	}


    /**
     * Get this wrapper be synchronized on
     * @throws InterruptedException
     */
    public boolean lockWrapper() throws InterruptedException
    {
        // The lock is fair and waits up to 30 seconds. It returns false on timeout, and the caller
        // must not unlock then. It is reentrant, so each true result needs one unlock.
        return lock.tryLock(30,TimeUnit.SECONDS);
    }

    /**
     * If we don't want to sync anymore i.e finished writing records
     */
    public void unlockWrapper()
    {
        // Throws IllegalMonitorStateException if the current thread does not hold the lock.
        lock.unlock();
    }

    /**
     * Do we hold the lock at the moment
     */
    public boolean hasThreadHasLock()
    {
        return lock.isHeldByCurrentThread();
    }

    public boolean isLocked()
    {
        // True when any thread holds the lock, not only the current one.
        return lock.isLocked();
    }

    /**
     * Lock a collection of track to be organized
     *
     * @return true if locked all tracks, false if unable to lock one of them
     * @throws InterruptedException
     */
    public static boolean lockWrappers(List<MetadataChangedWrapper> tracksInRelease) throws InterruptedException
    {
        // Locks in list order, and an empty list returns true. On a timeout or an interrupt,
        // tracks locked earlier stay locked, so callers should follow with unlockWrappers.
        try
        {
            if (MainWindow.logger.isLoggable(Level.INFO))
            {
                MainWindow.logger.info(Thread.currentThread().getName() + ":" + System.identityHashCode(tracksInRelease) + ":Start:lock songs");
            }
            for (MetadataChangedWrapper song : tracksInRelease)
            {
                if (MainWindow.logger.isLoggable(Level.INFO))
                {
                    MainWindow.logger.info(Thread.currentThread().getName() + ":" + System.identityHashCode(tracksInRelease) + ":Trying to Lock:" + song.getRecNo());
                }

                boolean result = song.lockWrapper();
                if (!result)
                {
                    return false;
                }
            }
        }
        catch (InterruptedException ie)
        {
            throw ie;
        }

        if (MainWindow.logger.isLoggable(Level.INFO))
        {
            MainWindow.logger.info(Thread.currentThread().getName() + ":" + System.identityHashCode(tracksInRelease) + ":End:lock songs");
        }
        return true;
    }

    /**
     * Unlock the tracks held by this thread, so they can be accessed by other threads
     *
     * @param tracksInRelease
     */
    public static void unlockWrappers(List<MetadataChangedWrapper> tracksInRelease)
    {
        // A null list is ignored. Only tracks held by this thread are released, one hold each, so
        // this can follow a lockWrappers that stopped part way.
        if (tracksInRelease != null)
        {
            for (MetadataChangedWrapper song : tracksInRelease)
            {
                if (MainWindow.logger.isLoggable(Level.INFO))
                {
                    MainWindow.logger.info(Thread.currentThread().getName() + ":" + System.identityHashCode(tracksInRelease) + ":UnLock:" + song.getRecNo());
                }

                if (song.hasThreadHasLock())
                {
                    song.unlockWrapper();
                }

            }
        }
    }


}
