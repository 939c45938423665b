/*
 * Contract for turning one playlist file into the files it lists.
 */
package com.bravaza.jaikoz.playlist;

import java.io.File;
import java.util.List;

public interface PlayListReader
{
    List<File> getFiles();
}
