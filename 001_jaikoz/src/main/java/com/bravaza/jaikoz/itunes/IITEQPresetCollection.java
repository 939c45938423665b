package com.bravaza.jaikoz.itunes;

import com4j.Com4jObject;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

/**
 * A list of iTunes equalizer presets
 */
@IID("{AEF4D111-3331-48DA-B0C2-B468D5D61D08}")
public abstract interface IITEQPresetCollection extends Com4jObject,java.lang.Iterable<Com4jObject> {
  // Properties:
  /**
   * <p>
   * Number of EQ presets in the collection.
   * </p>
   */

  @VTID(7)
  int count();

  // Methods:
  /**
   * <p>
   * Gets a user EQ Preset with the specified index.
   * </p>
   * @param index Mandatory int parameter.
   */

  @VTID(8)
  @DefaultMethod
  IITEQPreset item(
    int index);


  /**
   * <p>
   * Gets a user EQ Preset with the specified name (case insensitive).
   * </p>
   * @param name Mandatory java.lang.String parameter.
   */

  @VTID(9)
  IITEQPreset itemByName(
    java.lang.String name);


  /**
   * <p>
   * Gets the IEnumVARIANT object of an enumerator for a collection.
   * </p>
   */

  @VTID(10)
  Iterator<Com4jObject> iterator();

};
