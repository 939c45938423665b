package com.bravaza.jaikoz.itunes;

import com4j.IID;
import com4j.ReturnValue;
import com4j.VTID;

/**
 * A source
 */
@IID("{AEC1C4D3-AEF1-4255-B892-3E3D13ADFDF9}")
public abstract interface IITSource extends IITObject {
  // Properties:
  /**
   * <p>
   * The kind of source.
   * </p>
   */

  @VTID(15)
  ITSourceKind kind();


  /**
   * <p>
   * The total size of the source, if it has a fixed size
   * </p>
   */

  @VTID(16)
  double capacity();


  /**
   * <p>
   * The free space on the source, if it has a fixed size
   * </p>
   */

  @VTID(17)
  double freeSpace();


  /**
   * <p>
   * Returns the playlists for the source specified by sourceIndex. By default, sourceIndex=1. Returns new instances of the objects on each call to Playlists.
   * </p>
   * @param playlistIndex Mandatory int parameter.
   */
  @VTID(18)
  @ReturnValue(defaultPropertyThrough={IITPlaylistCollection.class})
  IITPlaylist playlists(
    int playlistIndex);


  /**
   * <p>
   * Returns the playlists for the source specified by sourceIndex. By default, sourceIndex=1. Returns new instances of the objects on each call to Playlists.
   * </p>
   */

  @VTID(18)
  IITPlaylistCollection playlists();
};
