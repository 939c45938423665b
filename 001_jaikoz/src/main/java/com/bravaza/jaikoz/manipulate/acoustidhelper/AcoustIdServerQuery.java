/*
 * Sends form-encoded parameters to the AcoustId submit web service and parses the XML reply into a
 * Response. Callers add parameters with setParam or setParamCount, call prepareForSubmission to
 * create the POST, and then call performQuery. performQuery sends the request through
 * performBasicSubmissionQuery, turns non-OK statuses into exceptions with text from analyseErrors,
 * and unmarshals the body with a lazily built JAXB context that all instances share.
 * checkServerOptions is a separate static check that an AcoustId user key is configured.
 */
package com.bravaza.jaikoz.manipulate.acoustidhelper;

import com.google.common.base.Strings;
import com.bravaza.acoustid.acoustidschema.Response;
import com.bravaza.acoustid.exception.AcoustidException;
import com.bravaza.acoustid.query.AcoustIdSubmitParams;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.ConnectionProxy;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.Validation;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.SwingUtilities;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.xml.sax.InputSource;

public class AcoustIdServerQuery
{
    // The context that allows us to parse XML from the AcoustId Schema
    private static JAXBContext context = null;

    /**
     * Return jaxbcontext for the AcoustId schema
     *
     * @return
     */
    protected static JAXBContext getInitialContext()
    {
        try
        {
            // The context is built on the first call and reused afterwards, and a failure to build
            // it is rethrown unchecked.
            if (context == null)
            {
                context = JAXBContext.newInstance("com.bravaza.acoustid.acoustidschema");
            }
        }
        catch (JAXBException je)
        {
            throw new RuntimeException(je);
        }

        return context;
    }
    /**
     * Upper bound, in characters, on the posted URL that performBasicSubmissionQuery writes to the
     * log.
     */
    public static int MAX_MESSAGE_LENGTH = 1000;

    private static XPathFactory xpf = XPathFactory.newInstance();
    private static XPath path = xpf.newXPath();
    private static XPathExpression xpathError;

    /**
     * Compiles the XPath that analyseErrors uses to pull the server's error text, and if compiling
     * fails the class cannot be initialised.
     */
    static
    {
        XPathFactory xpf = XPathFactory.newInstance();
        XPath path = xpf.newXPath();
        try
        {
            xpathError = path.compile("/response/error/message");
        }
        catch (XPathExpressionException e)
        {
            throw new RuntimeException("Problem generating xpaths expressions in PUIDQuery:" + e.getMessage());
        }
    }

    /**
     * Parameters accumulate here across setParam and setParamCount calls, and performQuery encodes
     * every pair added so far into the request body.
     */
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
    static Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustIdServerQuery");
    /**
     * Set by prepareForSubmission, which must run before performQuery uses this field.
     */
    public HttpPost httpMethod;


    public final void setParam(AcoustIdSubmitParams parameter, String value)
    {
        nameValuePairs.add(new BasicNameValuePair(parameter.getParam(), value));
    }

    public final void setParamCount(int recNo, AcoustIdSubmitParams parameter, String value)
    {
        // The record number is appended after a dot, so a parameter named x with recNo 2 is sent
        // as x.2, giving each numbered record its own key.
        nameValuePairs.add(new BasicNameValuePair(parameter.getParam() +"."+recNo, value));
    }

    public void prepareForSubmission()
    {
        // Must run before performQuery, which attaches the form body to this POST.
        httpMethod = new HttpPost("https://api.acoustid.org/v2/submit");
    }

