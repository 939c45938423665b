package com.bravaza.jaikoz.itunes;

import com4j.IID;
import com4j.ReturnValue;
import com4j.VTID;

/**
 * The selectedTracks overloads share slot 32; the int form fetches one track through the
 * collection's default method.
 */
@IID("{349CBB45-2E5A-4822-8E4A-A75555A186F7}")
public abstract interface IITPlaylistWindow extends IITWindow {
  // Properties:
  /**
   * <p>
   * The selected tracks.
   * </p>
   */

  @VTID(32)
  @ReturnValue(defaultPropertyThrough={IITTrackCollection.class})
  IITTrack selectedTracks(
    int index);


  /**
   * <p>
   * The selected tracks.
   * </p>
   */

  @VTID(32)
  IITTrackCollection selectedTracks();


  /**
   * <p>
   * The playlist.
   * </p>
   */

  @VTID(33)
  IITPlaylist playlist();
};
