package org.musicbrainz.mmd2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class UserTagList {
    @XmlElement(name = "user-tag")
    protected List<UserTag> userTag = new ArrayList<>();

    public List<UserTag> getUserTag() {
        return userTag;
    }
}
