/*
 * Fetches song lyrics from the lyrics server in two HTTP requests. The first is a search by artist
 * and title that yields the hid of an exact match, and the second asks for the lyrics of that hid.
 * Each XML answer is read with XPath expressions compiled once per instance. createLyrics wraps
 * generateLyrics in up to five attempts, and the availability flag it clears after the last
 * failure is static. So one exhausted song makes every later call on any instance fail at once,
 * until initServiceAvailableForSession sets it back. Requests are built by the inner query
 * classes, which accept only the parameters in their EnumSet and append them to the URL in
 * setParam call order.
 */
package com.bravaza.jaikoz.manipulate.lyricshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.settings.ConnectionProxy;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.Validation;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.xml.sax.InputSource;

/**
 * Access to Leoslyrics lyrics server
 *
 * One instance is kept per key, shared by all callers using that key.
 */
public class LyricsLeoHelper extends LyricsHelper
{
    /**
     * Keyed by the string given to getInstance and guarded by synchronizing on this map, so
     * concurrent first calls with one key still end up sharing one instance.
     */
    private static final Map<String, LyricsLeoHelper> instances = new HashMap<String, LyricsLeoHelper>();

    // Number of retry attempts to connect to lyrics server, note this is for each song
    private static final int NO_OF_RETRYS_TO_LYRICS_SERVER = 5;

    private Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.LyricsLeoHelper");

    //If this gets to false the service is knows to be unavailable and should not be used any longer
    private static volatile boolean isServiceAvailableForSession = true;

    //xpath expressions use to parse the xml files returned
    private XPathExpression XPATH_MATCH_SUCCESS ;
    /**
     * Set only in the constructor, and each instance compiles its own copies of these expressions.
     */
    private XPathExpression XPATH_MATCH_HID;
    private XPathExpression XPATH_MATCH_LYRICS;

    /**
     * Class can only be accessed thru static methods
     */
    private LyricsLeoHelper()
    {

        //Compile xpath expressions
        XPathFactory xpf = XPathFactory.newInstance();
        XPath xpath = xpf.newXPath();
        try
        {
            // Comparing the attribute node-set with a string is true when any result element has
            // exactMatch equal to 'true'. With results marked false and true it yields true, and
            // evaluated as a string it reads either 'true' or 'false'.
            XPATH_MATCH_SUCCESS = xpath.compile("/leoslyrics/searchResults/result/@exactMatch='true'");
            // Yields the hid attribute of the first result element with exactMatch='true'.
            XPATH_MATCH_HID     = xpath.compile("/leoslyrics/searchResults/result[@exactMatch='true']/@hid");
            // Matches text elements at any depth. As a string it gives the content of the first
            // one in document order, or an empty string when there is none.
            XPATH_MATCH_LYRICS  = xpath.compile("//text");
        }
        catch(XPathExpressionException xpee)
        {
            // Compilation errors surface unchecked from the constructor, and therefore from
            // getInstance.
            throw new RuntimeException("Problem generating xpaths expressions in LyricsLeoHelper:" + xpee.getMessage());
        }
    }

    /**
     * Get the instance for the key, creating it if necessary
     */
    public static LyricsLeoHelper getInstance(String key)
    {
        // Lookup and creation happen inside one lock, so a key never gets two instances.
        synchronized (instances)
        {
            LyricsLeoHelper instance = instances.get(key);
            if (instance == null)
            {
                instance = new LyricsLeoHelper();
                instances.put(key, instance);
            }
            return instance;
        }
    }

    /**
     * Sets the shared flag back to true; createLyrics itself only ever clears it.
     */
    public static void initServiceAvailableForSession()
    {
        isServiceAvailableForSession = true;
    }

    public static boolean isServiceAvailableForSession()
    {
        return isServiceAvailableForSession;
    }

    /**
     * Use lyrics service to create the lyrics, retries if the service is unavailable
     */
    @Override
    public String createLyrics(MetadataChangedWrapper editTag) throws NetworkRetriesExceededException, FileNotFoundException
    {
        String lyrics = null;
        int attempt = 0;
        // Attempts run with attempt 0 to 4. A failure at 0 to 3 logs a retry warning numbered 1 to
        // 4 and tries again, while a failure at 4 marks the service unavailable and throws, giving
        // five tries in all.
        while (attempt < NO_OF_RETRYS_TO_LYRICS_SERVER)
        {
            // Checked before every attempt, so when another thread exhausts its retries, this song
            // stops retrying too.
            if (!isServiceAvailableForSession)
            {
                throw new NetworkRetriesExceededException("Lyrics service already marked unavailable");
            }
            try
            {
                //Attempt to create lyrics
                lyrics = generateLyrics(editTag);
            }
            catch (NetworkException ne)
            {
                //Knows to be unsuccessful so mark the service as unavailable
                if(attempt == NO_OF_RETRYS_TO_LYRICS_SERVER - 1)
                {
                    // Cleared before throwing so that later songs fail immediately at the check
                    // above instead of spending five more attempts.
                    isServiceAvailableForSession = false;
                    throw new NetworkRetriesExceededException(ne.getMessage());
                }
                Object[] args = {Thread.currentThread().getName(), attempt + 1};
                logger.finest("MiniThread:" + args[0] + " retrying:" + args[1]);
                MainWindow.userInfoLogger.warning(InfoMessage.MSG_LYRICS_SERVER_RETRY.getMsg(args));
                attempt++;
                continue;
            }
            //No Exceptions, must have been successful
            break;

        }
        // The loop ends only through the break after a successful call or through a throw, so this
        // is always the result of the last generateLyrics call.
        return lyrics;
    }

