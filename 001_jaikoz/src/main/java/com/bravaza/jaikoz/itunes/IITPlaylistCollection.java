package com.bravaza.jaikoz.itunes;

import com4j.Com4jObject;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

/**
 * A list of iTunes playlists
 */
@IID("{FF194254-909D-4437-9C50-3AAC2AE6305C}")
public abstract interface IITPlaylistCollection extends Com4jObject,java.lang.Iterable<Com4jObject> {
  // Properties:
  /**
   * <p>
   * Number of user playlists in the collection.
   * </p>
   */

  @VTID(7)
  int count();

  // Methods:
  /**
   * <p>
   * Gets a user playlist with the specified index.
   * </p>
   * @param index Mandatory int parameter.
   */

  @VTID(8)
  @DefaultMethod
  IITPlaylist item(
    int index);


  /**
   * <p>
   * Gets a playlist with the specified name (case insensitive).
   * </p>
   * @param name Mandatory java.lang.String parameter.
   */

  @VTID(9)
  IITPlaylist itemByName(
    java.lang.String name);


  /**
   * <p>
   * Gets the IEnumVARIANT object of an enumerator for a collection.
   * </p>
   */

  @VTID(10)
  Iterator<Com4jObject> iterator();

};
