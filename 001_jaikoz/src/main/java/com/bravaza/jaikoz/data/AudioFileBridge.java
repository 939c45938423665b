package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.celldata.ImageCell;

/**
 * Used to bridge between the handler/wrapper classes and the data model, implemented
 * differently by different audio types
 */
public interface AudioFileBridge
{
    /**
     * Get the Metadata from the file for inclusion in displays
     *
     * @return
     */
    public AbstractWrapper getMetadataWrapper();

    /**
     * Get the Edited Metadata from the file for inclusion in displays
     *
     * @return
     */
    public AbstractWrapper getMetadataEditWrapper();

    /**
     * Get the Audio Metadata
     *
     * @return
     */
    public AbstractWrapper getAudioWrapper();

    /**
     * Update the wrapper so it contains a reference to the raw byte data so can be written to file
     *
     * @param imageCell
     */
    public void updateImageCellWithUnderlyingByteData(ImageCell imageCell);

}
