/*
 * Maps the numeric log levels 0 to 7 from the command line onto java.util.logging levels, from OFF
 * at 0 up to FINEST at 7.
 */
package com.bravaza.jaikoz.cmdline;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public class LogLevelMap {

    private static Map<Integer, Level> logLevelMap = new HashMap<>();

    static {
        logLevelMap.put(0, Level.OFF);
        logLevelMap.put(1, Level.SEVERE);
        logLevelMap.put(2, Level.WARNING);
        logLevelMap.put(3, Level.INFO);
        logLevelMap.put(4, Level.CONFIG);
        logLevelMap.put(5, Level.FINE);
        logLevelMap.put(6, Level.FINER);
        logLevelMap.put(7, Level.FINEST);
    }

    /**
     * A number outside 0 to 7 has no entry in the map, so it returns null; for example, 8 gives
     * null.
     */
    public static Level getLogLevel(int level) {
        return logLevelMap.get(level);
    }

}
