/*
 * Loads two files and marks one as a duplicate of the other, then checks that making the alias
 * replaces the duplicate with a symbolic link and updates the row's status.
 */
package com.bravaza.jaikoz.manipulate.duplicateshelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.TestSongs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A duplicate marked to become an alias is replaced on save by a link to the file that is kept.
 */
class DuplicateAliasTest
{
    @Test
    void duplicateBecomesALinkToTheKeptFile(@TempDir Path dir) throws Exception
    {
        TestSongs.prefs();
        File keep = TestSongs.mp3(dir.resolve("keep.mp3"));
        File duplicate = TestSongs.mp3(dir.resolve("duplicate.mp3"));
        // The kept file is loaded as well, so both songs are in the model.
        TestSongs.load(keep);
        MetadataChangedWrapper tag = TestSongs.load(duplicate).getWrapperEdit();
        // Names the kept file that the duplicate should link to.
        tag.setLinksTo(keep);

        Alias.getInstance().createAlias(tag);

        assertTrue(Files.isSymbolicLink(duplicate.toPath()));
        // The link holds the kept file's absolute path.
        assertEquals(keep.getAbsoluteFile().toPath(), Files.readSymbolicLink(duplicate.toPath()));
        // Checks the status cell of the duplicate's row after the alias is made.
        assertEquals(5, tag.getCell(JaikozFieldName.STATUS.ordinal()).getStatus());
    }
}
