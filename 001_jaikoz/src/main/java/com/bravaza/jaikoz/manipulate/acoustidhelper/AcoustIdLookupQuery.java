/*
 * Sends a form-encoded POST to the AcoustID lookup service and turns the XML reply into a JAXB
 * Response object. Callers add name/value pairs through the setParam methods, call
 * prepareForSubmission to create the POST, then call performQuery, which attaches the pairs as the
 * body, sends it through a new HTTP client and unmarshals a 200 reply. A reply with any other
 * status goes to analyseErrors, which pulls an error text out of the body for the exception that
 * is thrown. The JAXB context and the compiled error XPath are static and shared by all instances,
 * while the parameter list and the POST belong to one instance.
 */
package com.bravaza.jaikoz.manipulate.acoustidhelper;

import com.google.common.base.Strings;
import com.bravaza.acoustid.query.AcoustIdSubmitParams;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.InvalidMusicBrainzSubmissionException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.acoustidschema.Response;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.Validation;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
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
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Query AcoustId Server using the lookup api
 */
public class AcoustIdLookupQuery
{
    //Marshaller
    private static JAXBContext context;

    /**
     * Creates the JAXB context for the acoustidschema package on the first call and returns the
     * same object afterwards; a JAXBException becomes an unchecked RuntimeException, so callers
     * see no checked error from here.
     */
    protected static JAXBContext getInitialContext()
    {
        try
        {
            if (context == null)
            {
                context = JAXBContext.newInstance("com.bravaza.jaikoz.manipulate.acoustidschema");
            }
        }
        catch (JAXBException je)
        {
            throw new RuntimeException(je);
        }
        return context;
    }

    //Xpaths
    private static XPathFactory xpf = XPathFactory.newInstance();
    private static XPath path = xpf.newXPath();
    private static XPathExpression xpathError;


