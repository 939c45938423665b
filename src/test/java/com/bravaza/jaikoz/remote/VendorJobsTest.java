package com.bravaza.jaikoz.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.action.SendSupportFilesAction;
import com.bravaza.jaikoz.data.AudioDataModel;

import java.io.File;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs that talk to the vendor's servers, run from their menu items against the stand-in server.
 */
class VendorJobsTest
{
    @AfterEach
    void release()
    {
        StandInFixture.release();
        System.clearProperty("standin.uploads");
    }

    @Test
    void createSupportFilesUploadsTheZipOfTheLogsAndSettings(@TempDir Path dir) throws Exception
    {
        StandInFixture.open();
        System.setProperty("standin.uploads", dir.toString());
        StandInFixture.run(SendSupportFilesAction.class, AudioDataModel.getInstance().getRowCount(), 0,
                () -> dir.toFile().list().length > 0, "https://support-forum.example/t/my-question");

        File[] uploads = dir.toFile().listFiles();
        assertEquals(1, uploads.length);
        assertTrue(uploads[0].getName().startsWith("tester@mail.example-"), uploads[0].getName());
        try (ZipFile zip = new ZipFile(uploads[0]))
        {
            assertTrue(zip.stream().anyMatch(entry -> entry.getName().endsWith(".properties")), zip.getName());
        }
    }
}
