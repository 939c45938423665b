package com.bravaza.jaikoz.itunes;

import com4j.Holder;
import com4j.IID;
import com4j.VTID;

/**
 * The status of an ongoing file conversion operation
 */
@IID("{7063AAF6-ABA0-493B-B4FC-920A9F105875}")
public abstract interface IITConvertOperationStatus extends IITOperationStatus {
  // Methods:
  /**
   * <p>
   * Goes and gets the conversion status information
   * </p>
   * @param trackName Mandatory java.lang.String parameter.
   * @param progressValue Mandatory java.lang.Integer parameter.
   * @param maxProgressValue Mandatory java.lang.Integer parameter.
   */

  @VTID(9)
  void getConversionStatus(
    Holder<java.lang.String> trackName,
    Holder<java.lang.Integer> progressValue,
    Holder<java.lang.Integer> maxProgressValue);


  /**
   * <p>
   * Stops this conversion.
   * </p>
   */

  @VTID(10)
  void stopConversion();


  /**
   * <p>
   * The name of the track being converted, if it can be obtained.
   * </p>
   */

  @VTID(11)
  java.lang.String trackName();


  /**
   * <p>
   * The progress value (between 0 and MaxProgressValue).
   * </p>
   */

  @VTID(12)
  int progressValue();


  /**
   * <p>
   * The progress report maximum value.
   * </p>
   */

  @VTID(13)
  int maxProgressValue();
};
