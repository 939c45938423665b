/*
 * Holds the sets of script field names a script uses, one set each of JaikozFieldName,
 * MusicBrainzFieldName and DiscogsFieldName, filled and read through plain getters and setters.
 */
package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.data.DiscogsFieldName;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MusicBrainzFieldName;

import java.util.Set;

/**
 * Holds the fields used in a script
 */
public class UsedScriptFields
{
    /**
     * All three sets stay null until their setter is called, because the constructor assigns
     * nothing.
     */
    private Set<JaikozFieldName> scriptFields;
    private Set<MusicBrainzFieldName> mbScriptFields;
    private Set<DiscogsFieldName> discogsScriptFields;

    public UsedScriptFields()
    {

    }

    public Set<JaikozFieldName> getScriptFields()
    {
        return scriptFields;
    }

    public void setScriptFields(Set<JaikozFieldName> scriptFields)
    {
        // Keeps the caller's set itself rather than a copy, so later changes to that set show
        // through the getter.
        this.scriptFields = scriptFields;
    }

    public Set<MusicBrainzFieldName> getMbScriptFields()
    {
        return mbScriptFields;
    }

    public void setMbScriptFields(Set<MusicBrainzFieldName> mbScriptFields)
    {
        this.mbScriptFields = mbScriptFields;
    }

    public Set<DiscogsFieldName> getDiscogsScriptFields() {
        return discogsScriptFields;
    }

    public void setDiscogsScriptFields(Set<DiscogsFieldName> discogsScriptFields) {
        this.discogsScriptFields = discogsScriptFields;
    }

}
