/*
 * Writes a v2.3 IPLS frame by hand in front of an untagged MP3, loads it, and checks the set that
 * getInvolvedPeopleAsSet builds from the edit record. It must hold one 'role:name' entry per pair,
 * in file order. It must also contain the entry that formatForDiscogsId3 makes from a matching
 * Relation.
 */
package com.bravaza.jaikoz.manipulate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.musicschema.Artist;
import com.bravaza.musicschema.Relation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The involved people of a loaded MP3 row, as the Discogs and MusicBrainz updates read them before adding their own.
 */
class InvolvedPeopleHelperTest
{
    @Test
    void eachLoadedPairIsOneEntryThatADiscogsAddFinds(@TempDir Path dir) throws Exception
    {
        TestSongs.prefs();
        File file = TestSongs.mp3(dir.resolve("song.mp3"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Tag size 42 is the 10-byte frame header plus the 32-byte body: encoding byte 0 and 31
        // bytes of text.
        bytes.writeBytes(new byte[] {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 42, 'I', 'P', 'L', 'S', 0, 0, 0, 32, 0, 0, 0});
        // Null bytes separate the items, which pair up as engineer/Some One and mix/Other One.
        bytes.writeBytes("engineer\0Some One\0mix\0Other One".getBytes(StandardCharsets.ISO_8859_1));
        bytes.writeBytes(Files.readAllBytes(file.toPath()));
        Files.write(file.toPath(), bytes.toByteArray());
        Relation relation = new Relation();
        // The type is 'Engineer' while the file has 'engineer', so the contains check holds only
        // if formatForDiscogsId3 gives 'engineer:Some One'.
        relation.setType("Engineer");
        relation.setArtist(new Artist());
        relation.getArtist().setName("Some One");

        Set<String> people = InvolvedPeopleHelper.getInvolvedPeopleAsSet(TestSongs.load(file).getWrapperEdit());

        // List.copyOf keeps the set's iteration order, so the pairs must come out in the order
        // they were in the frame.
        assertEquals(List.of("engineer:Some One", "mix:Other One"), List.copyOf(people));
        assertTrue(people.contains(InvolvedPeopleHelper.formatForDiscogsId3(relation)));
    }
}
