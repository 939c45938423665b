/*
 * Parses the command-line arguments into CmdLineOptions with JCommander, then applies them: it
 * sets the program name used in usage text, accepts each log level only if it is between 0 and 7,
 * and checks the read folder before storing it in user properties for loading at startup. The
 * logging levels are set last. A parse error, a bad option or a bad folder prints a message and
 * exits the process with status 1.
 */
package com.bravaza.jaikoz.cmdline;

import com.beust.jcommander.JCommander;
import com.bravaza.jaikoz.logging.JaikozLogProperties;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;

import java.math.BigInteger;
import java.nio.file.Files;

public class CmdLineDecoder {

  private JCommander parser;

  public void start(String[] args) {
    // Both levels stay at 1 when the option is absent or out of range; for example, -l 9 leaves
    // logLevel at 1.
    int logLevel = 1;
    int libLogLevel = 1;

    CmdLineOptions options = new CmdLineOptions();
    try {
      parser = JCommander.newBuilder()
          .addObject(options)
          .build();
      // On a parse failure the process exits here, so the second block always has a built parser.
      parser.parse(args);
    }
    catch (Exception cme) {
      cme.printStackTrace();
      System.exit(1);
    }

    try {
      if (Platform.isWindows()) {
        parser.setProgramName("Jaikoz.exe");
      }
      else {
        parser.setProgramName("Jaikoz");
      }

      if (options.logLevel != null && options.logLevel >= BigInteger.ZERO.intValue() && options.logLevel <= 7) {
        logLevel = options.logLevel;
      }

      if (options.libLogLevel != null && options.libLogLevel >= BigInteger.ZERO.intValue() && options.libLogLevel <= 7) {
        libLogLevel = options.libLogLevel;
      }

      // A path to a regular file passes the exists check but fails isDirectory, so it exits before
      // load-on-startup is set.
      if (options.readFolder != null) {
        if (!Files.exists(options.readFolder)) {
          System.out.println("File " + options.readFolder + "does not exist");
          printUsage();
          System.exit(1);
        }
        if (!Files.isDirectory(options.readFolder)) {
          System.out.println("File " + options.readFolder + "is not a directory");
          printUsage();
          System.exit(1);
        }
        UserProperties.getInst().setLoadOnStartup(true);
        UserProperties.getInst().setStartupReadFolder(options.readFolder.toString());
      }
      JaikozLogProperties.setLevelFromParameters(logLevel, libLogLevel);

    }
    catch (Exception cme) {
      cme.printStackTrace();
      System.out.println("Unrecognised option");
      printUsage();
      System.exit(1);
    }
  }

  /**
   * Must only be called after start has built the parser.
   */
  public void printUsage() {
    parser.usage();
  }


}
