/*
 * Builds a throttled HTTP GET query to the lyrics server and returns the response body as one
 * string. A subclass supplies the base URL through getBaseQueryUrl, callers add values with
 * setParam, which accepts only the parameters given to the constructor, and then call
 * performQuery. Before connecting, delayQuery uses the lock and last-send time held as statics on
 * LyricsFlyHelper, so sends from all threads and instances are spaced at least
 * DELAY_IN_MILLISECONDS apart. Any IOException becomes a NetworkException, which the helper's
 * retry loop catches.
 */
package com.bravaza.jaikoz.manipulate.lyricshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.settings.ConnectionProxy;
import com.bravaza.jaikoz.text.Validation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.Date;
import java.util.EnumSet;
import java.util.logging.Logger;

/**
 * Query lyricsfly server via HTTP GET REST query using xml
 */
abstract class LyricsFlyServerQuery
{
    /**
     * The encoding used for query parameters and the response
     */
    private static final String URL_ENCODING_CHARSET = "UTF-8";

    private Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.lyricshelper.LyricsHelpery");

    /**
     * The parameters for this query
     */
    private EnumSet<LyricsFlyHelper.LyricsFlyParams> validParams;

    /**
     * The shared lock is held while sleeping, so threads queue and each one measures its wait from
     * the previous thread's send time. For example, with a delay of 1000 and a last send 300 ms
     * ago, it sleeps 700 ms.
     */
    private static void delayQuery()
    {
        LyricsFlyHelper.lock.lock();
        try
        {
            Date currentDate = new Date();
            MainWindow.logger.fine(Thread.currentThread().getName()+":Enter Query at "+currentDate);
            final long delay = currentDate.getTime() - LyricsFlyHelper.querySentDate.getTime();
            if(delay < LyricsFlyHelper.DELAY_IN_MILLISECONDS)
            {
                try
                {
                    final long delayBy = LyricsFlyHelper.DELAY_IN_MILLISECONDS - delay;
                    Thread.sleep(delayBy);
                    MainWindow.logger.info(Thread.currentThread().getName()+":Delaying for "+ delayBy+" ms");
                }
                catch (InterruptedException ie)
                {
                    // Restoring the interrupt flag lets the caller's isInterrupted check also see
                    // the cancel; the finally block still releases the lock.
                    Thread.currentThread().interrupt();
                    throw new UserCancelException("User Cancelled whilst thread was delay sleeping");
                }
            }
            // Stamped after any sleep, so the next caller measures its gap from this send.
            LyricsFlyHelper.querySentDate = new Date();
        }
        finally
        {
            LyricsFlyHelper.lock.unlock();
        }
    }

    /**
     * Server Url
     *
     * @return server url
     */
    String getServerUrl()
    {
        String url;
        url = " http://api.lyricsfly.com/";

        return url;
    }

    /**
     * Return the base query link.
     *
     * @return the base query link.
     */
    protected abstract String getBaseQueryUrl();

    /**
     * Constructor
     *
     * @param validParams that are valid for this query
     */
    LyricsFlyServerQuery(EnumSet<LyricsFlyHelper.LyricsFlyParams> validParams)
    {
        this.validParams = validParams;
    }

    /**
     * Holds the query params .
     */
    private StringBuffer sb = new StringBuffer();

    /**
     * Set parameter to use in the query.
     *
     * @param parameter
     * @param value
     * @throws IllegalArgumentException
     */
    public void setParam(LyricsFlyHelper.LyricsFlyParams parameter, String value)
    {
        if(!validParams.contains(parameter))
        {
            throw new IllegalArgumentException(parameter.getParamAsParameter()+" is an invalid parameter for this query");
        }

        try
        {
            // Values build up in call order, and a parameter set twice is appended twice. Each
            // starts with '&', since the base URL already has a query part; for example, artist
            // "Guns Roses" adds "&a=Guns+Roses".
            sb.append(parameter.getParamAsParameter()+ URLEncoder.encode(value, URL_ENCODING_CHARSET));
        }
        catch (UnsupportedEncodingException e)
        {
            // The Java platform must support UTF-8, so this path is not expected to run.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Execute query to server
     *
     * @return xml of query results
     * @throws NetworkException
     *          if problems with network query
     */
    public final String performQuery() throws NetworkException
    {
        //This will ensure queries are spaced at least DELAY_IN_MILLISECONDS apart
        delayQuery();

        StringBuffer output;

        try
        {
            CharsetDecoder decoder = Charset.forName(URL_ENCODING_CHARSET).newDecoder();
            // Malformed or unmappable bytes are dropped instead of failing, so a response with bad
            // UTF-8 still yields text.
            decoder.onMalformedInput(CodingErrorAction.IGNORE);
            decoder.onUnmappableCharacter(CodingErrorAction.IGNORE);

            logger.fine(Thread.currentThread().getName()+":Send Query at "+LyricsFlyHelper.querySentDate+':'+ LyricsFlyHelper.querySentDate.getTime());
            
            URL url = new URL(getBaseQueryUrl() + sb);
            HttpURLConnection uc = (HttpURLConnection) url.openConnection(ConnectionProxy.getProxy());
            // A stalled connect or read fails after URL_TIMEOUT (10000 ms) as an IOException,
            // which becomes a retryable NetworkException.
            uc.setConnectTimeout(LyricsHelper.URL_TIMEOUT);
            uc.setReadTimeout(LyricsHelper.URL_TIMEOUT);

            uc.setRequestProperty("Cache-Control", "no-store, no-cache");
            uc.setRequestProperty("Pragma", "no-cache");
            uc.setRequestProperty("User-Agent","Jaikoz/8.3.3");
            uc.setDefaultUseCaches(false);
            uc.setUseCaches(false);

            int responseCode = uc.getResponseCode();
            // A non-200 code is only logged; reading the body still goes ahead.
            if(responseCode!=200)
            {
                logger.severe("URL:"+ getBaseQueryUrl() +URLDecoder.decode(sb.toString(),URL_ENCODING_CHARSET)+ " failed with error code:"+uc.getResponseCode());
            }

            InputStreamReader isr = new InputStreamReader(uc.getInputStream(), decoder);
            BufferedReader br = new BufferedReader(isr);            
            try
            {
                output = new StringBuffer();
                String line;
                // readLine strips line ends, so lines are joined with no separator; line breaks in
                // the lyrics come from "[br]" markers that the helper replaces later.
                while ((line = br.readLine()) != null)
                {
                    output.append(line);
                }
            }
            finally
            {
                br.close();
                isr.close();
            }
        }
        catch (IOException e)
        {
            logger.severe("Problem doing RESTQuery:IOException:" + e.getMessage());
            // The IOException text goes only to the log; the caller gets a generic network
            // message.
            throw new NetworkException(Validation.getMsg(Validation.NETWORK_PROBLEM));
        }
        // output is set on every path that reaches here, since any failure throws first. An empty
        // body returns "", which the helper treats as no lyrics.
        return output.toString();
    }

}
