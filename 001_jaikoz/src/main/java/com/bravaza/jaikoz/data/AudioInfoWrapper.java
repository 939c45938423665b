/*
 * Turns one audio file's header data into a row of display cells. The cells are keyed by the
 * AudioInfoTagNames indexes and stored in the inherited fields map. There are two fill paths. A
 * generic AudioFile is read through getAudioHeader and its tag, and that route has no emphasis or
 * header flag bits. An MP3File is read through its MP3 header, which supplies those values plus
 * the encoder. The nested numeric cells keep the raw number next to a formatted label with units.
 * The editing hooks here do nothing, and getFile always throws, since this wrapper is read-only
 * header data.
 */
package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.NumericCell;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.memory.Intern;
import com.bravaza.jaikoz.text.CustomFormatter;

import java.io.File;
import java.io.Serializable;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.FieldKey;

/**
 * AudioInfoWrapper handles the AudioHeader (Audio Info) fields
 */
public final class AudioInfoWrapper extends AbstractWrapper implements Serializable {

    /**
     * Only the format is set to NONE here; no cells are put into fields.
     */
    public AudioInfoWrapper() {
        super(AudioFormat.NONE);
    }

    public AudioInfoWrapper(AudioFile audioFile, int baseDirLevel) {
        // The format is derived from the file before the cells are filled.
        super(AudioFormat.getAudioFormatForAudioFile(audioFile));
        setupFields(audioFile, baseDirLevel);
    }




    public AudioInfoWrapper(MP3File mp3File, int baseDirLevel) {
        super(AudioFormat.MP3);
        setupFields(mp3File, recNo, baseDirLevel);

    }

    /**
     * The generic header offers no emphasis or flag bits, so those cells are given "" or "false".
     * INDEX_RECNO gets no cell on either path.
     */
    final void setupFields(AudioFile audioFile, int baseDirLevel) {
        fields.put(AudioInfoTagNames.INDEX_STATUS, new Cell(""));
        fields.put(AudioInfoTagNames.INDEX_FORMAT, new Cell(Intern.intern(audioFile.getAudioHeader().getEncodingType())));
        fields.put(AudioInfoTagNames.INDEX_EMPHASIS, new Cell(""));
        fields.put(AudioInfoTagNames.INDEX_CHANNELS, new Cell(Intern.intern(audioFile.getAudioHeader().getChannels())));

        // The bitrate and VBR flag are read once and used for both the bit rate cell and the
        // INDEX_IS_VBR cell.
        Long bitrate = audioFile.getAudioHeader().getBitRateAsNumber();
        boolean isVBR = audioFile.getAudioHeader().isVariableBitRate();
        fields.put(AudioInfoTagNames.INDEX_BIT_RATE, new BitRateCell(bitrate, isVBR));
        fields.put(AudioInfoTagNames.INDEX_TRACK_LENGTH, new TrackDurationCell(audioFile.getAudioHeader().getTrackLength()));
        fields.put(AudioInfoTagNames.INDEX_SAMPLING_RATE, new SampleRateCell(audioFile.getAudioHeader().getSampleRateAsNumber()));
        fields.put(AudioInfoTagNames.INDEX_IS_COPYRIGHTED, new Cell("false"));
        fields.put(AudioInfoTagNames.INDEX_IS_ORIGINAL, new Cell("false"));
        fields.put(AudioInfoTagNames.INDEX_IS_PRIVATE, new Cell("false"));
        fields.put(AudioInfoTagNames.INDEX_IS_PROTECTED, new Cell("false"));
        fields.put(AudioInfoTagNames.INDEX_IS_VBR, new Cell(String.valueOf(isVBR)));
        // File.length gives the size in bytes, or 0 if the file does not exist.
        fields.put(AudioInfoTagNames.INDEX_FILESIZE, new FileSizeCell(audioFile.getFile().length()));
        // On this path the encoder comes from the tag's ENCODER field rather than from the audio
        // header.
        fields.put(AudioInfoTagNames.INDEX_ENCODER, new Cell(audioFile.getTag().getFirst(FieldKey.ENCODER)));

    }

    final void setupFields(MP3File mp3File, int recNo, int baseDirLevel) {
        // recNo is stored before any cell is filled.
        this.recNo = recNo;
        fields.put(AudioInfoTagNames.INDEX_STATUS, new Cell(""));
        fields.put(AudioInfoTagNames.INDEX_FORMAT, new Cell(Intern.intern(mp3File.getMP3AudioHeader().getFormat())));
        fields.put(AudioInfoTagNames.INDEX_EMPHASIS, new Cell(Intern.intern(mp3File.getMP3AudioHeader().getEmphasis())));
        fields.put(AudioInfoTagNames.INDEX_CHANNELS, new Cell(Intern.intern(mp3File.getMP3AudioHeader().getChannels())));

        Long bitrate = mp3File.getMP3AudioHeader().getBitRateAsNumber();
        boolean isVBR = mp3File.getMP3AudioHeader().isVariableBitRate();
        fields.put(AudioInfoTagNames.INDEX_BIT_RATE, new BitRateCell(bitrate, isVBR));
        fields.put(AudioInfoTagNames.INDEX_TRACK_LENGTH, new TrackDurationCell(mp3File.getMP3AudioHeader().getTrackLength()));
        fields.put(AudioInfoTagNames.INDEX_SAMPLING_RATE, new SampleRateCell(mp3File.getMP3AudioHeader().getSampleRateAsNumber()));
        // Each header flag is stored as the text "true" or "false", in the same form as the
        // constant cells on the generic path.
        fields.put(AudioInfoTagNames.INDEX_IS_COPYRIGHTED, new Cell(String.valueOf(mp3File.getMP3AudioHeader().isCopyrighted())));
        fields.put(AudioInfoTagNames.INDEX_IS_ORIGINAL, new Cell(String.valueOf(mp3File.getMP3AudioHeader().isOriginal())));
        fields.put(AudioInfoTagNames.INDEX_IS_PRIVATE, new Cell(String.valueOf(mp3File.getMP3AudioHeader().isPrivate())));
        fields.put(AudioInfoTagNames.INDEX_IS_PROTECTED, new Cell(String.valueOf(mp3File.getMP3AudioHeader().isProtected())));
        fields.put(AudioInfoTagNames.INDEX_IS_VBR, new Cell(String.valueOf(isVBR)));
        fields.put(AudioInfoTagNames.INDEX_FILESIZE, new FileSizeCell(mp3File.getFile().length()));
        fields.put(AudioInfoTagNames.INDEX_ENCODER, new Cell(mp3File.getMP3AudioHeader().getEncoder()));

    }

