package com.bravaza.jaikoz.itunes;

import com4j.IID;
import com4j.VTID;

/**
 * An iTunes library playlist
 */
@IID("{53AE1704-491C-4289-94A0-958815675A3D}")
public abstract interface IITLibraryPlaylist extends IITPlaylist {
  // Methods:
  /**
   * <p>
   * Adds a file or files to the playlist.
   * </p>
   * @param path Mandatory java.lang.String parameter.
   */

  @VTID(30)
  IITOperationStatus addFile(
    java.lang.String path);


  /**
   * <p>
   * Atomically adds a set of files to the playlist.
   * </p>
   * @param filePaths Mandatory java.lang.Object parameter.
   */

  @VTID(31)
  IITOperationStatus addFiles(
    java.lang.Object filePaths);


  /**
   * <p>
   * Add a track by URL to the playlist
   * </p>
   * @param url Mandatory java.lang.String parameter.
   */

  @VTID(32)
  IITURLTrack addURL(
    java.lang.String url);


  /**
   * <p>
   * Adds a track to the playlist.
   * </p>
   * @param iTrack Mandatory java.lang.Object parameter.
   */

  @VTID(33)
  IITTrack addTrack(
    java.lang.Object iTrack);
};