    /**
     * Perform Webservice call based on the current create parameters
     *
     * @return the results of the query
     */
    public Response performQuery() throws AcoustidException
    {
        Response response = null;
        HttpResponse httpResponse = null;

        try
        {
            // An encoding failure is only printed, and the POST is then sent without this body.
            httpMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            try
            {
                httpResponse = performBasicSubmissionQuery();
                // A 401 status becomes an AcoustidException, and any other status except 200
                // becomes an AcoustidException whose message is the text found by analyseErrors.
                int result = httpResponse.getStatusLine().getStatusCode();

                //Invalid Password
                if (result == HttpURLConnection.HTTP_UNAUTHORIZED)
                {
                    throw new AcoustidException("Invalid MusicBrainz Password");
                }
                else if (result != HttpURLConnection.HTTP_OK)
                {
                    String errorMsg = analyseErrors(httpResponse, httpResponse.getStatusLine().getStatusCode());
                    throw new AcoustidException(errorMsg);
                }

                BufferedInputStream bis;

                //Decompress the body if the server sent it gzipped
                if (httpResponse.getEntity().getContentEncoding() != null)
                {
                    // Only a content encoding of exactly "gzip" is decompressed, and any other
                    // declared encoding is read as is.
                    if (httpResponse.getEntity().getContentEncoding().getValue().equals("gzip"))
                    {
                        bis = new BufferedInputStream(new GZIPInputStream(httpResponse.getEntity().getContent()));
                    }
                    else
                    {
                        bis = new BufferedInputStream(httpResponse.getEntity().getContent());
                    }
                }
                else
                {
                    bis = new BufferedInputStream(httpResponse.getEntity().getContent());
                }

                // The finally block closes the stream even when unmarshalling fails.
                try
                {
                    JAXBContext jc = AcoustIdServerQuery.getInitialContext();
                    Unmarshaller um = jc.createUnmarshaller();
                    response = (Response) um.unmarshal(bis);
                }
                finally
                {
                    bis.close();
                }

                httpResponse.getEntity().getContent().close();

            }
            catch (JAXBException e)
            {
                // A JAXB parse failure is only logged, so performQuery returns null.
                logger.log(Level.SEVERE, "Problem looking up from AcoustId:" + e.getMessage(), e);
            }
            catch (IOException ioe)
            {
                // An IOException, for example one raised while reading the body, becomes a generic
                // AcoustidException.
                logger.log(Level.WARNING, "Submission failed:IOException:" + ioe.getMessage(), ioe);
                String msg = "Invalid Submission to MusicBrainz";
                throw new AcoustidException(msg);
            }
        }
        catch (AcoustidException ae)
        {
            // AcoustidExceptions from the status checks pass through unchanged, while a
            // JaikozException from performBasicSubmissionQuery is rewrapped with its message.
            throw ae;
        }
        catch (JaikozException je)
        {
            throw new AcoustidException(je.getMessage());
        }
        catch (Throwable t)
        {
            //Any other failure just returns what has been read so far
            return response;
        }

        return response;
    }

