/*
 * Supplies the one version label "Mp4" as a single-element VersionCell.Version array, built new on
 * each call.
 */
package com.bravaza.jaikoz.data.aac;

import com.bravaza.jaikoz.celldata.VersionCell;

/**
 * Mp4 Versions
 */
public class Mp4Versions
{
   public static String Mp4 = "Mp4";

   public static VersionCell.Version[]  getVersionsAsArray()
   {
       VersionCell.Version[] versions = new VersionCell.Version[]{new VersionCell.Version(Mp4)
       };
       return versions;
   }



}
