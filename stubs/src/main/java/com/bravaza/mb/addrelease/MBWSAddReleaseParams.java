package com.bravaza.mb.addrelease;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the field names of the form that seeds a
 * new release in MusicBrainz's release editor; indexed fields are joined as name.N.field.
 */
public enum MBWSAddReleaseParams
{
    ARTIST_CREDIT_NAMES("artist_credit.names"),
    ARTISTS_ID("mbid"),
    BARCODE("barcode"),
    EDIT_NOTE("edit_note"),
    EVENTS_COUNTRY("events.0.country"),
    EVENTS_DATE_DAY("events.0.date.day"),
    EVENTS_DATE_MONTH("events.0.date.month"),
    EVENTS_DATE_YEAR("events.0.date.year"),
    JOIN_PHRASE("join_phrase"),
    LABELS("labels"),
    LABELS_CATALOGNO("catalog_number"),
    LABELS_ID("mbid"),
    LANGUAGE("language"),
    MEDIUMS("mediums"),
    MEDIUM_TRACK("track"),
    MEDIUM_TRACK_ARTIST_CREDIT("artist_credit.names"),
    MEDIUM_TRACK_LENGTH("length"),
    MEDIUM_TRACK_NAME("name"),
    NAME("name"),
    RECORDING("recording"),
    RELEASE_GROUP_ID("release_group"),
    RELEASE_NAME("name"),
    SCRIPT("script"),
    STATUS("status"),
    TYPE("type"),
    URLS_URL("urls.0.url"),
    URLS_URL_LINK_TYPE("urls.0.link_type");

    private final String value;

    MBWSAddReleaseParams(String value)
    {
        this.value = value;
    }

    public String getParam()
    {
        return value;
    }
}
