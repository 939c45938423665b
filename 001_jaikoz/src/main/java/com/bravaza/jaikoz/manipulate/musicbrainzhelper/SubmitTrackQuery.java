/*
 * Builds a MusicBrainz recording submission that pairs recording ids with PUIDs, posts it to the
 * submissions server, and turns the HTTP status into either a returned response line or an
 * exception. Callers construct the query, call addPair once per pair, then call
 * performSubmissionQuery. Each addPair appends to the metadata recording list created in the
 * constructor. The inherited performBasicSubmissionQuery sends the post, and analyseErrors reads a
 * failed response body to build the exception text.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.InvalidMusicBrainzSubmissionException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.text.Validation;
import com.bravaza.mb.lookup.MBWSParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.EnumSet;
import java.util.logging.Level;

import org.apache.http.HttpResponse;
import org.musicbrainz.mmd2.ObjectFactory;
import org.musicbrainz.mmd2.Puid;
import org.musicbrainz.mmd2.PuidList;
import org.musicbrainz.mmd2.Recording;

/**
 * Class represents a Submit Query to Musicbrainz.
 * <p/>
 * Allows puids and trackids to be associated together
 * <p/>
 */
public class SubmitTrackQuery extends MusicbrainzPostQuery
{

    /**
     * Based URL
     */
    private final static String MB_SERVICE_POST_TRACK =  "/ws/2/recording/" + CLIENT;

    /**
     * Maximum number of items that we can send in one query
     */
    public final static int MUSICBRAINZ_MAX_PUID_POST_SIZE = 1000;

    
    /**
     * Create the query
     */
    public SubmitTrackQuery()
    {
        super(EnumSet.of(MBWSParams.CLIENT));
        metadata = (new ObjectFactory()).createMetadata();
        // addPair appends straight into this list, so it has to exist before the first pair is
        // added.
        metadata.setRecordingList((new ObjectFactory()).createRecordingList());
    }

    /**
     * Get Base Query Url for PUID Submission Service
     *
     * @return
     */
    public String getBaseQueryUrl()
    {
        // The path is appended to whatever submissions server the parent reports, with the CLIENT
        // suffix already joined into the constant.
        return getSubmissionsServerUrl() + MB_SERVICE_POST_TRACK;
    }

    /**
     * Associate PUID with TrackId
     *
     * @param amplifindId
     * @param uniqueId
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    public void addPair(String uniqueId, String amplifindId) throws JaikozException
    {
        // Each call adds a new Recording holding exactly one PUID, so passing the same uniqueId
        // twice yields two separate entries rather than one recording with two PUIDs. Note the
        // argument order: uniqueId becomes the recording id and amplifindId becomes the PUID id.
        Recording recording = (new ObjectFactory()).createRecording();
        recording.setId(uniqueId);
        PuidList puidList = new PuidList();
        Puid puid = new Puid();
        puid.setId(amplifindId);
        puidList.getPuid().add(puid);
        recording.setPuidList(puidList);
        metadata.getRecordingList().getRecording().add(recording);
    }

    /**
     * Analyse Errors
     *
     * @param response   HttpResponse
     * @param result     status code
     * @return String containing human displayable error text
     * @throws com.bravaza.jaikoz.exception.JaikozException
     * @throws java.io.IOException
     */
    protected String analyseErrors(HttpResponse response, int result) throws JaikozException, IOException
    {
        // The switch has only a default branch, so every status code reaching here is handled the
        // same way.
        switch (result)
        {

            default:
            {
                StringBuilder sb = new StringBuilder();
                InputStream is = null;
                try
                {
                    is = response.getEntity().getContent();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(isr);
                    String line;
                    while ((line = br.readLine()) != null)
                    {
                        // Lines are rejoined with a newline each, so the returned body always ends
                        // in one.
                        sb.append(line).append('\n');
                    }
                }
                finally
                {
                    is.close();
                }

                //Can we retrieve error message
                if (sb.toString().indexOf("<text>") > -1)
                {
                    // The offset of 6 skips the length of "<text>", and the end is the first
                    // "</text". For example, a body of "<error><text>Bad id</text></error>" yields
                    // "Bad id".
                    String errMsg = sb.toString().substring(sb.toString().indexOf("<text>") + 6, sb.toString().indexOf("</text"));
                    logger.warning("MusicbrainzServerSubmitQuery submission failed:" + result);
                    logger.warning(sb.toString());
                    return errMsg;
                    //Unable to retreive error message so give live return header
                }
                else
                {
                    logger.warning("MusicbrainzServerSubmitQuery submission failed:" + result);
                    logger.warning(sb.toString());
                    // When no text element is found, the whole body is returned as the message.
                    return sb.toString();
                }

            }
        }
    }

    /**
     * Perform the Query
     *
     * @return result of query
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    public String performSubmissionQuery() throws JaikozException
    {
        // Stays empty unless INFO logging is enabled, in which case only the first line of the
        // body is returned.
        String response = "";
        HttpResponse httpResponse = null;
        try
        {
            httpResponse = performBasicSubmissionQuery();
            int result = httpResponse.getStatusLine().getStatusCode();

            //Authentication required
            if (result == 401)
            {
                // A 401 is reported as a bad password rather than passed to analyseErrors.
                throw new JaikozException(Validation.getMsg(Validation.INVALID_MUSICBRAINZ_PASSWORD));
                //Other Error
            }
            else if (result != 200)
            {
                String error = analyseErrors(httpResponse, httpResponse.getStatusLine().getStatusCode());
                // Any other non-200 status is raised with the message that analyseErrors extracted
                // from the body.
                throw new InvalidMusicBrainzSubmissionException(error);
                //Success
            }
            else
            {
                if (logger.isLoggable(Level.INFO))
                {
                    BufferedReader br = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                    response = br.readLine();
                    br.close();
                                  //Success
                    logger.info("Submission completely successfully:" + response);
                }
            }
            // Only the 200 path reaches this line; both error statuses throw before it.
            httpResponse.getEntity().getContent().close();
            return response;
        }

        catch (IOException ioe)
        {
            // IOExceptions from the post or from reading the body are logged and rethrown as a
            // JaikozException carrying the original message.
            logger.log(Level.WARNING,"Submission failed:IOException:" + ioe.getMessage(), ioe);
            String msg = Validation.getMsg(Validation.PROBLEM_SUBMITTING_DATA_TO_MUSICBRAINZ,
                                      ioe.getMessage());
            throw new JaikozException(msg);
        }
    }

}
