/*
 * Base class for queries that send data to the MusicBrainz web service and check the reply. A
 * subclass first builds httpMethod and url in prepareForSubmission. setParam may then add values
 * to that request, and one of the two perform methods sends it through
 * performBasicSubmissionQuery, which attaches the user's credentials, timeouts and an optional
 * proxy. Both perform methods turn a 401 into an invalid-password error, and any other non-200
 * status into a submission error after logging the body. On success they either parse the reply
 * into metadata or return its first line, while checkServerOptions separately validates the stored
 * account and server settings.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.exception.InvalidMusicBrainzSubmissionException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.ConnectionProxy;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.Validation;
import com.bravaza.mb.lookup.MBWSParams;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.musicbrainz.mmd2.Metadata;

/**
 * For Submission Query
 */
public abstract class MusicbrainzServerSubmitQuery extends MusicBrainzServerQuery
{
    /**
     * Request payload for subclasses that marshal it into a body; after a successful
     * performSubmissionQueryAndGetMMD it holds the server's parsed reply instead.
     */
    protected Metadata                metadata;
    /**
     * Starts with '?', so it is appended where the query string begins: base URL, then
     * '?client=Jaikoz', then the version.
     */
    public static final String        CLIENT = "?client=Jaikoz" + UserProperties.VERSION;
    /**
     * Null until prepareForSubmission runs; setParam and performBasicSubmissionQuery dereference
     * it, so prepareForSubmission must be called first.
     */
    public HttpRequestBase            httpMethod;
    /**
     * Set by prepareForSubmission and set again by performBasicSubmissionQuery from
     * getBaseQueryUrl; the later value supplies the host and port for the credentials scope and
     * the text of error logs.
     */
    public                            URL url;

    MusicbrainzServerSubmitQuery(EnumSet<MBWSParams> validParams)
    {
        super(validParams);
    }

    /**
     * Specify param
     *
     * @param parameter
     * @param value
     */
    public final void setParam(MBWSParams parameter, String value)
    {
        // Only parameters given to the constructor are accepted; any other one throws
        // IllegalArgumentException before the request is touched.
        if(!validParams.contains(parameter))
        {
            throw new IllegalArgumentException(parameter.getParamAsParameter() + " is an invalid parameter for this query");
        }
        else
        {
            if(logger.isLoggable(Level.FINEST))
            {
                logger.finest("Adding parameter:" + parameter.getParam() + ":value:" + value);
            }
            // Stores the value in the prepared request's parameters under the parameter's name;
            // setting the same name again replaces the earlier value.
            httpMethod.getParams().setParameter(parameter.getParam(), value);
        }
    }

    /**
     * Implementations must assign httpMethod and url, since setParam and the perform methods rely
     * on httpMethod being set.
     */
    public abstract void prepareForSubmission();

    /**
     * Perform query on server
     *
     * @return decorated metadata object
     * @throws JaikozException
     */
    public Metadata performSubmissionQueryAndGetMMD() throws JaikozException
    {
        HttpResponse httpResponse = null;
        try
        {
            httpResponse = performBasicSubmissionQuery();
            int result = httpResponse.getStatusLine().getStatusCode();
            // A 401 means the server rejected the stored username or password.
            if (result == HttpStatus.SC_UNAUTHORIZED)
            {
                throw new JaikozException(Validation.getMsg(Validation.INVALID_MUSICBRAINZ_PASSWORD));
            }
            if (result != HttpStatus.SC_OK)
            {
                // The body text returned by analyseErrors is only logged here; the thrown message
                // gets an empty detail string, while performSubmissionQuery passes that text on.
                analyseErrors(httpResponse, httpResponse.getStatusLine().getStatusCode());
                throw new InvalidMusicBrainzSubmissionException(InfoMessage.MSG_FAILED_MB_SUBMISSION.getMsg(result,""));
            }
            BufferedInputStream bis = new BufferedInputStream(httpResponse.getEntity().getContent());
            JAXBContext jc = getInitialContext();
            Unmarshaller um = jc.createUnmarshaller();
            try
            {
                // Replaces the submitted payload with the parsed reply, which is what the method
                // returns.
                metadata = (Metadata) um.unmarshal(bis);
            }
            finally
            {
                // Closes the response stream even if unmarshalling fails.
                httpResponse.getEntity().getContent().close();
            }
        }
        catch (IOException ioe)
        {
            logger.log(Level.WARNING, "Submission failed:IOException:" + ioe.getMessage(), ioe);
            String msg = Validation.getMsg(Validation.PROBLEM_SUBMITTING_DATA_TO_MUSICBRAINZ, ioe.getMessage());
            throw new JaikozException(msg);
        }
        catch (JAXBException e)
        {
            // A parse failure is logged but not rethrown, so the method returns metadata as it
            // stood before the parse.
            logger.log(Level.SEVERE, "Problem sending query to MusicBrainz:" + url.toString() + ":" + e.getMessage(), e);
        }
        return metadata;
    }

