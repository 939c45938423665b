package com.bravaza.jaikoz.ituneshelper;

import com.bravaza.jaikoz.data.AudioFormat;

import java.io.File;
import java.io.FileFilter;

/**
 * FileFilter that identifies if a given file is an itunes supported file based on its audio format.
 * <p/>
 * Accepted formats are Mp4, Mp3, Aif and Wav.
 */
public class ITunesFileType implements FileFilter
{

    /**
     * Accept files that itunes supports
     *
     * @param file
     * @return
     */
    public boolean accept(File file)
    {
        // Only files whose format has an Mp4, Mp3, Aif or Wav encoder are accepted; every other
        // format returns false.
        AudioFormat af = AudioFormat.getAudioFormatForFile(file);
        if (af.isMp4Encoder() || af.isMp3Encoder() || af.isAifEncoder() || af.isWavEncoder())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
