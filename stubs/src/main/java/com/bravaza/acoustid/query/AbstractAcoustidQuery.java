package com.bravaza.acoustid.query;

import com.bravaza.acoustid.acoustidschema.Response;
import com.bravaza.acoustid.exception.AcoustidException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

/**
 * Stand-in for the AcoustID client library's query (the library can't be had): posts a form to a method of the
 * AcoustID web service (version 2) and reads its XML reply into com.bravaza.acoustid.acoustidschema. The server is
 * the one that the program's own AcoustIdServerQuery submits to.
 */
public abstract class AbstractAcoustidQuery
{
    private static final Logger logger = Logger.getLogger(AbstractAcoustidQuery.class.getName());
    private static volatile String userAgent;
    private static JAXBContext context;

    private final StringBuilder form = new StringBuilder();

    public static void setUserAgent(String userAgent)
    {
        AbstractAcoustidQuery.userAgent = userAgent;
    }

    /**
     * @return the address of a method of the web service, such as "lookup" or "user/create_anonymous"
     */
    static String getMethodUrl(String method)
    {
        com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustIdServerQuery submit = new com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustIdServerQuery();
        submit.prepareForSubmission();
        String submitUrl = submit.httpMethod.getURI().toString();
        return submitUrl.substring(0, submitUrl.lastIndexOf('/') + 1) + method;
    }

    private static synchronized JAXBContext getContext() throws JAXBException
    {
        if (context == null)
        {
            context = JAXBContext.newInstance(Response.class);
        }
        return context;
    }

    final void addParam(String name, String value)
    {
        if (form.length() > 0)
        {
            form.append('&');
        }
        form.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    /**
     * Posts the parameters set so far to the method
     *
     * @return the reply, whose status is "ok"
     * @throws AcoustidException where the server can't be reached or answers with an error
     */
    final Response post(String url) throws AcoustidException
    {
        try
        {
            HttpURLConnection uc = (HttpURLConnection) new URL(url).openConnection();
            uc.setConnectTimeout(10000);
            uc.setReadTimeout(10000);
            uc.setDoOutput(true);
            uc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            uc.setRequestProperty("Accept-Encoding", "gzip");
            if (userAgent != null)
            {
                uc.setRequestProperty("User-Agent", userAgent);
            }
            try (OutputStream os = uc.getOutputStream())
            {
                os.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int responseCode = uc.getResponseCode();
            logger.fine("AcoustID " + url + ":" + responseCode);
            InputStream body = responseCode < 400 ? uc.getInputStream() : uc.getErrorStream();
            if (body == null)
            {
                throw new AcoustidException("AcoustID returned " + responseCode);
            }
            try (InputStream is = "gzip".equals(uc.getContentEncoding()) ? new GZIPInputStream(body) : body)
            {
                byte[] xml = is.readAllBytes();
                if (responseCode != HttpURLConnection.HTTP_OK)
                {
                    throw new AcoustidException(errorMessage(xml, responseCode));
                }
                return (Response) getContext().createUnmarshaller().unmarshal(new java.io.ByteArrayInputStream(xml));
            }
        }
        catch (IOException | JAXBException e)
        {
            throw new AcoustidException("AcoustID query failed:" + e.getMessage());
        }
    }

    /**
     * @return the message of the reply's error element, or the status where the reply holds none
     */
    private static String errorMessage(byte[] xml, int responseCode)
    {
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            String message = XPathFactory.newInstance().newXPath().evaluate("/response/error/message",
                    dbf.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml)));
            if (!message.isEmpty())
            {
                return message;
            }
        }
        catch (Exception e)
        {
            logger.warning("AcoustID error reply unreadable:" + e.getMessage());
        }
        return "AcoustID returned " + responseCode;
    }
}
