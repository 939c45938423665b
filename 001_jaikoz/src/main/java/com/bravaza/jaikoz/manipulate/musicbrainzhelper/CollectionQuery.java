/*
 * Declares a collection submission query that can be given a set of release ids, prepared, and
 * then performed to give a string result.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.JaikozException;

import java.util.Set;

/**
 * Query the MusicBrainz collection
 */
public interface CollectionQuery
{
    public int addReleases(Set<String> releaseIds) throws JaikozException;
    public void prepareForSubmission();
    public String performSubmissionQuery() throws JaikozException;

}
