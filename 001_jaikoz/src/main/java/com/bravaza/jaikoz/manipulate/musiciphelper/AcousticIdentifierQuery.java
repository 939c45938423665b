package com.bravaza.jaikoz.manipulate.musiciphelper;

import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;

import java.io.FileNotFoundException;

/**
 * Looks up, creates and stores acoustic ids for a file's tag.
 */
public interface AcousticIdentifierQuery
{
    /**
     * Is service available for this session (i.e. it has not yet been found unavailable)
     * @return true if we should check for server in this session
     */
    public boolean isServiceAvailableForSession();

    public String getAcousticId(MetadataChangedWrapper wrapper);

    /**
     * Creating an id may fail on the network or because the audio file does not exist.
     */
    public String createAcousticId(MetadataChangedWrapper wrapper)
            throws NetworkRetriesExceededException, FileNotFoundException;

    public void saveAcousticId(MetadataChangedWrapper wrapper,String puid);
}
