/*
 * Orders Discogs release details by their released value in its natural order, placing releases
 * without a value after all that have one.
 */
package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.manipulate.discogs.ReleaseDetails;

import java.util.Comparator;

/**
 * Sort by released date, empty released dates go at end
  */
 class DiscogsReleaseDateComparator implements Comparator<ReleaseDetails> {

     public int compare(ReleaseDetails release1, ReleaseDetails release2) {

         if (release1.getReleased() == null && release2.getReleased() == null) {
             return 0;
         }
         else if (release1.getReleased() != null && release2.getReleased() == null) {
             // For example, a dated release compared with an undated one returns -1, so the
             // undated one sorts later.
             return -1;
         }
         else if (release1.getReleased() == null && release2.getReleased() != null) {
             return 1;
         }

         return release1.getReleased().compareTo(release2.getReleased());
     }
 }
