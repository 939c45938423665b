/*
 * Base for submit queries sent as an HTTP DELETE. The request URL builds up in a StringBuilder
 * that starts as the base query URL, and CLIENT is added only when prepareForSubmission creates
 * the request.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.mb.lookup.MBWSParams;

import java.net.URL;
import java.util.EnumSet;
import java.util.logging.Level;

import org.apache.http.client.methods.HttpDelete;
import org.musicbrainz.mmd2.ObjectFactory;

/**
 * Base class for queries that delete data on the server
 */
public abstract class MusicbrainzDeleteQuery extends MusicbrainzServerSubmitQuery
{
    /**
     * Query
     */
    StringBuilder sb = new StringBuilder(getBaseQueryUrl());

    /**
     * Constructor
     *
     * @param validParams
     */
    MusicbrainzDeleteQuery(EnumSet<MBWSParams> validParams)
    {
        super(validParams);
        // An empty Metadata object is created so the inherited metadata field is set from
        // construction.
        metadata = (new ObjectFactory()).createMetadata();
    }

    /**
     * Set up for submission
     */
    @Override
    public void prepareForSubmission()
    {
        try
        {
            // CLIENT goes after whatever has been added to sb, so this must run once the query
            // text is complete.
            url = new URL(sb.toString() + CLIENT);
            httpMethod = new HttpDelete(url.toExternalForm());
            MainWindow.logger.info(getClass().getName()+":"+url.toExternalForm());
        }
        catch (Exception e)
        {
            // The cause is logged with its stack trace here, because the rethrown exception
            // carries only the class name and URL.
            MainWindow.logger.log(Level.SEVERE,e.getMessage(),e);
            throw new RuntimeException(getClass().getName()+":" + url.toString());
        }
    }
}
