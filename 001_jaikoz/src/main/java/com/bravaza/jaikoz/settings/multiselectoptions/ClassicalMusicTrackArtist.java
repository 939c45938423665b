package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Track Artist for Classical Music
 */
public enum ClassicalMusicTrackArtist {
  /**
   * PerformersAndOrchestra
   */
  PERFORMERS_AND_ORCHESTRA(TextLabel.CLASSICAL_ARTIST_PERFORMER_AND_ORCHESTRA),
  /**
   * PerformersAndOrchestraAndConductor
   */
  PERFORMERS_AND_ORCHESTRA_AND_CONDUCTOR(TextLabel.CLASSICAL_ARTIST_PERFORMER_AND_ORCHESTRA_AND_CONDUCTOR),
  /**
   * PerformersAndOrchestraAndConductorAndComposer
   */
  PERFORMERS_AND_ORCHESTRA_AND_CONDUCTOR_AND_COMPOSER(TextLabel.CLASSICAL_ARTIST_PERFORMER_AND_ORCHESTRA_AND_CONDUCTOR_AND_COMPOSER),
  /**
   * Any None empty field from perfomer/Orchestra/Conductor/Composer
   */
  PERFORMERS_OR_ORCHESTRA_OR_CONDUCTOR_OR_COMPOSER(TextLabel.CLASSICAL_ARTIST_PERFORMER_OR_ORCHESTRA_OR_CONDUCTOR_OR_COMPOSER),
  /**
   * Composer
   */
  COMPOSER(TextLabel.CLASSICAL_ARTIST_COMPOSER),
  /**
   * MusicBrainz Track Artist
   */
  MUSICBRAINZ_TRACK_ARTIST(TextLabel.CLASSICAL_ARTIST_MB_TRACK_ARTIST),
  /**
   * MusicBrainz Recording Artist
   */
  MUSICBRAINZ_RECORDING_ARTIST(TextLabel.CLASSICAL_ARTIST_MB_RECORDING_ARTIST),
  /**
   * MusicBrainz Recording Artist and Track Artist
   */
  MUSICBRAINZ_RECORDING_AND_TRACK_ARTIST(TextLabel.CLASSICAL_ARTIST_MB_RECORDING_AND_TRACK_ARTIST),
  /**
   * Fall back to MusicBrainz Track Artist Recording Artist if empty
   */
  MUSICBRAINZ_TRACK_AND_RECORDING_ARTIST(TextLabel.CLASSICAL_ARTIST_MB_TRACK_AND_RECORDING_ARTIST);

  private TextLabel label;

  ClassicalMusicTrackArtist(TextLabel label) {
    this.label = label;
  }

  /**
   * Get name
   *
   * @return
   */
  public String getName() {
    // This is TextLabel text, not the constant name, so valueOf cannot read it back.
    return label.getMsg();
  }

  /**
   * Get Label
   *
   * @return
   */
  public TextLabel getLabel() {
    return this.label;
  }

  /**
   * Get name
   *
   * @return
   */
  public String toString() {
    return getName();
  }

  /**
   * NameKey used by Combobox
   *
   * @return
   */
  public static List<NameKey> getOptions() {
    List<NameKey> options = new ArrayList<>();
    for (ClassicalMusicTrackArtist next : ClassicalMusicTrackArtist.values()) {
      // Options come out in declaration order, so combo index equals ordinal.
      options.add(new NameKey(next.ordinal(), next.getLabel()));
    }
    return options;
  }
}