    /**
     * Perform query on server
     *
     * @return first line of the response if info logging is enabled, otherwise empty
     * @throws JaikozException
     */
    public String performSubmissionQuery() throws  JaikozException
    {
        // Stays empty unless INFO logging is enabled, because the reply is only read for the log.
        String response = "";
        HttpResponse httpResponse = null;
        try
        {
            httpResponse = performBasicSubmissionQuery();
            int result = httpResponse.getStatusLine().getStatusCode();
            if (result == HttpStatus.SC_UNAUTHORIZED)
            {
                throw new JaikozException(Validation.getMsg(Validation.INVALID_MUSICBRAINZ_PASSWORD));
            }
            if (result != HttpStatus.SC_OK)
            {
                String error = analyseErrors(httpResponse, httpResponse.getStatusLine().getStatusCode());
                throw new InvalidMusicBrainzSubmissionException(InfoMessage.MSG_FAILED_MB_SUBMISSION.getMsg(result,error));
            }
            if(logger.isLoggable(Level.INFO))
            {
                BufferedReader br =new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                // Only the first line is read and returned; a three-line body yields just its
                // first line.
                response = br.readLine();
                br.close();
                logger.info("Submission completely successfully:" + response);
            }
            // Closes the stream in the case where the INFO branch was skipped and the body was
            // never read.
            httpResponse.getEntity().getContent().close();
        }
        catch (IOException ioe)
        {
            logger.log(Level.WARNING, "Submission failed:IOException:" + ioe.getMessage(), ioe);
            String msg = Validation.getMsg(Validation.PROBLEM_SUBMITTING_DATA_TO_MUSICBRAINZ, ioe.getMessage());
            throw new JaikozException(msg);
        }
        return response;
    }

