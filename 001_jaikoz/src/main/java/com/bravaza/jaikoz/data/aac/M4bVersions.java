/*
 * Supplies the one version label "M4b" as a single-element VersionCell.Version array, built new on
 * each call.
 */
package com.bravaza.jaikoz.data.aac;

import com.bravaza.jaikoz.celldata.VersionCell;

/**
 * Aac Versions
 */
public class M4bVersions
{
   public static String M4b = "M4b";

   public static VersionCell.Version[]  getVersionsAsArray()
   {
       VersionCell.Version[] versions = new VersionCell.Version[]{new VersionCell.Version(M4b)
       };
       return versions;
   }



}
