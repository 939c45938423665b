/*
 * Supplies the single version option offered for WMA files.
 */
package com.bravaza.jaikoz.data.wma;

import com.bravaza.jaikoz.celldata.VersionCell;

public class WmaVersions
{

    /**
     * Also serves as the label of that single version.
     */
    public static String WMA = "Wma";

    public static VersionCell.Version[] getVersionsAsArray()
    {
        VersionCell.Version[] versions = new VersionCell.Version[1];
        versions[0] = new VersionCell.Version(WMA);
        return versions;
    }
}
