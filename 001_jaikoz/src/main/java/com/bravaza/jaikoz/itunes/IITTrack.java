/*
 * com4j binding for a track COM object: a getter for its kind and setters for tag fields, each
 * taking the new value. The @VTID numbers are vtable slots, so they must match the COM interface,
 * not the declaration order.
 */
package com.bravaza.jaikoz.itunes;

import com4j.IID;
import com4j.VTID;

/**
 * An iTunes track
 */
@IID("{4CB0915D-1E54-4727-BAF3-CE6CC9A225A1}")
public abstract interface IITTrack extends IITObject {
  @VTID(15)
  void delete();

  @VTID(18)
  ITTrackKind kind();

  @VTID(21)
  void album(
    java.lang.String album);

  @VTID(23)
  void artist(
    java.lang.String artist);

  @VTID(26)
  void bpm(
    int beatsPerMinute);

  @VTID(30)
  void compilation(
    boolean isCompilation);

  @VTID(32)
  void composer(
    java.lang.String composer);

  @VTID(35)
  void discCount(
    int discCount);

  @VTID(37)
  void discNumber(
    int discNumber);

  @VTID(46)
  void genre(
    java.lang.String genre);

  @VTID(57)
  void rating(
    int rating);

  @VTID(64)
  void trackCount(
    int trackCount);

  @VTID(66)
  void trackNumber(
    int trackNumber);

  @VTID(70)
  void year(
    int year);
};
