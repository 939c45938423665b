/*
 * Collects release barcodes into a metadata release list, which the inherited POST logic marshals
 * as the request body. Each addBarcode call appends one release holding an ID and a barcode.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;

import org.musicbrainz.mmd2.ObjectFactory;
import org.musicbrainz.mmd2.Release;

public class SubmitBarcodeQuery extends MusicbrainzPostQuery
{
    /**
     * Resolves to the submissions server URL followed by '/ws/2/release/?client=Jaikoz' and the
     * version.
     */
    private static final String MB_SERVICE_POST_BARCODE = "/ws/2/release/" + CLIENT;

    public SubmitBarcodeQuery()
    {
        super(EnumSet.of(MBWSParams.ID, MBWSParams.ENTITY));
        // Starts with an empty release list so addBarcode can append without null checks.
        metadata = new ObjectFactory().createMetadata();
        metadata.setReleaseList(new ObjectFactory().createReleaseList());
    }

    public String getBaseQueryUrl()
    {
        return getSubmissionsServerUrl() + MB_SERVICE_POST_BARCODE;
    }

    /**
     * Add Barcode
     *
     * @param releaseId
     * @param barcode
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    public void addBarcode(String releaseId, String barcode) throws JaikozException
    {
        Release release = new ObjectFactory().createRelease();
        release.setId(releaseId);
        release.setBarcode(barcode);
        metadata.getReleaseList().getRelease().add(release);
    }

}
