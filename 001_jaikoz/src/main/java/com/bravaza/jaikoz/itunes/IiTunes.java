/*
 * com4j binding for the top-level application COM object. It covers quitting, listing windows,
 * reaching the library source and playlist, creating a folder, and reading an object's persistent
 * ID as high and low int halves.
 */
package com.bravaza.jaikoz.itunes;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * The iTunes application
 */
@IID("{9DD6680B-3EDC-40DB-A771-E6FE4832E34A}")
public abstract interface IiTunes extends Com4jObject {
  @VTID(29)
  void quit();

  @VTID(34)
  IITWindowCollection windows();

  @VTID(60)
  IITSource librarySource();

  @VTID(61)
  IITLibraryPlaylist libraryPlaylist();

  @VTID(84)
  IITPlaylist createFolder(
    java.lang.String folderName);

  @VTID(88)
  int itObjectPersistentIDHigh(
    java.lang.Object iObject);

  @VTID(89)
  int itObjectPersistentIDLow(
    java.lang.Object iObject);
};
