package com.bravaza.jaikoz.data;

public class HighDefinition
{
    //At or above this bits per sample the record is High Definition
    public static final int HD_BITS_PER_SAMPLE = 24;

    public static final String ALBUM_HD   = " [HD]";

    /**
     *
     * @param recNo
     * @return true if this record is recorded at high definition (bits per sample at least HD_BITS_PER_SAMPLE)
     */
    public static boolean isHD(int recNo)
    {
        MetadataWrapper metaWrapper = AudioDataModel.getInstance().getMetadataWrapper(recNo);
        String bitsPerSample = metaWrapper.getFieldValueOrEmptyString(JaikozFieldName.AUDIOTAGNAME_MPEG_BITS_PER_SAMPLE);
        // Missing bits per sample counts as not HD.
        if (bitsPerSample.isEmpty())
        {
            return false;
        }
        // Throws NumberFormatException on a non-numeric value. A value of 16 gives false, and 24
        // gives true.
        return Integer.valueOf(bitsPerSample) >= HD_BITS_PER_SAMPLE;
    }
}
