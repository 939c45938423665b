package com.bravaza.standin;

import com.bravaza.musicschema.Release;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the Cover Art Archive (coverartarchive.org; it can't be had here): the front and back images of the
 * data's MusicBrainz releases whose cover-art data gives that image's width, /release/{mbid}/front or back, with -250,
 * -500 or -1200 for that width, and the images of the Discogs releases at the addresses that their cover-art data
 * names. It also stands in for the image service of api.onemusicapi.com, which serves a Discogs release's image
 * number n at /20171116/images/discogs/{release id}/{n}: the data holds one image, number 1, of each Discogs release
 * that has cover-art data. The images are blank JPEG placeholders, as the hosts give JPEG, as wide as asked or as the
 * release's cover-art data says.
 */
public class CoverArtService implements HttpHandler
{
    private static final Pattern IMAGE = Pattern.compile("/release/([0-9a-f-]{36})/(front|back)(?:-(250|500|1200))?(?:\\.(?:jpg|png))?");

    private final StandInData data;

    public CoverArtService(StandInData data)
    {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getRawPath();
        Matcher m = IMAGE.matcher(path);
        Release release = m.matches() ? data.musicBrainzRelease(m.group(1)) : null;
        String width = release == null || release.getCoverArtArchive() == null ? null
                : m.group(2).equals("front") ? release.getCoverArtArchive().getFront() : release.getCoverArtArchive().getBack();
        width = width != null && m.group(3) != null ? m.group(3) : width;
        for (Release next : data.discogsReleases())
        {
            if (next.getCoverArtArchive() != null && next.getCoverArtArchive().getArtwork() != null
                    && (URI.create(next.getCoverArtArchive().getArtwork()).getRawPath().equals(path)
                    || path.equals("/20171116/images/discogs/" + next.getId() + "/1")))
            {
                width = next.getCoverArtArchive().getFront();
            }
        }
        if (width == null)
        {
            StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        StandInServer.reply(exchange, 200, "image/jpeg", blank(Integer.parseInt(width)));
    }

    /**
     * @return a square white JPEG image as wide as given
     */
    static byte[] blank(int width) throws IOException
    {
        BufferedImage image = new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, width, width);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpeg", jpeg);
        return jpeg.toByteArray();
    }
}