    //Parameters
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);


    //Logging
    static Logger logger;

    /**
     * Longest request text that gets logged; performBasicSubmissionQuery cuts longer text to this
     * many characters and appends four dots.
     */
    static private final int MAX_MESSAGE_LENGTH = 200;

    /**
     * Compiles the XPath that selects the server's error message once, when the class loads; a
     * compile failure aborts class initialisation, so no instance can exist without xpathError.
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
        logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustIdServerQuery");
    }

    //For Posting
    public HttpPost httpMethod;

    
    /**
     * Adds one pair under the parameter's plain wire name; pairs are only collected here and
     * become the request body when performQuery runs, and repeated calls add duplicates rather
     * than replacing earlier pairs.
     */
    public final void setParam(AcoustIdLookupParams parameter,String value)
    {
        nameValuePairs.add(new BasicNameValuePair(parameter.getParam(),value));
    }

    /**
     * Adds a numbered pair by appending a dot and the count to the wire name, so FINGERPRINT with
     * count 2 is sent as fingerprint.2.
     */
    public final void setParam(AcoustIdLookupParams parameter,int count, String value)
    {
        nameValuePairs.add(new BasicNameValuePair(parameter.getParam()+"."+count,value));
    }

    /**
     * @param batchNo  batch recordcount
     * @param parameter parameter to set
     * @param value value of the parameter
     */
    public final void setParamCount(int batchNo, AcoustIdSubmitParams parameter, String value)
    {
        // Uses the same numbering, keyed by an AcoustIdSubmitParams constant: the name is that
        // constant's wire name, a dot and batchNo.
        nameValuePairs.add(new BasicNameValuePair(parameter.getParam()+"."+batchNo,value));
    }

    /**
     * Prepare to perform search on acoustid
     */
    public void prepareForSubmission()
    {
        // Must run before performQuery, which uses httpMethod; the pair list is not cleared here,
        // so pairs added earlier stay in the next body.
        httpMethod = new HttpPost("http://api.acoustid.org/v2/lookup");
    }

    /**
     * Perform basic query
     * 
     * @return query response object
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    public Response performQuery()
            throws JaikozException
    {
        HttpResponse httpResponse = null;
        Response response = null;

        try
        {
            // Form-encodes every collected pair into the POST body and asks for a gzip reply; a
            // failure here is only logged, and the request is still sent.
            httpMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            httpMethod.setHeader("Accept-Encoding", "gzip");
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, "Exception in AcoustidLookupQuery:" + e.getMessage(),e);
        }



        // JaikozExceptions, such as those thrown below for a reply other than 200 or a failed
        // request, reach the caller; any other failure gives null.
        try
        {
            try
            {
                httpResponse = performBasicSubmissionQuery();
                int result = httpResponse.getStatusLine().getStatusCode();
                // A 401 reply becomes a JaikozException with the invalid-password message; any
                // other reply that is not 200 has its body examined by analyseErrors, and the
                // extracted text becomes the exception message.
                if (result == HttpStatus.SC_UNAUTHORIZED)
                {
                    throw new JaikozException(Validation.getMsg(Validation.INVALID_MUSICBRAINZ_PASSWORD));
                }
                else if (result != HttpStatus.SC_OK)
                {
                    String errorMsg = analyseErrors(httpResponse, httpResponse.getStatusLine().getStatusCode());
                    throw new InvalidMusicBrainzSubmissionException(errorMsg);
                }
                else
                {
                    BufferedInputStream bis;
                    // The body goes through GZIPInputStream only when the Content-Encoding header
                    // is exactly gzip; if the header is missing or has any other value, the body
                    // is read as it is.
                    if(httpResponse.getEntity().getContentEncoding()!=null){
                        if(httpResponse.getEntity().getContentEncoding().getValue().equals("gzip"))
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
                    JAXBContext jc = getInitialContext();
                    Unmarshaller um = jc.createUnmarshaller();
                    //Do not resolve DTDs or external entities in the server response
                    XMLInputFactory xif = XMLInputFactory.newInstance();
                    xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                    xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
                    // The root element is cast to Response; a reply whose root maps to another
                    // type raises ClassCastException, which ends in the outer Throwable handler
                    // and gives a null result.
                    response = (Response) um.unmarshal(xif.createXMLStreamReader(bis));
                    httpResponse.getEntity().getContent().close();
                    return response;
                }
            }
            catch (IOException ioe)
            {
                logger.log(Level.WARNING,"Submission failed:IOException:"+ioe.getMessage(),ioe);
                String msg = Validation.getMsg(Validation.PROBLEM_SUBMITTING_DATA_TO_MUSICBRAINZ, ioe.getMessage());
                throw new JaikozException(msg);
            }
            catch (JAXBException e)
            {
                // Malformed or unexpected XML yields null instead of an exception, so callers must
                // check the result for null.
                logger.log(Level.SEVERE,"Problem looking up from AcoustId:"+e.getMessage(),e);
                return null;
            }
            catch (Exception e)
            {
                // Anything not caught above is logged and rethrown; a JaikozException then passes
                // out through the outer handler, and any other exception ends in the outer
                // Throwable handler.
                System.out.println("Exception with lookup");
                logger.log(Level.SEVERE,"Exception looking up from AcoustId:"+e.getMessage(),e);
                throw e;
            }
        }
        catch (JaikozException je)
        {
            throw je;
        }
        catch (Throwable t)
        {
            //Other failures are not passed on, the response obtained so far is returned instead
            return response;
        }

    }

    /**
     * Uses basic http commons to make submission
     *
     * @return the http response
     * @throws JaikozException
     */
    private HttpResponse performBasicSubmissionQuery()
            throws JaikozException
    {
        HttpResponse httpResponse = null;
        DefaultHttpClient httpClient = null;
        try
        {
            // Each request uses a new client, shut down once the reply has been read.
            httpClient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();

            //Set Parameters on connection
            HttpProtocolParams.setUserAgent(httpClient.getParams(), "Jaikoz/4.5.2");
            HttpProtocolParams.setContentCharset(httpClient.getParams(), "UTF-8");
            // The connect and read timeouts are both 10000 ms, so a server that stops responding
            // makes execute fail with an IOException after about ten seconds.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
            
            //Execute
            httpResponse = httpClient.execute(httpMethod, localContext);
            if (httpResponse.getEntity() != null)
            {
                // The reply body is copied into memory because the finally block shuts down the
                // client's connection manager before performQuery reads the entity; an unbuffered
                // stream would already be released by then.
                httpResponse.setEntity(new BufferedHttpEntity(httpResponse.getEntity()));
            }
            // Logs the URL followed by the form-encoded body, with the text ACOUSTID_CLIENT_KEY
            // replaced by a fixed marker; a result longer than 200 characters is cut to 200 and
            // followed by four dots.
            String logMsg = ("Posting to url:" + httpMethod.getURI().toString() + '?' + EntityUtils.toString(httpMethod.getEntity())).replace("ACOUSTID_CLIENT_KEY","OBFUSCATED_CLIENT_KEY");
            if(logMsg.length()>MAX_MESSAGE_LENGTH)
            {
                MainWindow.logger.severe(logMsg.substring(0, MAX_MESSAGE_LENGTH)+"....");
            }
            else
            {
                MainWindow.logger.severe(logMsg);
            }

            return httpResponse;
        }
        catch (IOException ioe)    //Includes ClientProtocolException
        {
            // Connection, protocol and timeout failures all become a JaikozException carrying the
            // submitting-data message.
            logger.log(Level.WARNING,"Submission failed:IOException:"+ioe.getMessage(),ioe);
            String msg = Validation.getMsg(Validation.PROBLEM_SUBMITTING_DATA_TO_MUSICBRAINZ, ioe.getMessage());
            throw new JaikozException(msg);            
        }
        finally
        {
            if (httpClient != null)
            {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * Try and extract a meaningful error message
     * 
     * @param response http response from the server
     * @param result http status code
     * @return error message text from server
     * @throws JaikozException
     */
    String analyseErrors(HttpResponse response, int result)
            throws JaikozException, IOException
    {
        StringBuilder sb = new StringBuilder();
        InputSource iss = null;
        BufferedReader br = null;



        switch (result)
        {
            default:
                try
                {
                    // Reads the whole body into sb line by line, ending each line with a newline;
                    // an IOException while reading is not caught here and goes to the caller.
                    br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                    String line;
                    while ((line = br.readLine()) != null)
                    {
                        sb.append(line).append('\n');
                    }
                    iss = new InputSource(new StringReader(sb.toString()));
                    //Parse without allowing a doctype so external entities cannot be resolved
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    Document doc = dbf.newDocumentBuilder().parse(iss);
                    // Returns the text of /response/error/message; if the parsed XML has no such
                    // element, the XPath string result is empty and that empty text is returned.
                    return xpathError.evaluate(doc);
                }
                catch (XPathExpressionException | SAXException | ParserConfigurationException ie)
                {
                    MainWindow.logger.log(Level.WARNING, "Problem parsing xml output was:" + sb, ie);
                }
                finally
                {
                    if (br != null)
                    {
                        br.close();
                    }
                }
                //If the XML was unparsable, but was still xml lets extract the title and send that back
                try
                {
                    // Falls back to the text between <title> and </title>, where 7 is the length
                    // of <title>: for the body <html><title>Bad</title> the start is 6+7=13 and
                    // the end is 16, giving Bad. If </title> is missing or lies before the
                    // computed start, substring throws and sb keeps the whole body.
                    sb = new StringBuilder(sb.substring(sb.indexOf("<title>") + 7, sb.indexOf("</title>")));
                }
                catch (StringIndexOutOfBoundsException sbe)
                {
                }

                logger.warning("MusicbrainzServerSubmitQuery submission failed:" + result);
                logger.warning(sb.toString());
                return sb.toString();
        }
    }




    /**
     * Gzip wrapper so that payload is compressed
     */
    static class GzipWrapper extends HttpEntityWrapper
    {
        public GzipWrapper(HttpEntity wrapped) {
            super(wrapped);
        }

        @Override
        public void writeTo(OutputStream outstream) throws IOException {
          // Compresses whatever the wrapped entity writes; finish writes the gzip trailer without
          // closing outstream, so closing it is left to the caller.
          GZIPOutputStream gzip = new GZIPOutputStream(outstream);
          super.writeTo(gzip);
          gzip.finish();
        }
    }

    /**
     * Check server options, return number of problems
     *
     * @return number of problems
     */
    public static int checkServerOptions()
    {
        // A null or empty value of this preference counts as one problem: a warning with two
        // messages is queued on the Swing event thread with invokeLater, and the method returns 1
        // without waiting for the warning to appear.
        if(Strings.isNullOrEmpty(UserPreferences.getInstanceOf().getPrefsJaxb().getSettings().getHelp().getHelpid3Spec().getValue()))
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
