package org.musicbrainz.mmd2;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class Alias {
    @XmlAttribute
    protected String locale;
    @XmlValue
    protected String content;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String value) {
        this.locale = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }
}