    /**
     *
     * @return the server response
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    public HttpResponse performBasicSubmissionQuery() throws  JaikozException
    {
        HttpResponse httpResponse = null;

        //Enforces a wait between requests
        delayQuery(null);

        try
        {
            // Replaces the url set by prepareForSubmission with the plain base URL; below it only
            // supplies the host and port.
            url = new URL(getBaseQueryUrl());

            // A new client is built per call, so no connection or cookie state carries over
            // between submissions.
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            HttpProtocolParams.setUserAgent(httpClient.getParams(), "Jaikoz/" + UserProperties.VERSION);
            HttpProtocolParams.setContentCharset(httpClient.getParams(), "UTF-8");
            // Connecting and waiting for data each give up after 10000 milliseconds.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);

            //Enforce Utf8 encoding
            httpMethod.addHeader("Content-Type", "application/xml; charset=UTF-8");

            //Prefer Digest authentication for the proxy
            List authPrefs = new ArrayList(1);
            authPrefs.add("Digest");
            httpClient.getParams().setParameter("http.auth.proxy-scheme-pref", authPrefs);

            //Add the user's MusicBrainz credentials for authentication
            String username = UserProperties.getInst().getMusicbrainzUsername();
            String password = UserProperties.getInst().getMusicbrainzPassword();
            Credentials credentials = new UsernamePasswordCredentials(username, password);
            // Credentials apply only to this host, port and the MusicBrainz realm; a URL without
            // an explicit port gives -1, which HttpClient treats as any port.
            AuthScope authScope = new AuthScope(url.getHost(), url.getPort(), MusicBrainzRESTQuery.MUSICBRAINZ_AUTHORIZATION_REALM);
            CredentialsProvider credsProvider = new BasicCredentialsProvider();
            credsProvider.setCredentials(authScope, credentials);
            httpClient.setCredentialsProvider(credsProvider);

            //Using own proxy details if set
            if(ConnectionProxy.getSubmissionProxy()!=null)
            {
                if(ConnectionProxy.getSubmissionAuthScope()!=null)
                {
                }
                // The configured submission proxy becomes this client's default route; without
                // one, routing is left unchanged.
                httpClient.getParams().setParameter("http.route.default-proxy", ConnectionProxy.getSubmissionProxy());
            }

            // The response is returned unread, so callers must consume and close its entity.
            httpResponse = httpClient.execute(httpMethod,localContext);
        }
        catch (IOException ioe)
        {
            logger.log(Level.WARNING, "Submission failed:IOException:" + ioe.getMessage(), ioe);
            String msg = Validation.getMsg(Validation.PROBLEM_SUBMITTING_DATA_TO_MUSICBRAINZ, ioe.getMessage());
            throw new JaikozException(msg);
        }
        return httpResponse;
    }

    /**
     * Logs response
     *
     * @param response
     * @param result
     * @return response
     * @throws java.io.IOException
     * @throws JaikozException
     */
    protected String analyseErrors(HttpResponse response, int result) throws JaikozException, IOException
    {
        // Every status takes the default branch, so all failures are handled the same way.
        switch (result)
        {
            default:
            {
                String line;
                StringBuilder sb = new StringBuilder();
                InputStream is = null;

                try
                {
                    is = response.getEntity().getContent();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(isr);
                    // Collects the whole body, ending each line with '\n'; lines 'a' and 'b'
                    // become 'a\nb\n'.
                    while (null != (line = br.readLine()))
                    {
                        sb.append(line).append('\n');
                    }
                }
                finally
                {
                    // Closes the body stream whether or not reading succeeded.
                    is.close();
                }

                //Log and return the response
                logger.warning("MusicbrainzServerSubmitQuery submission failed:" + result);
                logger.warning(sb.toString());
                // The same text that was logged goes back to the caller for its error message.
                return sb.toString();
            }
        }
    }


    /**
     * Display correct error message if settings incomplete
     *
     * @return 0 if settings are valid, otherwise the kind of problem found
     */
    public static int checkServerOptions()
    {
        // Checks run in order and stop at the first problem: a missing username or password
        // returns 1, a missing server 2, and an unparsable server URL 3.
        if (Strings.isNullOrEmpty(UserProperties.getInst().getMusicbrainzUsername()))
        {
            // The popup is queued on the Swing event thread, so this method returns before it
            // shows.
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(41, 7));
            return 1;
        }
        if (Strings.isNullOrEmpty(UserProperties.getInst().getMusicbrainzPassword()))
        {
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(41, 7));
            return 1;
        }

        if (Strings.isNullOrEmpty(UserProperties.getInst().getMusicbrainzServer()))
        {
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(42, 7));
            return 2;
        }

        try
        {
            // Only checks that the server text parses as a URL; no connection is made.
            new URL(UserProperties.getInst().getMusicbrainzServer());
        }
        catch (MalformedURLException me)
        {
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(43, 7));
            return 3;
        }
        return 0;
    }
}
