/*
 * Writes mmd-2.0 XML as strings for MusicBrainzService and shares that service's tag and rating
 * maps, so replies written after a submission show what was submitted.
 */
package com.bravaza.standin;

import com.bravaza.musicschema.Artist;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.LabelInfo;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.NameCredit;
import com.bravaza.musicschema.Recording;
import com.bravaza.musicschema.Release;
import com.bravaza.musicschema.ReleaseEvent;
import com.bravaza.musicschema.ReleaseGroup;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the MusicBrainz web service (version 2): writes the stand-in's data, held as
 * com.bravaza.musicschema beans, as the web service's XML (mmd-2.0), which the program reads into org.musicbrainz.mmd2.
 * Lengths are held in seconds and sent in milliseconds; the submitted tags and ratings are shown as the user's.
 */
final class MusicBrainzXml
{
    private final Map<String, Set<String>> tags;

    private final Map<String, String> ratings;

    MusicBrainzXml(Map<String, Set<String>> tags, Map<String, String> ratings)
    {
        this.tags = tags;
        this.ratings = ratings;
    }

    static String metadata(CharSequence body)
    {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<metadata xmlns=\"http://musicbrainz.org/ns/mmd-2.0#\""
                + " xmlns:ext=\"http://musicbrainz.org/ns/ext#-2.0\">" + body + "</metadata>";
    }

