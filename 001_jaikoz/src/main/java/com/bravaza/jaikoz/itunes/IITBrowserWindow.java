package com.bravaza.jaikoz.itunes;

import com4j.IID;
import com4j.ReturnValue;
import com4j.VTID;

/**
 * Both selectedTracks methods share vtable slot 34: the int form reads one track through the
 * returned collection's default item method, and the other returns the whole collection.
 */
@IID("{C999F455-C4D5-4AA4-8277-F99753699974}")
public abstract interface IITBrowserWindow extends IITWindow {
  // Properties:
  /**
   * <p>
   * Is the iTunes window in mini-player mode?
   * </p>
   */

  @VTID(32)
  boolean miniPlayer();


  /**
   * <p>
   * Is the iTunes window in mini-player mode?
   * </p>
   */

  @VTID(33)
  void miniPlayer(
    boolean pMiniPlayer);


  /**
   * <p>
   * The selected tracks.
   * </p>
   */

  @VTID(34)
  @ReturnValue(defaultPropertyThrough={IITTrackCollection.class})
  IITTrack selectedTracks(
    int index);


  /**
   * <p>
   * The selected tracks.
   * </p>
   */

  @VTID(34)
  IITTrackCollection selectedTracks();


  /**
   * <p>
   * The playlist currently displayed in the window.
   * </p>
   */

  @VTID(35)
  IITPlaylist selectedPlaylist();


  /**
   * <p>
   * The playlist currently displayed in the window.
   * </p>
   */

  @VTID(36)
  void selectedPlaylist(
    java.lang.Object ppITPlaylist);

};
