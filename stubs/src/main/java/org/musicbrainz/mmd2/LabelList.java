package org.musicbrainz.mmd2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class LabelList {
    protected List<Label> label = new ArrayList<>();

    public List<Label> getLabel() {
        return label;
    }
}
