/*
 * Kinds of track as a com4j enum, each constant carrying the integer COM value that comEnumValue
 * returns, with 0 meaning unknown.
 */
package com.bravaza.jaikoz.itunes;

import com4j.ComEnum;

/**
 * The kind of a track
 */
public enum ITTrackKind implements ComEnum {
  ITTrackKindUnknown(0),
  ITTrackKindFile(1),
  ITTrackKindCD(2),
  ITTrackKindURL(3),
  ITTrackKindDevice(4),
  ITTrackKindSharedLibrary(5);

  private final int value;
  ITTrackKind(int value){ this.value=value; }
  public int comEnumValue(){ return value; }
};
