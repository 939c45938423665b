package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.InvalidMusicBrainzQueryException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.exception.ServerTemporarilyBusyException;
import com.bravaza.jaikoz.exception.UserCancelException;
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
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.musicbrainz.mmd2.Metadata;
import org.musicbrainz.mmd2.ObjectFactory;

/**
 * Used by all query classes
 * <p/>
 * <p/>Delays queries if necessary so that we do not send more than one query per second to the Musicbrainz server,
 * it also performs the query and makes sense of any errors returned.
 * <p/>
 * <p/>Other parameters are also set here such as the Proxy that is used and the User Agent.
 */
public class MusicBrainzServerQuery
{
    /**
     * Date format used for printing logging
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss:SSS");

    /**
     * Delay queries for this duration
     */
    private static long DELAY_IN_MILLISECONDS = 1000;

    /**
     * Lock
     */
    private static Lock musicbrainzLock = new ReentrantLock();

    /**
     * When the last query was sent to muscibrainz across all threads
     */
    private static volatile Date querySentDate = new Date();

    /**
     * JAXB Context is thread safe so we can reuse across threads
     */
    private static JAXBContext context;

    /**
     * Number of musicbrainz queries that have been sent
     */
    private static AtomicInteger queryCount = new AtomicInteger();

    /**
     * Time we have delayed
     */
    private static AtomicLong queryDelay = new AtomicLong();

    /**
     * @return number of queries that have been sent to Musicbrainz since the program started
     */
    public static int getQueryCount()
    {
        return queryCount.get();
    }

    /**
     * @return total length of any delays in waiting for a query slot
     */
    public static long getQueryDelay()
    {
        return queryDelay.get();
    }

    /**
     * Charset used for all encoding and decoding
     */
    private static final String URL_ENCODING_CHARSET = "UTF-8";

    /**
     * Largest request length
     */
    private static final int MAX_MB_QUERY_LENGTH = 8165;

    /**
     * Timeout when connecting
     */
    private static final int URL_TIMEOUT = 30000;

    /**
     * Helper method that gets the JAXB context, creating it on first use
     */
    protected static JAXBContext getInitialContext()
    {
        // Wraps the checked JAXBException so callers need not declare it. Once created, the
        // context is kept for every later call.
        try
        {
            if (context == null)
            {
                context = JAXBContext.newInstance("org.musicbrainz.mmd2");
            }
        }
        catch (JAXBException je)
        {
            throw new RuntimeException(je);
        }
        return context;
    }

    /**
     * @return the submissions server url
     */
    String getSubmissionsServerUrl()
    {
        return "http://musicbrainz.org";
    }
    /**
     * @return the server url
     */
    String getServerUrl()
    {
        return UserProperties.getInst().getMusicbrainzServer();
    }

    /**
     * @return base query url differs depending whether this is a Query or a submit
     */
    String getBaseQueryUrl()
    {
        // This class has no URL of its own. Subclasses supply the base that the parameters in sb
        // are appended to.
        throw new UnsupportedOperationException("Should be overridden by subclass");
    }

    /**
     * static logger
     */
    static Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.MusicBrainzServerQuery");

    /**
     * The valid paramters for this request
     */
    EnumSet<MBWSParams> validParams;

    /**
     * Constructor
     *
     * @param validParams
     */
    MusicBrainzServerQuery(EnumSet<MBWSParams> validParams)
    {
        this.validParams = validParams;
    }

    /**
     * This is the query that will be sent to the server
     */
    StringBuffer sb = new StringBuffer();

