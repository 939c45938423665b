package com.bravaza.jaikoz.itunes;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * An iTunes object: the base of sources, playlists and tracks
 */
@IID("{9FAB0E27-70D7-4E3A-9965-B0C8B8869BB6}")
public abstract interface IITObject extends Com4jObject {
  @VTID(8)
  java.lang.String name();

  @VTID(9)
  void setName(
    java.lang.String pName);

  @VTID(13)
  int trackID();

  @VTID(14)
  int trackDatabaseID();
};