    /**
     * Generate lyrics for the supplied song
     */
    @Override
    protected String generateLyrics(MetadataChangedWrapper tag) throws NetworkException, FileNotFoundException
    {
        // Parameters go into the URL in the order they are set, so the request ends in
        // &auth=…&artist=…&songtitle=… with each value URL-encoded.
        InitialLyricsQuery query = new InitialLyricsQuery();
        query.setParam(LyricsParams.AUTH,"YOUR_LEOSLYRICS_AUTH");
        query.setParam(LyricsParams.ARTIST,tag.getFieldValueOrEmptyString(JaikozFieldName.ARTIST.ordinal()));
        query.setParam(LyricsParams.SONGTITLE,tag.getFieldValueOrEmptyString(JaikozFieldName.TITLE.ordinal()));
        // A NetworkException from here propagates to createLyrics, which decides whether to retry.
        String xmlOutput = query.performQuery();

        //Analyse the results
        try
        {
            // A StringReader can be consumed only once, so a fresh InputSource is built for every
            // XPath evaluation.
            InputSource is = new InputSource(new StringReader(xmlOutput));
            String exactMatch = XPATH_MATCH_SUCCESS.evaluate(is);
            // No exact match, including an empty result list, returns an empty string rather than
            // null, and no second request is made.
            if(exactMatch.equals("true") == false)
            {
                return "";
            }

            is = new InputSource(new StringReader(xmlOutput));
            // With several results this takes the hid of the first result that matched exactly.
            String hid = XPATH_MATCH_HID.evaluate(is);

            //Now do second query
            SecondLyricsQuery lyricsQuery = new SecondLyricsQuery();
            lyricsQuery.setParam(LyricsParams.AUTH,"YOUR_LEOSLYRICS_AUTH");
            lyricsQuery.setParam(LyricsParams.HID,hid);
            // The second response replaces the first, which is no longer needed once the hid is
            // known.
            xmlOutput = lyricsQuery.performQuery();

            is = new InputSource(new StringReader(xmlOutput));
            String lyrics = XPATH_MATCH_LYRICS.evaluate(is);
            // Each carriage return left in the text becomes a newline, for example "a\rb" becomes
            // "a\nb".
            lyrics =lyrics.replace("\r","\n");

            saveLyrics(tag,lyrics,"");
            return lyrics;

        }
        catch(XPathExpressionException xpee)
        {
            // XPath errors are not network failures, so they escape unchecked and createLyrics
            // does not retry them.
            throw new RuntimeException("Problem running xpath expressions in LyricsLeoHelper:" + xpee.getMessage());
        }
    }


    /**
     * An inner, non-static class, so query objects are created through an enclosing
     * LyricsLeoHelper. The parameter buffer is never cleared, so a second performQuery resends the
     * same parameters and further setParam calls add to them.
     */
    abstract class LyricsServerQuery
    {
        private final static String URL_ENCODING_CHARSET        = "UTF-8";
        private final static String SERVER_URL                  = " http://203.0.113.10/";
        String getServerUrl()
        {
            return SERVER_URL;
        }
        protected abstract String getBaseQueryUrl();

        Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.lyricshelper.LyricsHelpery");

        /**
         * The only parameters setParam accepts for this query.
         */
        EnumSet<LyricsParams> validParams;
        LyricsServerQuery(EnumSet<LyricsParams> validParams)
        {
            this.validParams = validParams;
        }


        /**
         * Parameter string placed directly after the base URL; it grows with every setParam call.
         */
        StringBuffer sb = new StringBuffer();

