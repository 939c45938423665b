package org.musicbrainz.mmd2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class Iso31661CodeList {
    @XmlElement(name = "iso-3166-1-code")
    protected List<String> iso31661Code = new ArrayList<>();

    public List<String> getIso31661Code() {
        return iso31661Code;
    }
}
