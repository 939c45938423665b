package com.bravaza.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the remote servers that the program's remote jobs call (they can't be had here): one small program on
 * one port of this machine, reached through the program's proxy setting. Requests in absolute form are answered by
 * their host; CONNECT host:443 is answered 200 and then TLS under a certificate for the HTTPS host names (made with the
 * JDK's keytool into a PKCS12 keystore, which the run also trusts); requests to the server's own address are routed by
 * their path. A host that it doesn't stand in for gets 404, as an unreachable server would.
 */
public class StandInServer
{
    public static final String PASSWORD = "standin";

    /** The HTTPS host names that the certificate names */
    public static final String HTTPS_HOSTS = "api.acoustid.org,coverartarchive.org,acousticbrainz.org,musicbrainz.org,"
            + "www.supportupload.example,api.example,www.vendor.example";

    private final ServerSocket front;
    private final HttpServer back;
    private final SSLContext tls;
    private final Map<String, HttpHandler> hosts = new LinkedHashMap<>();
    private volatile boolean running = true;

    /**
     * Starts the server on the port, with the keystore made where it is missing.
     *
     * @param port     the port, 0 for a free one
     * @param keystore the PKCS12 keystore of the TLS certificate
     */
    public static StandInServer start(int port, File keystore) throws Exception
    {
        return new StandInServer(port, keystore);
    }

    /**
     * Starts the server with its keystore in the temporary folder
     */
    public static StandInServer start(int port) throws Exception
    {
        return start(port, new File(System.getProperty("java.io.tmpdir"), "standin.p12"));
    }

    /**
     * @param args the port, and the keystore file (standin.p12 in the working folder when not given)
     */
    public static void main(String[] args) throws Exception
    {
        StandInServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "standin.p12"));
        System.out.println("Stand-in server on 127.0.0.1:" + server.port());
    }

    private StandInServer(int port, File keystore) throws Exception
    {
        fillHosts(StandInData.get());
        tls = tls(keystore);
        back = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        back.createContext("/", this::dispatch);
        back.setExecutor(Executors.newCachedThreadPool());
        back.start();
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "stand-in server");
        accept.setDaemon(true);
        accept.start();
    }

    /**
     * The host table: one line per host that a service stands in for, and per path of the server's own address
     * (keys that begin with /).
     */
    private void fillHosts(StandInData data) throws Exception
    {
        hosts.put("api.example", new SearchServerService(data));
        hosts.put("www.vendor.example", new VendorService(data));
        hosts.put("www.supportupload.example", hosts.get("www.vendor.example"));
        hosts.put("musicbrainz.org", new MusicBrainzService(data));
        hosts.put("/ws/2/", hosts.get("musicbrainz.org"));
        hosts.put("acousticbrainz.org", new AcousticBrainzService());
        hosts.put("api.acoustid.org", new AcoustIdService(data));
        hosts.put("coverartarchive.org", new CoverArtService(data));
        hosts.put("api.onemusicapi.com", hosts.get("coverartarchive.org"));
        hosts.put("webservice.fanart.tv", new FanartService(data));
        hosts.put("assets.fanart.tv", hosts.get("webservice.fanart.tv"));
        hosts.put("bandcamp.com", new BandcampService());
        ((BandcampService) hosts.get("bandcamp.com")).hosts().forEach(host -> hosts.put(host, hosts.get("bandcamp.com")));
    }

    public int port()
    {
        return front.getLocalPort();
    }

    public void stop()
    {
        running = false;
        try
        {
            front.close();
        }
        catch (IOException ioe)
        {
            // closed already
        }
        back.stop(0);
    }

    /**
     * Makes the keystore with keytool where it is missing, and the TLS context that serves its certificate
     */
    public static SSLContext tls(File keystore) throws Exception
    {
        if (!keystore.exists())
        {
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            String names = "dns:" + HTTPS_HOSTS.replace(",", ",dns:");
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=stand-in server", "-ext", "SAN=" + names,
                    "-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", PASSWORD)
                    .redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0)
            {
                throw new IOException("keytool failed:" + output);
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream is = new FileInputStream(keystore))
        {
            store.load(is, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    private void accept()
    {
        while (running)
        {
            try
            {
                Socket client = front.accept();
                Thread connection = new Thread(() -> serve(client), "stand-in connection");
                connection.setDaemon(true);
                connection.start();
            }
            catch (IOException ioe)
            {
                // stopped
            }
        }
    }

    /**
     * Pipes a connection to the HTTP server behind, through TLS after a CONNECT
     */
    private void serve(Socket client)
    {
        try (Socket server = new Socket(InetAddress.getLoopbackAddress(), back.getAddress().getPort()))
        {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String line = readLine(in);
            if (line.startsWith("CONNECT "))
            {
                String host = line.split(" ")[1].split(":")[0];
                while (!readLine(in).isEmpty())
                {
                    // the proxy headers
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, host, 443, true);
                secure.setUseClientMode(false);
                secure.startHandshake();
                client = secure;
                in = secure.getInputStream();
                out = secure.getOutputStream();
            }
            else
            {
                server.getOutputStream().write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            InputStream fromServer = server.getInputStream();
            OutputStream toClient = out;
            Thread replies = new Thread(() ->
            {
                try
                {
                    fromServer.transferTo(toClient);
                }
                catch (IOException ioe)
                {
                    // the connection closed
                }
            }, "stand-in reply");
            replies.setDaemon(true);
            replies.start();
            try
            {
                in.transferTo(server.getOutputStream());
            }
            catch (IOException ioe)
            {
                // the connection closed
            }
            replies.join();
        }
        catch (Exception e)
        {
            // the connection failed
        }
        finally
        {
            try
            {
                client.close();
            }
            catch (IOException ioe)
            {
                // closed already
            }
        }
    }

    private static String readLine(InputStream in) throws IOException
    {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n')
        {
            if (c != '\r')
            {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0)
        {
            throw new IOException("connection closed");
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /**
     * Hands the request to the service of its host, or of its path where it was sent to this server itself
     */
    private void dispatch(HttpExchange exchange) throws IOException
    {
        try
        {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            if (host == null)
            {
                String header = exchange.getRequestHeaders().getFirst("Host");
                host = header == null ? "" : header.replaceFirst(":\\d+$", "");
            }
            HttpHandler handler = hosts.get(host.toLowerCase());
            if (handler == null && (host.equals("127.0.0.1") || host.equals("localhost")))
            {
                for (Map.Entry<String, HttpHandler> entry : hosts.entrySet())
                {
                    if (entry.getKey().startsWith("/") && uri.getRawPath().startsWith(entry.getKey()))
                    {
                        handler = entry.getValue();
                    }
                }
            }
            if (handler == null)
            {
                reply(exchange, 404, "text/plain", new byte[0]);
            }
            else
            {
                handler.handle(exchange);
            }
        }
        catch (RuntimeException | IOException e)
        {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        finally
        {
            exchange.close();
        }
    }

    /**
     * Sends the whole reply
     */
    public static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0)
        {
            try (OutputStream os = exchange.getResponseBody())
            {
                os.write(body);
            }
        }
    }
}
