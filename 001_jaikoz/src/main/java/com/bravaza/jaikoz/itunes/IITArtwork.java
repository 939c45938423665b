package com.bravaza.jaikoz.itunes;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * An iTunes artwork
 */
@IID("{D0A6C1F8-BF3D-4CD8-AC47-FE32BDD17257}")
public abstract interface IITArtwork extends Com4jObject {
  // Methods:
  /**
   * <p>
   * Deletes the artwork.
   * </p>
   */

  @VTID(7)
  void delete();


  /**
   * <p>
   * Set the artwork from a specified file.
   * </p>
   * @param path Mandatory java.lang.String parameter.
   */

  @VTID(8)
  void setArtworkFromFile(
    java.lang.String path);


  /**
   * <p>
   * Writes the artwork to the specified file.  Overwrites an existing file.
   * </p>
   * @param path Mandatory java.lang.String parameter.
   */

  @VTID(9)
  void saveArtworkToFile(
    java.lang.String path);


  /**
   * <p>
   * The data format of the picture.
   * </p>
   */

  @VTID(10)
  ITArtworkFormat format();


  /**
   * <p>
   * True if this is downloaded artwork.
   * </p>
   */

  @VTID(11)
  boolean isDownloadedArtwork();
};
