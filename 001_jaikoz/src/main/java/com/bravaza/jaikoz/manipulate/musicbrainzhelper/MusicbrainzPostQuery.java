/*
 * Sends the current metadata to MusicBrainz as an XML POST body. prepareForSubmission builds url
 * from getBaseQueryUrl, marshals metadata with JAXB, and wraps the text in a UTF-8 entity on an
 * HttpPost stored in httpMethod, ready for the inherited perform methods.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.mb.lookup.MBWSParams;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.EnumSet;
import java.util.logging.Level;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class MusicbrainzPostQuery extends MusicbrainzServerSubmitQuery
{
    MusicbrainzPostQuery(EnumSet<MBWSParams> validParams)
    {
        super(validParams);
    }


    /**
     * Builds a POST request whose body is the marshalled metadata
     */
    public void prepareForSubmission()
    {
        try
        {
            url = new URL(getBaseQueryUrl());

            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            // The JAXB context is built for the org.musicbrainz.mmd2 package on each call, so
            // metadata must be an object of that schema and must be set before this runs.
            JAXBContext jc = JAXBContext.newInstance("org.musicbrainz.mmd2");
            Marshaller m = jc.createMarshaller();
            // The marshalled XML goes into the StringWriter, and its text becomes both the logged
            // body and the request entity.
            m.marshal(metadata, pw);
            String postUrl = url.toExternalForm();

            MainWindow.logger.info("Posting to url" + postUrl);
            MainWindow.logger.info("Posting body" + sw.toString());

            httpMethod = new HttpPost(postUrl);
            ((HttpPost) httpMethod).setEntity(new StringEntity(sw.toString(), "UTF-8"));
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, e.getMessage(), e);
            // Any failure here, including a marshalling error, is logged and then rethrown as an
            // unchecked exception.
            throw new RuntimeException("Malformed URL when trying to submit puid/client from " + url.toString());
        }
    }
}
