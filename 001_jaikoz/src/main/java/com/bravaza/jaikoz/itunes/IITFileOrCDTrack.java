/*
 * com4j binding for file or CD tracks: a location getter and setter, updateInfoFromFile, and
 * setters for album artist and sort fields. Each @VTID is the method's COM vtable slot.
 */
package com.bravaza.jaikoz.itunes;

import com4j.IID;
import com4j.VTID;

/**
 * A file or CD track
 */
@IID("{00D7FE99-7868-4CC7-AD9E-ACFD70D09566}")
public abstract interface IITFileOrCDTrack extends IITTrack {
  @VTID(72)
  java.lang.String location();

  @VTID(73)
  void updateInfoFromFile();

  @VTID(99)
  void albumArtist(
    java.lang.String albumArtist);

  @VTID(115)
  void sortAlbumArtist(
    java.lang.String albumArtist);

  @VTID(117)
  void sortArtist(
    java.lang.String artist);

  @VTID(119)
  void sortComposer(
    java.lang.String composer);

  @VTID(130)
  void location(
    java.lang.String location);
};
