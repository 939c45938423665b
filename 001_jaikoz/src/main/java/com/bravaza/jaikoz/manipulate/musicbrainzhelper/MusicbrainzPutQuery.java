/*
 * Sends a PUT to a URL built up in sb: the subclass's base URL, then any path and release segments
 * that subclasses append, then CLIENT. prepareForSubmission sets no entity, so the request carries
 * only what the URL holds.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.mb.lookup.MBWSParams;

import java.net.URL;
import java.util.EnumSet;
import java.util.logging.Level;

import org.apache.http.client.methods.HttpPut;

public class MusicbrainzPutQuery extends MusicbrainzServerSubmitQuery
{
    /**
     * Filled once when the object is built, using the subclass's getBaseQueryUrl, so later changes
     * to the settings don't alter it.
     */
    StringBuilder sb = new StringBuilder(getBaseQueryUrl());

    MusicbrainzPutQuery(EnumSet<MBWSParams> validParams)
    {
        super(validParams);
    }


    /**
     * Builds a PUT request for the url accumulated so far
     */
    public void prepareForSubmission()
    {
        try
        {
            //The base url varies depending on the query
            url = new URL(sb.toString() + CLIENT);

            httpMethod = new HttpPut(url.toExternalForm());

            MainWindow.logger.info(getClass().getName() + ":" + url.toExternalForm());
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, e.getMessage(), e);
            throw new RuntimeException(getClass().getName() + ":" + url.toString());
        }
    }

}
