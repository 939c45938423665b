/*
 * Artwork formats mapped to the integer COM values that com4j reads through comEnumValue; each
 * constant must keep its number.
 */
package com.bravaza.jaikoz.itunes;

import com4j.ComEnum;

/**
 * The format of an artwork
 */
public enum ITArtworkFormat implements ComEnum {
  ITArtworkFormatUnknown(0),
  ITArtworkFormatJPEG(1),
  ITArtworkFormatPNG(2),
  ITArtworkFormatBMP(3);

  private final int value;
  ITArtworkFormat(int value){ this.value=value; }
  public int comEnumValue(){ return value; }
};
