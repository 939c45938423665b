package com.bravaza.jaikoz.itunes;

import com4j.Com4jObject;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

/**
 * A list of iTunes encoders
 */
@IID("{8862BCA9-168D-4549-A9D5-ADB35E553BA6}")
public abstract interface IITEncoderCollection extends Com4jObject,java.lang.Iterable<Com4jObject> {
  // Properties:
  /**
   * <p>
   * Number of encoders in the collection.
   * </p>
   */

  @VTID(7)
  int count();

  // Methods:
  /**
   * <p>
   * Gets a user encoder with the specified index.
   * </p>
   * @param index Mandatory int parameter.
   */

  @VTID(8)
  @DefaultMethod
  IITEncoder item(
    int index);


  /**
   * <p>
   * Gets a user encoder with the specified name (case insensitive).
   * </p>
   * @param name Mandatory java.lang.String parameter.
   */

  @VTID(9)
  IITEncoder itemByName(
    java.lang.String name);


  /**
   * <p>
   * Gets the IEnumVARIANT object of an enumerator for a collection.
   * </p>
   */

  @VTID(10)
  Iterator<Com4jObject> iterator();

};
