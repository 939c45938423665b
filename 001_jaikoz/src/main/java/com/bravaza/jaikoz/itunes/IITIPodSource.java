package com.bravaza.jaikoz.itunes;

import com4j.IID;
import com4j.VTID;

/**
 * An iPod source
 */
@IID("{CF4D8ACE-1720-4FB9-B0AE-9877249E89B0}")
public abstract interface IITIPodSource extends IITSource {
  // Methods:
  /**
   * <p>
   * Updates the iPod,includingits firmware, ifatall possible.
   * </p>
   */

  @VTID(19)
  void updateIPod();


  /**
   * <p>
   * Prepares the iPod for disconnection.
   * </p>
   */

  @VTID(20)
  void ejectIPod();


  /**
   * <p>
   * Gets the iPod firmware version:
   * </p>
   * <p>
   * Returns an empty string if the iPod motherboard has not been updated to the latest version - For an iPod mini or iPod photo, use IITWrapper DeviceVersion
   * </p>
   */

  @VTID(21)
  java.lang.String softwareVersion();
};