    static String escape(Object value)
    {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void element(StringBuilder sb, String name, Object value)
    {
        if (value != null)
        {
            sb.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
        }
    }

    /**
     * A release as a lookup gives it with the includes asked for (artist-credits, release-groups, labels, media,
     * recordings, isrcs), or as a search gives it.
     */
    void release(StringBuilder sb, Release release, Set<String> inc, String score)
    {
        sb.append("<release id=\"").append(release.getId()).append('"').append(score).append('>');
        element(sb, "title", release.getTitle());
        element(sb, "status", release.getStatus());
        element(sb, "disambiguation", release.getDisambiguation());
        if (release.getLanguage() != null || release.getScript() != null)
        {
            sb.append("<text-representation>");
            element(sb, "language", release.getLanguage());
            element(sb, "script", release.getScript());
            sb.append("</text-representation>");
        }
        if (inc.contains("artist-credits"))
        {
            artistCredit(sb, release.getArtistCredit());
        }
        if (inc.contains("release-groups") && release.getReleaseGroup() != null)
        {
            releaseGroup(sb, release.getReleaseGroup(), release.getArtistCredit(), null, "");
        }
        if (release.getReleaseEventList() != null && !release.getReleaseEventList().getReleaseEvent().isEmpty())
        {
            ReleaseEvent first = release.getReleaseEventList().getReleaseEvent().get(0);
            element(sb, "date", release.getDate() != null ? release.getDate() : first.getDate());
            element(sb, "country", first.getCountry());
            sb.append("<release-event-list count=\"").append(release.getReleaseEventList().getReleaseEvent().size()).append("\">");
            for (ReleaseEvent event : release.getReleaseEventList().getReleaseEvent())
            {
                sb.append("<release-event>");
                element(sb, "date", event.getDate());
                if (event.getCountry() != null)
                {
                    sb.append("<area><iso-3166-1-code-list><iso-3166-1-code>").append(escape(event.getCountry()))
                            .append("</iso-3166-1-code></iso-3166-1-code-list></area>");
                }
                sb.append("</release-event>");
            }
            sb.append("</release-event-list>");
        }
        else
        {
            element(sb, "date", release.getDate());
        }
        element(sb, "barcode", release.getBarcode());
        element(sb, "asin", release.getAsin());
        if (inc.contains("labels") && release.getLabelInfoList() != null)
        {
            sb.append("<label-info-list count=\"").append(release.getLabelInfoList().getLabelInfo().size()).append("\">");
            for (LabelInfo labelInfo : release.getLabelInfoList().getLabelInfo())
            {
                sb.append("<label-info>");
                element(sb, "catalog-number", labelInfo.getCatalogNumber());
                if (labelInfo.getLabel() != null)
                {
                    sb.append("<label id=\"").append(labelInfo.getLabel().getId()).append("\">");
                    element(sb, "name", labelInfo.getLabel().getName());
                    sb.append("</label>");
                }
                sb.append("</label-info>");
            }
            sb.append("</label-info-list>");
        }
        if ((inc.contains("media") || inc.contains("recordings")) && release.getMediumList() != null)
        {
            media(sb, release, inc);
        }
        sb.append("</release>");
    }

    private void media(StringBuilder sb, Release release, Set<String> inc)
    {
        int trackCount = 0;
        for (Medium medium : release.getMediumList().getMedium())
        {
            trackCount += medium.getTrackList() == null ? 0 : medium.getTrackList().getDefTrack().size();
        }
        sb.append("<medium-list count=\"").append(release.getMediumList().getMedium().size()).append("\">");
        element(sb, "track-count", trackCount);
        int position = 1;
        for (Medium medium : release.getMediumList().getMedium())
        {
            sb.append("<medium>");
            element(sb, "title", medium.getTitle());
            element(sb, "position", position++);
            element(sb, "format", medium.getFormat());
            Collection<Medium.TrackList.Track> tracks = medium.getTrackList() == null ? List.of() : medium.getTrackList().getDefTrack();
            sb.append("<track-list count=\"").append(tracks.size()).append("\" offset=\"0\">");
            for (Medium.TrackList.Track track : inc.contains("recordings") ? tracks : List.<Medium.TrackList.Track>of())
            {
                sb.append("<track id=\"").append(track.getId()).append("\">");
                element(sb, "position", track.getPosition());
                // The number repeats the position, so it is always numeric here, while the real
                // service gives the number as printed on the medium, such as "A1".
                element(sb, "number", track.getPosition());
                element(sb, "title", track.getTitle());
                element(sb, "length", track.getLength() == null ? null : track.getLength() * 1000L);
                if (inc.contains("artist-credits") && track.getArtistCredit() != null)
                {
                    artistCredit(sb, track.getArtistCredit());
                }
                if (track.getRecording() != null)
                {
                    recording(sb, track.getRecording(), release.getArtistCredit(), inc);
                }
                sb.append("</track>");
            }
            sb.append("</track-list></medium>");
        }
        sb.append("</medium-list>");
    }

    private void recording(StringBuilder sb, Recording recording, ArtistCredit releaseCredit, Set<String> inc)
    {
        sb.append("<recording id=\"").append(recording.getId()).append("\">");
        element(sb, "title", recording.getTitle());
        element(sb, "length", recording.getLength() == null ? null : recording.getLength() * 1000L);
        if (inc.contains("artist-credits"))
        {
            artistCredit(sb, recording.getArtistCredit() != null ? recording.getArtistCredit() : releaseCredit);
        }
        if (inc.contains("isrcs") && recording.getIsrcList() != null && !recording.getIsrcList().getIsrc().isEmpty())
        {
            sb.append("<isrc-list count=\"").append(recording.getIsrcList().getIsrc().size()).append("\">");
            recording.getIsrcList().getIsrc().forEach(isrc -> sb.append("<isrc id=\"").append(escape(isrc.getId())).append("\"/>"));
            sb.append("</isrc-list>");
        }
        // Submitted user tags and ratings are written whenever any exist for the id, while the
        // real service gives them only for the user-tags and user-ratings includes and with
        // authentication.
        userTags(sb, recording.getId());
        element(sb, "user-rating", ratings.get(recording.getId()));
        sb.append("</recording>");
    }

    /**
     * A release group, with the titles of its releases as a release group search gives them.
     */
    void releaseGroup(StringBuilder sb, ReleaseGroup group, ArtistCredit credit, Collection<Release> releases, String score)
    {
        sb.append("<release-group id=\"").append(group.getId()).append('"');
        if (group.getPrimaryType() != null)
        {
            sb.append(" type=\"").append(escape(group.getPrimaryType())).append('"');
        }
        sb.append(score).append('>');
        element(sb, "title", group.getTitle());
        element(sb, "primary-type", group.getPrimaryType());
        if (group.getSecondaryTypeList() != null && !group.getSecondaryTypeList().getSecondaryType().isEmpty())
        {
            sb.append("<secondary-type-list>");
            group.getSecondaryTypeList().getSecondaryType().forEach(type -> element(sb, "secondary-type", type));
            sb.append("</secondary-type-list>");
        }
        artistCredit(sb, credit);
        if (releases != null)
        {
            sb.append("<release-list count=\"").append(releases.size()).append("\">");
            for (Release release : releases)
            {
                sb.append("<release id=\"").append(release.getId()).append("\">");
                element(sb, "title", release.getTitle());
                element(sb, "status", release.getStatus());
                sb.append("</release>");
            }
            sb.append("</release-list>");
        }
        userTags(sb, group.getId());
        sb.append("</release-group>");
    }

    private void userTags(StringBuilder sb, String id)
    {
        if (tags.containsKey(id))
        {
            sb.append("<user-tag-list>");
            tags.get(id).forEach(tag -> sb.append("<user-tag><name>").append(escape(tag)).append("</name></user-tag>"));
            sb.append("</user-tag-list>");
        }
    }

    static void artistCredit(StringBuilder sb, ArtistCredit credit)
    {
        if (credit == null)
        {
            return;
        }
        sb.append("<artist-credit>");
        for (NameCredit nameCredit : credit.getNameCredit())
        {
            sb.append("<name-credit");
            if (nameCredit.getJoinphrase() != null)
            {
                sb.append(" joinphrase=\"").append(escape(nameCredit.getJoinphrase())).append('"');
            }
            sb.append('>');
            element(sb, "name", nameCredit.getName());
            if (nameCredit.getArtist() != null)
            {
                artist(sb, nameCredit.getArtist(), "");
            }
            sb.append("</name-credit>");
        }
        sb.append("</artist-credit>");
    }

    static void artist(StringBuilder sb, Artist artist, String score)
    {
        sb.append("<artist id=\"").append(artist.getId()).append('"');
        if (artist.getType() != null)
        {
            sb.append(" type=\"").append(escape(artist.getType())).append('"');
        }
        sb.append(score).append('>');
        element(sb, "name", artist.getName());
        element(sb, "sort-name", artist.getSortName() != null ? artist.getSortName() : artist.getName());
        sb.append("</artist>");
    }
}
