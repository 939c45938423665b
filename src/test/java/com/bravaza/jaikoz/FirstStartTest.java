/*
 * Runs the program in a separate JVM with a temporary home, a music folder passed with -d and both
 * proxies set to this machine. It then checks the combined output, the debug log and the saved
 * settings. These must show the licence refusal and a failed AcoustID query, and settings left as
 * after a finished first start with the folder recorded for loading.
 */
package com.bravaza.jaikoz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The README's start on a fresh home, with the option that loads a folder at start, for a user whose language is
 * English. The JVM's proxy settings point the AcoustID call of the first-time steps at a closed port on this machine.
 */
class FirstStartTest
{
    @Test
    void aFreshStartWithAFolderRunsTheFirstTimeStepsAndStopsAtTheLicenceCheck(@TempDir Path home) throws Exception
    {
        // Without a display the test is skipped, not failed.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display, as under xvfb-run");
        Path music = Files.createDirectories(home.resolve("music"));
        File log = home.resolve("start.log").toFile();
        // The child uses the same java binary and class path as the test. Its stdout and stderr go
        // to one file, so a single read sees both.
        Process start = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + home, "-Duser.language=en", "-Djava.launcher.path=001_jaikoz/bin",
                "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=9", "-Dhttps.proxyHost=127.0.0.1", "-Dhttps.proxyPort=9",
                "-cp", System.getProperty("java.class.path"), Jaikoz.class.getName(), "-d", music.toString())
                .redirectErrorStream(true).redirectOutput(log).start();
        // The child must exit by itself within two minutes; waitFor returns false and the assert
        // fails if it is still running.
        assertTrue(start.waitFor(2, TimeUnit.MINUTES));

        String output = Files.readString(log.toPath());
        assertTrue(output.contains("No trial licence can be issued here"), output);
        assertTrue(output.contains("AcoustID query failed"), output);
        String debugLog = Files.readString(home.resolve(".jaikoz/logs/jaikozdebug0-0.log"));
        // The first log line must be a timestamp with milliseconds, SEVERE, logger com.bravaza and
        // a message starting with a non-space; (?s) lets .* run over the lines after it.
        assertTrue(debugLog.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} SEVERE com\\.bravaza: \\S.*"), debugLog);
        // A stack frame in a com.bravaza class must directly follow the AcoustidException line.
        assertTrue(debugLog.matches("(?s).*AcoustidException: AcoustID query failed[^\n]*\n\tat com\\.bravaza\\..*"), debugLog);
        Properties settings = new Properties();
        try (FileReader reader = new FileReader(home.resolve(".jaikoz/prefs/settings.properties").toFile()))
        {
            settings.load(reader);
        }
        assertEquals("false", settings.getProperty("firstTime"));
        assertEquals("en", settings.getProperty("language"));
        assertEquals("1195", settings.getProperty("build"));
        assertEquals(music.toString(), settings.getProperty("startupReadFolder"));
        assertEquals("true", settings.getProperty("isLoadOnStartup"));
        // The folder must exist, so the first start must have created it.
        assertTrue(Files.isDirectory(home.resolve(".jaikoz/prefs/jaikozdb")));
    }
}
