package com.bravaza.jaikoz.itunes;

import com4j.IID;
import com4j.VTID;

/**
 * An audio CD playlist
 */
@IID("{CF496DF3-0FED-4D7D-9BD8-529B6E8A082E}")
public abstract interface IITAudioCDPlaylist extends IITPlaylist {
  // Properties:
  /**
   * <p>
   * The artist name for the CD.
   * </p>
   */

  @VTID(30)
  java.lang.String artist();


  /**
   * <p>
   * Is this A Compliation CD.
   * </p>
   */

  @VTID(31)
  boolean compilation();


  /**
   * <p>
   * The composer name for the CD.
   * </p>
   */

  @VTID(32)
  java.lang.String composer();


  /**
   * <p>
   * The disc count for the CD.
   * </p>
   */

  @VTID(33)
  int discCount();


  /**
   * <p>
   * The disc number for the CD.
   * </p>
   */

  @VTID(34)
  int discNumber();


  /**
   * <p>
   * The genre name for the CD.
   * </p>
   */

  @VTID(35)
  java.lang.String genre();


  /**
   * <p>
   * The year for the CD.
   * </p>
   */

  @VTID(36)
  int year();

  // Methods:
  /**
   * <p>
   * Reveals the specified playlist.
   * </p>
   */

  @VTID(37)
  void reveal();
};
