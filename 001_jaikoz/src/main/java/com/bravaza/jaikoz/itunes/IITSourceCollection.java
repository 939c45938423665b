package com.bravaza.jaikoz.itunes;

import com4j.Com4jObject;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

/**
 * A list of iTunes sources
 */
@IID("{2FF6CE20-FF87-4183-B0B3-F323D047AF41}")
public abstract interface IITSourceCollection extends Com4jObject,java.lang.Iterable<Com4jObject> {
  // Properties:
  /**
   * <p>
   * Number of sources in the collection.
   * </p>
   */

  @VTID(7)
  int count();

  // Methods:
  /**
   * <p>
   * Gets a source with the specified index.
   * </p>
   * @param index Mandatory int parameter.
   */

  @VTID(8)
  @DefaultMethod
  IITSource item(
    int index);


  /**
   * <p>
   * Gets a source with the specified name (case insensitive).
   * </p>
   * @param name Mandatory java.lang.String parameter.
   */

  @VTID(9)
  IITSource itemByName(
    java.lang.String name);


  /**
   * <p>
   * Gets the IEnumVARIANT object of an enumerator for a collection.
   * </p>
   */

  @VTID(10)
  Iterator<Com4jObject> iterator();

};
