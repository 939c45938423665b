/*
 * com4j binding for a playlist COM object, adding deletion and access to its track collection.
 */
package com.bravaza.jaikoz.itunes;

import com4j.IID;
import com4j.VTID;

/**
 * An iTunes playlist
 */
@IID("{3D5E072F-2A77-4B17-9E73-E03B77CCCCA9}")
public abstract interface IITPlaylist extends IITObject {
  @VTID(15)
  void delete();

  @VTID(29)
  IITTrackCollection tracks();
};
