package com.bravaza.jthinksearch.client;

import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stream.StreamSource;

/**
 * Stand-in for the search-server client's connection (the library can't be had). It keeps the server, user agent,
 * call rate and licence fields that the program sets, and sends each query as
 * GET {server}/{source}/{method}?{parameters}&license1=&license2=&license3=, no sooner after the last one than the
 * rate allows. Replies are com.bravaza.musicschema XML: a release or artist, or a release-list or artist-list.
 */
public class BravazaSearchServer
{
    private static final Logger logger = Logger.getLogger(BravazaSearchServer.class.getName());
    private static final int ATTEMPTS = 3;
    private static final int TIMEOUT = 30000;

    private static volatile String server;
    private static volatile String userAgent;
    private static volatile double callsPerSecond = 1.0;
    private static volatile int delay;
    private static volatile String license1;
    private static volatile String license2;
    private static volatile String license3;
    private static long lastCall;
    private static JAXBContext context;

    public static void setServer(String server)
    {
        BravazaSearchServer.server = server;
    }

    public static void setUserAgent(String userAgent)
    {
        BravazaSearchServer.userAgent = userAgent;
    }

    public static void setCallsPerSecond(double callsPerSecond)
    {
        BravazaSearchServer.callsPerSecond = callsPerSecond;
    }

    /**
     * @param delay the gap in milliseconds between calls, used where it is shorter than the rate allows
     */
    public static void setDelay(int delay)
    {
        BravazaSearchServer.delay = delay;
    }

    public static void setLicense1(String license1)
    {
        BravazaSearchServer.license1 = license1;
    }

    public static void setLicense2(String license2)
    {
        BravazaSearchServer.license2 = license2;
    }

    public static void setLicense3(String license3)
    {
        BravazaSearchServer.license3 = license3;
    }

    /**
     * The parameters of one query, in the order they are added
     */
    static class Query
    {
        private final String path;
        private final StringBuilder parameters = new StringBuilder();

        Query(String source, String method)
        {
            path = source + "/" + method;
        }

        Query add(String name, Object value)
        {
            if (value != null)
            {
                parameters.append(parameters.length() == 0 ? '?' : '&').append(name).append('=')
                        .append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
            }
            return this;
        }

        Query addAll(String name, Iterable<?> values)
        {
            for (Object value : values)
            {
                add(name, value);
            }
            return this;
        }

        /**
         * @return the reply read as the type, or null where the server has no such entity
         */
        <T> T get(Class<T> type) throws NetworkRetriesExceededException
        {
            byte[] xml = send();
            if (xml == null)
            {
                return null;
            }
            try
            {
                return createUnmarshaller().unmarshal(new StreamSource(new java.io.ByteArrayInputStream(xml)), type).getValue();
            }
            catch (JAXBException e)
            {
                throw new NetworkRetriesExceededException("Unreadable reply from search server:" + e.getMessage());
            }
        }

        /**
         * @return each element within the reply's list element, read as the type
         */
        <T> List<T> getList(Class<T> type) throws NetworkRetriesExceededException
        {
            List<T> list = new ArrayList<T>();
            byte[] xml = send();
            if (xml == null)
            {
                return list;
            }
            try
            {
                Unmarshaller um = createUnmarshaller();
                XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(new java.io.ByteArrayInputStream(xml));
                reader.nextTag();
                reader.nextTag();
                while (reader.getEventType() == XMLStreamConstants.START_ELEMENT)
                {
                    list.add(um.unmarshal(reader, type).getValue());
                    if (!reader.isStartElement() && !reader.isEndElement())
                    {
                        reader.nextTag();
                    }
                }
                return list;
            }
            catch (JAXBException | XMLStreamException e)
            {
                throw new NetworkRetriesExceededException("Unreadable reply from search server:" + e.getMessage());
            }
        }

        /**
         * @return the body of the reply, or null for 404
         */
        private byte[] send() throws NetworkRetriesExceededException
        {
            String url = server + "/" + path + parameters + (parameters.length() == 0 ? '?' : '&')
                    + "license1=" + encode(license1) + "&license2=" + encode(license2) + "&license3=" + encode(license3);
            String failure = null;
            for (int attempt = 0; attempt < ATTEMPTS; attempt++)
            {
                waitForTurn();
                try
                {
                    HttpURLConnection uc = (HttpURLConnection) new URL(url).openConnection();
                    uc.setConnectTimeout(TIMEOUT);
                    uc.setReadTimeout(TIMEOUT);
                    uc.setRequestProperty("Accept-Encoding", "gzip");
                    if (userAgent != null)
                    {
                        uc.setRequestProperty("User-Agent", userAgent);
                    }
                    int responseCode = uc.getResponseCode();
                    logger.fine("Search server:" + path + parameters + ":" + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_NOT_FOUND)
                    {
                        return null;
                    }
                    if (responseCode == HttpURLConnection.HTTP_OK)
                    {
                        try (InputStream is = "gzip".equals(uc.getContentEncoding())
                                ? new GZIPInputStream(uc.getInputStream()) : uc.getInputStream())
                        {
                            return is.readAllBytes();
                        }
                    }
                    failure = "Search server returned " + responseCode + " for " + path;
                }
                catch (IOException ioe)
                {
                    failure = "Search server failed for " + path + ":" + ioe.getMessage();
                }
                logger.warning(failure);
            }
            throw new NetworkRetriesExceededException(failure);
        }
    }

    private static String encode(String value)
    {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /**
     * Waits until the gap since the last call is as long as the rate, or the delay where that is shorter, asks
     */
    private static synchronized void waitForTurn()
    {
        long gap = (long) (1000 / callsPerSecond);
        if (delay > 0 && delay < gap)
        {
            gap = delay;
        }
        long wait = lastCall + gap - System.currentTimeMillis();
        if (wait > 0)
        {
            try
            {
                Thread.sleep(wait);
            }
            catch (InterruptedException ie)
            {
                Thread.currentThread().interrupt();
            }
        }
        lastCall = System.currentTimeMillis();
    }

    private static synchronized Unmarshaller createUnmarshaller() throws JAXBException
    {
        if (context == null)
        {
            context = JAXBContext.newInstance(com.bravaza.musicschema.ObjectFactory.class, com.bravaza.musicschema.ReleaseList.class);
        }
        return context.createUnmarshaller();
    }
}
