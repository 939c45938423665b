package com.bravaza.standin;

import com.bravaza.musicschema.Release;
import com.bravaza.musicschema.ReleaseList;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

/**
 * Stand-in for the remote servers' data: the releases that the stand-in server holds, read once from
 * standin/musicbrainz.xml and standin/discogs.xml (com.bravaza.musicschema XML, as the search server replies).
 */
public class StandInData
{
    private static StandInData data;

    private final List<Release> musicBrainzReleases;
    private final List<Release> discogsReleases;
    private final Properties vendor = new Properties();

    /**
     * @return the data, read on the first call
     */
    public static synchronized StandInData get() throws Exception
    {
        if (data == null)
        {
            data = new StandInData();
        }
        return data;
    }

    private StandInData() throws Exception
    {
        JAXBContext context = JAXBContext.newInstance(com.bravaza.musicschema.ObjectFactory.class, ReleaseList.class);
        musicBrainzReleases = read(context, "musicbrainz.xml");
        discogsReleases = read(context, "discogs.xml");
        try (InputStream is = StandInData.class.getResourceAsStream("/standin/vendor.properties"))
        {
            vendor.load(is);
        }
    }

    private static List<Release> read(JAXBContext context, String name) throws Exception
    {
        try (InputStream is = StandInData.class.getResourceAsStream("/standin/" + name))
        {
            return new CopyOnWriteArrayList<>(context.createUnmarshaller().unmarshal(new StreamSource(is), ReleaseList.class)
                    .getValue().getRelease());
        }
    }

    public List<Release> musicBrainzReleases()
    {
        return musicBrainzReleases;
    }

    public List<Release> discogsReleases()
    {
        return discogsReleases;
    }

    /**
     * @return the MusicBrainz release of the id, or null where the data holds none
     */
    public Release musicBrainzRelease(String mbid)
    {
        for (Release release : musicBrainzReleases)
        {
            if (release.getId().equals(mbid))
            {
                return release;
            }
        }
        return null;
    }

    /**
     * @return the vendor's latest build and its release date, as build:yyyy-MM-dd
     */
    public String latestVersion()
    {
        return vendor.getProperty("build") + ":" + vendor.getProperty("date");
    }
}