    @Override
    public int getStatusFlag() {
        // Both setup paths put an empty INDEX_STATUS cell, so the status comes from that cell's
        // own state.
        return getCell(AudioInfoTagNames.INDEX_STATUS).getStatus();
    }


    /**
     * This is an empty override; there is no tag to create for header data.
     */
    protected final void createEmptyTag() {
        //Not Supported for AudioInfoWrapper

    }


    @Override
    protected final void setupVersion() {
        //Not Supported for AudioInfoWrapper

    }

    /**
     * A BitRateCell pairs the numeric bitrate with a label such as "192 kbps (VBR)", built when
     * bitrate is 192 and isVBR is true.
     */
    public static class BitRateCell extends NumericCell {

        private static final String IS_VBR_DESCRIPTION = " (VBR)";
        private static final String KBPS_DESCRIPTION = " kbps";

        /**
         * Creates a new instance of <code>BitRateCell</code>.
         */
        public BitRateCell(Long bitrate, boolean isVBR) {
            addValue(new NumberPair(bitrate, getBitRateFormattedWithUnits(bitrate, isVBR)));
        }

        /**
         * @return bit rate in kbps, marked if variable bit rate
         */
        public String getBitRateFormattedWithUnits(Long bitrate, boolean isVBR) {
            StringBuilder sb = new StringBuilder(bitrate + KBPS_DESCRIPTION);
            if (isVBR) {
                sb.append(IS_VBR_DESCRIPTION);
            }
            return sb.toString();
        }
    }

    /**
     * Sample Rate created as Number and formatted
     */
    static class SampleRateCell extends NumericCell {

        /**
         * Units
         */
        private static final String KILOHERTZ = "KHz";

        /**
         * Creates a new instance of <code>SampleRateCell</code>.
         */
        public SampleRateCell(int samplerate) {
            // The int rate is widened to Long for the numeric half of the pair.
            addValue(new NumberPair(Long.valueOf(samplerate), getSampleRateFormattedWithUnits((long) samplerate)));
        }

        /**
         * @return sample rate in kilohertz
         */
        public String getSampleRateFormattedWithUnits(Long samplerate) {
            // Each call uses a new formatter with divisor 1000, suffix "KHz" and an empty scale
            // suffix. For 44100, the value before formatting is 44.1.
            CustomFormatter numberFormatter = new CustomFormatter();
            numberFormatter.setValue(samplerate);
            numberFormatter.setDivisor(1000L);
            numberFormatter.setSuffix(KILOHERTZ);
            numberFormatter.overrideScaleSuffix("");
            return numberFormatter.getFormattedValue();
        }
    }

    /**
     * FileSize
     */
    static class FileSizeCell extends NumericCell {

        private static final int DIVIDE_INTO_MEGABYTES = 1024;

        public FileSizeCell(Long bitrate) {
            // The raw byte count is kept as the number, and the text comes from dividing by 1024;
            // for example, 2048 gives 2 before formatting.
            addValue(new NumberPair(bitrate, getFileSizeFormattedAsMegaBytes(bitrate)));
        }

        /**
         * @return file size formatted with a divisor of 1024
         */
        public String getFileSizeFormattedAsMegaBytes(Long size) {
            CustomFormatter numberFormatter = new CustomFormatter();
            numberFormatter.setValue(size);
            numberFormatter.setDivisor((long) DIVIDE_INTO_MEGABYTES);
            return numberFormatter.getFormattedValue();
        }
    }

    /**
     * For an Audio Info Wrapper nothing to do
     *
     * @param changedWrapper
     */
    public void updateStatusFromChangedWrapper(AbstractWrapper changedWrapper) {
        //Nothing to do
    }

    /**
     * For an Audio Info Wrapper nothing to do
     */
    public void updateDataFromChangedWrapperAfterSave(AbstractWrapper changedWrapper) {
        //Nothing to do
    }

    public static final String IDENT = "$Id: AudioInfoWrapper.java,v 1.17 2009/11/18 13:27:18 devuser Exp $";

    /**
     * This should never be called for Audio Info
     */
    public File getFile() {
        // This throws on every call, so code that loops over wrappers must not call getFile on
        // this type.
        throw new UnsupportedOperationException("The getFile() should never be called on the AudioInfoWrapper");
    }
}
