/*
 * com4j binding for a user playlist: adding a file by path, adding an existing track object, and
 * creating a child playlist by name.
 */
package com.bravaza.jaikoz.itunes;

import com4j.IID;
import com4j.VTID;

/**
 * A user-created playlist or playlist folder
 */
@IID("{0A504DED-A0B5-465A-8A94-50E20D7DF692}")
public abstract interface IITUserPlaylist extends IITPlaylist {
  @VTID(30)
  IITOperationStatus addFile(
    java.lang.String path);

  @VTID(33)
  IITTrack addTrack(
    java.lang.Object iTrack);

  @VTID(39)
  IITPlaylist createPlaylist(
    java.lang.String playlistName);
};
