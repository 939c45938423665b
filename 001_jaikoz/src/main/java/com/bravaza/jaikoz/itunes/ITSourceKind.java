/*
 * Kinds of source as a com4j enum. comEnumValue supplies each constant's integer COM value, from 0
 * for unknown to 7 for shared library.
 */
package com.bravaza.jaikoz.itunes;

import com4j.ComEnum;

/**
 * The kind of a source
 */
public enum ITSourceKind implements ComEnum {
  ITSourceKindUnknown(0),
  ITSourceKindLibrary(1),
  ITSourceKindIPod(2),
  ITSourceKindAudioCD(3),
  ITSourceKindMP3CD(4),
  ITSourceKindDevice(5),
  ITSourceKindRadioTuner(6),
  ITSourceKindSharedLibrary(7);

  private final int value;
  ITSourceKind(int value){ this.value=value; }
  public int comEnumValue(){ return value; }
};
