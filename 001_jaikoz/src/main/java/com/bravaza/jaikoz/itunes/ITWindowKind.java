/*
 * Kinds of window as a com4j enum, each constant mapped through comEnumValue to its integer COM
 * value, from 0 for unknown to 5.
 */
package com.bravaza.jaikoz.itunes;

import com4j.ComEnum;

/**
 * The kind of a window
 */
public enum ITWindowKind implements ComEnum {
  ITWindowKindUnknown(0),
  ITWindowKindBrowser(1),
  ITWindowKindPlaylist(2),
  ITWindowKindEQ(3),
  ITWindowKindArtwork(4),
  ITWindowKindNowPlaying(5);

  private final int value;
  ITWindowKind(int value){ this.value=value; }
  public int comEnumValue(){ return value; }
};
