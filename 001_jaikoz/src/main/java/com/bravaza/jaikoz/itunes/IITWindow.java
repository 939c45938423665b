/*
 * com4j binding for an application window, exposing its kind and whether it is visible.
 */
package com.bravaza.jaikoz.itunes;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * An iTunes window
 */
@IID("{370D7BE0-3A89-4A42-B902-C75FC138BE09}")
public abstract interface IITWindow extends Com4jObject {
  @VTID(8)
  ITWindowKind kind();

  @VTID(9)
  boolean visible();
};
