package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.DiscogsTooManyQueriesException;
import com.bravaza.jaikoz.exception.InvalidDiscogsQueryException;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.exception.ServerTemporarilyBusyException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.manipulate.discogs.ObjectFactory;
import com.bravaza.jaikoz.manipulate.discogs.Resp;
import com.bravaza.jaikoz.settings.ConnectionProxy;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.Validation;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * Executes http requests to discogs webstite
 *
 * <p>It makes sure we dont send a query more frequently thna every second
 * and makes sure we dont send more than 5000 queries in a 24 hour period
 *
 * <p>todo should check the headers for the following
 * X-RateLimit: An integer representing the total number of calls one has left before hitting the Rate Limit.
 * X-RateLimit-Remaining: An integer representing the total number of calls one has left before hitting the
 * Rate Limit. Same as X-RateLimit but here for consistency
 */
public abstract class DiscogsServerQuery
{
    //Only checked/reset for non-pro users.
    private static boolean pro = false;

    //This is used so load classes is only performed once
    private static JAXBContext context;

    //We need to count how many queries we are doing in each process
    private static AtomicInteger queryCount = new AtomicInteger();

    //Start of the current 24 hr counting period
    private volatile static Date firstQueryDate = new Date();

    //Each day that passes in the querysent date, reset the counter
    private static long ONE_DAY_IN_MILLISECONDS = 1000 * 60 * 60 * 24;

    //We delay between queries to stop too many occurring in too short a period
    private static long DELAY_IN_MILLISECONDS = 1000l;

    //Used to prevent threads from different services talking different queries
    private static Lock lock = new ReentrantLock();

    //Date query sent used by delay mechanism
    private volatile static Date querySentDate = new Date();

    private static final String DISCOGS_SERVICE_V2 = "http://api.discogs.com";

    //Charset used to encode query parameters
    private static final String URL_ENCODING_CHARSET = "UTF-8";

    //Maximum length of the full query url
    private static final int MAX_DISCOGS_QUERY_LENGTH = 8165;

    //Maximum number of queries we can make in a day
    private static final int MAX_NO_QUERIES_IN_DAY = 5000;

    /**
     * Url Timeout
     */
    private static final int URL_TIMEOUT = 15000;

    private static final String ERROR_MAXIMUM_API_REQUESTS_REACHED_ERROR = "<error>Maximum API requests reached.</error>";

    //Logger
    private Logger logger;

    /**
     * Parameters this query accepts; setParam rejects any other with IllegalArgumentException.
     */
    private EnumSet<DiscogsParams> validParams;

    /**
     * Counts requests made in the current 24 hour window across all instances and threads,
     * including requests rejected for length in doQuery.
     */
    public static int getQueryCount()
    {
        return queryCount.get();
    }

    /**
     * Singleton pattern
     *
     * @return context
     */
    private static JAXBContext getInitialContext()
    {
        try
        {
            if (context == null)
            {
                // Built once and reused for every unmarshal, since creating a JAXBContext is
                // costly.
                context = JAXBContext.newInstance("com.bravaza.jaikoz.manipulate.discogs");
            }
        }
        catch (JAXBException je)
        {
            throw new RuntimeException(je);
        }
        return context;
    }

    /**
     * Is this a pro account
     *
     * @return
     */
    public static boolean isPro()
    {
        return pro;
    }

    /**
     * Set whether pro or not pro
     *
     * @param pro
     */
    public static void setPro(boolean pro)
    {
        // When true, precheckRetry skips the daily limit and the counter reset; queries are still
        // counted and still throttled by delayQuery.
        DiscogsServerQuery.pro = pro;
    }

    /**
     * Get Server Url
     *
     * @return the Discogs api server url
     */
    String getServerUrl()
    {
        return DiscogsServerQuery.DISCOGS_SERVICE_V2;
    }

    /**
     * Get the base Query URL, includes Service and Ent
     *
     * @return base queruy url
     */
    protected abstract String getBaseQueryUrl();

    /**
     * Instantiate Query object
     *
     * @param validParams
     */
    DiscogsServerQuery(EnumSet<DiscogsParams> validParams)
    {
        this.logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.MusicBrainzServerQuery");
        this.validParams = validParams;
    }

