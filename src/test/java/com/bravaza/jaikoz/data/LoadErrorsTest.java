package com.bravaza.jaikoz.data;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bravaza.jaikoz.exception.FileException;
import com.bravaza.jaikoz.exception.InvalidDataException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A file that can't be loaded fails with the exception by which the loader lists it: a missing file as missing,
 * a file with no audio format as corrupt.
 */
class LoadErrorsTest
{
    @Test
    void missingAndCorruptFilesAreTold(@TempDir Path dir) throws Exception
    {
        TestSongs.prefs();
        File missing = dir.resolve("missing.mp3").toFile();
        assertThrows(FileException.class, () -> FileBridgeFactory.loadFile(new FileToLoad(missing, 0, 0, dir.toFile())));

        File corrupt = Files.write(dir.resolve("corrupt.wav"), "RIFF\4\0\0\0WAVE".getBytes(StandardCharsets.ISO_8859_1)).toFile();
        assertThrows(InvalidDataException.class, () -> FileBridgeFactory.loadFile(new FileToLoad(corrupt, 0, 0, dir.toFile())));
    }
}
