/*
 * com4j binding for a list of windows, with a count and an indexed item lookup marked as the
 * default method.
 */
package com.bravaza.jaikoz.itunes;

import com4j.Com4jObject;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

/**
 * A list of iTunes windows
 */
@IID("{3D8DE381-6C0E-481F-A865-E2385F59FA43}")
public abstract interface IITWindowCollection extends Com4jObject {
  @VTID(7)
  int count();

  @VTID(8)
  @DefaultMethod
  IITWindow item(
    int index);
};
