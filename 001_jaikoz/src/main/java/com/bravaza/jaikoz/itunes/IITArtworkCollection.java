package com.bravaza.jaikoz.itunes;

import com4j.Com4jObject;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

/**
 * Iteration yields plain Com4jObject elements, so callers must query each one for IITArtwork;
 * item(int) returns it already typed.
 */
@IID("{BF2742D7-418C-4858-9AF9-2981B062D23E}")
public abstract interface IITArtworkCollection extends Com4jObject,java.lang.Iterable<Com4jObject> {
  // Properties:
  /**
   * <p>
   * Number of elements in the collection.
   * </p>
   */

  @VTID(7)
  int count();

  // Methods:
  /**
   * <p>
   * Gets the IITArtwork with the specified index. Note that the index is one based for VBScript - if you wish to retrieve the first artwork, 
   * use Item(1).
   * </p>
   * @param index Mandatory int parameter.
   */

  @VTID(8)
  @DefaultMethod
  IITArtwork item(
    int index);


  /**
   * <p>
   * Gets the IEnumVARIANT object of an enumerator for a collection.
   * </p>
   */

  @VTID(9)
  Iterator<Com4jObject> iterator();

};
