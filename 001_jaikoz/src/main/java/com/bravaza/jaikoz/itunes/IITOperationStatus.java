package com.bravaza.jaikoz.itunes;

import com4j.Com4jObject;
import com4j.IID;
import com4j.ReturnValue;
import com4j.VTID;

/**
 * The status of an operation
 */
@IID("{206479C9-FE32-4F9B-A18A-475AC939B479}")
public abstract interface IITOperationStatus extends Com4jObject {
  // Properties:
  /**
   * <p>
   * Returns True if the operation is still in progress.
   * </p>
   */

  @VTID(7)
  boolean inProgress();


  /**
   * <p>
   * Returns the tracks that were involved in this operation (if known). May be empty, and should be checked each time in case of dynamic playlists. 
   * By default, index applies to active playlist.
   * </p>
   * @param index Mandatory int parameter.
   */
  @VTID(8)
  @ReturnValue(defaultPropertyThrough={IITTrackCollection.class})
  IITTrack tracks(
    int index);


  /**
   * <p>
   * Returns the tracks that were involved in this operation (if known). May be empty, and should be checked each time in case of dynamic playlists. 
   * By default, index applies to active playlist.
   * </p>
   */

  @VTID(8)
  IITTrackCollection tracks();
};