    /**
     * Perform Basic Submission Query
     *
     * @return
     */
    private HttpResponse performBasicSubmissionQuery() throws JaikozException
    {

        HttpResponse httpResponse = null;
        // A fresh client is created for each call and shut down in the finally block below.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try
        {


            HttpContext localContext = new BasicHttpContext();
            HttpProtocolParams.setUserAgent(httpClient.getParams(), "Jaikoz/8.3.3");
            HttpProtocolParams.setContentCharset(httpClient.getParams(), "UTF-8");

            //Set timeouts
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            // The connect and socket-read timeouts are both 10000 milliseconds, which is 10
            // seconds.
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);

            //Using own proxy details if set
            if(ConnectionProxy.getSubmissionProxy()!=null)
            {
                httpClient.getParams().setParameter("http.route.default-proxy", ConnectionProxy.getSubmissionProxy());
            }

            httpResponse = httpClient.execute(httpMethod, localContext);
            if (httpResponse.getEntity() != null)
            {
                // The body is read fully into memory here because the finally block shuts down the
                // connection manager before performQuery and analyseErrors read the content.
                httpResponse.setEntity(new BufferedHttpEntity(httpResponse.getEntity()));
            }

            String logMsg = httpMethod.getURI().toString();

            // URLs longer than MAX_MESSAGE_LENGTH are cut to that many characters and marked with
            // trailing dots, and shorter ones are logged whole.
            if (logMsg.length() > MAX_MESSAGE_LENGTH)
            {
                MainWindow.logger.severe("Posting to url:" + logMsg.substring(0, MAX_MESSAGE_LENGTH) + ".....");
            }
            else
            {
                MainWindow.logger.severe("Posting to url:" + logMsg);
            }
        }
        catch (IOException ioe)
        {
            logger.log(Level.WARNING, "Submission failed:IOException:" + ioe.getMessage(), ioe);
            String msg = Validation.getMsg(Validation.PROBLEM_SUBMITTING_DATA_TO_MUSICBRAINZ, ioe.getMessage());
            // Network failures surface as a JaikozException carrying a validation message, which
            // performQuery rewraps as an AcoustidException.
            throw new JaikozException(msg);
        }
        finally
        {
            httpClient.getConnectionManager().shutdown();
        }
        return httpResponse;
    }

    /**
     * AnalyseErrorPage(E), display user friendly error, on server-side broken page
     *
     * @param response
     * @param result
     * @return
     * @throws JaikozException
     * @throws IOException
     */
    String analyseErrors(HttpResponse response, int result) throws JaikozException, IOException
    {
        StringBuilder sb = new StringBuilder();
        InputSource iss = null;
        BufferedReader br = null;
        // Every status code takes the default branch.
        switch (result)
        {
            default:
                //Server error responses carry their message in /response/error/message
                try
                {
                    br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                    String line;
                    while ((line = br.readLine()) != null)
                    {
                        sb.append(line).append('\n');
                    }
                    iss = new InputSource(new StringReader(sb.toString()));
                    // XPath string evaluation returns the text of /response/error/message, or an
                    // empty string if the body is XML without that element.
                    return this.xpathError.evaluate(iss);
                }
                catch (XPathExpressionException ie)
                {
                    // Bodies that are not XML, such as HTML error pages, end up here and then fall
                    // through to title extraction.
                    MainWindow.logger.log(Level.WARNING, "Problem parsing xml output was:" + sb, ie);
                }
                finally
                {
                    if (br != null)
                    {
                        br.close();
                    }

                }

                //No Decent error message returned just converted HTML displayed by client so try and make readable
                try
                {
                    // For a body containing "<title>Bad Gateway</title>", extraction starts just
                    // after the opening tag and the result is "Bad Gateway". If "</title>" is
                    // absent its index is -1 and substring throws, so the full body is kept.
                    sb = new StringBuilder(sb.substring(sb.indexOf("<title>") + "<title>".length(), sb.indexOf("</title>")));
                }
                catch (StringIndexOutOfBoundsException sbe)
                {
                    //no match default to full page
                }

                logger.warning("MusicbrainzServerSubmitQuery submission failed:" + result);
                logger.warning(sb.toString());

                // performQuery uses the returned text as the message of its AcoustidException.
                return sb.toString();
        }
    }

    /**
     * Entity wrapper that gzip-compresses the wrapped content as it is written. finish writes the
     * gzip trailer without closing the caller's stream.
     */
    static class GzipWrapper extends HttpEntityWrapper
    {

        public GzipWrapper(HttpEntity wrapped)
        {
            super(wrapped);
        }

        @Override
        public void writeTo(OutputStream outstream) throws IOException
        {
            GZIPOutputStream gzip = new GZIPOutputStream(outstream);
            super.writeTo(gzip);
            gzip.finish();
        }
    }

    /**
     * Acoustid key must be provided
     * @return
     */
    public static int checkServerOptions()
    {
        // Returns 1 and schedules a two-line warning popup on the Swing event thread when the
        // AcoustId user key is null or empty, and returns 0 otherwise.
        if(Strings.isNullOrEmpty(UserProperties.getInst().getAcoustidUserKey()))
        {
            List<String> messages = new ArrayList<String>();
            messages.add(InfoMessage.MSG_NO_ACOUSTID_KEY.getMsg());
            messages.add(InfoMessage.MSG_NO_ACOUSTID_KEY_2.getMsg());
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(messages, 18));
            return 1;
        }
        return 0;
    }
}
