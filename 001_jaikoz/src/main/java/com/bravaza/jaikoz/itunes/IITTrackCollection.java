/*
 * com4j binding for a track list: a count, a default item lookup by index, and a lookup by
 * persistent ID split into two int halves.
 */
package com.bravaza.jaikoz.itunes;

import com4j.Com4jObject;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

/**
 * A list of iTunes tracks
 */
@IID("{755D76F1-6B85-4CE4-8F5F-F88D9743DCD8}")
public abstract interface IITTrackCollection extends Com4jObject {
  @VTID(7)
  int count();

  @VTID(8)
  @DefaultMethod
  IITTrack item(
    int index);

  @VTID(12)
  IITTrack itemByPersistentID(
    int highID,
    int lowID);
};