        /**
         * Set the parameter, using the standard parameter format
         */
        public void setParam(LyricsParams parameter, String value)
        {
            if(!validParams.contains(parameter))
            {
                throw new IllegalArgumentException(parameter.getParamAsParameter() + " is an invalid parameter for this query");
            }
            try
            {
                // Appends the name and the encoded value. For example, setParam(ARTIST, "Rock &
                // Roll") adds &artist=Rock+%26+Roll, and setting a parameter twice sends it twice.
                sb.append(parameter.getParamAsParameter()).append(URLEncoder.encode(value, URL_ENCODING_CHARSET));
            }
            catch (UnsupportedEncodingException ex)
            {
                // Every Java platform supports UTF-8, so this branch does not run in practice.
                throw new RuntimeException(ex.getMessage());
            }
        }

        /**
         * Final so that subclasses vary only the base URL. The request URL is that base followed
         * directly by the parameter string, such as api_search.php?&auth=…&hid=….
         */
        public final String performQuery() throws NetworkException
        {
            //Perform request
            StringBuffer output;
            HttpURLConnection uc = null;
            BufferedReader br = null;
            try
            {
                URL url = new URL(getBaseQueryUrl() + sb);
                uc = (HttpURLConnection) url.openConnection(ConnectionProxy.getProxy());
                uc.setConnectTimeout(URL_TIMEOUT);
                uc.setReadTimeout(URL_TIMEOUT);
                // getResponseCode sends the request and reads the status. A code other than 200 is
                // only logged, and reading the body still goes ahead.
                final int responseCode = uc.getResponseCode();
                if (responseCode != 200)
                {
                    logger.severe( "URL:"+ getBaseQueryUrl() + URLDecoder.decode(sb.toString(), URL_ENCODING_CHARSET) + " failed with error code:" + uc.getResponseCode());
                }
                logger.finest("Receiving results from:" + getBaseQueryUrl()+URLDecoder.decode(sb.toString(), URL_ENCODING_CHARSET));
                // The body is decoded as UTF-8 whatever charset the server declares.
                InputStreamReader isr = new InputStreamReader(uc.getInputStream(), Charset.forName("UTF-8"));
                br = new BufferedReader(isr);
                output = new StringBuffer();

                String line;
                // readLine drops line terminators, so a newline is appended after each line.
                while ((line = br.readLine()) != null)
                {
                    output.append(line).append('\n');
                }
                br.close();
                isr.close();
            }
            catch (IOException ex)
            {
                // Any IOException, whether from connecting, a timeout or reading, becomes the
                // NetworkException that createLyrics retries on.
                logger.severe( "Problem doing RESTQuery:IOException" + ex.getMessage());
                throw new NetworkException(Validation.getMsg(Validation.NETWORK_PROBLEM));
            }
            finally
            {
                // This also runs after a successful read, when the reader is already closed;
                // closing a closed BufferedReader has no effect.
                if (br != null)
                {
                    try
                    {
                        br.close();
                    }
                    catch (IOException ex)
                    {
                        logger.finest("Problem closing reader:" + ex.getMessage());
                    }
                }
                if (uc != null)
                {
                    uc.disconnect();
                }
            }
            // Reached only when the try block completed, so output has been assigned.
            return output.toString();
        }
    }

    /**
     * Do initial  Search to obtain the hid we need for the second search query
     */
    class InitialLyricsQuery  extends LyricsServerQuery
    {
        /**
         * The trailing ? lets the parameter string, which starts with &, follow directly.
         */
        final static String API_SEARCH_QUERY = "api_search.php?";
        public InitialLyricsQuery()
        {
            // Accepts auth, artist and song title, and rejects HID.
            super(EnumSet.of(LyricsParams.AUTH,LyricsParams.ARTIST,LyricsParams.SONGTITLE));
        }

        @Override
        public String getBaseQueryUrl()
        {
            return getServerUrl() + API_SEARCH_QUERY;
        }

    }

    /**
     * Get the lyrics for the specified hid
     */
    class SecondLyricsQuery  extends LyricsServerQuery
    {
        final static String API_LYRICS_QUERY = "api_lyrics.php?";
        public SecondLyricsQuery()
        {
            // Accepts only auth and hid.
            super(EnumSet.of(LyricsParams.AUTH,LyricsParams.HID));
        }

        @Override
        public String getBaseQueryUrl()
        {
            return getServerUrl() + API_LYRICS_QUERY;
        }
    }

    /**
     * Parameter supported by Lyrics server
     */
    enum LyricsParams
    {
        AUTH("auth"),
        ARTIST("artist"),
        SONGTITLE("songtitle"),
        HID("hid");


        private String param;

        LyricsParams(String param)
        {
            this.param = param;
        }

        public String getParam()
        {
            return param;
        }

        public String getParamAsParameter()
        {
            // Adds a leading & and a trailing =, for example "&hid=" for HID, so the encoded value
            // can follow directly.
            return "&" + param +"=";
        }
    }

}
