package com.bravaza.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the vendor's servers (they can't be had here): the version check (action=CheckForLaterVersion, answered
 * build:yyyy-MM-dd from the data's standin/vendor.properties) and the support upload, whose zip is kept in the folder
 * that the system property standin.uploads names (the temporary folder's standin-uploads when unset). It doesn't stand
 * in for the licence check: every other request gets 404.
 */
public class VendorService implements HttpHandler
{
    private final StandInData data;

    public VendorService(StandInData data)
    {
        this.data = data;
    }

    /**
     * @return the folder where the uploaded support files are kept
     */
    public static File uploads()
    {
        return new File(System.getProperty("standin.uploads", System.getProperty("java.io.tmpdir") + File.separator + "standin-uploads"));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null && query.startsWith("action=CheckForLaterVersion"))
        {
            StandInServer.reply(exchange, 200, "text/plain", data.latestVersion().getBytes(StandardCharsets.UTF_8));
        }
        else if (query != null && query.startsWith("uploadsupportfiles=") && exchange.getRequestMethod().equals("POST"))
        {
            byte[] zip = firstPart(exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
            if (zip == null)
            {
                StandInServer.reply(exchange, 400, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
                return;
            }
            File folder = uploads();
            folder.mkdirs();
            String name = java.net.URLDecoder.decode(query.substring(query.indexOf('=') + 1), StandardCharsets.UTF_8);
            Files.write(new File(folder, name.replaceAll("[^\\w.@-]", "_") + "-" + System.currentTimeMillis() + ".zip").toPath(), zip);
            StandInServer.reply(exchange, 200, "text/plain", "Support files received".getBytes(StandardCharsets.UTF_8));
        }
        else
        {
            StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /**
     * @return the body of the first part of a multipart/form-data request, or null where it holds none
     */
    private static byte[] firstPart(String type, byte[] body)
    {
        if (type == null || !type.contains("boundary="))
        {
            return null;
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0])
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        int headersEnd = start < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int end = headersEnd < 0 ? -1 : indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1))
                .getBytes(StandardCharsets.ISO_8859_1), headersEnd);
        return end < 0 ? null : Arrays.copyOfRange(body, headersEnd + 4, end);
    }

    private static int indexOf(byte[] data, byte[] part, int from)
    {
        for (int i = from; i <= data.length - part.length; i++)
        {
            if (Arrays.equals(data, i, i + part.length, part, 0, part.length))
            {
                return i;
            }
        }
        return -1;
    }
}