    /**
     * Set parameters for the query, only parameters expected by this query can be set
     *
     * @param parameter type of the parameter
     * @param value     of the parameter
     * @throws IllegalArgumentException if parameter is invalid
     */
    public void setParam(MBWSParams parameter, String value)
    {
        // Only parameters listed in validParams are accepted, so each query type sends only what
        // it was built for.
        if (!validParams.contains(parameter))
        {
            throw new IllegalArgumentException(parameter.getParamAsParameter() + " is an invalid parameter for this query");
        }
        try
        {
            // The parameter prefix is appended as is and only the value is UTF-8 URL-encoded. A
            // space or '&' in a value therefore cannot split the query string. Parameters appear
            // in the order setParam was called.
            sb.append(parameter.getParamAsParameter())
                    .append(URLEncoder.encode(value, URL_ENCODING_CHARSET));
        }
        catch (UnsupportedEncodingException e)
        {
            // The JVM always supports UTF-8, so this path is not expected.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Perform checks before Request, throwing an exception if we should stop (this will be caught, communicated to user
     * and then the piece of work will finish
     *
     * @param count how many restries
     * @throws NetworkRetriesExceededException if musicbrainz services unavailable or user cancelled
     */
    private void precheckRetry(int count) throws NetworkRetriesExceededException
    {
        // The interrupt flag is checked before every attempt, so a cancelled task stops without
        // sending another request.
        if (Thread.currentThread().isInterrupted())
        {
            throw new UserCancelException("User cancelled task so finish");
        }
        else if (!MusicBrainzRESTQuery.isServiceAvailableForSession)
        {
            logger.finer("Thread:" + Thread.currentThread().getName() + ":Service already marked unavailable,returning");
            // Once any thread has used up its retries the flag stays false, so every later query
            // fails here at once.
            throw new NetworkRetriesExceededException("Service has been marked no longer available");
        }
        //Pause before allowing to retry (we dont do this first time)
        else
        {
            if (count > 0)
            {
                try
                {
                    // Back-off grows with the attempt number. Attempt n waits n seconds, e.g.
                    // count 9 waits 9000 ms, and the ten attempts wait up to 45 s in total.
                    Thread.sleep(DELAY_IN_MILLISECONDS * count);
                }
                catch (InterruptedException ie)
                {
                    // Catching InterruptedException clears the flag, so it is set again for
                    // callers further up.
                    Thread.currentThread().interrupt();
                    throw new UserCancelException("User Cancelled whilst thread was sleeping");
                }
            }
        }
    }

    /**
     * Work out what should be done whenever a Network Exception occurs
     *
     * @param ne    exception
     * @param count count
     * @throws NetworkRetriesExceededException
     */
    void processException(NetworkException ne, int count) throws NetworkRetriesExceededException
    {
        // count runs from 0 to 9. Failures at 0-8 only log, and the loop in performQuery retries.
        // The failure at count 9 marks the service unavailable and throws.
        if (count < 9)
        {
            Object[] args = new Object[2];
            args[0] = Thread.currentThread().getName();
            args[1] = count + 1;
            logger.finest("MiniThread:" + args[0] + " retrying:" + args[1]);
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_MUSICBRAINZ_CONNECTION_RETRY.getMsg(args));
        }
        else
        {
            logger.finer("Thread:" + Thread.currentThread().getName() + ":Retries exceeded marking service unavailable");
            MusicBrainzRESTQuery.isServiceAvailableForSession = false;
            throw new NetworkRetriesExceededException(ne.getMessage());
        }
    }

    /**
     * Do the query
     * <p/>
     * <p>Sends the query to the server and converts response, in case of NetworkExceptions it will retry if appropriate
     *
     * @return the metadata returned by the server
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    public Metadata performQuery() throws JaikozException
    {
        Metadata meta;
        // Up to ten attempts. Only NetworkException is caught and retried; any other
        // JaikozException leaves at once.
        for (int count = 0; count < 10; count++)
        {
            precheckRetry(count);
            try
            {
                meta = doQuery();
                return meta;
            }
            catch (NetworkException ne)
            {
                processException(ne, count);
            }
        }

        //Should never be reached
        ObjectFactory objFac = new ObjectFactory();
        // processException throws when count reaches 9, so every pass through the loop returns or
        // throws before here.
        meta = objFac.createMetadata();
        return meta;
    }

    /**
     * Delay this query if necessary
     * <p/>
     * <p>Delays query so that no more than one request per second is sent to musicbrainz
     *
     * @param url
     */
    static void delayQuery(String url)
    {
        if (url == null)
        {
            doDelayQuery();
        }
        else
        {
            doDelayQuery();
        }
    }

    /**
     * Delay rest query if necessary
     */
    static void doDelayQuery()
    {
        // The lock makes the gap check and the timestamp update one step. Without it two threads
        // could read the same old timestamp and send together.
        musicbrainzLock.lock();
        try
        {
            final Date currentDate = new Date();
            logger.fine(Thread.currentThread().getName() + ":Enter Query at " + currentDate);
            // Example: last send at 10:00:00.300 and now 10:00:00.800 gives a delay of 500, so
            // this thread sleeps 500 ms.
            long delay = currentDate.getTime() - querySentDate.getTime();
            if (delay < DELAY_IN_MILLISECONDS)
            {
                try
                {
                    long delayBy = DELAY_IN_MILLISECONDS - delay;
                    // The planned sleep is added before sleeping, so the total includes sleeps cut
                    // short by an interrupt.
                    queryDelay.addAndGet(delayBy);
                    Thread.sleep(delayBy);
                    logger.info(Thread.currentThread().getName() + ":Delaying for " + delayBy + " ms");
                }
                catch (InterruptedException ie)
                {
                    Thread.currentThread().interrupt();
                    throw new UserCancelException("User Cancelled whilst thread was delay sleeping");
                }
            }
        }
        finally
        {
            // The timestamp is set in finally, while the lock is still held. The next thread then
            // measures from the end of this wait, even if the wait was interrupted.
            querySentDate = new Date();
            musicbrainzLock.unlock();
        }
    }

    /**
     * Perform query
     *
     * @return the metadata returned by the server
     * @throws com.bravaza.jaikoz.exception.NetworkException
     * @throws UserCancelException
     */
    final Metadata doQuery() throws NetworkException, InvalidMusicBrainzQueryException
    {
        delayQuery(sb.toString());

        // Set again after the delay; this value also stamps the log lines below.
        querySentDate = new Date();
        URL url = null;

        try
        {
            // sb is never cleared, so each retry sends exactly the same query.
            url = new URL(getBaseQueryUrl() + sb);

            //keep stats
            queryCount.incrementAndGet();

            //It's an Invalid query
            if (url.toString().length() > MAX_MB_QUERY_LENGTH)
            {
                // An over-long query has already been counted in queryCount, although no request
                // is sent. The limit applies to the whole encoded URL, base included.
                throw new InvalidMusicBrainzQueryException(InfoMessage.MSG_MUSICBRAINZ_QUERY_IS_TOO_LONG.getMsg(url.toString().length()));
            }
            if (logger.isLoggable(Level.SEVERE))
            {
                //SimpleDateFormat is not thread safe and is shared by all threads
                synchronized (dateFormat)
                {
                    logger.severe(dateFormat.format(querySentDate) + ":URL Decoded:" + getBaseQueryUrl() +
                                  URLDecoder.decode(sb.toString(), URL_ENCODING_CHARSET));
                    logger.finest(dateFormat.format(querySentDate) + ":URL:" + url);
                }
            }


            // Connect and read each time out after 30 s. A SocketTimeoutException becomes a
            // NetworkException below, so performQuery retries it.
            HttpURLConnection uc = (HttpURLConnection) url.openConnection(ConnectionProxy.getProxy());
            uc.setConnectTimeout(URL_TIMEOUT);
            uc.setReadTimeout(URL_TIMEOUT);
            uc.setRequestProperty("Cache-Control", "no-store, no-cache");
            uc.setRequestProperty("Pragma", "no-cache");
            uc.setRequestProperty("User-Agent", "Jaikoz/" + UserProperties.VERSION);
            // Because gzip is requested, the body must be unwrapped when the server answers with
            // Content-Encoding gzip.
            uc.setRequestProperty("Accept-Encoding", "gzip");
            uc.setDefaultUseCaches(false);
            uc.setUseCaches(false);
            // This call sends the request and blocks until the status line arrives.
            int responseCode = uc.getResponseCode();

            //Server is temporarily unavailable just retry later
            if (responseCode == 503)
            {
                logger.warning("URL:" + getBaseQueryUrl() + URLDecoder.decode(sb.toString(), URL_ENCODING_CHARSET) +
                               " failed with error code:" + uc.getResponseCode());
                // All headers are dumped at finest. The X-Rate-Limited header is logged to show
                // whether the 503 came from rate limiting.
                Map<String, List<String>> headerFields = uc.getHeaderFields();
                for (Map.Entry<String, List<String>> stringListEntry : headerFields.entrySet())
                {
                    logger.finest("URL key:" + stringListEntry.getKey() +
                                  ":" + stringListEntry.getValue());
                }
                logger.warning("URL:" + uc.getResponseMessage() +
                               ":" + headerFields.get("X-Rate-Limited"));
                throw new ServerTemporarilyBusyException("Warning Musicbrainz Server Busy:" + uc.getResponseCode());
            }
            else if (responseCode == 502)
            {
                logger.warning("URL:" + getBaseQueryUrl() + URLDecoder.decode(sb.toString(), URL_ENCODING_CHARSET) +
                               " failed with error code:" + uc.getResponseCode());
                logger.warning("URL:" + getBaseQueryUrl() + sb + " encoded value");
                throw new ServerTemporarilyBusyException("Warning Musicbrainz Server Bad Gateway:" + uc.getResponseCode());
            }  //This is the no hits case where we have requested lookup by Id and for whatever reason it fails, return an
               //empty metadata, nothing gained by fighting it.
            else if ((responseCode == 404) && isLookupUrl(URLDecoder.decode(sb.toString(), URL_ENCODING_CHARSET)))
            {
                logger.severe("Lookup cannot find id:URL:" + getBaseQueryUrl() + sb);
                ObjectFactory objFac = new ObjectFactory();
                return objFac.createMetadata();
            }
            //All other errors
            else if (responseCode != 200)
            {
                logger.severe("URL:" + getBaseQueryUrl() + URLDecoder.decode(sb.toString(), URL_ENCODING_CHARSET) +
                              " failed with error code:" + uc.getResponseCode());
                logger.severe("URL:" + getBaseQueryUrl() + sb + " encoded value");
                // The error body is logged before throwing for any status other than 200 not
                // handled above.
                analyseErrors(responseCode, uc);
                throw new InvalidMusicBrainzQueryException("Error:" + responseCode);
            }
            BufferedInputStream bis;
            // Only gzip is unwrapped; any other encoding is read as is.
            if ("gzip".equals(uc.getContentEncoding()))
            {
                bis = new BufferedInputStream(new GZIPInputStream(uc.getInputStream()));
            }
            else
            {
                bis = new BufferedInputStream(uc.getInputStream());
            }
            JAXBContext jc = getInitialContext();
            // A new Unmarshaller is made per response, so none is shared between threads; only the
            // context is shared.
            Unmarshaller um = jc.createUnmarshaller();
            Metadata metadata;
            try
            {
                metadata = (Metadata) um.unmarshal(bis);
            }
            finally
            {
                bis.close();
            }
            return metadata;
        }
        catch (SocketTimeoutException ste)
        {
            //Log the url that failed
            logger.warning("Server Timed out connecting to Musicbrainz, maybe overloaded:" + getBaseQueryUrl() + sb);
            // Turning the timeout into a NetworkException makes performQuery retry it.
            throw new com.bravaza.jaikoz.exception.NetworkException(Validation.getMsg(Validation.UNABLE_TO_CONNECT_TO_MUSICBRAINZ));
        }
        catch (IOException e)
        {
            logger.log(Level.SEVERE, "Problem doing Musicbrainz RESTQuery:IOException:" + e.getMessage(), e);
            // Other I/O failures are also turned into NetworkException and retried.
            throw new com.bravaza.jaikoz.exception.NetworkException(Validation.getMsg(Validation.UNABLE_TO_CONNECT_TO_MUSICBRAINZ));
        }
        catch (JAXBException e)
        {
            // url is always set here, because a JAXBException can only come from unmarshalling
            // after url was built.
            logger.log(Level.SEVERE, "Problem sending query to MusicBrainz:" + url.toString() + ":" + e.getMessage(), e);
            try
            {
                StringBuilder sb = new StringBuilder();
                // To log the raw body, the same URL is fetched a second time. This request skips
                // delayQuery and is not counted in queryCount.
                HttpURLConnection uc = (HttpURLConnection) url.openConnection(ConnectionProxy.getProxy());
                int responseCode = uc.getResponseCode();
                if (responseCode == 200)
                {
                    InputStreamReader ir = new InputStreamReader(uc.getInputStream());
                    try
                    {
                        char c;
                        int next;
                        // Reads the whole body. Newlines and tabs become spaces so the body logs
                        // on one line.
                        while ((next = ir.read()) != -1)
                        {
                            c = (char) next;
                            if (c == '\n' || c == '\t')
                            {
                                sb.append(' ');
                            }
                            else
                            {
                                sb.append(c);
                            }
                        }
                    }
                    finally
                    {
                        ir.close();
                    }
                    logger.log(Level.SEVERE, "The following output was returned" + sb);
                }
            }
            catch (Exception ex)
            {
                logger.log(Level.SEVERE, "Unable to get output because:" + ex.getMessage());
            }


            throw new InvalidMusicBrainzQueryException("URL:" + url.toString() + " failed");
        }
    }

    /**
     * Analyse any errors that happened
     */
    void analyseErrors(int result, HttpURLConnection uc)
    {
        try
        {
            StringBuffer sb = new StringBuffer();
            // getErrorStream can return null when there is no body. The exception that follows is
            // caught below and logged as unreadable.
            InputStream is = uc.getErrorStream();
            try
            {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line;
                while ((line = br.readLine()) != null)
                {
                    sb.append(line).append('\n');
                }
            }
            finally
            {
                // Closed in finally, so the stream is released even when reading fails.
                is.close();
            }
            logger.warning("Musicbrainz Query failed, returned:" + sb);
        }
        catch (Exception e)
        {
            logger.warning("Musicbrainz Query failed, unable to read output");
        }

    }

    /**
     * This is a lookup by id, it will fail if match not found, rather than matching using other means
     * and finding no match
     */
    private static boolean isLookupUrl(String url)
    {
        // Search requests carry "?query="; anything else counts as a lookup by id.
        return !url.contains("?query=");
    }
}
