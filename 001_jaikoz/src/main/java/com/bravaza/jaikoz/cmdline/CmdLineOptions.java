/*
 * Holds the values that JCommander fills from the -l, -m and -d flags. Each field stays null when
 * its flag is absent, and CmdLineDecoder checks for that before using it.
 */
package com.bravaza.jaikoz.cmdline;

import java.nio.file.Path;

public class CmdLineOptions {

    //Logging Properties
    @com.beust.jcommander.Parameter(names = "-l", description="Jaikoz log level from 0 to 7, 0 is lowest")
    public Integer logLevel;

    @com.beust.jcommander.Parameter(names = "-m", description="Jaikoz Tagging Library log level from 0 to 7, 0 is lowest")
    public Integer libLogLevel;

    @com.beust.jcommander.Parameter(names = "-d", description="Read folder, automatically load at startup")
    public Path readFolder;
}
