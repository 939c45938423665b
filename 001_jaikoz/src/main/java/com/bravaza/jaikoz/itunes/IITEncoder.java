package com.bravaza.jaikoz.itunes;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * An iTunes Encoder
 */
@IID("{1CF95A1C-55FE-4F45-A2D3-85AC6C504A73}")
public abstract interface IITEncoder extends Com4jObject {
  // Properties:
  /**
   * <p>
   * The name of the encoder.
   * </p>
   */

  @VTID(7)
  java.lang.String name();


  /**
   * <p>
   * The format of the encoder.
   * </p>
   */

  @VTID(8)
  java.lang.String format();
};