    /**
     * Encoded parameters, appended to getBaseQueryUrl() when the request is built. Each setParam
     * call adds to the end and does not replace an earlier value.
     */
    private StringBuffer sb = new StringBuffer();

    /**
     * This is used to add key/value pairs to url
     *
     * @param parameter the query key
     * @param value     the value to be searched for
     */
    void setParam(DiscogsParams parameter, String value)
    {
        if (!validParams.contains(parameter))
        {
            // Checked before anything is appended, so a rejected parameter leaves the buffer
            // unchanged.
            throw new IllegalArgumentException(parameter.getParamAsParameter() + " is an invalid parameter for this query");
        }

        try
        {
            if (parameter == DiscogsParams.QUERY)
            {
                // Only the first run of exclamation marks is collapsed, e.g. "Help!!! Now!!"
                // becomes "Help! Now!!".
                value = value.replaceFirst("!+", "!");
            }

            // Only the value is URL encoded, in UTF-8; the parameter text is appended as it is.
            sb.append(parameter.getParamAsParameter()).append(URLEncoder.encode(value, URL_ENCODING_CHARSET));
        }
        catch (UnsupportedEncodingException e)
        {
            // UTF-8 is a charset every JVM must support, so this is not expected to be reached.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Replace Page with new value
     *
     * <p>Used when repeating a query just increasing the page value
     *
     * @param value
     */
    void replacePage(String value)
    {
        // Replaces only the first "page=" followed by digits. If no PAGE parameter was set, the
        // buffer is left as it was, so PAGE must be set before this is used.
        sb = new StringBuffer(sb.toString().replaceFirst("page=[0-9]*", "page=" + value));
    }

    /**
     * Log exception to logs
     *
     * @param ne
     * @param count
     * @throws NetworkRetriesExceededException
     */
    private void processException(NetworkException ne, int count) throws NetworkRetriesExceededException
    {
        //It's beyond the max retries
        if (count == 9)
        {
            // Count 9 is the tenth and last attempt of performQuery. Marking the service
            // unavailable makes later queries on any thread fail at once in precheckRetry.
            logger.finer("Thread:" + Thread.currentThread().getName() + ":Retries exceeded marking service unavailable");
            DiscogsRESTQuery.isServiceAvailableForSession = false;
            throw new NetworkRetriesExceededException(ne.getMessage());
        }

        //Still got chances left, its only a network exception, so perhaps just try resending query
        else
        {
            // The retry number shown is one-based, e.g. count 0 is reported as retry 1.
            Object[] args = {Thread.currentThread().getName(), count + 1};
            logger.finest("MiniThread:" + args[0] + " retrying:" + args[1]);
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_DISCOGS_CONNECTION_RETRY.getMsg(args));
        }
    }

    /**
     * Am I allowed to repeat this query or have we exceeded the retry limit
     *
     * @param count
     * @throws NetworkRetriesExceededException
     * @throws DiscogsTooManyQueriesException
     */
    private void precheckRetry(int count) throws NetworkRetriesExceededException, DiscogsTooManyQueriesException
    {
        //Throw exception if user cancelled
        if (Thread.currentThread().isInterrupted())
        {
            // UserCancelException is not declared, so it is unchecked and passes straight out of
            // performQuery. isInterrupted does not clear the flag.
            throw new UserCancelException("User cancelled task so finish");
        }

        /**
         * Reset Query Count, If not using pro, resetQuery will get called progressively during performQuery
         */
        if (!isPro())
        {
            // Runs before the limit check so that a count from an expired window is cleared first.
            resetCounter();

            // The check is strictly greater and doQuery increments afterwards, so at a count of
            // 5000 one more query goes through and the next one is refused.
            if (DiscogsServerQuery.queryCount.get() > MAX_NO_QUERIES_IN_DAY)
            {
                // Other threads see this in the availability check below. resetCounter sets it
                // back to true once the window rolls over.
                DiscogsRESTQuery.isServiceAvailableForSession = false;
                throw new DiscogsTooManyQueriesException(InfoMessage.MSG_DISCOGS_QUERY_LIMIT.getMsg(MAX_NO_QUERIES_IN_DAY));
            }
        }

        //A previous thread has set this, because perhaps we exceeded the max queries or the network became unavailable
        //so we don't need to continue with this query
        if (!DiscogsRESTQuery.isServiceAvailableForSession)
        {
            logger.finer("Thread:" + Thread.currentThread().getName() + ":Service already marked unavailable,returning");
            throw new NetworkRetriesExceededException("Service has been marked no longer available");
        }

        //If previous call return a NetworkException we will wait a while
        if (count > 0)
        {
            try
            {
                // Linear backoff: 1s before the second attempt, 2s before the third, up to 9s
                // before the tenth, 45s in all.
                Thread.sleep(1000 * count);
            }
            catch (InterruptedException ie)
            {
                //Reset the interrupted status
                Thread.currentThread().interrupt();
                // The flag is restored before throwing so that callers further up still see the
                // cancel.
                throw new UserCancelException("User Cancelled whilst thread was sleeping");
            }
        }

    }

    /**
     * This method performs a http query to a web service and creates the web service object if the http query
     * returns valid data
     *
     * @return resp
     * @throws NetworkRetriesExceededException
     * @throws InvalidDiscogsQueryException
     */
    public final Resp performQuery() throws NetworkRetriesExceededException, InvalidDiscogsQueryException, DiscogsTooManyQueriesException
    {
        //This is the retry count
        int i = 0;
        Resp results = null;

        //Will perform query the very first time or if it failed with a network exception
        while (i < 10)
        {
            // Runs on every attempt, including retries, so each request starts at least
            // DELAY_IN_MILLISECONDS after the previous call to delayQuery from any thread.
            DiscogsServerQuery.delayQuery();
            
            // May end the loop by throwing: user cancel, daily limit reached, or service already
            // marked unavailable.
            precheckRetry(i);

            try
            {
                // Only NetworkException is caught here; other exceptions from doQuery propagate
                // without a retry.
                results = doQuery();
                return results;
            }

            //These exceptions shouldn't happen for some reason we just continue to the next serverUrl
            catch (NetworkException ne)
            {
                // Throws on the tenth failure, so repeated network errors end the loop with
                // NetworkRetriesExceededException.
                processException(ne, i);
            }
            i++;
        }

        results = (new ObjectFactory()).createResp();
        return results;
    }

    /**
     * Print the Url out neatly for user display
     *
     * @param sb
     * @return
     */
    private String printUrl(StringBuffer sb)
    {
        try
        {
            // Decoded for readable logs only; the request itself uses the encoded buffer.
            return  getBaseQueryUrl() + URLDecoder.decode(sb.toString(), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return getBaseQueryUrl() + sb.toString();
        }

    }

    /**
     * Delay the query for a while to stop overloading the service
     *
     * todo - I think code is correct bit not sure this is right value
     *
     */
    static void delayQuery()
    {
        // One static lock serialises the throttle for all queries. The sleep happens while the
        // lock is held, so waiting threads leave one at a time, about a second apart.
        lock.lock();
        try
        {
            Date currentDate = new Date();
            long delay = currentDate.getTime() - querySentDate.getTime();

            //Need to delay :-
            if (delay < DELAY_IN_MILLISECONDS)
            {
                try
                {
                    long delayBy = DELAY_IN_MILLISECONDS - delay;
                    Thread.sleep(delayBy);
                }
                catch (InterruptedException ie)
                {
                    //Reset the interrupted status
                    Thread.currentThread().interrupt();
                    throw new UserCancelException("User Cancelled whilst thread was delay sleeping");
                }
            }
            // Taken after any sleep, so the next caller measures from this moment. resetCounter
            // also uses it as the time of the latest query.
            querySentDate = new Date();
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * If more than 24 hours has elapsed reset the queryCount
     *
     */
    private void resetCounter()
    {
        // delayQuery has just set querySentDate in performQuery, so it stands for the current time
        // here.
        if (DiscogsServerQuery.querySentDate.getTime() - firstQueryDate.getTime() > ONE_DAY_IN_MILLISECONDS)
        {
            MainWindow.logger.severe("Resetting Counter:" + (DiscogsServerQuery.querySentDate.getTime() - firstQueryDate.getTime()));

            DiscogsServerQuery.queryCount.getAndSet(0);

            //This will have been set to false when limit was reached
            DiscogsRESTQuery.isServiceAvailableForSession = true;
            // The new window starts at the latest query, not at a fixed time of day.
            firstQueryDate = querySentDate;
        }
    }

    /**
     * Do the query
     *
     * @return response
     * @throws InvalidDiscogsQueryException
     * @throws NetworkException
     */
    protected Resp doQuery() throws NetworkException, InvalidDiscogsQueryException, DiscogsTooManyQueriesException
    {
        URL url = null;
        HttpURLConnection uc;
        int result;

        try
        {
            url = new URL(getBaseQueryUrl() + sb);

            //Increment query count
            DiscogsServerQuery.queryCount.incrementAndGet();

            // The query has already been counted toward the daily limit, even when it is rejected
            // for length here.
            if (url.toString().length() > MAX_DISCOGS_QUERY_LENGTH)
            {
                throw new InvalidDiscogsQueryException(InfoMessage.MSG_MUSICBRAINZ_QUERY_IS_TOO_LONG.getMsg(url.toString().length()));
            }

            logger.severe("URL Sent:" + printUrl(sb));

            uc = (HttpURLConnection) url.openConnection(ConnectionProxy.getProxy());
            uc.setConnectTimeout(URL_TIMEOUT);
            uc.setReadTimeout(URL_TIMEOUT);
            // No-cache headers and disabled caching make each retry and each page request reach
            // the server.
            uc.setRequestProperty("Cache-Control", "no-store, no-cache");
            uc.setRequestProperty("Pragma", "no-cache");
            uc.setRequestProperty("User-Agent", "Jaikoz/4.5.2");
            uc.setDefaultUseCaches(false);
            uc.setUseCaches(false);
            // Gzip is only requested. The body is unwrapped below only if the response says gzip.
            uc.addRequestProperty("Accept-Encoding", "gzip");

            //IT IS IMPORTANT THAT WE ACTUALLY CHECK THE ERROR CODE
            //I think we need to ensure all the code before this is set
            result = uc.getResponseCode();

            // 404 is treated as no results: an empty Resp is returned without error or retry.
            if(result == HttpURLConnection.HTTP_NOT_FOUND)
            {
                Resp response = (new ObjectFactory()).createResp();
                return response;
            }

            //SERVER BUSY TEMPORARILY RETURN THIS ERROR CODE
            if (result == HttpURLConnection.HTTP_UNAVAILABLE)
            {
                logger.warning("URL:" + printUrl(sb) + " failed with error code:" + uc.getResponseCode());
                throw new ServerTemporarilyBusyException("Warning Discogs Server Busy:" + uc.getResponseCode());
            }

            //If we are non-pro user then we probably actually got this error
            else if((result == HttpURLConnection.HTTP_BAD_REQUEST || result == HttpURLConnection.HTTP_INTERNAL_ERROR) && uc.getErrorStream() != null)
            {
                BufferedReader ir = new BufferedReader(new InputStreamReader(uc.getErrorStream()));

                // Only the first line of the error body is checked for the quota message. Any
                // other 400 or 500 falls through to the non-200 handling below.
                String line1 = ir.readLine();
                if(line1 != null && line1.contains(ERROR_MAXIMUM_API_REQUESTS_REACHED_ERROR))
                {
                    // Stops further queries on all threads. resetCounter sets it back to true once
                    // the 24 hour window rolls over.
                    DiscogsRESTQuery.isServiceAvailableForSession = false;


                    //Should really be the max number in 24 hours but not valid if the quota was exceeded
                    //within the 24 hour period so just need to be generic
                    throw new DiscogsTooManyQueriesException(InfoMessage.MSG_DISCOGS_QUERY_LIMIT.getMsg(MAX_NO_QUERIES_IN_DAY+1));
                }
            }

            // Any other non-200 status is logged with its error body and reported as an invalid
            // query.
            if (result != HttpURLConnection.HTTP_OK)
            {
                logger.severe("URL:" + printUrl(sb) + " failed with error code:" + result);
                analyseErrors(result, uc);
                throw new InvalidDiscogsQueryException("Error:" + result);
            }

            BufferedInputStream bis;

            logger.finest("Receiving results from:"+getBaseQueryUrl() + URLDecoder.decode(sb.toString(), "UTF-8"));
            // The server may ignore the gzip request, so the stream is unwrapped only when
            // Content-Encoding is gzip.
            if (uc.getContentEncoding() != null && uc.getContentEncoding().equals("gzip"))
            {
                bis = new BufferedInputStream(new GZIPInputStream(uc.getInputStream()));
            }
            else
            {
                bis = new BufferedInputStream(uc.getInputStream());
            }

            JAXBContext jc = DiscogsServerQuery.getInitialContext();
            Unmarshaller um = jc.createUnmarshaller();
            Resp response;
            try
            {
                response = (Resp) um.unmarshal(bis);
            }
            finally
            {
                bis.close();
            }

            MainWindow.logger.finer("Response, number of calls made in period "+response.getRequests());

            if (response == null)
            {
                throw new InvalidDiscogsQueryException("URL:" + printUrl(sb) + " failed");
            }

            //Check the status property for LookUp queries that support it
            if
                (

                    response.getStat() == null
                            || response.getStat().value() == null
                            || !response.getStat().value().equals("ok")
                )
            {
                // A missing status, or any status other than "ok", counts as a failed query even
                // though HTTP returned 200.
                throw new InvalidDiscogsQueryException("URL:" + printUrl(sb) + " failed");
            }

            return response;
        }
        catch (IOException e)
        {
            //Uncomplicate the exception for user
            logger.log(Level.SEVERE, "Problem doing DiscogsRESTQuery:IOException:" + e.getMessage(), e);
            // Turning every IOException, including connect and read timeouts, into a
            // NetworkException is what lets performQuery retry them.
            throw new NetworkException(Validation.getMsg(57));
        }
        catch (JAXBException je)
        {
            // Does not throw here; the code falls through to the diagnostic block below.
            logger.log(Level.SEVERE, "Problem sending query to Discogs:" + url.toString() + ':' + je.getMessage(), je);
        }

        //If we reached here there must have been unmarshalling problem, perhaps server returned page for users
        //whilst performing maintenance or some other unsual task.
        try
        {
            // Diagnostic only. The same URL is requested a second time so the unparsable body can
            // be logged. This second request is not added to queryCount and does not pass through
            // delayQuery.
            StringBuilder sb = new StringBuilder();
            uc = (HttpURLConnection) url.openConnection(ConnectionProxy.getProxy());
            uc.setConnectTimeout(URL_TIMEOUT);
            uc.setReadTimeout(URL_TIMEOUT);
            result = uc.getResponseCode();

            if (result == HttpURLConnection.HTTP_OK)
            {
                BufferedReader ir;
                if (uc.getContentEncoding() != null && uc.getContentEncoding().equals("gzip"))
                {
                    ir = new BufferedReader(new InputStreamReader(new GZIPInputStream(uc.getInputStream())));
                }
                else
                {
                    ir = new BufferedReader(new InputStreamReader(uc.getInputStream()));
                }

                try
                {
                    String line;
                    while ((line = ir.readLine()) != null)
                    {
                        sb.append(line);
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
            logger.log(Level.SEVERE, "Unable to get output because:" + ex.getMessage(), ex);
        }

        // This is the query buffer field; the local builder above is out of scope. Reached after
        // every JAXB failure.
        throw new InvalidDiscogsQueryException("URL:" + printUrl(sb) + " failed");
    }

    /**
     * Debugging tool to try and obtain reason from error code
     *
     * @param result
     * @param uc
     */
    void analyseErrors(int result, HttpURLConnection uc)
    {
        // Read failures are only logged, never thrown, so the caller always goes on to throw its
        // own exception.
        try
        {
            StringBuffer sb = new StringBuffer();
            // getErrorStream returns null when there is no error body. The reader then throws, and
            // the catch below logs the generic message.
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
                is.close();
            }
            logger.warning("Discogs Query failed, returned:" + sb);
        }
        catch (Exception e)
        {
            logger.warning("Discogs Query failed, unable to read output");
        }
    }
                                                                     
}
