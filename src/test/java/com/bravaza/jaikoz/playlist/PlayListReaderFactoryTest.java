/*
 * Checks that the reader which the factory picks for an M3U file lists only the entries that
 * exist, resolved against the playlist's folder.
 */
package com.bravaza.jaikoz.playlist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Opening a playlist: the reader that the factory picks lists the entries that exist, relative to the playlist's folder.
 */
class PlayListReaderFactoryTest
{
    @Test
    void m3uPlaylistListsExistingEntriesRelativeToItsFolder(@TempDir Path dir) throws Exception
    {
        // The sub folder lets an entry with a relative path be resolved.
        Files.createDirectories(dir.resolve("sub"));
        File first = Files.createFile(dir.resolve("a.mp3")).toFile();
        File second = Files.createFile(dir.resolve("sub/b.flac")).toFile();
        // The upper-case extension still selects the M3U reader. The #EXTM3U header is skipped,
        // and missing.mp3 is dropped because no such file exists.
        Path playlist = Files.write(dir.resolve("LIST.M3U"), List.of("#EXTM3U", "a.mp3", "sub/b.flac", "missing.mp3"), StandardCharsets.ISO_8859_1);

        assertEquals(List.of(first, second), PlayListReaderFactory.getReader(playlist.toFile()).getFiles());
    }

    @Test
    void m3uPlaylistWithABlankLineListsOnlyItsEntries(@TempDir Path dir) throws Exception
    {
        File listed = Files.createFile(dir.resolve("a.mp3")).toFile();
        // b.mp3 exists but is not listed, so it must not appear in the result.
        Files.createFile(dir.resolve("b.mp3"));
        // The trailing blank line must yield no entry, neither the folder nor another file in it.
        Path playlist = Files.write(dir.resolve("list.m3u"), List.of("a.mp3", ""), StandardCharsets.ISO_8859_1);

        assertEquals(List.of(listed), PlayListReaderFactory.getReader(playlist.toFile()).getFiles());
    }
}
