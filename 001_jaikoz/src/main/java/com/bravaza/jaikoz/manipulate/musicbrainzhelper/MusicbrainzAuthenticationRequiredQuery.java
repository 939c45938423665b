/*
 * Base for submit queries sent as an HTTP GET to the base query URL. prepareForSubmission builds
 * that URL and the GET request and stores them in the inherited url and httpMethod fields for the
 * later submit step.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.mb.lookup.MBWSParams;

import java.net.URL;
import java.util.EnumSet;

import org.apache.http.client.methods.HttpGet;

/**
 * Used for queries that require authentication from the user
 */
public abstract class MusicbrainzAuthenticationRequiredQuery extends MusicbrainzServerSubmitQuery
{
    /**
     * Constructor
     *
     * @param validParams
     */
    MusicbrainzAuthenticationRequiredQuery(EnumSet<MBWSParams> validParams)
    {
        super(validParams);
    }

    /**
     * Set up for submission
     */
    @Override
    public void prepareForSubmission()
    {
        try
        {
            // The URL is the base query URL alone; nothing is appended to it here.
            url = new URL(getBaseQueryUrl());
            MainWindow.logger.info("Sending to url" + url.toExternalForm());
            httpMethod = new HttpGet(url.toExternalForm());
        }
        catch (Exception e)
        {
            // Any failure while building the request becomes an unchecked exception.
            throw new RuntimeException("Malformed URL when trying to submit puid/client from " + url.toString());
        }
    }
}
